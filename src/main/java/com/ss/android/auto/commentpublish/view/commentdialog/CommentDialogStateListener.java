/*
 * Ties the publish dialog's show and dismiss to its draft, callback and anchor-layout handling. On
 * show it restores the draft, notifies the callback and starts keyboard layout tracking on the
 * anchor view. On dismiss or cancel it hides the progress dialog, saves the draft under the
 * comment's id, notifies the callback and stops that tracking.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.content.DialogInterface;
import android.os.Build;

import com.ss.android.dialog.DialogStateListener;

final class CommentDialogStateListener implements DialogStateListener {
    final CommentPublishDialog owner;

    CommentDialogStateListener(CommentPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dlg) {
        // Runs after each show, so the field holds the stored draft for the current comment.
        owner.restoreDraft();
        if (owner.callback != null) {
            owner.callback.onShown();
        }
        if (owner.anchorView != null) {
            owner.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(owner.layoutListener);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dlg) {
        owner.releaseResources();
        if (owner.comment != null) {
            // The draft is saved before the callback runs, so a callback that reads drafts sees
            // the latest text.
            owner.saveDraft(String.valueOf(owner.comment.getUniqueId()));
        }
        if (owner.callback != null) {
            owner.callback.onDismissed();
        }
        if (owner.anchorView != null) {
            // Before API 16, only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                owner.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
            } else {
                owner.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.releaseResources();
        if (owner.comment != null) {
            owner.saveDraft(String.valueOf(owner.comment.getUniqueId()));
        }
        if (owner.callback != null) {
            owner.callback.onCancelled();
        }
        if (owner.anchorView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                owner.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(owner.layoutListener);
            } else {
                owner.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(owner.layoutListener);
            }
        }
    }

}
