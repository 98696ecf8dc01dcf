/*
 * Passes a click on a reply's text span to the comment's reply container, so the click runs the
 * listener that container holds.
 */
package com.ss.android.article.base.autocomment.comment;

import android.view.View;

import com.ss.android.richtext.listener.NoOpClickListener;

final class ReplyListClickListener extends NoOpClickListener {
    final CommentAdapter.CommentViewHolder holder;

    ReplyListClickListener(CommentAdapter.CommentViewHolder commentViewHolder) {
        this.holder = commentViewHolder;
    }

    @Override
    public final void onClick2(View widget) {
        this.holder.replyListContainer.performClick();
    }
}
