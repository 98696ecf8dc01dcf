/*
 * Wraps a platform WebView inside a FrameLayout and configures it once at construction:
 * JavaScript, DOM storage, UTF-8, a fixed user-agent string, and a PromptChromeClient. Through
 * that client, prompt() calls reach whatever JsPromptListener was set with setPromptResult.
 * Navigation, settings and client calls are forwarded to the inner view. loadUrl resets the
 * per-page flags only for real page loads and attaches any stored headers. setVisualChange pushes
 * a code into the page through a javascript: URL, and destroyWebView detaches and destroys the
 * inner view.
 */
package com.android.ttcjpaysdk.cjweb.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.ttcjpaysdk.cjweb.JsPromptListener;
import com.apkfuns.jsbridge.common.IWebView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTCJWebView extends FrameLayout implements IWebView {
    private String currentUrl;
    private boolean errorReceived = false;
    private boolean pageFinished = false;
    private Map<String, String> headerParams;
    private boolean titleSet = false;
    private WebView webView;

    /**
     * Package-private so PromptChromeClient can read it on each prompt; while it is null, every
     * prompt is cancelled.
     */
    JsPromptListener promptHandler;

    public TTCJWebView(@NonNull Context context) {
        super(context);
        initWebView(context);
    }

    public TTCJWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }
    /**
     * Shared by both constructors. getSettings() forwards to webView, so the field must be
     * assigned first. The chrome client is installed only once and reads promptHandler at prompt
     * time, so a later setPromptResult needs no reinstall.
     */
    private void initWebView(@NonNull final Context context) {
        webView = new WebView(context);

        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setUserAgentString("CaijingStock/2.0.0");
        addView(webView);

        webView.setWebChromeClient(new PromptChromeClient(this));
    }
    /**
     * A null map is ignored rather than clearing the stored headers, so once headers are set they
     * are sent on every later loadUrl.
     */
    public void setHeaderParams(Map<String, String> headers) {
        if (headers != null) {
            this.headerParams = headers;
        }

    }

    public void setWebViewClient(WebViewClient client) {
        this.webView.setWebViewClient(client);
    }

    public WebView getWebView() {
        return this.webView;
    }

    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    public final void goBack() {
        this.webView.goBack();
    }

    public WebSettings getSettings() {
        return this.webView.getSettings();
    }

    /**
     * Only real page URLs reset the error, title and finished flags and update currentUrl. Empty
     * URLs and javascript: calls pass straight through, so running a script does not count as a
     * new page.
     */
    @Override
    public void loadUrl(String url) {
        if(!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
            this.errorReceived = false;
            this.titleSet = false;
            this.pageFinished = false;
            this.currentUrl = url;
        }
        // Any stored map, even an empty one, selects the two-argument loadUrl.
        if (this.headerParams != null) {
            this.webView.loadUrl(url, this.headerParams);
        } else {
            this.webView.loadUrl(url);
        }
    }

    public void setPromptResult(JsPromptListener promptResult) {
        this.promptHandler = promptResult;
    }
    public final void markPageFinished() {
        pageFinished = true;
    }
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * ObjectAnimator drives the inner view's scrollY property from its current value to 0 over 200
     * ms.
     */
    public final void animateScrollToTop() {
        ObjectAnimator.ofInt(this.webView, "scrollY", new int[]{this.webView.getScrollY(), 0}).setDuration(200L).start();
    }

    public final void destroyWebView() {
        if(null != this.webView) {
            // Teardown order: the view is detached from its parent, then loading stops, JavaScript
            // is disabled, history and content are cleared, and destroy() comes last.
            ViewParent parent = this.webView.getParent();
            if(parent != null) {
                ((ViewGroup)parent).removeView(this.webView);
            }

            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.clearView();
            this.webView.removeAllViews();
            this.webView.destroy();
        }

    }
    /**
     * Builds {"code":code} with JSONObject and calls window.visualChange with it; for code 3 the
     * URL is javascript:window.visualChange({"code":3}). The call goes straight to the inner view
     * and skips this class's loadUrl, so no flags or headers are touched. If JSON building throws,
     * url stays null and the empty check skips the load.
     */
    public void setVisualChange(int code) {
        String url = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("code", code);
            url = "javascript:window.visualChange(" + obj.toString() + ")";
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }
}
