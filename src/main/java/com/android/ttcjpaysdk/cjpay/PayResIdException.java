/*
 * Carries a string resource id instead of text, so the code that catches it resolves the message
 * with its own resources.
 */
package com.android.ttcjpaysdk.cjpay;

/**
 * The payment cannot start; errResId is the string resource of the message to show, 0 for none.
 */
public class PayResIdException extends Exception {
    private final int errResId;

    public PayResIdException(int errResId) {
        this.errResId = errResId;
    }

    public int getErrResId() {
        return errResId;
    }
}
