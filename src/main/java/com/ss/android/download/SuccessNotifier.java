/*
 * Runnable that reports a saved path as finished to the MainThreadDownloadListener's delegate,
 * which is looked up when it runs.
 */
package com.ss.android.download;

final class SuccessNotifier implements Runnable {
    final MainThreadDownloadListener listener;
    final String path;

    SuccessNotifier(MainThreadDownloadListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        listener.delegate.onSuccess(path);
    }
}
