/*
 * Bind hook for the comment list. After each holder is bound, it hands the holder to
 * DetailCommentFragment.bindImpression together with the owner, so impressions are tracked for
 * every row that is shown.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class ViewHolderBindListener implements SimpleRecyclerAdapter.HolderBindListener {
    final DetailCommentFragment owner;

    ViewHolderBindListener(DetailCommentFragment fragment){
        owner = fragment;
    }

    @Override
    public final void onHolderBound(RecyclerView.ViewHolder holder,
                                        int position,List payloads) {
        DetailCommentFragment.bindImpression(owner, holder);
    }
}
