/*
 * Cancels the ProfileEditPresenter's requests whenever the MobileLoginPageFragment dialog it is
 * attached to is dismissed, by any means.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.v2.login.ProfileEditPresenter;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final MobileLoginPageFragment owner;

    DialogDismissListener(MobileLoginPageFragment mobileLoginPageFragment) {
        owner = mobileLoginPageFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((ProfileEditPresenter) owner.presenter()).cancelRequests();
    }

}
