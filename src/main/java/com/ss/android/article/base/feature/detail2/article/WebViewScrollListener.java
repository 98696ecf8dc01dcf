/*
 * Tracks the web view's vertical scroll offset for the fragment. It stores the latest offset,
 * forwards it to impression tracking, and raises the current impression's deepest scroll.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.article.base.ui.ScrollWebView;

final class WebViewScrollListener implements ScrollWebView.ScrollChangedListener {
    final NewArticleDetailFragment fragment;

    WebViewScrollListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override // com.ss.android.article.base.ui.ScrollWebView.ScrollChangedListener
    public final void onScroll(int i) {
        // The offset is stored only while the fragment is not finishing, but the impression
        // handling below runs regardless.
        if (!this.fragment.isFinishing()) {
            this.fragment.mWebviewScrolled = i;
        }
        this.fragment.onImpressionListScroll(i);
        if (this.fragment.mHolder != null && this.fragment.mHolder.toolbar != null) {
            NewArticleDetailFragment.WebImpressionInfo currentImpressionInfo = this.fragment.getCurrentImpressionInfo();
            if (currentImpressionInfo != null) {
                // maxScrollHeight only grows: scrolling to 800 and then back to 300 keeps 800.
                currentImpressionInfo.maxScrollHeight = Math.max(currentImpressionInfo.maxScrollHeight, i);
            }
        }
    }
}
