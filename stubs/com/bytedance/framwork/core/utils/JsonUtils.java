// Outside SDK (performance monitoring library, served by no registry): its JsonUtils.
package com.bytedance.framwork.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** A copy of json that later changes to json do not reach; null for null. */
    public static JSONObject copyJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
