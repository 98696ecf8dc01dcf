/*
 * Closes the dialog whichever button is clicked and takes no further action.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final MobileLoginPageFragment owner;

    DismissDialogListener(MobileLoginPageFragment mobileLoginPageFragment) {
        owner = mobileLoginPageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
