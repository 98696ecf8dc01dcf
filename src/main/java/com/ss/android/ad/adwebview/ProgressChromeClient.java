/*
 * Forwards page load progress, 0 to 100 as WebChromeClient reports it, to the host
 * AdBrowserActivity. Under any other host, or when getActivity returns null after detachment, the
 * progress is dropped.
 */
package com.ss.android.ad.adwebview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final AdBrowserFragment fragment;

    ProgressChromeClient(final AdBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(final WebView webView, final int progress) {
        super.onProgressChanged(webView, progress);
        if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof AdBrowserActivity) {
            ((AdBrowserActivity) this.fragment.getActivity()).updateProgress(progress);
        }
    }
}
