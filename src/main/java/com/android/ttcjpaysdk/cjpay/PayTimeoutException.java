/*
 * PayManager.createPayment throws this when isWXAppInstalled reports false.
 */
package com.android.ttcjpaysdk.cjpay;

/**
 * The payment cannot start because WeChat is not installed.
 */
public class PayTimeoutException extends Exception {
    public PayTimeoutException(String message) {
        super(message);
    }
}
