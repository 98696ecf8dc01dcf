/*
 * Click listener that sends a cancel-button tap to CommentWriteDialog.cancelWrite.
 */
package com.ss.android.comment.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    
    CancelClickListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        dialog.cancelWrite();
    }
    
    final CommentWriteDialog dialog;
}
