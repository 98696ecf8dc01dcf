package com.bytedance.usergrowth.data.common.util;

import com.google.a.a.a.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject getExtraJson(String key, String value) {
        if (value != null && key != null) {
            try {
                JSONObject extra = new JSONObject();
                extra.put(key, value);
                return extra;
            } catch (JSONException e) {
                a.a(e);
            }
        }
        return null;
    }

}
