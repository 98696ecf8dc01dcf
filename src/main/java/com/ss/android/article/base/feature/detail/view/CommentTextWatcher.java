/*
 * Keeps the comment dialog's send button in step with the text field.
 */
package com.ss.android.article.base.feature.detail.view;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final DislikeDialog dialog;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    CommentTextWatcher(DislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only this callback acts, because the button state depends on the final text after the
        // edit; the other two are empty.
        this.dialog.updateSendState();
    }
}
