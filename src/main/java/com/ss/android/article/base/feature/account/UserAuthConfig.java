/*
 * Looks up per-type display settings for user verification badges in a JSON config string read
 * from the app settings. The first successful call parses that string into the static typeConfig
 * array and the feedShowTypes set, and later calls reuse them. Each lookup then scans typeConfig
 * for the entry whose "type" equals the given key.
 */
package com.ss.android.article.base.feature.account;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.app.AppData;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthConfig {
    private final static String TAG                = "c";
    private static JSONArray    typeConfig         = null;
    private static boolean      configLoaded       = false;
    private final static HashSet<String> feedShowTypes = new HashSet<>();

    public static JSONObject getTypeConfig(String labelJson) {
        // An empty config string leaves configLoaded false, so the next call reads the settings
        // again. Once a non-empty string has been seen, even one that failed to parse, it is never
        // reread.
        if (!configLoaded) {
            AppData appData = AppData.getInstance();
            String authConfig = appData.getAppSettings().getUserAuthInfoConfig();
            if (StringUtils.isEmpty(authConfig)) {
                Logger.d(TAG, "auth Config String is null");
            } else {
                try {
                    JSONObject configObj = new JSONObject(authConfig);
                    typeConfig = configObj.optJSONArray("type_config");
                    feedShowTypes.clear();
                    if (configObj.has("feed_show_type")) {
                        JSONArray showType = configObj.getJSONArray("feed_show_type");
                        for (int i = 0; i < showType.length(); i++) {
                            String type = showType.optString(i, "");
                            feedShowTypes.add(type);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                // This is set even after a JSONException, so typeConfig keeps whatever was
                // assigned before the failure (possibly null). While it is null, every lookup
                // returns null.
                configLoaded = true;
            }
        }
        if (typeConfig == null || StringUtils.isEmpty(labelJson)) {
            return null;
        }
        // Linear scan in array order, so the first entry whose "type" matches is returned. For
        // example, with entries typed "a", "b", "a", a lookup of "a" yields the first one.
        for (int i = 0; i < typeConfig.length(); i++) {
            JSONObject obj = typeConfig.optJSONObject(i);
            String type = obj.optString("type");
            if (labelJson.equals(type)) {
                return obj;
            }
        }
        return null;
    }
}
