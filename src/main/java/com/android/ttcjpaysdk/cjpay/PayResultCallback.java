/*
 * Receives a payment's result code from PayManager, at most once for each payment.
 */
package com.android.ttcjpaysdk.cjpay;

/**
 * Told how a payment ended: 0 paid, 1 failed, 2 cancelled.
 */
public interface PayResultCallback {
    void onResult(int code);
}
