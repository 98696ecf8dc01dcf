/*
 * PayManager.createPayment returns an instance when WeChat refuses the request.
 */
package com.android.ttcjpaysdk.cjpay;

/**
 * Handed back when a payment could not be started, to report that.
 */
public interface PayCallback {
    void onError();
}
