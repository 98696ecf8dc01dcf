/*
 * Dismisses the dialog and records the cancel_register_click_continue event with the activity's
 * source; nothing else changes.
 */
package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.helper.AccountEventTracker;

final class ContinueRegisterListener implements DialogInterface.OnClickListener {

    final AccountLoginActivity owner;

    ContinueRegisterListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        dialog.dismiss();
        AccountEventTracker.trackEvent(owner, "cancel_register_click_continue",
                owner.source);
    }

}
