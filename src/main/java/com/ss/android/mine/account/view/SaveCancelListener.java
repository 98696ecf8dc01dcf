/*
 * Cancel button of the save dialog opened by the save button: it only logs the choice, leaving
 * staged edits and the enabled save button as they are.
 */
package com.ss.android.mine.account.view;

import android.content.DialogInterface;


final class SaveCancelListener implements DialogInterface.OnClickListener {
    final AccountEditClickListener clickHandler;

    SaveCancelListener(AccountEditClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.clickHandler.fragment.getPresenter().trackEvent(
                "pgc_profile_confirm", "cancel");
    }
}
