/*
 * Forwards a tap on an inner series tile to its card: it stores the tile position and sub id on
 * the owner first, then clicks the inner list, whose listener the card set to its item click
 * listener.
 */
package com.ss.android.globalcard.garage;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class SeriesListClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final RecommendSeriesListItem owner;
    final RecommendSeriesListItem.SeriesListHolder holder;

    SeriesListClickListener(RecommendSeriesListItem owner, RecommendSeriesListItem.SeriesListHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int subId) {
        owner.setSubPos(position);
        owner.setSubId(subId);
        holder.seriesList.performClick();
    }
}
