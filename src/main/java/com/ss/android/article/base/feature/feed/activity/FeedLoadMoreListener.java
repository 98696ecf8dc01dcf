package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener;

/**
 * Connects the list's load-more detection to the fragment's loading state and preload threshold.
 */
final class FeedLoadMoreListener extends LinearLoadMoreListener {
    final FeedFragment fragment;

    FeedLoadMoreListener(FeedFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        this.fragment.realStartLoadMore();
    }

    @Override
    public boolean isLoading() {
        return this.fragment.isLoading();
    }

    @Override
    public int getPreloadThreshold() {
        return this.fragment.mPreloadThreshold;
    }

    @Override
    public void onLoadMoreTriggered(boolean autoLoad) {
        // Records how load-more began: 11 when it was triggered automatically, 10 otherwise.
        this.fragment.mRefreshFrom = autoLoad ? 11 : 10;
    }
}
