package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

// Forwards a click on an inner circle item to the whole card, remembering which item was clicked.
final class CorrelationCircleClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CorrelationCircleListItem item;
    final CorrelationCircleListItem.CorrelationCircleListHolder holder;

    CorrelationCircleClickListener(CorrelationCircleListItem item, CorrelationCircleListItem.CorrelationCircleListHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int subPos, int subId) {
        // The sub position and id are stored before the click is fired, so the card's click
        // handler can read which inner item was chosen.
        this.item.setSubPos(subPos);
        this.item.setSubId(subId);
        holder.itemView.performClick();
    }

}
