/*
 * Hooks each newly created PageViewHolder into visibility tracking. The fragment's
 * VisibilityBinder is created on the first such holder and stored in mCardHolderFiller, then every
 * PageViewHolder gets a callback attached through it, while other holder types are ignored.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.visibility.PageViewHolder;
import com.ss.android.globalcard.visibility.VisibilityBinder;

final class FeedCardHolderCreatedListener implements SimpleRecyclerAdapter.HolderCreatedListener {
    final FeedFragment feedFragment;

    FeedCardHolderCreatedListener(FeedFragment fragment) {
        feedFragment = fragment;
    }

    @Override
    public final void onHolderCreated(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof PageViewHolder)) return;
        // Lazy creation lets one binder be shared by all holders of this fragment.
        if (feedFragment.mCardHolderFiller == null) {
            feedFragment.mCardHolderFiller = new VisibilityBinder(feedFragment);
        }
        feedFragment.mCardHolderFiller.attachCallback((PageViewHolder) holder);
    }

}
