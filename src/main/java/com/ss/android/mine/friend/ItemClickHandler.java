/*
 * Forwards item clicks from the simple recycler adapter to the fragment's handleClick, passing the
 * view holder, the clicked id and the adapter position in that order.
 */
package com.ss.android.mine.friend;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ItemClickHandler extends SimpleRecyclerAdapter.ItemEventListener {
    private final UgcFindUserFragment fragment;

    ItemClickHandler(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder vh, int id, int pos) {
        fragment.handleClick(vh, id, pos);
    }
}
