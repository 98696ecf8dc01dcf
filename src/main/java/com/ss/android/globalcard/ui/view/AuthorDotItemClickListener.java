/*
 * Debounced click listener made for each cell by the author content adapter. onSingleClick finds
 * the list through the cell's current parent. It passes on the holder, the position captured when
 * the listener was made, and the clicked view's id.
 */
package com.ss.android.globalcard.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.ss.android.globalcard.util.DebouncedClickListener;

/**
 * Click on a cell of the author content list (a content cell or the "more" cell), handed to the
 * list's item listener with the cell's position and the clicked view's id.
 */
final class AuthorDotItemClickListener extends DebouncedClickListener {
    final AuthorDotContentListView.AuthorDotContentAdapter owner;
    final RecyclerView.ViewHolder holder;
    final int position;

    AuthorDotItemClickListener(AuthorDotContentListView.AuthorDotContentAdapter owner, RecyclerView.ViewHolder holder,
        int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onSingleClick(View view) {
        // The list is looked up at click time rather than stored, so only a cell attached to a
        // list can report a click.
        ViewParent parent = holder.itemView.getParent();
        // A cell whose parent is not the list, or a list without an item listener, drops the
        // click.
        if (parent instanceof AuthorDotContentListView && ((AuthorDotContentListView) parent).itemClickListener != null) {
            ((AuthorDotContentListView) parent).itemClickListener.onClick(holder, position, view.getId());
        }
    }
}
