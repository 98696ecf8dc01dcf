/*
 * Runs on the UI thread once FilePollTask stops waiting for the cached file, and reports the uri
 * as failed to the owner's fetcher.
 */
package com.ss.android.image.largeimage;

import android.net.Uri;

final class LoadTimeoutTask implements Runnable {
    private final FilePollTask task;
    private final Uri uri;

    @Override
    public final void run() {
        LargeImageFetcher fetcher = task.owner.fetcher;
        new RuntimeException("over time");
        fetcher.onFetchFailed(uri);
    }

    LoadTimeoutTask(FilePollTask filePollTask, Uri uri) {
        task = filePollTask;
        this.uri = uri;
    }
}
