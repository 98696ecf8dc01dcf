/*
 * PayManager.createPayment throws this when WeChat's supported API level is below the pay minimum.
 */
package com.android.ttcjpaysdk.cjpay;

/**
 * The payment cannot start because the installed WeChat cannot pay from apps.
 */
public class PayFailException extends Exception {
    public PayFailException(String message) {
        super(message);
    }
}
