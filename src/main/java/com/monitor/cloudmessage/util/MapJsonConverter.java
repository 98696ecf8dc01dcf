/*
 * Turns a map of strings into a JSON object string, with one member per key.
 */
package com.monitor.cloudmessage.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapJsonConverter {

    /**
     * 将 map 转为 JSON 字符串，例如 `{server_timestamp=15428379919}` 转为 `{"server_timestamp":"15428379919"}`
     */
    public static String toJson(HashMap<String, String> hashMap) {
        // A null map yields "{}".
        JSONObject jsonObject = new JSONObject();
        if (hashMap != null) {
            try {
                // HashMap iteration order is unspecified, so member order in the output can vary.
                // A JSONException stops the loop, and the members added so far are still returned.
                Iterator iterator = hashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    jsonObject.put(key, hashMap.get(key));
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } 
        return jsonObject.toString();
    }
}
