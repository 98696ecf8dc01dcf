/*
 * Passes scroll and overscroll events from the web view to the detail scroll view that contains
 * it.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.View;

import com.ss.android.article.base.ui.MyWebViewV9;

final class DetailWebViewScrollListener implements OnContentScrollListener {
    final DetailScrollView scrollView;

    DetailWebViewScrollListener(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onContentScrolled(View view, int statusBarHeight, boolean flag, int first, int second) {
        // The cast assumes this listener is only attached to a MyWebViewV9; any other view type
        // throws ClassCastException.
        MyWebViewV9 webView = (MyWebViewV9) view;
        this.scrollView.onWebViewScrolled(webView, statusBarHeight, flag, first, second);
    }

    @Override
    public final void onContentOverscroll(int distance) {
        if (!this.scrollView.overScrollLocked) {
            // Web view overscroll is damped to 60 percent and the cast truncates, so 25 becomes
            // 15, 1 becomes 0 and -25 becomes -15.
            this.scrollView.handleOverScroll((int) ((float) distance * 0.6F));
        }
    }
}
