/*
 * Passes 0 as the resource id, so it carries no message text.
 */
package com.ss.android.adwebview.thirdlib.pay;

/**
 * The pay request names a payment type this app cannot handle.
 */
public class UnsupportedPayException extends PayException {
    public UnsupportedPayException() {
        super(0);
    }
}
