/*
 * Model of a payment-query response, filled by CashdeskParser.parseQueryResult. Lists and nested
 * sections start as empty instances, so absent sections read as empty rather than null.
 */
package com.android.ttcjpaysdk.cjdata;

import java.util.ArrayList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayQueryResult {
    /**
     * One entry per element of the response's pay_info array, in array order.
     */
    public ArrayList<PayAmountInfo> payInfos = new ArrayList<>();
    public ArrayList<TTCJPayDiscount> discounts = new ArrayList<>();
    public String code;
    public String msg;
    public MerchantInfo merchantInfo = new MerchantInfo();
    public TradeInfo tradeInfo = new TradeInfo();
    public UserInfo userInfo = new UserInfo();
    public ResultPageConf resultPageConf = new ResultPageConf();

    public static final class PayAmountInfo {
        public int amount;
        public String payType;

        /**
         * Writes amount and paytype as a string. Unlike the other serialisers here, it returns ""
         * instead of null when a put throws.
         */
        public final String toJsonString (){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("amount", amount);
                jsonObject.put("paytype", payType);
                return jsonObject.toString();
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                return "";
            }
        }
    }
}
