package com.ss.android.download.api.callback.status;

import com.ss.android.download.api.model.DownloadModel;

/**
 * Follows one download: first its id, then every change of its state.
 */
public interface DownloadInfoListener {
    void setDownloadId(long id);

    void downloadInfoChange(DownloadModel info, int status, long currentBytes, long totalBytes, long speed);
}
