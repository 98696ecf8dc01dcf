/*
 * Forwards a tap on a grid entry to the outer card. The sub-position is stored on the owning
 * FeedTopBallsAdapter before the grid view is clicked, so the item click listener set in bindView
 * runs after the position is recorded.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedTopBallsClickListener extends SimpleRecyclerAdapter.ItemEventListener {

    final FeedTopBallsAdapter owner;

    final FeedTopBallsAdapter.FeedTopBallsHolder holder;

    FeedTopBallsClickListener(FeedTopBallsAdapter FeedTopBallsAdapter, FeedTopBallsAdapter.FeedTopBallsHolder FeedTopBallsHolder) {
        owner = FeedTopBallsAdapter;
        holder = FeedTopBallsHolder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder t, int subPos, int viewType) {
        owner.setSubPos(subPos);
        holder.ballsList.performClick();
    }
}
