/*
 * Routes item click events from the recycler adapter to the fragment's onBindItem, passing the
 * holder and index and dropping the view type.
 */
package com.ss.android.basicapi.framework;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class AdapterListener extends SimpleRecyclerAdapter.ItemEventListener {

    final BaseRecyclerFragment fragment;

    AdapterListener(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int type, int index) {
        fragment.onBindItem(holder, index);
    }
}
