/*
 * Connects the list's load-more detection to the feed fragment. It starts the fragment's load and
 * blocks new loads while one is running. It also takes the preload distance from the fragment and
 * records how each load began.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.ss.android.basicapi.ui.simpleadapter.scroll.LinearLoadMoreListener;

final class FeedLoadMoreListener extends LinearLoadMoreListener {
    final FeedFragment fragment;

    FeedLoadMoreListener(FeedFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.realStartLoadMore();
    }

    @Override
    public boolean isLoadBlocked() {
        return this.fragment.isLoading();
    }

    @Override
    public int getPreloadCount() {
        // Read from the fragment on every call rather than copied at construction, so threshold
        // changes apply right away.
        return this.fragment.mPreloadThreshold;
    }

    @Override
    public void onLoadStateChanged(boolean hitBottom) {
        // Records how load-more began: 11 when the list hit its bottom, 10 when it preloaded.
        this.fragment.mRefreshFrom = hitBottom ? 11 : 10;
    }
}
