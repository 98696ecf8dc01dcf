/*
 * When the recycler view recycles a holder, asks the fragment to remove the article detail cache
 * tied to that holder; this is the only action taken on recycling.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedViewRecycledListener implements SimpleRecyclerAdapter.HolderRecycledListener {
    final FeedFragment feedFragment;

    FeedViewRecycledListener(FeedFragment feedFragment) {
        super();
        this.feedFragment = feedFragment;
    }

    @Override
    public final void onHolderRecycled(RecyclerView.ViewHolder viewHolder) {
        feedFragment.removeArticleDetailCache(viewHolder);
    }
}
