/*
 * Receives over-scroll reports from the pull-to-refresh widget and turns a user drag beyond the
 * end of the list into onScrollBottom.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A drag of the user past the bottom of the recent list asks for more, as reaching the bottom
 * does.
 */
final class RefreshOverScrollListener implements PullToRefreshBase.OnOverScrollListener {
    private final ArticleRecentFragment fragment;

    RefreshOverScrollListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                             int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch-driven over-scroll with a positive deltaY counts. A fling past the end, where
        // isTouchEvent is false, or a drag the other way does nothing.
        if (isTouchEvent && deltaY > 0) {
            fragment.onScrollBottom();
        }
    }
}
