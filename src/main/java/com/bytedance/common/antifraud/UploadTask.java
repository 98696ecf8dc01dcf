/*
 * Background job that calls uploadAntiFraudData up to three times. On success it records the time
 * of the check that started the upload.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

final class UploadTask implements Runnable {
    final AntiFraudManager mManager;
    final JSONObject mData;
    final long mStartTime;

    UploadTask(AntiFraudManager manager, JSONObject json, long startTime) {
        this.mManager = manager;
        this.mData = json;
        this.mStartTime = startTime;
    }

    @Override
    public final void run() {
        int retryCount = 0;
        boolean success = false;
        try {
            // 最多尝试上传3次
            while (!success && retryCount < 3) {
                // Attempts run back to back with no delay. Any true result ends the loop,
                // including one for a server error reply.
                success = mManager.uploadAntiFraudData(mData);
                ++retryCount;
            }

            if (success) {
                if (Logger.debug()) {
                    Logger.d("AntiFraudManager", "uploadAntiFraudData success");
                }
                // Stores the time taken before the upload, so the next upload is allowed 24 hours
                // after that moment.
                AntiFraudStore.getInstance(AntiFraudManager.getContext()).setLastRequestTime(mStartTime);
            } else if (Logger.debug()) {
                Logger.d("AntiFraudManager", "uploadAntiFraudData fail");
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Always cleared, including after an exception, so tryUploadAntiFraudData can submit
            // again.
            mManager.mIsUploading.getAndSet(false);
        }
    }
}
