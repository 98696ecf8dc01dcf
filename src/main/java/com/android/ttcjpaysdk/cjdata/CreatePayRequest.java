/*
 * Serialises a create-payment call as {"method": methodName, "params": ...}, taking the params
 * object from the CashDeskSettings field's toJson.
 */
package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreatePayRequest {

    public String methodName = "cashdesk.sdk.pay.create";
    public com.android.ttcjpaysdk.cashdesk.CashDeskSettings params;

    /**
     * params must be set before this call. If a put throws, the method returns null rather than a
     * partial string.
     */
    public final String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        JSONObject paramsObject;
        try {
            jsonObject.put("method", methodName);
            paramsObject = params.toJson();
            jsonObject.put("params", paramsObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
