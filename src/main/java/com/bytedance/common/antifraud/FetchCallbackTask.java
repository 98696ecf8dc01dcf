/*
 * Main-thread step that gives the collect outcome and the manager's data to the caller's callback.
 */
package com.bytedance.common.antifraud;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class FetchCallbackTask implements Runnable {
    final boolean mHasData;
    final DeviceInfoFetchTask mTask;

    FetchCallbackTask(DeviceInfoFetchTask task, boolean hasData) {
        this.mTask = task;
        this.mHasData = hasData;
    }

    @Override
    public final void run() {
        try {
            if(this.mTask.mCallback != null) {
                // A null callback is skipped. mAntiFraudData is read when this task runs, not when
                // it was posted.
                this.mTask.mCallback.onResult(this.mHasData, this.mTask.mManager.mAntiFraudData);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
