/*
 * Turns a JSON query request into an InputConsulta and checks it against field rules read from
 * configuration. mapJsonInputString runs first: it parses with Jackson and requires a non-blank
 * tituloAplicacion. getMetadataArrayList and getMetadata build MetadataConsulta rules from
 * comma-separated property values. validateTituloAplicacion, validateFolios and validateAtributos
 * then apply those rules through the private valida* checks, which report failures as
 * InvalidAttribute001 naming the attribute.
 */
package com.rensatec.aservicing.validation;

import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.exception.InvalidAttribute001;
import com.rensatec.aservicing.exception.InvalidJSON004;
import com.rensatec.aservicing.model.consulta.input.Folio;
import com.rensatec.aservicing.model.consulta.input.InputConsulta;
import com.rensatec.aservicing.model.consulta.metadata.MetadataConsulta;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/*
 * Clase InputValidationConsulta
 */
public class InputValidationConsulta {

    /**
     * Static log4j logger that holds the class's only state. Each check logs at info level what it
     * is about to verify, and the raw request is logged at debug level.
     */
    private static Logger log = LogManager.getLogger(InputValidationConsulta.class);

    /**
     * Any IOException from Jackson, whether from malformed JSON or a failed mapping, becomes
     * InvalidJSON004. Validate.notBlank then rejects a null, empty or whitespace-only title such
     * as "   ", and either of its failures becomes InvalidAttribute001.
     */
    public static InputConsulta mapJsonInputString(String jsonInString) throws CustomException {
        log.info("Inicia mapeo de json input string");
        log.debug(jsonInString);
        InputConsulta input;
        try {
            input = new ObjectMapper().readValue(jsonInString, InputConsulta.class);

        } catch (IOException ex) {
            throw new InvalidJSON004(ex);
        }
        try {
            Validate.notBlank(input.getTituloAplicacion());
        } catch (Exception e) {
            throw new InvalidAttribute001("El atributo: \"tituloAplicacion\" esta vacio", e);
        }
        return input;
    }

