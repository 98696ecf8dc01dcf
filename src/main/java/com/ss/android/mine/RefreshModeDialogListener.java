/*
 * Dialog click listener that closes the refresh mode dialog and passes the chosen item index to
 * the settings activity.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

/**
 * Forwards a choice from the refresh mode dialog to the activity, dismissing the dialog before
 * the handler runs.
 */
final class RefreshModeDialogListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    RefreshModeDialogListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // `which` is the tapped item's index, handed on unchanged.
        this.activity.setRefreshMode(which);
    }
}
