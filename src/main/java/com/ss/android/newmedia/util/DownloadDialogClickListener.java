/*
 * Positive-button handler of the dialog built by WebDownloadUtils.showDownloadDialog: it holds the
 * request the dialog was shown for and starts the download when the user confirms. On Android 6.0
 * (API 23) and later it first asks for write access to external storage and leaves the download to
 * DownloadPermissionFromClick, which reads these fields back. On older versions it downloads at
 * once. The resulting id goes into downloadId[0], an out-parameter the caller can read afterwards.
 */
package com.ss.android.newmedia.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.ss.android.permission.PermissionManager;

import org.json.JSONObject;

final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;
    final String mimeType;
    final String contentDisposition;
    final String referer;
    final long sizeBytes;
    final JSONObject downloadMeta;
    /**
     * Single-slot array that receives the download id; null or empty means the caller wants no id.
     */
    final long[] downloadId;

    DownloadDialogClickListener(Context context, String url, String mimeType, String contentDisposition, String referer, long sizeBytes, JSONObject downloadMeta, long[] downloadId) {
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
    public final void onClick(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requesting a permission needs an Activity, so with any other context on API 23+ the
            // click starts no download.
            if (this.context instanceof Activity) {
                PermissionManager.getInstance().requestPermissions((Activity) this.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new DownloadPermissionFromClick(this));
                return;
            }
            return;
        }
        long result = WebDownloadUtils.downloadAfterPermission(this.context, this.url, this.mimeType, this.contentDisposition, this.downloadMeta);
        if (this.downloadId != null && this.downloadId.length > 0) {
            this.downloadId[0] = result;
        }
    }
}
