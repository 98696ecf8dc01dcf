/*
 * Gathers the fields of a trade confirmation and serialises them into one JSON string. Nested info
 * objects are added only when they are set. The discount key is always present and is an empty
 * array when the list is empty.
 */
package com.android.ttcjpaysdk.cjdata;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Body of the trade-confirm call: the trade, the chosen pay type and account, the discounts used
 * and the risk details, sent as the biz_content string.
 */
public final class TradeConfirmRequest {
    public String tradeNo;
    public int tradeAmount;
    public int payAmount;
    public String merchantId;
    public String payType;
    public String tradeType;
    public ProcessInfo processInfo;
    public AccountInfo accountInfo;
    /**
     * Starts empty, so toJson can loop over it without a null check.
     */
    public ArrayList<TTCJPayDiscount> discounts = new ArrayList<>();
    public RiskInfo riskInfo;

    /**
     * Returns null when a value cannot be put.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("trade_no", tradeNo);
            json.put("trade_amount", tradeAmount);
            json.put("pay_amount", payAmount);
            json.put("merchant_id", merchantId);
            json.put("pay_type", payType);
            json.put("trade_type", tradeType);
            // A null info object leaves its key out entirely rather than sending null.
            if (processInfo != null) {
                json.put("process_info", processInfo.toJson());
            }
            if (accountInfo != null) {
                json.put("account_info", accountInfo.toJson());
            }
            JSONArray discountArray = new JSONArray();
            for (TTCJPayDiscount discount : discounts) {
                // Each discount's string is parsed back so the array holds JSON objects rather
                // than quoted strings. isChecked is not sent, since toJsonString leaves it out.
                discountArray.put(new JSONObject(discount.toJsonString()));
            }
            json.put("discount", discountArray);
            if (riskInfo != null) {
                json.put("risk_info", riskInfo.toJson());
            }
            return json.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
