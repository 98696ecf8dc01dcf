/*
 * Serialises a payment-status query as an object with method, process_info and trade_no, nesting
 * the object produced by ProcessInfo.toJson.
 */
package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryPayRequest {

    public String methodName = "cashdesk.sdk.pay.query";
    public ProcessInfo processInfo;
    public String tradeNo;

    /**
     * processInfo must be non-null and is converted first. If its toJson returns null, the
     * process_info key is left out. A failed put returns null.
     */
    public final String toJsonString (){
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1;

        try {
            jsonObject1 = processInfo.toJson();
            jsonObject.put("method", methodName);
            jsonObject.put("process_info", jsonObject1);
            jsonObject.put("trade_no", tradeNo);

            return jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }


    }
}
