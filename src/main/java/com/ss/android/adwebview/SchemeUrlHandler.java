/*
 * Keeps one handler per host in a static map guarded by the class lock;
 * AdWebViewManager.registerHostHandler fills the map and tryHandle reads it.
 */
package com.ss.android.adwebview;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an sslocal url to the handler registered for its host.
 */
final class SchemeUrlHandler {
    private static final Map<String, AdWebViewManager.HostHandler> handlers = new HashMap<>();

    private SchemeUrlHandler() {
    }

    static synchronized void register(String host, AdWebViewManager.HostHandler handler) {
        handlers.put(host, handler);
    }

    /**
     * True when a handler took the url.
     */
    static boolean tryHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The scheme must be exactly sslocal as written, and the url's host part, for example
        // webview, picks the handler registered under that name.
        if (!"sslocal".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        AdWebViewManager.HostHandler handler;
        synchronized (SchemeUrlHandler.class) {
            handler = handlers.get(uri.getHost());
        }
        // The handler runs outside the lock, so a slow handler does not hold up registration; the
        // result is also false when no handler is registered.
        return handler != null && handler.handleUrl(url);
    }
}
