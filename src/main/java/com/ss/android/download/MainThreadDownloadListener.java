/*
 * Wraps a FileDownloadListener and picks the delivery thread for each callback. On the main
 * thread, each event is packed into a notifier Runnable and scheduled on RxJava's io scheduler. On
 * any other thread, the delegate is called directly on the current thread.
 */
package com.ss.android.download;

import android.os.Looper;

public final class MainThreadDownloadListener implements FileDownloadListener {
    FileDownloadListener delegate;

    public MainThreadDownloadListener(FileDownloadListener delegate) {
        this.delegate = delegate;
    }

    // Calls made on the main thread are handed to a scheduler instead of the delegate directly.
    @Override
    public final void onSuccess(String path) {
        // Comparing loopers identifies the main thread. A thread without a looper gets null, which
        // never equals the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new SuccessNotifier(this, path));
        } else {
            delegate.onSuccess(path);
        }
    }

    @Override
    public final void onProgress(String path, int progress) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new ProgressNotifier(this, path, progress));
        } else {
            delegate.onProgress(path, progress);
        }
    }

    @Override
    public final void onError(String path, Exception errored) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new ErrorNotifier(this, path, errored));
        } else {
            delegate.onError(path, errored);
        }
    }
}
