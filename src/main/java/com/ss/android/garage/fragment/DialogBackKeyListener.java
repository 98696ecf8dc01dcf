/*
 * Closes a dialog on the first back-key event.
 */
package com.ss.android.garage.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final GaragePersonFragment personFragment;

    DialogBackKeyListener(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the initial key event, so auto-repeats while the key
        // is held are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's own key handling still
        // runs.
        return false;
    }
}
