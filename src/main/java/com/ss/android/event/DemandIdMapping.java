/*
 * Keeps a static, process-wide map from keys to demand ids. Injected maps are merged in, and a
 * later value replaces an earlier one for the same key.
 */
package com.ss.android.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DemandIdMapping {
    private static HashMap<String, String> sMapping = new HashMap<>();

    public static void injectMapping(HashMap<String, String> mapping) {
        if (mapping == null || mapping.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : mapping.entrySet()) {
            sMapping.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns null for an empty key or for a key that has never been injected.
     */
    public static String getDemandId(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return sMapping.get(key);
    }
}
