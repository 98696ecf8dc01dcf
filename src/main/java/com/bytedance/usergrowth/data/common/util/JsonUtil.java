package com.bytedance.usergrowth.data.common.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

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
                ThrowableExtension.printStackTrace(e);
            }
        }
        return null;
    }

}
