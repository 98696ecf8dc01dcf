/*
 * Text watcher that keeps the input within maxLength when limitLength is set and refreshes the
 * remaining-character counter.
 */
package com.ss.android.comment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthTextWatcher implements TextWatcher {
    final CommentWriteDialog dialog;
    
    LengthTextWatcher(CommentWriteDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void afterTextChanged(Editable editable) {
        if (dialog.limitLength) {
            int length = editable.length();
            // Deleting the overflow edits the text again, so the watcher runs once more and
            // updates the counter then. For example, 405 characters with a limit of 400 deletes
            // the last 5.
            if (length > dialog.maxLength)
                editable.delete(dialog.maxLength, length);
            else
                dialog.updateCounter();
        } else
            dialog.updateCounter();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
