/*
 * Bridges a tap inside the nested horizontal list to the outer card. It stores the tapped
 * sub-position on the owning FeedTimeLineSeriesItem, then clicks the nested RecyclerView, whose
 * click listener was set by that item's bindView.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedTimeLineSeriesClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FeedTimeLineSeriesItem owner;

    final FeedTimeLineSeriesItem.FeedTimeLineSeriesHolder holder;

    FeedTimeLineSeriesClickListener(FeedTimeLineSeriesItem feedTimeLineSeriesItem, FeedTimeLineSeriesItem.FeedTimeLineSeriesHolder feedTimeLineSeriesHolder) {
        owner = feedTimeLineSeriesItem;
        holder = feedTimeLineSeriesHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder t, int subPos, int viewType) {
        owner.setSubPos(subPos);
        holder.recyclerView.performClick();
    }
}
