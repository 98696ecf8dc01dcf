/*
 * Runs when the dialog window is shown and asks the input method service to open the keyboard for
 * the dialog's edit text, skipping the request when the weakly held context has been cleared.
 */
package com.ss.android.mine.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class SoftInputShowListener implements DialogInterface.OnShowListener {
    final InputUserInfoDialog dialog;

    SoftInputShowListener(InputUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface arg0) {
        if (dialog.contextRef != null && dialog.contextRef.get() != null) {
            ((InputMethodManager) dialog.contextRef.get().getSystemService("input_method")).showSoftInput(dialog.editText, 0);
        }
    }
}
