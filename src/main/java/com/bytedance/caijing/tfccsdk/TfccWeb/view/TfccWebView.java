/*
 * Wraps a WebView in a FrameLayout. The WebView is built in the constructor with JavaScript and
 * DOM storage enabled and a fixed user agent. JavaScript prompt() calls go to whichever
 * JsPromptHandler is set at the time of the call, and are cancelled when none is set. loadUrl
 * records the page URL, resets the load-state flags for real navigations, and adds any configured
 * headers. destroyWebView detaches the WebView and tears it down.
 */
package com.bytedance.caijing.tfccsdk.TfccWeb.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.apkfuns.jsbridge.common.IWebView;
import com.talralix.tfccsdk.TfccWeb.JsPromptHandler;
import com.talralix.tfccsdk.TfccWeb.PromptResultWrapper;

import java.util.Map;

public class TfccWebView extends FrameLayout implements IWebView {
    private WebView webView;
    /**
     * markLoadError sets this flag, and each non-javascript loadUrl clears it.
     */
    private boolean errorReceived = false;
    private String url;
    private Map<String, String> headerParams;
    /**
     * In the code shown, pageLoaded and scrolledToTop are only reset by loadUrl.
     */
    private boolean pageLoaded = false;
    private boolean scrolledToTop = false;

    public TfccWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public TfccWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    /**
     * Both constructors call this, so webView is never null once construction finishes.
     */
    private void initWebView(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = webView.getSettings();
        // This replaces the whole default user agent string instead of appending to it.
        webSettings.setUserAgentString("CaijingTfcc/1.0.0");
        addView(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The handler is read when each prompt arrives, so calling setPromptResult after
                // setup still takes effect.
                if (promptHandler != null) {
                    promptHandler.handlePrompt(message, new PromptResultWrapper(result));
                } else {
                    // Cancelling settles the prompt, so the page's prompt() call returns instead
                    // of staying pending.
                    result.cancel();
                }
                // Returning true tells the WebView that the prompt was handled here, so it shows
                // no dialog of its own.
                return true;
            }
        });
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        // Null is ignored, so headers that have been set can't be cleared through this method.
        if (headerParams != null) {
            this.headerParams = headerParams;
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadUrl(String url) {
        // Empty URLs and javascript URLs leave the state flags and the stored URL untouched, so
        // running a script doesn't count as a new page load. They are still passed on to the
        // WebView below.
        if (!TextUtils.isEmpty(url) && !url.startsWith("javascript")) {
            pageLoaded = false;
            scrolledToTop = false;
            errorReceived = false;
            this.url = url;
        }
        // When headers are set, they are sent with every load, including javascript URLs.
        if (headerParams != null) {
            webView.loadUrl(url, headerParams);
        } else {
            webView.loadUrl(url);
        }
    }

    public void setPromptResult(JsPromptHandler promptHandler) {
        this.promptHandler = promptHandler;
    }

    public void markLoadError() {
        errorReceived = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void scrollToTop() {
        int currentY = webView.getScrollY();
        // Animates the WebView's scrollY property from its current offset to 0 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(webView, "scrollY", new int[]{currentY, 0});
        animator.setDuration(200);
        animator.start();
    }

    public void destroyWebView() {
        if (webView != null) {
            // The WebView is removed from its parent before it is stopped and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            // JavaScript is switched off before destroy, so no page script keeps running during
            // teardown.
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    // handler for JS prompt messages
    JsPromptHandler promptHandler;
}
