/*
 * Envelope for an ingestion response holding an OutputExito, an OutputError or both. Its JSON
 * comes from org.json reflecting on the getters, which nests each part as an object. A part left
 * null is omitted, so setting only the error gives {"error":{...}}.
 */
package com.rensatec.aservicing.model.ingesta.output;

import com.rensatec.aservicing.model.JsonContract;

import org.json.JSONObject;

/*
 * Clase Output
 */
public class Output extends JSONObject implements JsonContract {

    private OutputExito exito = null;
    private OutputError error = null;

    /**
     * @return error
     */
    public OutputError getError() {
        return error;
    }

    /**
     * @param error
     * @return Output
     */
    public Output setError(OutputError error) {
        this.error = error;
        return this;
    }

    /**
     * @return exito
     */
    public OutputExito getExito() {
        return exito;
    }

    /**
     * @param exito
     * @return Output
     */
    public Output setExito(OutputExito exito) {
        this.exito = exito;
        return this;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public String toJsonString() {
        return new JSONObject(this).toString();
    }

    @Override
    public JSONObject toJSONObject() {
        return new JSONObject(this);
    }

}
