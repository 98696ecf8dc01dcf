/*
 * Relays the comment publish dialog's three states (shown, dismissed and cancelled) to the
 * matching handlers on the feed fragment. It adds no logic of its own.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.auto.commentpublish.view.commentdialog.CommentPublishDialog;

final class CommentDialogCallback implements CommentPublishDialog.StateCallback{
    final FeedFragment fragment;

    CommentDialogCallback(FeedFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onShown()
    {
        fragment.onCommentDialogShow();
    }

    @Override
    public void onDismissed()
    {
        fragment.onCommentDialogDismiss();
    }

    @Override
    public void onCancelled()
    {
        fragment.onCommentDialogCancel();
    }
}
