/*
 * Collects key-value pairs into one JSONObject through chained calls, and create() hands out that
 * same object.
 */
package com.ss.android.article.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object of an event's extra values, one field at a time; a value that cannot be
 * put is left out.
 */
public final class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder putString(String key, String value) {
        try {
            // A null value removes the key instead of storing it; a null key throws JSONException,
            // which is swallowed here so the chain goes on.
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject create() {
        // The builder's own object is returned, so later puts change what the caller holds.
        return json;
    }
}
