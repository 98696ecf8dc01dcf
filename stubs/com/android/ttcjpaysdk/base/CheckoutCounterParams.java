// Outside SDK (the payment cashier SDK, served by no registry): its CheckoutCounterParams, the trade that
// a checkout is started for.
package com.android.ttcjpaysdk.base;

public class CheckoutCounterParams {
    public static final CheckoutCounterParams EMPTY =
            new CheckoutCounterParams("", "", "", "", "", "", "", "", "", "", "", "", "");

    public final String appId;
    public final String signType;
    public final String sign;
    public final String tradeNo;
    public final String outOrderNo;
    public final String merchantId;
    public final String uid;
    public final String timestamp;
    public final String totalAmount;
    public final String tradeType;
    public final String exts;
    public final String productCode;
    public final String paymentType;

    public CheckoutCounterParams(String appId, String signType, String sign, String tradeNo, String outOrderNo,
                                 String merchantId, String uid, String timestamp, String totalAmount,
                                 String tradeType, String exts, String productCode, String paymentType) {
        this.appId = appId;
        this.signType = signType;
        this.sign = sign;
        this.tradeNo = tradeNo;
        this.outOrderNo = outOrderNo;
        this.merchantId = merchantId;
        this.uid = uid;
        this.timestamp = timestamp;
        this.totalAmount = totalAmount;
        this.tradeType = tradeType;
        this.exts = exts;
        this.productCode = productCode;
        this.paymentType = paymentType;
    }

    public String getUid() {
        return uid;
    }

    public String getTradeNum() {
        return tradeNo;
    }

    public String getExtra() {
        return exts;
    }
}
