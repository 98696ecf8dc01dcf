/*
 * Handles the adapter's tap on the read-point row: it tags the refresh source, scrolls to the
 * first row, then puts the pull widget into its refreshing state.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.adapter.FeedAdapter;

/**
 * A tap on the "last read here" row refreshes the recent list from the top, counted as refresh
 * source 6 ("last_read").
 */
final class RecentAdapterCallback implements FeedAdapter.Callback {
    private final ArticleRecentFragment fragment;

    RecentAdapterCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastReadClick() {
        // Skipped while a load is running or once the view is gone, so repeated taps cannot stack
        // refreshes.
        if (!fragment.isViewValid() || fragment.mIsLoading) {
            return;
        }
        // Set before setRefreshing, so the refresh it starts carries this source.
        fragment.mRefreshFrom = 6;
        fragment.mListView.setSelection(0);
        fragment.mPullRefreshList.setRefreshing();
    }
}
