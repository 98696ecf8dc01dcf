/*
 * Dialog click listener that closes the bandwidth choice dialog and passes the chosen item index
 * to the settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

/**
 * Forwards a choice from the bandwidth dialog to the activity, dismissing the dialog before
 * the handler runs.
 */
final class BandwidthDialogListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    BandwidthDialogListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // `which` is the index of the tapped item, handed on unchanged.
        this.activity.setBandwidth(which);
    }
}
