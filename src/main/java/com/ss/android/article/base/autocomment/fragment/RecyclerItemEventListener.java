/*
 * Forwards item clicks and long clicks from the comment adapter to static handlers on
 * DetailCommentFragment, passing the owner along. A click carries the holder, position and item
 * id; a long click carries only the position.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class RecyclerItemEventListener extends SimpleRecyclerAdapter.ItemEventListener {
    final DetailCommentFragment owner;

    RecyclerItemEventListener(DetailCommentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int itemId) {
        DetailCommentFragment.handleItemClick(owner, viewHolder, position, itemId);
    }

    @Override
    public final void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
        DetailCommentFragment.showLongPressDialog(owner, position);
    }
}
