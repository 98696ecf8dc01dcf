/*
 * Bridges a click inside the entrance card's nested list to the card's own click handling. It
 * stores the clicked view id and position on the item, then clicks the outer item view, so a
 * listener on that view can tell which cell was hit.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * Forwards a click on one author (or the show-more cell) of the entrance card to the card, after
 * storing which cell and view were hit.
 */
final class AuthorEntranceClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final AuthorEntranceItem item;
    final AuthorEntranceItem.AuthorEntranceHolder holder;

    AuthorEntranceClickListener(AuthorEntranceItem item, AuthorEntranceItem.AuthorEntranceHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        // Sub id and position are set before performClick, so they are already current when the
        // outer listener runs.
        item.setSubId(viewId);
        item.setSubPos(position);
        holder.itemView.performClick();
    }
}
