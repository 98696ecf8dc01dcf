/*
 * Only writes the fragment's mRefreshFrom and starts nothing. A later write, such as 6 from
 * RecentAdapterCallback, therefore overwrites it.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Marks the next query of the recent list as started by a pull of the user (refresh source 7,
 * reported as "pull").
 */
final class RefreshStatisticsListener implements PullToRefreshBase.StatisticsListener {
    private final ArticleRecentFragment fragment;

    RefreshStatisticsListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullRefresh() {
        fragment.mRefreshFrom = 7;
    }
}
