/*
 * Handles a tap on a time-stamp tab. It ignores a tap on the tab that is already selected, then
 * finds the first banner item whose displayTime equals the tab's label. It moves the selection
 * flag to the tapped tab, refreshes the title list and scrolls the content list to the matched
 * item.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.bean.TimeAxisBean;
import com.ss.android.globalcard.bean.TimeStampBean;

final class TimeAxisTabSelectListener extends SimpleRecyclerAdapter.ItemEventListener {
    final TimeAxisCard card;
    final TimeAxisCard.TimeAxisViewHolder holder;

    TimeAxisTabSelectListener(TimeAxisCard card, TimeAxisCard.TimeAxisViewHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder tViewHolder, int position, int id) {
        if (card.mModel == null || CollectionUtils.isEmpty(card.mModel.timeStampList)) {
            return;
        }

        // Tapping the tab that is already selected does nothing.
        for (int j = 0; j < card.mModel.timeStampList.size(); j++) {
            if (card.mModel.timeStampList.get(j) != null && card.mModel.timeStampList.get(j).isSelected && j == position) {
                return;
            }
        }

        TimeStampBean timeStampBean = card.mModel.timeStampList.get(position);
        if (timeStampBean != null && card.mModel.card_content != null &&
                !CollectionUtils.isEmpty(card.mModel.card_content.series_banner_items)) {
            // scrollIndex stays -1 when no item matches. In that case the selection still moves,
            // but nothing scrolls.
            int scrollIndex = -1;
            for (int i = 0; i < card.mModel.card_content.series_banner_items.size(); i++) {
                TimeAxisBean timeAxisBean = card.mModel.card_content.series_banner_items.get(i);
                if (timeAxisBean != null
                        && timeAxisBean.displayTime.equals(timeStampBean.time)) {
                    scrollIndex = i;
                    break;
                }
            }

            // Exactly one stamp ends up selected: the one at the tapped position.
            for (int j = 0; j < card.mModel.timeStampList.size(); j++) {
                if (position == j) {
                    TimeStampBean selectStampBean = card.mModel.timeStampList.get(position);
                    if (selectStampBean != null) {
                        selectStampBean.isSelected = true;
                    }
                } else {
                    TimeStampBean unSelectStampBean = card.mModel.timeStampList.get(j);
                    if (unSelectStampBean != null) {
                        unSelectStampBean.isSelected = false;
                    }
                }
            }

            holder.titleRecycler.getAdapter().notifyDataSetChanged();
            if (scrollIndex >= 0) {
                // If the target item is laid out, the list scrolls by that item's left edge to
                // bring it to the start; an item at left 300px scrolls the list by 300px.
                // Otherwise it falls back to smoothScrollToPosition.
                RecyclerView.ViewHolder view = holder.contentRecycler.findViewHolderForLayoutPosition(scrollIndex);
                // isNotifyed is set before scrolling, on both scroll paths.
                card.mModel.isNotifyed = true;
                if (view != null) {
                    if (view.itemView != null) {
                        holder.contentRecycler.smoothScrollBy(view.itemView.getLeft(), 0);
                    }
                } else {
                    holder.contentRecycler.smoothScrollToPosition(scrollIndex);
                }
            }
        }
    }
}
