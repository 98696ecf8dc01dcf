/*
 * Runs on the main thread after a cancel result: sets the host result code to 2 and, if a host pay
 * callback is registered, notifies it and then releases the host manager.
 */
package com.android.ttcjpaysdk.cjutils;

import com.android.ttcjpaysdk.core.CJPayHostManager;

final class CancelTask implements Runnable {
        final PayResultListener listener;

        CancelTask(PayResultListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            if (CJPayHostManager.getInstance() != null) {
                CJPayHostManager.getInstance().setResultCode(2);
                if (CJPayHostManager.getInstance().hasPayCallback()) {
                    CJPayHostManager.getInstance().notifyPayResult();
                    CJPayHostManager.getInstance().release();
                }
            }
        }
    }
