package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in (stubs/) for a Facebook Graph answer.
 */
public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
