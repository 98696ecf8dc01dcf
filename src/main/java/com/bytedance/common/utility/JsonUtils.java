/*
 * Puts a value into a JSONObject, skipping keys StringUtils.isEmpty rejects and printing instead
 * of throwing a JSONException, such as for a non-finite number.
 */
package com.bytedance.common.utility;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static void putSafely(JSONObject json, String key, Object value) {
        if (!StringUtils.isEmpty(key)) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
