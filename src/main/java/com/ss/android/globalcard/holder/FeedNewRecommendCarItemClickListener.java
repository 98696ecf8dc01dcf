/*
 * Bridges a tap inside the nested car grid to the outer card. It first stores the tapped sub
 * position and id on the item, then clicks the nested RecyclerView. The item click listener on
 * that view therefore runs with both values already set.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FeedNewRecommendCarItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FeedNewRecommendCarItem.FeedNewRecommendCarHolder holder;
    final FeedNewRecommendCarItem item;

    FeedNewRecommendCarItemClickListener(FeedNewRecommendCarItem item, FeedNewRecommendCarItem.FeedNewRecommendCarHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int subPos, int subId) {
        item.setSubPos(subPos);
        item.setSubId(subId);
        holder.recyclerView.performClick();
    }
}
