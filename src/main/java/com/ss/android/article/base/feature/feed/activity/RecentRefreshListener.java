/*
 * Passes the pull-to-refresh widget's refresh event to ArticleRecentFragment.doPullDownToRefresh,
 * ignoring which widget raised it; the fragment does all the loading.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull on the recent list refreshes it.
 */
final class RecentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final ArticleRecentFragment fragment;

    RecentRefreshListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.doPullDownToRefresh();
    }
}
