/*
 * Turns a tap inside an activity card's horizontal image strip into a tap on the card itself. The
 * tapped positions are kept on the outer UgcActivityItem for the card's click handling.
 * UgcActivityItem creates one of these on each bind.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class UgcActivityImageClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final UgcActivityItem outer;
    final UgcActivityItem.UgcActivityHolder holder;

    UgcActivityImageClickListener(UgcActivityItem state, UgcActivityItem.UgcActivityHolder target) {
        outer = state;
        holder = target;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        //记录到subid，subpos中，并触发卡片点击
        outer.setSubId(subPosition);
        outer.setSubPos(position);
        holder.itemView.performClick();
    }
}
