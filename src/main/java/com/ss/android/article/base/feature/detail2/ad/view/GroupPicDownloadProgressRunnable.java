/*
 * Takes a snapshot of one progress report so that it can be posted and run later. run passes the
 * layout only the download model, while the byte counts and the status stay in the fields.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import com.ss.android.download.api.model.DownloadModel;

/**
 * Carries a download progress report to the UI thread, where the layout shows it.
 */
final class GroupPicDownloadProgressRunnable implements Runnable {
    final DetailAdGroupPicLayout layout;
    final long currentBytes;
    final long totalBytes;
    final int status;
    final DownloadModel info;

    /**
     * The arguments come current bytes first, then total bytes, matching the field order.
     */
    GroupPicDownloadProgressRunnable(DetailAdGroupPicLayout layout, long currentBytes, long totalBytes, int status, DownloadModel info) {
        this.layout = layout;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.status = status;
        this.info = info;
    }

    @Override
    public final void run() {
        layout.updateDownloadStatus(info);
    }
}
