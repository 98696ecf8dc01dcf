/*
 * Adapter item-event listener that ReplyListFragment installs on its RefreshManager. Each item
 * click, with its holder, adapter position and clicked view id, goes unchanged to
 * ReplyListFragment.handleClick.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class ItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final ReplyListFragment fragment;

    ItemClickListener(ReplyListFragment replyListFragment) {
        super();
        this.fragment = replyListFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int viewId) {
        this.fragment.handleClick(viewHolder, position, viewId);
    }
}
