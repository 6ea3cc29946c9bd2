/*
 * Ingestion request holding an array of Atributo pairs, a file string and an application title.
 * getValorAtributo and getValorMetadata find values by name with a linear scan, and
 * getValorMetadata also answers "tituloAplicacion" from its own field. Both throw
 * AttributeNotFound002 when nothing matches. The JSON forms come from org.json reflecting on the
 * public getters.
 */
package com.rensatec.aservicing.model.ingesta.input;

import com.rensatec.aservicing.exception.AttributeNotFound002;
import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.model.JsonContract;

import org.json.JSONObject;

/*
 * Clase InputIngesta
 */
public class InputIngesta extends JSONObject implements JsonContract {

    /**
     * Null until setAtributos is called, and both lookups iterate it, so they throw
     * NullPointerException before then.
     */
    private Atributo[] atributos;
    private String byteFile = null;
    private String tituloAplicacion = null;

    /**
     * @return atributos
     */
    public Atributo[] getAtributos() {
        return atributos;
    }

    /**
     * @param atributos
     * @return InputIngesta
     */
    public InputIngesta setAtributos(Atributo[] atributos) {
        this.atributos = atributos;
        return this;
    }

    /**
     * @return byteFile
     */
    public String getByteFile() {
        return byteFile;
    }

    /**
     * @param byteFile
     * @return InputIngesta
     */
    public InputIngesta setByteFile(String byteFile) {
        this.byteFile = byteFile;
        return this;
    }

    public String getTituloAplicacion() {
        return this.tituloAplicacion;
    }

    public InputIngesta setTituloAplicacion(String tituloAplicacion) {
        this.tituloAplicacion = tituloAplicacion;
        return this;
    }

    @Override
    public String toJsonString() {
        return new JSONObject(this).toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * The first entry whose campo equals the argument wins, so later duplicates are ignored. The
     * match is case-sensitive, and entries with a null campo never match. The exception is thrown
     * only after every entry has been checked.
     */
    public String getValorAtributo(String campo) throws CustomException {
        for (Atributo atributo : atributos) {
            if (campo.equals(atributo.getCampo())) {
                return atributo.getValor();
            }
        }
        throw new AttributeNotFound002(String.format("El atributo: \"%s\" no se encontro", campo), new AttributeNotFound002());
    }

    @Override
    public JSONObject toJSONObject() {
        return new JSONObject(this);
    }

    public String getValorMetadata(String nombre) throws CustomException {
        // The title is kept outside the array, so this name is answered from its own field, even
        // when that field is null, and never reaches the scan.
        if (nombre.equals("tituloAplicacion")) {
            return getTituloAplicacion();
        } else {
            for (Atributo atributo : atributos) {
                if (nombre.equals(atributo.getCampo())) {
                    return atributo.getValor();
                }
            }
        }
        throw new AttributeNotFound002(String.format("El atributo: \"%s\" no se encontro", nombre), new AttributeNotFound002());
    }

}
