/*
 * Permission result for a confirmed download dialog: when write access is granted it starts the
 * download from the request fields kept by the DownloadDialogClickListener and stores the id in
 * that listener's downloadId slot; on denial it does nothing.
 */
package com.ss.android.newmedia.util;

import com.ss.android.permission.PermissionCallback;

final class DownloadPermissionFromClick extends PermissionCallback {
    final DownloadDialogClickListener listener;

    DownloadPermissionFromClick(DownloadDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onGranted() {
        long downloadId = WebDownloadUtils.downloadAfterPermission(this.listener.context, this.listener.url, this.listener.mimeType, this.listener.contentDisposition, this.listener.downloadMeta);
        if (this.listener.downloadId != null && this.listener.downloadId.length > 0) {
            this.listener.downloadId[0] = downloadId;
        }
    }

    @Override
    public final void onDenied(String deniedPermission) {
    }
}
