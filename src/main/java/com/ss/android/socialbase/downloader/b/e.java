/*
 * Called by the d.b task on its worker thread: with null and 0 after a success, or with the error
 * and its code after a failure.
 */
package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.d.c;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Receives the download's monitor log: its state, the failure if any, and a status code.
 */
public interface e {
    void monitorLogSend(c info, BaseException e, int status);
}
