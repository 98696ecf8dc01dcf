/*
 * Runnable whose run only calls the fragment's checkNeedLoadMore; any decision to load more lies
 * there.
 */
package com.ss.android.article.base.feature.feed.activity;

final class FeedLoadMoreTask implements Runnable {
    final FeedFragment feedFragment;

    FeedLoadMoreTask(FeedFragment feedFragment) {
        super();
        this.feedFragment = feedFragment;
    }

    @Override
    public final void run() {
        feedFragment.checkNeedLoadMore();
    }
}
