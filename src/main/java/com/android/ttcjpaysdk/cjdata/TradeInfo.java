/*
 * Holds one trade's fields and writes them back to JSON under the server's snake_case keys, so the
 * trade can be passed on as a single string.
 */
package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The trade being paid, as the cashier and the query responses give it; amounts are in the
 * response's integer units (fen).
 */
public final class TradeInfo {
    /**
     * The times are longs in the server's own unit and are passed through without conversion.
     */
    public long createTime;
    public long expireTime;
    public String outTradeNo;
    public String returnUrl;
    public int tradeAmount;
    public String tradeDesc;
    public String tradeName;
    public String tradeNo;
    public String tradeStatus;
    public long tradeTime;
    public String tradeType;

    /**
     * Returns null when a put fails.
     */
    public final String toJsonString() {
        // A null string field is left out of the output, because put with a null value removes the
        // key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("create_time", createTime);
            jsonObject.put("expire_time", expireTime);
            jsonObject.put("out_trade_no", outTradeNo);
            jsonObject.put("return_url", returnUrl);
            // Stays an int in the JSON. For example, 1999 stands for 19.99 yuan.
            jsonObject.put("trade_amount", tradeAmount);
            jsonObject.put("trade_desc", tradeDesc);
            jsonObject.put("trade_name", tradeName);
            jsonObject.put("trade_no", tradeNo);
            jsonObject.put("trade_status", tradeStatus);
            jsonObject.put("trade_time", tradeTime);
            jsonObject.put("trade_type", tradeType);
            return jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
