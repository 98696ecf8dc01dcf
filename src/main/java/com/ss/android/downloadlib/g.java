/*
 * The default failure monitor only writes a warning log with the code and the exception's message,
 * using an empty message when the exception is null.
 */
package com.ss.android.downloadlib;

import com.bytedance.common.utility.Logger;
import com.ss.android.socialbase.downloader.d.b;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Told when a download task fails; the app may override to report more.
 */
public class g {
    public void a(b task, BaseException exception, int code) {
        Logger.w("DownloadMonitor", "download failed " + code + ": " + (exception != null ? exception.getMessage() : ""));
    }
}
