/*
 * Runnable that delivers a stored download error to the MainThreadDownloadListener's delegate,
 * which is looked up when the task runs.
 */
package com.ss.android.download;

final class ErrorNotifier implements Runnable {
    final MainThreadDownloadListener listener;
    final String path;
    final Exception error;

    ErrorNotifier(MainThreadDownloadListener listener, String path, Exception error) {
        this.listener = listener;
        this.path = path;
        this.error = error;
    }

    @Override
    public final void run() {
        listener.delegate.onError(path, error);
    }
}
