/*
 * Adapter item-event listener that passes every item click, with its adapter position and inner
 * item position, unchanged to the common list fragment's handleOnItemClick.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class GarageItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GarageCommonListFragment fragment;

    GarageItemClickListener(GarageCommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition, int innerItemPos) {
        int currentAdapterPosition = adapterPosition;
        this.fragment.handleOnItemClick(viewHolder, currentAdapterPosition, innerItemPos);
    }
}
