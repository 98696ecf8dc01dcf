// Outside SDK (common utility library, served by no registry): its WebViewHelper, which sets up a web
// view (JavaScript, DOM storage, wide view port, hardware or software layer) and pauses and
// resumes it with its page.
package com.bytedance.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewHelper {
    private boolean mHardwareAcceleration = true;

    private WebViewHelper() {
    }

    public static WebViewHelper getInstance(Context context) {
        return new WebViewHelper();
    }

    public WebViewHelper enableHardwareAcceleration(boolean enable) {
        mHardwareAcceleration = enable;
        return this;
    }

    public void apply(WebView webView) {
        if (webView == null) {
            return;
        }
        configureWebView(webView);
        if (!mHardwareAcceleration) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void resume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void pause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void onResume(WebView webView) {
        resume(webView);
    }

    public static void onPause(WebView webView) {
        pause(webView);
    }
}
