/*
 * Callback contract for reporting a download's status changes and the result of an app install.
 */
package com.ss.android.downloadlib.core.download;

import android.content.Context;

public interface DownloadEventListener {
    void onDownloadStatus(long downloadId, int status, String info, int code, long value);

    void onInstallResult(Context context, String packageName);
}
