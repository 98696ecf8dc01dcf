/*
 * Tracks main-frame page loading for TfccH5Activity and reaches directly into its package-private
 * views and flags. onReceivedError sets loadError and shows an error page whose text depends on
 * whether the network is up. After that, onPageFinished leaves the error page up and the web view
 * hidden. It still injects the bridge script, fills an empty title and restarts the timer in every
 * case. loadError is never reset here, but loadPage installs a fresh PageClient on each call, so
 * every retry starts clean.
 */
package com.talralix.tfccsdk.TfccWeb;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talralix.tfccsdk.util.NetworkUtils;
import com.ss.android.autoprice.R;

final class PageClient extends WebViewClient {
    final TfccH5Activity activity;
    boolean loadError = false;

    PageClient(TfccH5Activity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        this.activity.retrying = false;
        if (!this.loadError) {
            this.activity.hideErrorPage();
        }
        super.onPageFinished(view, url);
        // The bridge script is injected after every finished load, including failed ones.
        this.activity.jsBridge.injectJs(this.activity.webView);
        if (!this.loadError) {
            this.activity.webView.setVisibility(View.VISIBLE);
        }
        this.activity.webView.onPageFinished();
        // Fallback title applies only when the intent gave no title and titles are enabled: the
        // page's own title, else the literal "标题".
        if(TextUtils.isEmpty(this.activity.title)) {
            if(this.activity.showTitle) {
                this.activity.titleText.setText(TextUtils.isEmpty(view.getTitle()) ? "标题" : view.getTitle());
            }
        }

        this.activity.startTime = System.currentTimeMillis();
    }

    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Subresource failures are ignored; a null request is treated as a main-frame failure.
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        this.loadError = true;
        // With the network up, errorView is hidden and errorPage shows string a08. Offline,
        // showErrorPage shows string a09 instead.
        if(NetworkUtils.isNetworkAvailable(this.activity)){
            this.activity.retrying = false;
            if (null != this.activity.errorView) {
                this.activity.errorView.setVisibility(View.GONE);
            }
            if (null != this.activity.errorPage) {
                this.activity.errorPage.setVisibility(View.VISIBLE);
                this.activity.errorText.setText(this.activity.getResources().getString(R.string.a08));
            }

        }else{
            this.activity.showErrorPage();
        }
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
