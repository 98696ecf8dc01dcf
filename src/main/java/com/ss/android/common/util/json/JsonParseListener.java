/*
 * Callback for objects that want json once mapping has finished.
 */
package com.ss.android.common.util.json;

import org.json.JSONObject;

public interface JsonParseListener {
    void onFinishParse(JSONObject json);
}
