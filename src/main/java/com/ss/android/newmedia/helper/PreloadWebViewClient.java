/*
 * Tracks page loads of the preloader's WebView. A start marks it loading and arms a
 * PreloadTimeoutCheck. A finish resets the view to about:blank, wakes waiters, bumps loadCount and
 * records the page path.
 */
package com.ss.android.newmedia.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PreloadWebViewClient extends WebViewClient {
    final UrlPreloader preloader;

    PreloadWebViewClient(UrlPreloader preloaderRef) {
        preloader = preloaderRef;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The client loads about:blank itself to end a preload; without this guard, that load
        // would re-arm the timer and make onPageFinished reload about:blank endlessly.
        if (url.equals("about:blank")) return;
        preloader.loading = true;
        preloader.handler.postDelayed(new PreloadTimeoutCheck(this), 5000L);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url.equals("about:blank")) return;
        view.loadUrl("about:blank");
        preloader.loading = false;
        synchronized (preloader) {
            preloader.notify();
        }
        preloader.loadCount++;
        // Keyed by path only, so URLs that differ only in their query string count as one
        // preloaded page.
        UrlPreloader.loadedPaths.put(Uri.parse(url).getPath(), null);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // There is no notify or loadCount change here, so the armed timeout check still fires
        // later and wakes waiters.
        preloader.loading = false;
    }
}
