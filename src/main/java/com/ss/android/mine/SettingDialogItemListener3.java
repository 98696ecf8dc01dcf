package com.ss.android.mine;

import android.content.DialogInterface;

/**
 * Forwards a choice from the third settings dialog to the activity, dismissing the dialog before
 * the handler runs.
 */
final class SettingDialogItemListener3 implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    SettingDialogItemListener3(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setRefreshMode(which);
    }
}
