package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.auto.commentpublish.view.commentdialog.BaseCommentDialog;

/**
 * Forwards the comment dialog's show, dismiss and cancel events one-to-one to the fragment.
 */
final class CommentDialogCallback implements BaseCommentDialog.StateCallback{
    final FeedFragment fragment;

    CommentDialogCallback(FeedFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onShow()
    {
        fragment.onCommentDialogShow();
    }

    @Override
    public void onDismiss()
    {
        fragment.onCommentDialogDismiss();
    }

    @Override
    public void onCancel()
    {
        fragment.onCommentDialogCancel();
    }
}
