// Outside SDK (common utility library, served by no registry): its WebTextSizeHelper, setting a web
// view's text size by level: 0 smallest, 1 smaller, 2 normal, 3 larger, 4 largest.
package com.bytedance.common.webview;

import android.webkit.WebView;

public final class WebTextSizeHelper {
    private static final int[] ZOOM = {50, 75, 100, 150, 200};

    private WebTextSizeHelper() {
    }

    public static void setTextSize(WebView webView, int level) {
        if (webView == null) {
            return;
        }
        int index = Math.max(0, Math.min(ZOOM.length - 1, level));
        webView.getSettings().setTextZoom(ZOOM[index]);
    }
}
