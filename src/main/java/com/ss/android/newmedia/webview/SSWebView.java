/*
 * Web view subclass that sends both loadUrl forms through one rewrite step. While the flag is on
 * and UrlUtils.isHttpUrl accepts the address, the address is passed through AppLog.addCommonParams
 * first.
 */
package com.ss.android.newmedia.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlUtils;

import java.util.Map;

/**
 * The app's web view: http pages it loads carry the app's common params, unless that is turned
 * off for it.
 */
public class SSWebView extends WebView {
    private boolean addCommonParam = true;

    public SSWebView(Context context) {
        super(context);
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAddCommonParam(boolean addCommonParam) {
        // Takes effect only for later loadUrl calls; a page already loaded keeps its address.
        this.addCommonParam = addCommonParam;
    }

    private String withParams(String url) {
        // Non-http addresses, and every address once the flag is off, reach the WebView unchanged.
        return addCommonParam && UrlUtils.isHttpUrl(url) ? AppLog.addCommonParams(url, false) : url;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(withParams(url));
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(withParams(url), additionalHttpHeaders);
    }
}
