/*
 * Web chrome client that hides the activity's loading view once page progress reaches 95. It first
 * removes the pending loadTask from the activity handler, so the delayed task cannot show the
 * loading view again over a page that is nearly done.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ExtendLinkChromeClient extends WebChromeClient {
    final VideoExtendLinkActivity activity;

    ExtendLinkChromeClient(final VideoExtendLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 95) {// webView更新到了95%、去掉loading
            activity.handler.removeCallbacks(activity.loadTask);

            // The visibility check keeps stopLoading from running again on a view that is already
            // hidden.
            if (activity.loadingView.getVisibility() != View.GONE) {
                activity.loadingView.stopLoading();
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
