/*
 * Wraps a JSON object of the form unique_id plus an operation object built from a string map. The
 * constructor is private, so create is the only way to obtain one.
 */
package com.ss.android.upload.event;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ReportPayload {
    public JSONObject payload;

    private ReportPayload(JSONObject payload) {
        this.payload = payload;
    }

    public static ReportPayload create(String uniqueId, Map<String, String> map) {
        // Returns null for a null or empty uniqueId or an empty map; a null map with a non-empty
        // id throws NullPointerException here.
        if (!TextUtils.isEmpty(uniqueId)
                && (map.size() != 0)) {
            // builds {"unique_id": ..., "operation": {key: value, ...}}
            JSONObject operation = new JSONObject();
            try {
                // Each map entry is copied as is, e.g. {"a":"1"} yields operation {"a":"1"}; a
                // JSONException ends the loop, keeping only the keys already added.
                for (String key:map.keySet()) {
                    operation.put(key, map.get(key));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Failures on either put are only logged, so the returned payload may lack a field.
            JSONObject payload = new JSONObject();
            try {
                payload.put("unique_id", uniqueId);
                payload.put("operation", operation);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return new ReportPayload(payload);
        }
        return null;
    }
}
