/*
 * Validates an ingestion request in two stages: it parses the JSON into an InputIngesta and checks
 * that the root fields are present, then checks the title, the byte file and each named attribute
 * against metadata rules. Those rules come from Configuration property values, each holding nine
 * comma-separated fields. Each rule's "obligatorio" flag, when it equals "si", forces a value
 * check, and its "tipo" of number, string or date picks the kind of check. Rule failures surface
 * as InvalidAttribute001, while unparseable JSON becomes InvalidJSON004.
 */
package com.rensatec.aservicing.validation;

import com.rensatec.aservicing.config.Configuration;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.exception.InvalidAttribute001;
import com.rensatec.aservicing.exception.InvalidJSON004;
import com.rensatec.aservicing.model.ingesta.input.InputIngesta;
import com.rensatec.aservicing.model.ingesta.metadata.MetadataIngesta;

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

public class InputValidationIngesta {

	private static Logger log = LogManager.getLogger(InputValidationIngesta.class);

	public static InputIngesta mapJsonInputString(String jsonInString) throws CustomException {

		log.info("Inicia mapeo de json input string");

		// Paso 1: Mapeamos json input string
		InputIngesta input;
		try {
			input = new ObjectMapper().readValue(jsonInString, InputIngesta.class);
		} catch (IOException ex) {
			throw new InvalidJSON004(ex);
		}

		// Paso 2: Validamos atributos raiz
		try {
			// Fields are checked in this order, so a request missing both title and byteFile
			// reports only the title. notBlank also rejects null and whitespace-only text.
			Validate.notBlank(input.getTituloAplicacion());
		} catch (Exception e) {
			throw new InvalidAttribute001("El atributo: \"tituloAplicacion\" esta vacio", e);
		}

		try {
			Validate.notBlank(input.getByteFile());
		} catch (Exception e) {
			throw new InvalidAttribute001("El atributo: \"byteFile\" esta vacio", e);
		}

		try {
			Validate.notEmpty(input.getAtributos());
		} catch (Exception e) {
			throw new InvalidAttribute001("No se encontraron \"atributos\" informados", e);
		}

		return input;
	}

	public static ArrayList<MetadataIngesta> getMetadataArrayList(Configuration conf, String prefix) {
		Set<Map.Entry<Object, Object>> entries = conf.getFilterProperties(prefix).entrySet();
		ArrayList<MetadataIngesta> metadataList = new ArrayList<MetadataIngesta>();
		for (Map.Entry<Object, Object> e : entries) {
			// The -1 limit keeps trailing empty fields, so "a,b,,,,,,," still yields nine
			// elements. A value with fewer than nine fields throws ArrayIndexOutOfBoundsException
			// at s[8], and fields past the ninth are ignored.
			String[] s = e.getValue().toString().split(",", -1);
			// @formatter:off
			metadataList.add(new MetadataIngesta(s[0], s[1], s[2], s[3], s[4],s[5],s[6],s[7],s[8]));
			// @formatter:on
		}
		return metadataList;
	}

	public static MetadataIngesta getMetadata(Configuration conf, String key) {
		String value = conf.getProperty(key);
		// A key missing from the configuration makes value null, so split throws
		// NullPointerException here.
		String[] s = value.split(",", -1);
		return new MetadataIngesta(s[0], s[1], s[2], s[3], s[4],s[5],s[6],s[7],s[8]);
	}

	public static void validateTituloAplicacion(InputIngesta input, MetadataIngesta metadata) throws CustomException {
			try {
				String obligatorio = metadata.getObligatorio();
				String tipo = metadata.getTipo();

				// "si" must match exactly and case-sensitively. Any exception in this block,
				// including a NullPointerException from a missing metadata field, is rethrown as
				// InvalidAttribute001 carrying the original message.
				if (obligatorio.equals("si")) {
					validaObligatorio(metadata.getNombre(), input.getTituloAplicacion());
				}

				if (tipo.equals("number")) {
					validaNumerico(metadata.getNombre(), input.getTituloAplicacion());
				} else if (tipo.equals("string")) {
					// For example, with limits 1 and 50, a 51-character title fails.
					validaLongitud(metadata.getNombre(), metadata.getLongitudMinima(), metadata.getLongitudMaxima(),
							input.getTituloAplicacion().length());
					// An empty accepted-values setting splits to an empty array, which accepts any
					// value. "A|B" accepts "a" or "b" in any case.
					validaValoresAceptados(metadata.getNombre(),
							StringUtils.split(metadata.getValoresAceptados(), "|"), input.getTituloAplicacion());
				} else if (tipo.equals("date")) {
					validaFecha(metadata.getNombre(), input.getTituloAplicacion(), metadata.getRegEx());
				}
			} catch (Exception ex) {
				throw new InvalidAttribute001(ex.getMessage(), ex);
			}
		}

	public static void validateByteFile(InputIngesta input, MetadataIngesta metadata) throws CustomException {
		try {
			String obligatorio = metadata.getObligatorio();
			String tipo = metadata.getTipo();

			if (obligatorio.equals("si")) {
				validaObligatorio(metadata.getNombre(), input.getByteFile());
			}

			if (tipo.equals("number")) {
				validaNumerico(metadata.getNombre(), input.getByteFile());
			} else if (tipo.equals("string")) {
				validaLongitud(metadata.getNombre(), metadata.getLongitudMinima(), metadata.getLongitudMaxima(),
						input.getByteFile().length());
				validaValoresAceptados(metadata.getNombre(), StringUtils.split(metadata.getValoresAceptados(), "|"),
						input.getByteFile());
			} else if (tipo.equals("date")) {
				validaFecha(metadata.getNombre(), input.getByteFile(), metadata.getRegEx());
			}
		} catch (Exception ex) {
			throw new InvalidAttribute001(ex.getMessage(), ex);
		}
	}

