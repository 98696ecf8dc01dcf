/*
 * Item listener for the author list inside the entrance card. It stores the clicked position on
 * the item and, if the item has a click listener, calls it directly with the list view as the
 * clicked view.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

/**
 * It maps a click on an author-list child to the item's sub-position, then fires the item's click
 * listener as if the author list itself had been clicked.
 */
final class AuthorListItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final AuthorEntranceItem outer;
    final AuthorEntranceItem.AuthorEntranceHolder holder;

    AuthorListItemClickListener(AuthorEntranceItem outer, AuthorEntranceItem.AuthorEntranceHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, int type) {
        outer.setSubPos(position);
        View.OnClickListener listener = outer.getOnItemClickListener();
        // With no listener set, the position is still stored but nothing else happens.
        if (listener != null) {
            // The author list view is passed, not the child view, so a shared listener can tell
            // which list the click came from.
            listener.onClick(this.holder.authorList);
        }
    }

}
