/*
 * Receives WebView and WebChromeClient events forwarded under client_-prefixed methods, and
 * supplies the JS bridge object and cached responses for intercepted requests.
 */
package com.ss.android.article.base.feature.detail2;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ss.android.article.base.feature.app.jsbridge.AppJsBridge;
import com.ss.android.newmedia.model.ArticleCacheResponse;

public interface WebClientCallbacks {
    void client_doUpdateVisitedHistory(WebView view, String url, boolean isReload, boolean isFakeOnSuccess);

    AppJsBridge getJsObject();

    void client_onProgressChanged(WebView view, int newProgress);

    /**
     * Follows the WebViewClient convention, where returning true means the callee handles the URL
     * and the WebView does not load it.
     */
    boolean client_shouldOverrideUrlLoading(WebView view, String url);

    void client_onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void client_onPageFinished(WebView view, String url);

    ArticleCacheResponse client_interceptRequest(String url);

    boolean client_onConsoleMessage(ConsoleMessage consoleMessage);

    void client_onPageStarted(WebView view, String url);

    /**
     * Paired with client_onHideCustomView; the callback is the one WebChromeClient hands over for
     * dismissing the custom view.
     */
    void client_onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void client_onHideCustomView();
}
