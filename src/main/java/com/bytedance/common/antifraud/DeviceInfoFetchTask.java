/*
 * Background job for requestAntiFraudData. It collects device data only when none is cached, then
 * posts the outcome to the main thread.
 */
package com.bytedance.common.antifraud;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class DeviceInfoFetchTask implements Runnable {
    final AntiFraudManager.AntiFraudCallback mCallback;
    final AntiFraudManager mManager;

    DeviceInfoFetchTask(AntiFraudManager manager, AntiFraudManager.AntiFraudCallback callback) {
        this.mManager = manager;
        this.mCallback = callback;
    }

    @Override
    public final void run() {
        try {
            // Reuses cached data. Unlike CollectTask, it never uploads and never sets
            // mHasCollected.
            if(this.mManager.mAntiFraudData == null) {
                this.mManager.mAntiFraudData = this.mManager.mCollector.collect(AntiFraudManager.getContext(), this.mManager);
            }

            boolean success = null != this.mManager.mAntiFraudData;
            // Posting through the manager's handler runs the callback on the main looper. If
            // collect throws, no callback is made.
            this.mManager.mHandler.post(new FetchCallbackTask(this, success));
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
