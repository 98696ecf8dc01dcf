/*
 * Handles taps in a multi-select text list. It flips the tapped entry's isSelected flag, refreshes
 * that row, and stores the position as the sub-position before calling the item's listener with
 * the outer holder's view.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class MoreChoiceTextClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final MoreChoiceTextListItem item;
    final SimpleRecyclerAdapter adapter;
    final MoreChoiceTextListItem.ViewHolder holder;

    MoreChoiceTextClickListener(MoreChoiceTextListItem item, SimpleRecyclerAdapter adapter,
                                MoreChoiceTextListItem.ViewHolder holder) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;


    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        // A null model, a null list or an out-of-range position makes the tap do nothing.
        if (item.mModel != null
                && item.mModel.moreChoiceTextModels != null
                && position < item.mModel.moreChoiceTextModels.size()) {
            item.mModel.moreChoiceTextModels.get(position).isSelected =
                    !item.mModel.moreChoiceTextModels.get(position).isSelected;
            adapter.notifyItemChanged(position);
            // The listener runs after the toggle, so it sees the new selection state.
            item.setSubPos(position);
            item.getOnItemClickListener().onClick(holder.itemView);
        }
    }
}
