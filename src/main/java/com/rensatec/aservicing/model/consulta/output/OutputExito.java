/*
 * Success body for a query response, carrying a url and a file value (archivo). Its string forms
 * wrap the getter values as {"exito": {...}}, which org.json builds by reflecting on the public
 * getters.
 */
package com.rensatec.aservicing.model.consulta.output;

import com.rensatec.aservicing.model.JsonContract;

import org.json.JSONObject;

/*
 * Clase OutputExito
 */
public class OutputExito extends JSONObject implements JsonContract {

    private String url = null;
    private String archivo = null;

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url
     * @return OutputExito
     */
    public OutputExito setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @return archivo
     */
    public String getArchivo() {
        return archivo;
    }

    /**
     * Whatever the parameter is called, the value is stored as archivo and serialized under the
     * key "archivo".
     */
    public OutputExito setArchivo(String byteFile) {
        this.archivo = byteFile;
        return this;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public String toJsonString() {
        return toJSONObject().toString();
    }

    @Override
    public JSONObject toJSONObject() {
        return new JSONObject().put("exito", new JSONObject(this));
    }

}
