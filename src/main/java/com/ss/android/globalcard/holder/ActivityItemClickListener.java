/*
 * Passes a tap on one activity in a drivers activity card's inner grid up to the card: it records
 * the tapped position and sub id on the card, clicks the inner list view, then logs the activity
 * click.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ActivityItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    private final DriversActivityCard owner;
    private final DriversActivityCard.DriversActivityHolder holder;
    ActivityItemClickListener(DriversActivityCard card, DriversActivityCard.DriversActivityHolder holder){
        this.owner = card;
        this.holder = holder;
    }
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder,
                            int position, int subId) {
        // Set before performClick and reportActivityClick, because both rely on mSubPos to pick
        // the tapped activity.
        owner.mSubPos = position;
        owner.mSubId = subId;
        this.holder.listView.performClick();
        owner.reportActivityClick();
    }
}
