/*
 * Confirm button of the save dialog: submits the staged user info through the presenter, then logs
 * the confirm choice, reaching the fragment through the click listener's field.
 */
package com.ss.android.mine.account.view;

import android.content.DialogInterface;


final class SaveConfirmListener implements DialogInterface.OnClickListener {
    final AccountEditClickListener clickHandler;

    SaveConfirmListener(AccountEditClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.clickHandler.fragment.getPresenter().submitUserInfo();
        this.clickHandler.fragment.getPresenter().trackEvent(
                "pgc_profile_confirm", "confirm");
    }
}
