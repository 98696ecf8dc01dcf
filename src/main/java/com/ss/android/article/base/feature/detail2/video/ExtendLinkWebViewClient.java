/*
 * Web view client that drives the activity's loading view around page loads. onPageStarted posts
 * loadTask on the activity handler to run after 350 ms, and onPageFinished removes that task and
 * hides the view, so a page that finishes within 350 ms never shows loading. Any SSL error cancels
 * the load rather than proceeding.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ExtendLinkWebViewClient extends WebViewClient {
    final VideoExtendLinkActivity activity;

    ExtendLinkWebViewClient(final VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.handler.postDelayed(activity.loadTask, 350);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        activity.handler.removeCallbacks(activity.loadTask);

        if (activity.loadingView.getVisibility() != View.GONE) {
            activity.loadingView.stopLoading();
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
