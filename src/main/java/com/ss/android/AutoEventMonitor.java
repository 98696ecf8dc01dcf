/*
 * Lets browser pages ask the app for their WebViewClient and for a BrowserHost built for a numeric
 * type.
 */
package com.ss.android;

import android.webkit.WebViewClient;

import com.ss.android.newmedia.activity.browser.BrowserHost;

/**
 * Supplied by the app to the browser pages: the web view client and the browser fragment of a
 * given type.
 */
public interface AutoEventMonitor {
    WebViewClient createWebViewClient();

    BrowserHost createBrowserFragment(int type);
}
