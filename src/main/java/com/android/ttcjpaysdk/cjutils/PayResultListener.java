/*
 * Receives payment result codes and hands each one to the main thread: 0 posts a success task, 1 a
 * failure task and 2 a cancel task, while any other code is ignored.
 */
package com.android.ttcjpaysdk.cjutils;

import android.os.Handler;
import android.os.Looper;

import com.android.ttcjpaysdk.cjpay.PayResultCallback;

final class PayResultListener implements PayResultCallback {
    final WxPayManager manager;

    PayResultListener(WxPayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(int code) {
        switch (code) {
            case 0:
                // Posting through a main-looper Handler lets onResult be called from any thread.
                new Handler(Looper.getMainLooper()).post(new SuccessTask(this));
                return;
            case 1:
                new Handler(Looper.getMainLooper()).post(new FailTask(this));
                return;
            case 2:
                new Handler(Looper.getMainLooper()).post(new CancelTask(this));
            default:
        }
    }
}
