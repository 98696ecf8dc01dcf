/*
 * On each holder bind, passes the holder and position through four fragment steps in order: feed
 * monitoring, impression binding, ad visibility reporting and article loader preloading; only
 * monitoring also receives the payloads.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class FeedRecyclerBindListener implements SimpleRecyclerAdapter.HolderBindListener {
    final FeedFragment feedFragment;

    FeedRecyclerBindListener(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final void onHolderBound(RecyclerView.ViewHolder holder, int pos, List payloads) {
        feedFragment.feedMonitor(holder, pos, payloads);
        feedFragment.bindImpression(holder, pos);
        feedFragment.reportAdVisibilityChange(holder, pos);
        feedFragment.bindPreloadArticleLoader(holder);
    }

}