    /**
     * Each property under the prefix yields one rule. Split with limit -1 keeps trailing empty
     * fields, so "a,b,c,d,0,10,si,," still gives nine parts with s[8] equal to "". A value with
     * fewer than nine parts throws ArrayIndexOutOfBoundsException, parts past the ninth are
     * ignored, and no field may itself contain a comma.
     */
    public static ArrayList<MetadataConsulta> getMetadataArrayList(Configuration conf, String prefix) {
        Set<Map.Entry<Object, Object>> entries = conf.getFilterProperties(prefix).entrySet();
        ArrayList<MetadataConsulta> metadataList = new ArrayList<MetadataConsulta>();
        for (Map.Entry<Object, Object> e : entries) {
            String[] s = e.getValue().toString().split(",", -1);
            metadataList.add(new MetadataConsulta(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8]));
        }
        return metadataList;
    }

    /**
     * Builds a single rule from one key, using the same nine-part comma split with the same
     * limits.
     */
    public static MetadataConsulta getMetadata(Configuration conf, String key) {
        String value = conf.getProperty(key);
        String[] s = value.split(",", -1);
        return new MetadataConsulta(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8]);
    }

    /**
     * The required flag applies only when it equals "si" exactly, case included. The type then
     * picks one check: number, string (length, then accepted values) or date. Any other type gets
     * no format check. Every exception is rethrown as InvalidAttribute001 carrying the inner
     * message.
     */
    public static void validateTituloAplicacion(InputConsulta input, MetadataConsulta metadata) throws CustomException {
        try {
            String obligatorio = metadata.getObligatorio();
            String tipo = metadata.getTipo();

            if (obligatorio.equals("si")) {
                validaObligatorio(metadata.getNombre(), input.getTituloAplicacion());
            }

            if (tipo.equals("number")) {
                validaNumerico(metadata.getNombre(), input.getTituloAplicacion());
            } else if (tipo.equals("string")) {
                validaLongitud(metadata.getNombre(), metadata.getLongitudMinima(), metadata.getLongitudMaxima(),
                        input.getTituloAplicacion().length());
                validaValoresAceptados(metadata.getNombre(),
                        StringUtils.split(metadata.getValoresAceptados(), "|"),
                        input.getTituloAplicacion());
            } else if (tipo.equals("date")) {
                validaFecha(metadata.getNombre(), input.getTituloAplicacion(),
                        metadata.getRegEx());
            }
        } catch (Exception ex) {
            throw new InvalidAttribute001(ex.getMessage(), ex);
        }
    }

    /**
     * When the rule is required, Validate.notEmpty rejects a null or zero-length folio array. When
     * it is not required, an empty array passes because the loop runs zero times. Every folio is
     * checked against the same rule, and the first failure stops validation.
     */
    public static void validateFolios(InputConsulta input, MetadataConsulta metadata) throws CustomException {
        try {
            String obligatorio = metadata.getObligatorio();
            String tipo = metadata.getTipo();
            Folio[] folios = input.getFolio();

            if (obligatorio.equals("si")) {
                try {
                    Validate.notEmpty(folios);
                } catch (Exception e) {
                    // This throw is inside the outer try, so the catch below rethrows it with the
                    // same message.
                    throw new InvalidAttribute001("No se encontraron: \"folios\" informados", e);
                }
            }

            for (Folio folio : folios) {
                String folioDigitalizacion = folio.getFolioDigitalizacion();
                if (obligatorio.equals("si")) {
                    validaObligatorio(metadata.getNombre(), folioDigitalizacion);
                }

                if (tipo.equals("number")) {
                    validaNumerico(metadata.getNombre(), folioDigitalizacion);
                } else if (tipo.equals("string")) {
                    validaLongitud(metadata.getNombre(), metadata.getLongitudMinima(), metadata.getLongitudMaxima(),
                            folioDigitalizacion.length());
                    validaValoresAceptados(metadata.getNombre(),
                            StringUtils.split(metadata.getValoresAceptados(), "|"),
                            folioDigitalizacion);
                } else if (tipo.equals("date")) {
                    validaFecha(metadata.getNombre(), folioDigitalizacion, metadata.getRegEx());
                }
            }
        } catch (Exception ex) {
            throw new InvalidAttribute001(ex.getMessage(), ex);
        }
    }

    /**
     * For each rule, the attribute is looked up by nombre and its type check is applied. A
     * CustomException from the lookup or a check is rethrown only for rules whose flag is "si";
     * for other rules it is ignored. No separate emptiness check runs here, so an empty value
     * fails only if its type check rejects it.
     */
    public static void validateAtributos(InputConsulta input, ArrayList<MetadataConsulta> metadataProperties) throws CustomException {
        for (MetadataConsulta m : metadataProperties) {

            String obligatorio = m.getObligatorio();
            String tipo = m.getTipo();
            String nombre = m.getNombre();
            try {
                String valorAtributo = input.getValorAtributo(nombre);
                if (tipo.equals("number")) {
                    validaNumerico(nombre, valorAtributo);
                } else if (tipo.equals("string")) {
                    validaLongitud(nombre, m.getLongitudMinima(), m.getLongitudMaxima(),
                            valorAtributo.length());
                    validaValoresAceptados(nombre,
                            StringUtils.split(m.getValoresAceptados(), "|"),
                            valorAtributo);
                } else if (tipo.equals("date")) {
                    validaFecha(nombre, valorAtributo, m.getRegEx());
                }
            } catch (CustomException e) {
                if (obligatorio.equals("si")) {
                    throw new InvalidAttribute001(e.getMessage(), e);
                }
            }
        }

    }

    /**
     * A false result, or any exception raised while checking, becomes InvalidAttribute001 naming
     * the value and the expected format.
     */
    private static void validaFecha(String atributo, String current_value, String formato) throws InvalidAttribute001 {
        try {
            log.info(String.format("Valida que el atributo \"%s\": \"%s\" sea una fecha en formato \"%s\"",
                    atributo, current_value, formato));
            Validate.isTrue(isValidFormat(formato, current_value));
        } catch (Exception e) {
            throw new InvalidAttribute001(
                    String.format("El atributo \"%s\": \"%s\" no es una fecha en formato \"%s\"", atributo, current_value, formato), e);
        }

    }

    /**
     * Parsing is lenient, so the parsed date is formatted back and must match the input exactly.
     * With "dd/MM/yyyy", "31/02/2020" becomes "02/03/2020" and fails, and "1/2/2020" fails because
     * it comes back padded as "01/02/2020". Only ParseException is caught here, so an invalid
     * pattern throws from the constructor.
     */
    public static boolean isValidFormat(String format, String value) {

        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            date = sdf.parse(value);
            if (!value.equals(sdf.format(date))) {
                date = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return date != null;

    }

    /**
     * Matching lowercases both sides, so accepted values "Alta|Baja" admit "ALTA". An empty list,
     * which StringUtils.split returns for an empty valoresAceptados, accepts any value. The bare
     * throw below is caught by this method's own catch, so the final message names the attribute
     * and value.
     */
    private static void validaValoresAceptados(String atributo, String[] accepted_values, String current_value) throws InvalidAttribute001 {
        boolean flag = false;
        try {
            log.info(String.format("Valida que el valor del atributo \"%s\" sea: \"%s\"", atributo, Arrays.asList(accepted_values)));
            for (String accepted_value : accepted_values) {
                if (accepted_value.toLowerCase().equals(current_value.toLowerCase())) {
                    flag = true;
                }
            }
            if (accepted_values.length == 0) {
                flag = true;
            }
            if (!flag) {
                throw new InvalidAttribute001();
            }
        } catch (Exception e) {
            throw new InvalidAttribute001(String.format("El atributo \"%s\": \"%s\" no es valido",
                    atributo, current_value), e);
        }
    }

    /**
     * Both bounds are inclusive: with min 1 and max 10, lengths 1 and 10 pass while 0 and 11 fail.
     */
    private static void validaLongitud(String atributo, int min, int max, int current_value) throws InvalidAttribute001 {
        try {
            log.info(String.format("Valida que la longitud min y max del atributo \"%s\" este entre %s - %s",
                    atributo, min, max));
            Validate.inclusiveBetween(min, max, current_value);
        } catch (Exception e) {
            throw new InvalidAttribute001(String.format("La longitud del atributo \"%s\" debe estar entre %s - %s",
                    atributo, min, max), e);
        }
    }

    /**
     * Only the empty string fails, so whitespace such as " " passes. A null value raises
     * NullPointerException, which is reported with the same message.
     */
    private static void validaObligatorio(String atributo, String current_value) throws InvalidAttribute001 {
        try {
            log.info(String.format("Valida que el valor del atributo \"%s\" no sea vacio",
                    atributo));
            Validate.isTrue(!current_value.isEmpty());
        } catch (Exception e) {
            throw new InvalidAttribute001(
                    String.format("El atributo \"%s\" no puede estar vacio", atributo), e);
        }

    }

    /**
     * Long.parseLong decides: "-5", "+5" and "007" pass, while "1.5", " 5", "" and anything above
     * 9223372036854775807 fail.
     */
    private static void validaNumerico(String atributo, String current_value) throws InvalidAttribute001 {
        try {
            log.info(String.format("Valida que el valor del atributo \"%s\" sea numerico", atributo));
            Long.parseLong(current_value);

        } catch (Exception e) {
            throw new InvalidAttribute001(String.format("El atributo \"%s\" debe ser numerico", atributo), e);
        }
    }
}
