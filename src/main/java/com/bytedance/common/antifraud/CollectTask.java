/*
 * Background job that collects device data, stores it on the manager, and hands it to
 * tryUploadAntiFraudData.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class CollectTask implements Runnable {
    final AntiFraudManager mManager;

    CollectTask(AntiFraudManager manager) {
        this.mManager = manager;
    }

    @Override
    public final void run() {
        try {
            this.mManager.mAntiFraudData = this.mManager.mCollector.collect(AntiFraudManager.getContext(), this.mManager);
            // A null result leaves mHasCollected false, so the next startCollectAndUpload collects
            // again.
            if(null == this.mManager.mAntiFraudData) {
                return;
            }
            if (Logger.debug()) {
                Logger.d("AntiFraudManager", "collect device info success");
            }
            this.mManager.tryUploadAntiFraudData(this.mManager.mAntiFraudData);
            // Set only after a non-null collect, and only after the upload attempt has been queued
            // or skipped.
            this.mManager.mHasCollected.getAndSet(true);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Cleared on every exit, including a null result or an exception, so a later call can
            // start a new collect.
            this.mManager.mIsCollecting.getAndSet(false);
        }
    }
}
