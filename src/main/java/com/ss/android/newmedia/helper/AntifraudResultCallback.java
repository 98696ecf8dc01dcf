/*
 * Relays an anti-fraud check result back to a JavaScript bridge callback. onResult wraps the
 * outcome in a JSON object with a numeric code and optional data, then hands it to the owning
 * JsBridgeHandler under the callback name captured at construction.
 */
package com.ss.android.newmedia.helper;

import com.bytedance.common.antifraud.AntiFraudManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONException;
import org.json.JSONObject;

final class AntifraudResultCallback implements AntiFraudManager.AntiFraudCallback {
    final JsBridgeHandler owner;
    final String callbackName;

    AntifraudResultCallback(JsBridgeHandler owner, String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
    }

    @Override
    public final void onResult(boolean success, JSONObject data) {
        JSONObject callbackJson = new JSONObject();
        try {
            // The code is 1 on success and 0 otherwise; null data leaves the data key out.
            callbackJson.put("code", success? 1 : 0);
            if (data != null) {
                callbackJson.put("data", data);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached even after a JSONException, so the callback still fires with whatever fields
        // were set.
        owner.sendCallback(callbackName, callbackJson);
    }
}
