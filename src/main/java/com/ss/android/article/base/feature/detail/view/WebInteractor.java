/*
 * Handles WebViewClient events for the detail page. The parent error-page client runs first, then
 * page start, finish, error, navigation and history events go to a WebClientCallbacks holder kept
 * through a weak reference. Loaded resource URLs are also offered to the holder's JS bridge.
 * doUpdateVisitedHistory uses two view tags: cb marks a URL whose history is cleared once that
 * page loads, and cd records that history has already been updated on this view. currentUrl is
 * written through setCurrentUrl and read by the subclass to choose which requests to intercept.
 */
package com.ss.android.article.base.feature.detail.view;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.browser.ErrorPageWebViewClient;
import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.article.base.feature.detail2.WebClientCallbacks;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.UrlUtils;

import java.lang.ref.WeakReference;

public class WebInteractor extends ErrorPageWebViewClient {
    /**
     * Volatile because the subclass reads it in shouldInterceptRequest, which WebView calls on a
     * background thread.
     */
    protected volatile String currentUrl;
    protected final WeakReference<WebClientCallbacks> detailRef;

    public WebInteractor(WebClientCallbacks callbacks) {
        this.detailRef = new WeakReference<>(callbacks);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Calls super first, so the error-page handling sees the event before the callbacks do.
        super.onPageStarted(view, url, favicon);
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            callbacks.client_onPageStarted(view, url);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebClientCallbacks callbacks = this.detailRef.get();
        // When the callbacks are gone, returning false lets WebView load the URL itself.
        return callbacks != null ? callbacks.client_shouldOverrideUrlLoading(view, url) : false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            callbacks.client_onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            callbacks.client_onPageFinished(view, url);
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Detail URLs are left out of the debug log.
        if (Logger.debug() && !UrlUtils.isDetailUrl(url)) {
            Logger.d("MyWebViewClient", "onLoadResource " + url);
        }

        AppJsBridge jsObject = null;
        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            jsObject = callbacks.getJsObject();
        }

        if (jsObject != null) {
            try {
                // Every resource URL goes to the bridge's handleBridgeUrl, and any exception from
                // it is swallowed.
                jsObject.handleBridgeUrl(url);
            } catch (Exception e) {
                ;
            }
        }

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        if (Logger.debug()) {
            Logger.v("MyWebViewClient", "doUpdateVisitedHistory " + url + " " + isReload);
        }

        String originalUrl = view.getOriginalUrl();
        // When the loaded page's original URL matches the one stored under tag cb, back and
        // forward history is cleared and the tag is removed, so this happens once per stored URL.
        if (originalUrl != null && originalUrl.equals(view.getTag(R.id.cb))) {
            if (view.canGoBack() || view.canGoForward()) {
                view.clearHistory();
            }

            view.setTag(R.id.cb, null);
        }

        WebClientCallbacks callbacks = this.detailRef.get();
        if (callbacks != null) {
            // The last argument is true only on the first update: the cd tag is not yet TRUE, and
            // it is set to TRUE below, so every later call passes false.
            callbacks.client_doUpdateVisitedHistory(view, url, isReload, view.getTag(R.id.cd) != Boolean.TRUE);
        }

        // Set after the callback so the first call still sees the tag unset.
        view.setTag(R.id.cd, Boolean.TRUE);
    }

    public final void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
