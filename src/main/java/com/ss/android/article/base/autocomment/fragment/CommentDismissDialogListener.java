/*
 * Dialog button handler that closes the dialog and then reports a comment-delete cancel for the
 * captured text through the owning fragment; it does not check which button was pressed.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.content.DialogInterface;

final class CommentDismissDialogListener implements DialogInterface.OnClickListener {
    final String text;
    final DetailCommentFragment owner;

    CommentDismissDialogListener(DetailCommentFragment fragment, String commentText) {
        this.owner = fragment;
        this.text = commentText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DetailCommentFragment.reportCommentDeleteCancel(owner, text);
    }
}
