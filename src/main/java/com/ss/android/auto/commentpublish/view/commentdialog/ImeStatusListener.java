/*
 * Dismisses the owning dialog as soon as the IME-aware container layout reports the keyboard
 * hidden, so closing the keyboard also closes the input dialog.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import com.ss.android.auto.commentpublish.view.ImeRelativeLayout;

final class ImeStatusListener implements ImeRelativeLayout.OnImeStatusChangedListener {
    final BaseCommentDialog owner;

    ImeStatusListener(BaseCommentDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onKeyboardHidden() {
        owner.dismiss();
    }

}
