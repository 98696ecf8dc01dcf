/*
 * Forwards each WebView download request, with all five arguments unchanged, to the owning
 * BrowserFragment's handleDownload, which decides what to do with it.
 */
package com.ss.android.newmedia.app;

import android.webkit.DownloadListener;

final class BrowserDownloadListener implements DownloadListener {
    final BrowserFragment browserFragment;

    BrowserDownloadListener(BrowserFragment fragment) {
        browserFragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        browserFragment.handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
    }
}
