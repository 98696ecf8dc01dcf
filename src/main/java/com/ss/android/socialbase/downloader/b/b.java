/*
 * Download callbacks, posted on the main thread by the d.b task. The task passes the same c
 * instance every time and calls onFirstStart right before onStart.
 */
package com.ss.android.socialbase.downloader.b;

import com.ss.android.socialbase.downloader.d.c;
import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * Told of a download's start, first start, progress, success and failure.
 */
public interface b {
    void onFirstStart(c info);

    void onStart(c info);

    void onProgress(c info);

    void onSuccessed(c info);

    void onFailed(c info, BaseException e);
}
