/*
 * Passes a tap on a content item to the card's item-click listener. It records the tapped position
 * as the sub-position and hands the content RecyclerView over as the clicked view. If there is no
 * listener, the tap is ignored.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class TimeAxisTitleItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final TimeAxisCard card;
    final TimeAxisCard.TimeAxisViewHolder holder;

    TimeAxisTitleItemListener(TimeAxisCard card, TimeAxisCard.TimeAxisViewHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder tViewHolder, int position, int id) {
        card.setSubPos(position);
        View.OnClickListener onItemClickListener = card.getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.onClick(holder.contentRecycler);
        }
    }
}
