/*
 * Forwards a tap on one author in the horizontal list to the card. It stores the tapped position
 * and view id on the owning item, then fires a click on the outer RecyclerView so the card's click
 * handler runs.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ConcernAuthorClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final FeedConcernAuthorItem concernAuthorItem;
    final FeedConcernAuthorItem.ConcernAuthorHolder holder;

    ConcernAuthorClickListener(FeedConcernAuthorItem feedconcernauthoritem,
                               FeedConcernAuthorItem.ConcernAuthorHolder concernauthorholder) {
        concernAuthorItem = feedconcernauthoritem;
        holder = concernauthorholder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holderItem, int position, int viewId) {
        // Both values are set before performClick, so they are in place when the click handler
        // runs.
        concernAuthorItem.setSubPos(position);
        concernAuthorItem.setSubId(viewId);
        holder.recyclerView.performClick();
    }
}
