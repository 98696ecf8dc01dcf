/*
 * Download listener holding an AutoAppInitializer. Its success, progress and error callbacks all
 * have empty bodies, so download events are ignored.
 */
package com.ss.android.auto;

import com.ss.android.download.FileDownloadListener;

final class DownloadListenerAdapter implements FileDownloadListener {
    final AutoAppInitializer outer;

    DownloadListenerAdapter(AutoAppInitializer outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(String url) {

    }

    @Override
    public final void onProgress(String msg, int percent) {

    }

    @Override
    public final void onError(String url, Exception e) {

    }
}
