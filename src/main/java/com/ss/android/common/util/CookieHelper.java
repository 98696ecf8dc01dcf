/*
 * Looks up the WebView CookieManager's cookies by the API host URL. Catching Throwable also turns
 * Errors, not only exceptions, into a null result.
 */
package com.ss.android.common.util;

import android.webkit.CookieManager;

/**
 * The cookies the app holds for its own server (the session among them), as one Cookie header
 * value; null when there are none or the WebView cookie store is not available.
 */
public final class CookieHelper {
    private CookieHelper() {
    }

    public static String getCookie() {
        try {
            return CookieManager.getInstance().getCookie(UrlBuilder.API_HOST);
        } catch (Throwable t) {
            return null;
        }
    }
}
