/*
 * Lets implementers receive status changes through downloadInfoChange, which includes a speed.
 * Default methods route the base interface's calls into it.
 */
package com.ss.android.download.api.callback.status;

import com.ss.android.download.api.model.DownloadModel;

/**
 * Follows one download: first its id, then every change of its state.
 */
public interface DownloadInfoListener extends DownloadStatusListener {
    void setDownloadId(long id);

    void downloadInfoChange(DownloadModel info, int status, long currentBytes, long totalBytes, long speed);

    @Override
    default void onDownloadStatusChanged(DownloadModel model, int status, long currentBytes, long totalBytes) {
        // The base callback carries no speed, so 0 is passed for it.
        downloadInfoChange(model, status, currentBytes, totalBytes, 0);
    }

    @Override
    default void setTotalBytes(long downloadId) {
        // The value received is a download id, and it is forwarded to setDownloadId.
        setDownloadId(downloadId);
    }
}
