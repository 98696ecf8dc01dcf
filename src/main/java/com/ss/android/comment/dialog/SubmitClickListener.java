/*
 * Click listener that sends a submit-button tap to CommentWriteDialog.submit.
 */
package com.ss.android.comment.dialog;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    
    final CommentWriteDialog dialog;
    
    SubmitClickListener(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void onClick(View view) {
        dialog.submit();
    }
}
