/*
 * Handles a tap on a reply's text span: it calls performClick on the holder's replyList, so the
 * row-level click listener handles the tap as if replyList itself were clicked.
 */
package com.ss.android.article.base.autocomment.comment;

import android.view.View;

import com.ss.android.richtext.listener.NoOpClickListener;

final class ReplyExpandClick extends NoOpClickListener {
    final CommentListAdapter adapter;
    final CommentListAdapter.CommentHolder holder;

    ReplyExpandClick(CommentListAdapter adapter, CommentListAdapter.CommentHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick2(View v) {
        holder.replyList.performClick();
    }
}
