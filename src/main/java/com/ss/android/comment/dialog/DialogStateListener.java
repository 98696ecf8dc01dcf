/*
 * Dialog lifecycle listener for CommentWriteDialog: dismissing saves the draft, showing focuses
 * the input, and cancel does nothing.
 */
package com.ss.android.comment.dialog;

import android.content.DialogInterface;


final class DialogStateListener implements com.ss.android.dialog.DialogStateListener {

    final CommentWriteDialog dialog;
    
    DialogStateListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.saveDraft();
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        this.dialog.focusInput();
    }

}
