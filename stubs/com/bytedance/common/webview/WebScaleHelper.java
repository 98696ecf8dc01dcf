// Outside SDK (common utility library, served by no registry): its WebScaleHelper, the scale of a web
// view's content.
package com.bytedance.common.webview;

import android.webkit.WebView;

public final class WebScaleHelper {
    private WebScaleHelper() {
    }

    @SuppressWarnings("deprecation")
    public static float getScale(WebView webView) {
        return webView != null ? webView.getScale() : 1f;
    }
}
