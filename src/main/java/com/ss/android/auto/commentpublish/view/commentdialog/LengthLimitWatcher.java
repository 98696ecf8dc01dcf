/*
 * Text watcher on the comment field that refreshes the send button on every change and cuts the
 * text to 2000 characters.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.text.Editable;
import android.text.TextWatcher;

final class LengthLimitWatcher implements TextWatcher {
    final CommentPublishDialog owner;

    LengthLimitWatcher(CommentPublishDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.updateSubmitState();
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int len = s.length();
        // Deleting inside afterTextChanged triggers the watcher again, but the text is then
        // exactly 2000 long, so it stops. For example, pasting up to 2050 removes characters 2000
        // through 2049.
        if (len > 2000) {
            s.delete(2000, len);
        }
    }

}
