/*
 * Handles a tap on a dealer row. It flips the tapped DealerModel's selection, then rebuilds
 * mSelectedDealerIds and mSelectedIndex by scanning all of mDealerList. Finally it redraws that
 * row and tells the fragment's listener whether any dealer is still selected.
 */
package com.ss.android.auto.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.auto.model.DealerModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * Tap on a dealer of the dealer selection list: selects or unselects it and keeps the selected
 * ids and their dealer positions in order.
 */
final class DealerItemListener extends SimpleRecyclerAdapter.ItemEventListener {
    final DealerSelectFragment fragment;

    DealerItemListener(DealerSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int viewId) {
        Object tag = holder.itemView.getTag();
        // Rows whose tag is not a DealerModel, such as the clause row, ignore taps.
        if (!(tag instanceof DealerModel)) {
            return;
        }
        DealerModel dealer = (DealerModel) tag;
        dealer.isSelected = !dealer.isSelected;
        // Rebuilding from scratch, instead of adding or removing one id, keeps both lists in
        // dealer order.
        fragment.mSelectedDealerIds.clear();
        fragment.mSelectedIndex.clear();
        // Only DealerModel items are counted, so other rows do not shift positions: with dealers
        // A, B and C, selecting A and C gives indexes "0" and "2".
        int dealerIndex = 0;
        for (SimpleModel model : fragment.mDealerList) {
            if (model instanceof DealerModel) {
                if (((DealerModel) model).isSelected) {
                    fragment.mSelectedDealerIds.add(((DealerModel) model).dealerId);
                    fragment.mSelectedIndex.add(String.valueOf(dealerIndex));
                }
                dealerIndex++;
            }
        }
        fragment.mAdapter.notifyItemChanged(position);
        if (fragment.mListener != null) {
            // True while at least one dealer remains selected.
            fragment.mListener.onSelectChanged(!fragment.mSelectedDealerIds.isEmpty());
        }
    }
}
