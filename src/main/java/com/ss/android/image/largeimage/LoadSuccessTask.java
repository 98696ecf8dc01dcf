/*
 * Runs on the UI thread to deliver what FilePollTask found to the owner's fetcher. A non-null
 * result goes to LargeImageFetcher.notifyFetched with the uri, and a null result is reported
 * through onFetchFailed.
 */
package com.ss.android.image.largeimage;

import android.net.Uri;

final class LoadSuccessTask implements Runnable {
    private final FilePollTask task;
    private final Object result;
    private final Uri uri;

    @Override
    public final void run() {
        FilePollTask task = this.task;
        Object result = this.result;
        Uri uri = this.uri;
        if(result != null){
            LargeImageFetcher.notifyFetched(task.owner.fetcher, uri, result);
        }else{
            LargeImageFetcher fetcher = task.owner.fetcher;
            new RuntimeException("result is null");
            fetcher.onFetchFailed(uri);
        }
    }

    LoadSuccessTask(FilePollTask filePollTask, Object result, Uri uri) {
        task = filePollTask;
        this.result = result;
        this.uri = uri;
    }
}
