/*
 * Dialog button listener that closes the dialog it was clicked in, whatever button value arrives
 * in which; nothing else runs on cancel.
 */
package com.ss.android.garage.fragment;

import android.content.DialogInterface;

/**
 * Cancel button for a dialog: only dismisses, the fragment reference is held but not used.
 */
final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final GaragePersonFragment personFragment;

    DialogCancelClickListener(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
