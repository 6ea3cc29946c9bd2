/*
 * Contract for models that render themselves both as JSON text and as an org.json JSONObject.
 */
package com.rensatec.aservicing.model;

import org.json.JSONObject;

public interface JsonContract {
    String toJsonString();
    JSONObject toJSONObject();
}
