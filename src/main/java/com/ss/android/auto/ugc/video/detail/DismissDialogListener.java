/*
 * Stateless dialog button handler that only dismisses the dialog. The private constructor leaves
 * DISMISS_LISTENER as the single instance, and every dialog that needs it shares that instance.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
