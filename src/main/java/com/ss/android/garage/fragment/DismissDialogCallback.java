/*
 * Button callback for a tip dialog. It only closes the dialog passed to it and takes no further
 * action on the fragment.
 */
package com.ss.android.garage.fragment;

import android.app.Dialog;

import com.ss.android.garage.view.CommonTipDialog;

final class DismissDialogCallback implements CommonTipDialog.OnDialogButtonClickListener {
    final GaragePersonFragment personFragment;

    DismissDialogCallback(GaragePersonFragment fragment) {
        personFragment = fragment;
    }

    @Override
    public final void onButtonClick(Dialog dialog) {
        dialog.dismiss();
    }
}
