package com.ss.android.mine;

import android.content.DialogInterface;

/**
 * Forwards a choice from the second settings dialog to the activity, dismissing the dialog before
 * the handler runs.
 */
final class SettingDialogItemListener2 implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    SettingDialogItemListener2(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.setBandwidth(which);
    }
}
