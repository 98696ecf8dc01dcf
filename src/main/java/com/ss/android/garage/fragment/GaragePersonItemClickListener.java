/*
 * Adapter item listener that hands every row click, with its view holder, position and id, to the
 * person fragment's handleItemClick.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class GaragePersonItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GaragePersonFragment personFragment;

    GaragePersonItemClickListener(GaragePersonFragment fragment) {
        super();
        personFragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int id) {
        personFragment.handleItemClick(viewHolder, position, id);
    }
}
