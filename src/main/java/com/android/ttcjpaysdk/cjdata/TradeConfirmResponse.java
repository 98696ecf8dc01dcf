/*
 * Turns the gateway's JSON answer to the confirm call into plain fields, read from its nested
 * response object.
 */
package com.android.ttcjpaysdk.cjdata;

import org.json.JSONObject;

/**
 * Answer of the trade-confirm call: its code ("CD0000" when the trade may be paid), message, trade
 * number and the sdk_info the pay app is started with.
 */
public final class TradeConfirmResponse {
    public String code;
    public String msg;
    public String tradeNo;
    public JSONObject sdkInfo;

    /**
     * Reads the "response" object of the gateway answer; null when there is none.
     */
    public static TradeConfirmResponse parse(JSONObject json) {
        JSONObject response = json == null ? null : json.optJSONObject("response");
        if (response == null) {
            return null;
        }
        TradeConfirmResponse result = new TradeConfirmResponse();
        // optString gives "" for a missing key, so code, msg and tradeNo are never null. sdkInfo
        // is null when the key is absent or is not an object.
        result.code = response.optString("code");
        result.msg = response.optString("msg");
        result.tradeNo = response.optString("trade_no");
        result.sdkInfo = response.optJSONObject("sdk_info");
        return result;
    }
}
