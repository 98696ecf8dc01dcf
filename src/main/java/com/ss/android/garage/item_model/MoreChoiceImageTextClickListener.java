/*
 * Handles taps in a multi-select image-and-text list. Each tap flips the tapped entry's selection
 * flag, redraws that one row, records the position as the item's sub-position, and then calls the
 * item's click listener with the outer holder's view.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class MoreChoiceImageTextClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final MoreChoiceImageTextListItem item;
    final SimpleRecyclerAdapter adapter;
    final MoreChoiceImageTextListItem.MoreChoicePicTextItemViewHolder holder;

    MoreChoiceImageTextClickListener(MoreChoiceImageTextListItem item, SimpleRecyclerAdapter adapter,
                                     MoreChoiceImageTextListItem.MoreChoicePicTextItemViewHolder holder) {
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int subPosition) {
        // If the model or its list is missing, or the position is at or past the list size, the
        // call ends with no toggle and no callback.
        if (item.mModel != null
                && item.mModel.moreChoiceImageTextModels != null
                && position < item.mModel.moreChoiceImageTextModels.size()) {
            item.mModel.moreChoiceImageTextModels.get(position).isSelected =
                    !item.mModel.moreChoiceImageTextModels.get(position).isSelected;
            // Only the changed row is rebound, so it shows the flipped flag.
            adapter.notifyItemChanged(position);
            item.setSubPos(position);
            item.getOnItemClickListener().onClick(holder.itemView);
        }
    }
}
