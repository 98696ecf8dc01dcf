/*
 * Forwards a payment SDK result to a JavaScript bridge callback. onPayResult copies the result
 * code and callback info into a JSON object, sends it through JsBridgeHandler.sendCallback under
 * the stored callback name, then releases the CJPayHostManager instance.
 */
package com.ss.android.newmedia.helper;

import com.android.ttcjpaysdk.api.CJPayHostManager;
import com.android.ttcjpaysdk.api.CJPayResult;
import com.android.ttcjpaysdk.api.CJPayResultObserver;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.json.JSONException;
import org.json.JSONObject;

final class CjPayResultCallback implements CJPayResultObserver {
    final JsBridgeHandler owner;
    final String callbackName;

    CjPayResultCallback(JsBridgeHandler owner, String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
    }

    @Override
    public final void onPayResult(CJPayResult result) {

        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put("code", result.getCode());
            // If getCallbackInfo() returns null, JSONObject.put removes the key, so the reply
            // holds only the code.
            callbackJson.put("callbackInfo", result.getCallbackInfo());
        } catch (JSONException ee) {
            ThrowableExtension.printStackTrace(ee);
        }
        this.owner.sendCallback(this.callbackName, callbackJson);
        // Release runs only after the callback is sent, and still runs when building the JSON
        // failed.
        CJPayHostManager.getInstance().release();
    }
}
