/*
 * Item event listener that forwards each result click, with its holder and both positions, to the
 * search view's static click handler, passing the owning view explicitly.
 */
package com.ss.android.mine.friend;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class FindUserRecyclerListener extends SimpleRecyclerAdapter.ItemEventListener {
    final UgcFindUserSearchView searchView;

    FindUserRecyclerListener(UgcFindUserSearchView searchView) {
        super();
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position, int originPosition) {
        UgcFindUserSearchView.handleItemClick(searchView, holder, position, originPosition);
    }
}