	public static void validateAtributos(InputIngesta input, ArrayList<MetadataIngesta> metadataProperties)
			throws CustomException {
		for (MetadataIngesta m : metadataProperties) {
			String obligatorio = m.getObligatorio();
			String tipo = m.getTipo();
			String nombre = m.getNombre();
			String valorAtributo = "";

			try {
				// The mandatory flag is not checked through validaObligatorio here. Instead, a
				// failed rule is ignored unless the attribute is mandatory. Only CustomException
				// is caught, so a null value for a string rule throws an uncaught
				// NullPointerException from length().
				valorAtributo = input.getValorAtributo(nombre);
				if (tipo.equals("number")) {
					validaNumerico(nombre, valorAtributo);
				} else if (tipo.equals("string")) {
					validaLongitud(nombre, m.getLongitudMinima(), m.getLongitudMaxima(), valorAtributo.length());
					validaValoresAceptados(nombre, StringUtils.split(m.getValoresAceptados(), "|"), valorAtributo);
				} else if (tipo.equals("date")) {
					validaFecha(nombre, valorAtributo, m.getRegEx());
				}
			} catch (CustomException e) {
				// El error solo se propaga si el atributo es obligatorio
				if (obligatorio.equals("si")) {
					throw new InvalidAttribute001(e.getMessage(), e);
				}
			}
		}
	}

	private static void validaFecha(String atributo, String current_value, String formato)
			throws InvalidAttribute001 {
		try {
			log.info(String.format("Valida que el atributo \"%s\": \"%s\" sea una fecha en formato \"%s\"", atributo,
					current_value, formato));
			// A bad pattern or a null value also ends up here through the generic catch.
			Validate.isTrue(isValidFormat(formato, current_value));
		} catch (Exception e) {
			throw new InvalidAttribute001(String.format("El atributo \"%s\": \"%s\" no es una fecha en formato \"%s\"",
					atributo, current_value, formato), e);
		}

	}

	/**
	 * Parsing and then formatting again must reproduce the input exactly, which rejects both
	 * lenient rollovers and loose padding. With "dd/MM/yyyy", "31/02/2020" parses to 02/03/2020,
	 * and "1/2/2020" reformats to "01/02/2020", so both return false.
	 */
	public static boolean isValidFormat(String format, String value) {
		Date date = null;
		try {
			// An invalid pattern throws IllegalArgumentException, which is not caught here and
			// reaches the caller.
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

	private static void validaValoresAceptados(String atributo, String[] accepted_values, String current_value)
			throws InvalidAttribute001 {
		boolean flag = false;
		try {
			log.info(String.format("Valida que el valor del atributo \"%s\" sea: \"%s\"", atributo,
					Arrays.asList(accepted_values)));
			for (String accepted_value : accepted_values) {
				// The comparison is case-insensitive, and the loop keeps running after a match.
				if (accepted_value.toLowerCase().equals(current_value.toLowerCase())) {
					flag = true;
				}
			}
			// An empty list means the value is unrestricted.
			if (accepted_values.length == 0) {
				flag = true;
			}
			if (!flag) {
				// This exception is caught just below and replaced by one whose message names the
				// attribute and value.
				throw new InvalidAttribute001();
			}
		} catch (Exception e) {
			throw new InvalidAttribute001(String.format("El atributo \"%s\": \"%s\" no es valido", atributo,
					current_value), e);
		}
	}

	private static void validaLongitud(String atributo, int min, int max, int current_value) throws InvalidAttribute001 {
		try {
			log.info(String.format("Valida que la longitud min y max del atributo \"%s\" este entre %s - %s", atributo,
					min, max));
			// Both bounds are inclusive, and a minimum above the maximum rejects every length.
			Validate.inclusiveBetween(min, max, current_value);
		} catch (Exception e) {
			throw new InvalidAttribute001(String.format("La longitud del atributo \"%s\" debe estar entre %s - %s",
					atributo, min, max), e);
		}
	}

	private static void validaObligatorio(String atributo, String current_value) throws InvalidAttribute001 {
		try {
			log.info(String.format("Valida que el valor del atributo \"%s\" no sea vacio", atributo));
			// Only the empty string fails, so "  " passes, unlike the notBlank root checks. A null
			// value throws NullPointerException, which still yields the same message.
			Validate.isTrue(!current_value.isEmpty());
		} catch (Exception e) {
			throw new InvalidAttribute001(String.format("El atributo \"%s\" no puede estar vacio", atributo), e);
		}
	}

	private static void validaNumerico(String atributo, String current_value) throws InvalidAttribute001 {
		try {
			log.info(String.format("Valida que el valor del atributo \"%s\" sea numerico", atributo));
			// Accepts an optional sign and rejects decimals and values outside the long range. For
			// example, "-7" passes while "12.5" fails.
			Long.parseLong(current_value);
		} catch (Exception e) {
			throw new InvalidAttribute001(String.format("El atributo \"%s\" debe ser numerico", atributo), e);
		}
	}
}
