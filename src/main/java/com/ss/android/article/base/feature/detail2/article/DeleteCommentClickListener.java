/*
 * Dialog button handler that deletes the comment captured at construction through the fragment's
 * doDeleteComment.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.DialogInterface;

import com.ss.android.comment.action.model.CommentItem;

final class DeleteCommentClickListener implements DialogInterface.OnClickListener {

    final CommentItem comment;
    final NewArticleDetailFragment fragment;

    DeleteCommentClickListener(NewArticleDetailFragment fragment, CommentItem comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is attached to triggers
        // the deletion.
        fragment.doDeleteComment(comment);
    }
}
