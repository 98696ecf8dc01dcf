/*
 * Runs the download that WebDownloadUtils.showDownloadDialog defers for a whitelisted URL on API
 * 23 and later, once write access to external storage has been granted. onGranted starts it
 * through downloadAfterPermission and stores the id in downloadId[0] when that array has a slot. A
 * denial drops the request without any feedback.
 */
package com.ss.android.newmedia.util;

import android.content.Context;

import com.ss.android.permission.PermissionCallback;

import org.json.JSONObject;

final class DownloadPermissionCallback extends PermissionCallback {
    final Context context;
    final String url;
    final String mimeType;
    final String contentDisposition;
    final String referer;
    final long sizeBytes;
    final JSONObject downloadMeta;
    final long[] downloadId;

    DownloadPermissionCallback(Context context, String url, String mimeType, String contentDisposition, String referer, long sizeBytes, JSONObject downloadMeta, long[] downloadId) {
        this.context = context;
        this.url = url;
        this.mimeType = mimeType;
        this.contentDisposition = contentDisposition;
        this.referer = referer;
        this.sizeBytes = sizeBytes;
        this.downloadMeta = downloadMeta;
        this.downloadId = downloadId;
    }

    @Override
    public final void onGranted() {
        long result = WebDownloadUtils.downloadAfterPermission(this.context, this.url, this.mimeType, this.contentDisposition, this.downloadMeta);
        // Checked because the caller may pass null or an empty array when it does not need the id.
        if (this.downloadId != null && this.downloadId.length > 0) {
            this.downloadId[0] = result;
        }
    }

    @Override
    public final void onDenied(String deniedPermission) {
    }
}
