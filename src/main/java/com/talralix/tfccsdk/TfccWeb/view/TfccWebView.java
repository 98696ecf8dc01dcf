/*
 * Wraps a WebView in a FrameLayout and, at construction, enables JavaScript and DOM storage, sets
 * UTF-8 encoding and a fixed user agent, and installs a chrome client that reads this view's
 * prompt handler. Loads go through loadUrl, which records page URLs, resets the load-state flags,
 * and sends stored headers when present. destroyWebView detaches and tears down the inner WebView.
 */
package com.talralix.tfccsdk.TfccWeb.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.apkfuns.jsbridge.common.IWebView;
import com.talralix.tfccsdk.TfccWeb.JsPromptHandler;

import java.util.Map;

public class TfccWebView extends FrameLayout implements IWebView {

    private WebView webView;
    private String currentUrl;//存放当前打开的URL
    private boolean pageFinished = false;
    private boolean loadFailed = false;
    private boolean pendingReload = false;
    /**
     * Package-visible so the chrome client can read it on each prompt; while it is null, prompts
     * are cancelled.
     */
    JsPromptHandler promptHandler;
    private Map<String, String> headerParams;

    public TfccWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public TfccWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }


    /**
     * Both constructors call this, so the inner WebView exists before any other method runs;
     * getSettings works here because webView is assigned first.
     */
    private void initWebView(Context context) {

        webView = new WebView(context);
        getSettings().setJavaScriptEnabled(true);
        //设置内容编码
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        //设置 userAgent
        webView.getSettings().setUserAgentString("CaijingTfcc/1.0.0");
        addView(webView);
        webView.setWebChromeClient(new TfccChromeClient(this));
    }

    /**
     * webview 加载时携带的头信息
     * @param headerMap
     */
    public void setHeaderParams(Map<String, String> headerMap) {
        // A null map is ignored, so set headers cannot be cleared this way; the map is kept by
        // reference, so the caller's later changes apply to later loads.
        if (headerMap != null) {
            this.headerParams = headerMap;
        }
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public WebView getWebView() {
        return webView;
    }

    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    public final void goBack(){
        webView.goBack();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadUrl(String url) {

        // Only page URLs update currentUrl and reset the flags; URLs starting with javascript run
        // script in the current page and leave its state unchanged. Null or empty URLs skip this
        // block but are still passed on below.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("javascript")) {
                this.loadFailed = false;
                this.pendingReload = false;
                this.pageFinished = false;
                this.currentUrl = url;
            }
        }

        // Once set, headers are sent with every load, including javascript URLs.
        if (headerParams != null) {
            webView.loadUrl(url, headerParams);
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Installs the handler that the chrome client calls for each prompt; passing null makes later
     * prompts be cancelled.
     */
    public void setPromptResult(JsPromptHandler promptHandler) {
        this.promptHandler = promptHandler;
    }

    /**
     * Marks the current page as finished; loadUrl clears this flag again for the next page URL.
     */
    public final void onPageFinished() {
        this.pageFinished = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void scrollToTop() {
        // Animates the WebView's scrollY property from its current position to 0 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", webView.getScrollY(), 0);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Removes the WebView from its parent first, then stops loading, disables JavaScript, and
     * clears history, content and child views before destroy releases it.
     */
    public final void destroyWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

}
