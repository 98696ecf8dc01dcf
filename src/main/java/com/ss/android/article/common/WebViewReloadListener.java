/*
 * Handles a pull-to-refresh by reloading the web view inside whichever container fired it, keeping
 * no state of its own.
 */
package com.ss.android.article.common;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.newmedia.webview.SSWebView;

final class WebViewReloadListener implements PullToRefreshBase.OnRefreshListener<SSWebView> {
    @Override
    public final void onRefresh(PullToRefreshBase<SSWebView> view) {
        view.getRefreshableView().reload();
    }
}
