/*
 * Listener for the inner list of the guess-like video card. It records the clicked sub item's view
 * type and position on the owning GuessLikeVideoHolders, then triggers the card's own click.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class SubItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GuessLikeVideoHolders owner;
    final GuessLikeVideoHolders.GuessLikeVideoViewHolder holder;

    SubItemClickListener(final GuessLikeVideoHolders owner, final GuessLikeVideoHolders.GuessLikeVideoViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int n, int viewType) {
        super.onItemClick(viewHolder, n, viewType);
        // The sub id and position are stored before performClick, so they are already set when the
        // card's click handler runs.
        owner.setSubId(viewType);
        owner.setSubPos(n);
        holder.itemView.performClick();
    }
}
