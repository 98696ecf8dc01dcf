/*
 * Shared button handler that only dismisses the dialog it fires in; the private constructor leaves
 * DISMISS_LISTENER as the one instance.
 */
package com.ss.android.auto.ugc.video.detail;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener DISMISS_LISTENER = new DismissButtonListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissButtonListener() {

    }
}
