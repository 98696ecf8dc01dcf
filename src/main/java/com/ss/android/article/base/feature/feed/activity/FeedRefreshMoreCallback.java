/*
 * Routes refresh and load-more outcomes to the fragment: the two callbacks that carry a model list
 * go to the success handlers, while the no-argument onRefresh and onLoadMore go to the matching
 * failure handlers.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;

import java.util.ArrayList;

final class FeedRefreshMoreCallback extends RefreshHandler {
    final FeedFragment feedFragment;

    FeedRefreshMoreCallback(FeedFragment feedFragment) {
        super();
        this.feedFragment = feedFragment;
    }

    @Override
    public final void onRefreshed(ArrayList models) {
        feedFragment.doRefreshMoreSuccess(models);
    }

    @Override
    public final void onLoadMoreFinished(ArrayList models) {
        feedFragment.doLoadMoreSuccess(models);
    }

    /**
     * Without arguments this callback leads to the refresh failure handler, not to the start of a
     * refresh.
     */
    @Override
    public final void onRefresh() {
        feedFragment.doRefreshMoreFail();
    }

    @Override
    public final void onLoadMore() {
        feedFragment.doLoadMoreFail();
    }

}
