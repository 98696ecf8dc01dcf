/*
 * Choice handler for the font size dialog: it dismisses the dialog, then passes the picked item's
 * index straight to setFontSize.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

final class SettingChoiceDialogListener implements DialogInterface.OnClickListener {
    final BaseSettingActivity activity;

    SettingChoiceDialogListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setFontSize(which);
    }
}
