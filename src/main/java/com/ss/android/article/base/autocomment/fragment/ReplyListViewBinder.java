/*
 * After the adapter binds a holder, registers that holder for impression tracking by calling the
 * fragment's bindImpression with its position.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ReplyListViewBinder implements SimpleRecyclerAdapter.HolderBindListener {
    final ReplyListFragment fragment;
    ReplyListViewBinder(ReplyListFragment replyListFragment){
        fragment = replyListFragment;
    }

    @Override
    public final void onHolderBound(RecyclerView.ViewHolder holder, int i, List list) {
        fragment.bindImpression(holder, i);
    }
}
