/*
 * Handles a button click in a MobileLoginPageFragment dialog: it dismisses the dialog, then either
 * saves the trimmed mobile input through ProfileEditPresenter or posts an AccountFlag event.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.model2.AccountFlag;
import com.ss.android.account.v2.login.ProfileEditPresenter;
import com.ss.android.messagebus.EventBus;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final boolean flag;
    final MobileLoginPageFragment fragment;

    ConfirmDialogListener(MobileLoginPageFragment mobileLoginPageFragment, boolean flag) {
        fragment = mobileLoginPageFragment;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissed first, so the dialog closes whichever branch runs.
        dialogInterface.dismiss();
        // The flag is fixed when the listener is constructed and picks the branch.
        if (flag) {
            ((ProfileEditPresenter) fragment.presenter()).saveProfile(
                    fragment.mobileInput.getText().toString().trim(), true);
            return;
        } else {
            EventBus.post(new AccountFlag(true));
            return;
        }
    }

}
