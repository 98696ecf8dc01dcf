/*
 * Runnable that passes a saved path and progress percent to the MainThreadDownloadListener's
 * delegate, which is looked up when it runs.
 */
package com.ss.android.download;

final class ProgressNotifier implements Runnable {
    final MainThreadDownloadListener listener;
    final String path;
    final int progress;

    ProgressNotifier(MainThreadDownloadListener listener, String path, int progress) {
        this.listener = listener;
        this.path = path;
        this.progress = progress;
    }

    @Override
    public final void run() {
        listener.delegate.onProgress(path, progress);
    }
}
