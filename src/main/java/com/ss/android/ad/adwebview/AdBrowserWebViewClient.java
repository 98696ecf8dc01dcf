/*
 * WebViewClient that reports page progress to the hosting AdBrowserActivity: a finished page sets
 * the progress to 100 and a load error hides the progress.
 */
package com.ss.android.ad.adwebview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the browser page's progress bar when a page has finished loading or failed.
 */
final class AdBrowserWebViewClient extends WebViewClient {
    final AdBrowserFragment fragment;

    AdBrowserWebViewClient(final AdBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // getActivity can be null or a different activity type; the instanceof check skips the
        // update in both cases.
        if (this.fragment.getActivity() instanceof AdBrowserActivity) {
            ((AdBrowserActivity) this.fragment.getActivity()).updateProgress(100);
        }
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description,
                                      final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (this.fragment.getActivity() instanceof AdBrowserActivity) {
            ((AdBrowserActivity) this.fragment.getActivity()).hideProgress();
        }
    }
}
