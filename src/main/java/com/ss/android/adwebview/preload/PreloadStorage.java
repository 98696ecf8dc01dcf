/*
 * Restores saved ad preload entries from the private shared preferences file "SP_PRELOAD" into a
 * caller-supplied map. Only reading is done here.
 */
package com.ss.android.adwebview.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PreloadStorage {
    private SharedPreferences prefs;

    PreloadStorage(Context context) {
        prefs = context.getSharedPreferences("SP_PRELOAD", Context.MODE_PRIVATE);

    }

    /**
     * The stored string is one JSON object with two sub-objects. immersive_wrapper_map maps a
     * wrapper key to wrapper JSON, and immersive_preload_map maps an ad id string to a wrapper
     * key. Unparseable text is logged and leaves out unchanged.
     */
    final void load(@NonNull Map<Long, AdPreloadWrapper> out) {
        String val = prefs.getString("showcase_ad_preload_map", "");
        if (!TextUtils.isEmpty(val)) {
            JSONObject array;
            try {
                array = new JSONObject(val);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return;
            }

            JSONObject wrapperMap = array.optJSONObject("immersive_wrapper_map"),
                    preloadMap = array.optJSONObject("immersive_preload_map");
            // Both maps must be present, or nothing is loaded.
            if (wrapperMap == null || preloadMap == null) {
                return;
            }

            Map<String, AdPreloadWrapper> inner = new HashMap<>();
            Iterator<String> keys = wrapperMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                inner.put(key, AdPreloadWrapper.parse(wrapperMap.optJSONObject(key)));
            }

            keys = preloadMap.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Several ad ids may point to the same wrapper object. A wrapper key not found in
                // inner stores a null value. A non-numeric ad id makes Long.parseLong throw
                // NumberFormatException, which is not caught here.
                out.put(Long.parseLong(key), inner.get(preloadMap.optString(key)));
            }
        }
    }
}
