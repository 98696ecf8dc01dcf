/*
 * Has one abstract method, so it can be written as a lambda.
 */
package com.ss.android.download.api.callback.status;

import com.ss.android.download.api.model.DownloadModel;

/**
 * Told of every status change of a bound download, with its bytes done and total.
 */
public interface DownloadStatusListener {
    void onDownloadStatusChanged(DownloadModel model, int status, long currentBytes, long totalBytes);

    /**
     * Tells the listener which download it is bound to.
     */
    default void setTotalBytes(long downloadId) {
    }
}
