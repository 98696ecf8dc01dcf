/*
 * Passes a tap on one announcement row up to its card: it stores the row position and sub id
 * through the card's setters, then clicks the card's outer item view.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class AnnouncementItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    private final DriversAnnouncementCard owner;
    private final DriversAnnouncementCard.DriversAnnouncementHolder holder;
    AnnouncementItemClickListener(DriversAnnouncementCard card, DriversAnnouncementCard.DriversAnnouncementHolder holder){
        this.owner = card;
        this.holder = holder;
    }
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder2, int position, int subId) {
        owner.setSubPos(position);
        owner.setSubId(subId);
        // Clicks the whole card view, which has the card's item click listener bound in its
        // bindView.
        holder.itemView.performClick();
    }
}
