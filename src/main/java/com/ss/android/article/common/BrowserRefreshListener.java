/*
 * Passes a pull-to-refresh gesture on the browser's web view to the fragment, skipping it while
 * the fragment reports that a load is already running.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.newmedia.webview.SSWebView;

final class BrowserRefreshListener implements PullToRefreshBase.OnRefreshListener<SSWebView> {
    final BaseBrowserFragment fragment;

    BrowserRefreshListener(BaseBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<SSWebView> refreshView) {
        if (!(fragment.mIsLoading)) {
            fragment.pullToRefresh();
        }
    }
}
