/*
 * Positive button of the unsaved-changes dialog: submits the staged edits and logs the choice; it
 * does not itself leave the screen.
 */
package com.ss.android.mine.account.view;

import android.content.DialogInterface;


final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AccountEditFragment fragment;

    ExitConfirmListener(AccountEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.getPresenter().submitUserInfo();
        this.fragment.getPresenter().trackEvent(
                "pgc_profile_confirm", "confirm");
    }
}
