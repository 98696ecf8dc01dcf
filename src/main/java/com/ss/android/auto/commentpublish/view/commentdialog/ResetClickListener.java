/*
 * Click handler for the attachment reset button; it removes all picked images from the owning
 * publish dialog.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    private final CommentPublishDialog owner;

    ResetClickListener(CommentPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.clearAttachments();
    }

}
