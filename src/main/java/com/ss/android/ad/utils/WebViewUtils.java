/*
 * load() ignores null views and empty urls. From KitKat on it evaluates "javascript:" urls as
 * scripts, and it sends everything else, or any script whose evaluation throws, to loadUrl.
 */
package com.ss.android.ad.utils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Loads a url or a "javascript:" script into a web view; scripts are evaluated where the platform
 * allows it, so the page is not navigated away.
 */
public final class WebViewUtils {
    private static final String JS_PREFIX = "javascript:";

    private WebViewUtils() {
    }

    public static void load(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(JS_PREFIX) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The prefix is stripped, so "javascript:f()" evaluates "f()"; the null callback
                // means the result is thrown away.
                webView.evaluateJavascript(url.substring(JS_PREFIX.length()), null);
                return;
            } catch (Throwable ignored) {
                // falls back to loadUrl below
            }
        }
        webView.loadUrl(url);
    }
}
