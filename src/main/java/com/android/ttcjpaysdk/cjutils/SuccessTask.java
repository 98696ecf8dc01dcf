/*
 * Runs on the main thread after a successful payment: sets the host result code to 0, notifies and
 * releases a registered host pay callback, then reports a "success" analytics event.
 */
package com.android.ttcjpaysdk.cjutils;

import com.android.ttcjpaysdk.core.CJPayHostManager;

final class SuccessTask implements Runnable {
        final PayResultListener listener;

        SuccessTask(PayResultListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            if (CJPayHostManager.getInstance() != null) {
                CJPayHostManager.getInstance().setResultCode(0);
                if (CJPayHostManager.getInstance().hasPayCallback()) {
                    CJPayHostManager.getInstance().notifyPayResult();
                    CJPayHostManager.getInstance().release();
                }
            }
            WxPayManager.reportPayResult("success");
        }
    }
