/*
 * Receives item clicks from a GarageTabListFragment list and ignores them, since onItemClick has
 * an empty body.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class TabItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final GarageTabListFragment fragment;

    TabItemClickListener(GarageTabListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int dataPosition, int subPosition) {
    }
}
