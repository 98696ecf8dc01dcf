/*
 * Handles a tap on one entry of the drivers circle card's inner list. After checking its input, it
 * records the view id and position on the owning item and triggers the outer RecyclerView's click
 * so the card-level handler runs.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class DriversCircleClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final DriversCircleEntranceItem driversCircleItem;
   final DriversCircleEntranceItem.DriversCircleHolder holder;

    DriversCircleClickListener(DriversCircleEntranceItem driverscircleentranceitem, DriversCircleEntranceItem.DriversCircleHolder driverscircleholder) {
        driversCircleItem = driverscircleentranceitem;
        holder = driverscircleholder;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holderItem, int position, int viewId) {
        // A tap is dropped when the holder or its context is missing, when the model or
        // content_list is null, or when the position is past the last entry. For example, with 3
        // entries, position 3 gives 3 - 1 < 3 and is ignored.
        if (holderItem == null || holderItem.itemView == null || holderItem.itemView.getContext() == null || driversCircleItem.mModel == null || driversCircleItem.mModel.content_list == null || driversCircleItem.mModel.content_list.size() - 1 < position) {
            return;
        } else {
            driversCircleItem.setSubId(viewId);
            driversCircleItem.setSubPos(position);
            holder.recyclerView.performClick();
            return;
        }
    }
}
