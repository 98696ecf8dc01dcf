// Outside SDK (common utility library, served by no registry): the callers' other name for WebScaleHelper.
package com.bytedance.common.web;

import android.webkit.WebView;

import com.bytedance.common.webview.WebScaleHelper;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static float getScale(WebView webView) {
        return WebScaleHelper.getScale(webView);
    }
}
