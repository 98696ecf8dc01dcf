/*
 * Checks a JSON response for the success convention of status 0 plus message "success".
 */
package com.ss.android.basicapi.ui.exposure;

import org.json.JSONObject;

/**
 * json 工具类
 */

public final class JsonUtils {

    public static boolean isSuccess(JSONObject json) {
        boolean success = false;
        try {
            // optInt yields 0 for a missing status, so only the message decides then; a null
            // object throws inside the try and yields false.
            success = json.optInt("status") == 0
                    && "success".equals(json.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
