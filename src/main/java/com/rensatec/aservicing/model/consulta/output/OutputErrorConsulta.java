/*
 * Error body for a query response, holding a code, a message and a cause through chained setters.
 * toString, toJsonString and toJSONObject delegate in that order, and each wraps the values as
 * {"error": {...}}. The inner object is built by org.json reflecting on the public getters, not
 * read from the inherited JSONObject map.
 */
package com.rensatec.aservicing.model.consulta.output;

import com.rensatec.aservicing.model.JsonContract;

import org.json.JSONObject;

/*
 * Clase OutputErrorConsulta
 */
public class OutputErrorConsulta extends JSONObject implements JsonContract {

    private String codigo = null;
    private String mensaje = null;
    private String causa = null;

    /**
     * @return mensaje
     */
    public String getMensaje() {
        return mensaje;
    }

    /**
     * @param mensaje
     * @return OutputErrorConsulta
     */
    public OutputErrorConsulta setMensaje(String mensaje) {
        this.mensaje = mensaje;
        return this;
    }

    /**
     * @return causa
     */
    public String getCausa() {
        return causa;
    }

    /**
     * @param cause
     * @return OutputErrorConsulta
     */
    public OutputErrorConsulta setCausa(Throwable cause) {
        // A null cause is stored as "" rather than null, so the "causa" key still appears, empty,
        // in the JSON. Otherwise it holds the throwable's toString, which is its class name
        // followed by its message.
        this.causa = cause != null ? cause.toString() : "";
        return this;
    }

    /**
     * @return codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo
     * @return OutputErrorConsulta
     */
    public OutputErrorConsulta setCodigo(String codigo) {
        this.codigo = codigo;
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
        // org.json's bean conversion leaves out getters that return null, so an instance with only
        // codigo set yields {"error":{"codigo":...}}.
        return new JSONObject().put("error", new JSONObject(this));
    }
}
