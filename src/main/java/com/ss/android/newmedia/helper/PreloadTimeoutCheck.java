/*
 * Timeout check armed by PreloadWebViewClient for each preload start: if no page has finished
 * since it was created, it stops the WebView and wakes threads waiting on the preloader.
 */
package com.ss.android.newmedia.helper;

final class PreloadTimeoutCheck implements Runnable {
    final PreloadWebViewClient client;
    private int loadCountSnapshot;

    PreloadTimeoutCheck(PreloadWebViewClient owner) {
        client = owner;
        loadCountSnapshot = client.preloader.loadCount;
    }

    @Override public final void run() {
        // A changed loadCount means onPageFinished ran in the meantime and has already reset this
        // state.
        if (client.preloader.loadCount != loadCountSnapshot) return;
        client.preloader.webView.loadUrl("about:blank");
        client.preloader.loading = false;
        synchronized (client.preloader) {
            client.preloader.notify();
        }
    }
}
