/*
 * WebViewClient that forwards every overridden callback to an optional wrapped client set through
 * setDelegate. Callbacks that answer a request or return a value go to the delegate alone when one
 * is set. Notification callbacks reach the delegate first and the base WebViewClient after.
 * Subclasses call super in each override (marked CallSuper) so their own handling runs alongside
 * the delegate, and with no delegate every call behaves as the plain WebViewClient.
 */
package com.ss.android.adwebview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DelegatingWebViewClient extends WebViewClient {
    /**
     * Null until setDelegate is called. It may be replaced or cleared at any time, and each
     * callback reads it when it runs.
     */
    private WebViewClient delegate;

    @CallSuper
    @Override
    public void onFormResubmission(WebView webView, Message msg, Message msg1) {
        // When a delegate exists it alone answers, because the base implementation would also
        // answer the resubmission messages and a request must be answered only once.
        if (delegate != null) {
            delegate.onFormResubmission(webView, msg, msg1);
            return;
        }

        super.onFormResubmission(webView, msg, msg1);
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @CallSuper
    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
        // The same exclusive rule applies here: the base implementation cancels the certificate
        // request, which would override the delegate's answer.
        if (delegate != null) {
            delegate.onReceivedClientCertRequest(webView, request);
            return;
        }

        super.onReceivedClientCertRequest(webView, request);
    }

    @CallSuper
    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
        // The base implementation cancels the auth handler, so it runs only when there is no
        // delegate.
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
            return;
        }

        super.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @CallSuper
    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        if (delegate != null) {
            delegate.shouldOverrideKeyEvent(webView, event);
        }

        return super.shouldOverrideKeyEvent(webView, event);
    }

    @CallSuper
    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent event) {
        // Notification only: the delegate sees the key event, and the base handling still runs
        // afterwards.
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(webView, event);
        }

        super.onUnhandledKeyEvent(webView, event);
    }

    @CallSuper
    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        if (delegate != null) {
            delegate.onScaleChanged(webView, oldScale, newScale);
        }

        super.onScaleChanged(webView, oldScale, newScale);
    }

    @CallSuper
    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, @Nullable String account, String args) {
        if (delegate != null) {
            delegate.onReceivedLoginRequest(webView, realm, account, args);
        }

        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    /**
     * Package-private, so only code in this package can install the wrapped client. Passing null
     * restores plain WebViewClient behavior.
     */
    final void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @CallSuper
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The delegate's response, including null, is final; the base default is used only when no
        // delegate is set.
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, url);
        }

        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @CallSuper
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        }

        return super.shouldInterceptRequest(view, request);
    }

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The delegate's decision, true or false, is returned as is, so a subclass calling super
        // learns whether the delegate took the URL.
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @CallSuper
    @Override
    public void onLoadResource(WebView view, String url) {
        if (delegate != null) {
            delegate.onLoadResource(view, url);
        }

        super.onLoadResource(view, url);
    }

    @CallSuper
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }

        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @CallSuper
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the SSL handler, so it is skipped whenever a delegate
        // exists, to keep the delegate's decision.
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
            return;
        }

        super.onReceivedSslError(view, handler, error);
    }

    @CallSuper
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Page lifecycle events are notification only, so both the delegate and the base class see
        // them, in that order.
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }

        super.onPageStarted(view, url, favicon);
    }

    @CallSuper
    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }

        super.onPageFinished(view, url);
    }

    @CallSuper
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * The WebView calls this only on API 23 and above; TargetApi only silences the lint check.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @CallSuper
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageCommitVisible(view, url);
        }

        super.onPageCommitVisible(view, url);
    }

    @CallSuper
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (delegate != null) {
            // The base implementation answers with the cancel message, so it runs only when there
            // is no delegate.
            delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
            return;
        }

        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @CallSuper
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The API 23 error overload is forwarded like the older one: delegate first, then the base
        // class.
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        }

        super.onReceivedError(view, request, error);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @CallSuper
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }

        super.onReceivedHttpError(view, request, errorResponse);
    }
}
