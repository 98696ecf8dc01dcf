/*
 * Runs on the main thread after a failed payment: sets the host result code to 1, notifies and
 * releases a registered host pay callback, then reports a "fail" analytics event.
 */
package com.android.ttcjpaysdk.cjutils;

import com.android.ttcjpaysdk.core.CJPayHostManager;

final class FailTask implements Runnable {
        final PayResultListener listener;

        FailTask(PayResultListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            if (CJPayHostManager.getInstance() != null) {
                CJPayHostManager.getInstance().setResultCode(1);
                if (CJPayHostManager.getInstance().hasPayCallback()) {
                    CJPayHostManager.getInstance().notifyPayResult();
                    CJPayHostManager.getInstance().release();
                }
            }
            // Called even when there is no host instance; reportPayResult itself sends nothing
            // when the host or its context is missing.
            WxPayManager.reportPayResult("fail");
        }
    }
