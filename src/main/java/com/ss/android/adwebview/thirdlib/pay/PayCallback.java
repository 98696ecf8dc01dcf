/*
 * Receives the payment result code that a session's handleResult passes on.
 */
package com.ss.android.adwebview.thirdlib.pay;

interface PayCallback {

    void onResult(String code);
}
