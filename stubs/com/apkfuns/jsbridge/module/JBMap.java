// Outside library (JsBridge, calls between a page's JavaScript and Java modules; served by no registry):
// a JavaScript object passed to a module method.
package com.apkfuns.jsbridge.module;

import org.json.JSONObject;

public class JBMap {
    private final JSONObject mJson;

    public JBMap(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public boolean hasKey(String key) {
        return mJson.has(key);
    }

    public String getString(String key) {
        return mJson.optString(key, null);
    }

    public int getInt(String key) {
        return mJson.optInt(key);
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
