/*
 * Carries a string resource id with the failure, so the caller can show its text. Both subclasses
 * shown here pass 0.
 */
package com.ss.android.adwebview.thirdlib.pay;

/**
 * A payment that could not start or finish; the string resource tells the user why (0 for none).
 */
public class PayException extends Exception {
    private final int errResId;

    public PayException(int errResId) {
        this.errResId = errResId;
    }

    public int getErrResId() {
        return errResId;
    }
}
