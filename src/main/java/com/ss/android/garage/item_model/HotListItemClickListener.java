/*
 * Turns a click on a row of an inner list into a call to the hot-list item's own click listener,
 * passing the outer holder's item view.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class HotListItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final HotListItem item;
    final HotListItem.ViewHolder holder;

    HotListItemClickListener(HotListItem item, HotListItem.ViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }


    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        // The sub-position is set before the listener runs, so the listener can read which row was
        // tapped.
        item.setSubPos(position);
        item.getOnItemClickListener().onClick(holder.itemView);
    }
}
