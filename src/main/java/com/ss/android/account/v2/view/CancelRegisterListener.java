package com.ss.android.account.v2.view;

import android.content.DialogInterface;

import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.AccountEventTracker;
import com.ss.android.autoprice.R;

/**
 * Confirms cancelling the registration, then logs the choice and closes the drawer.
 */
final class CancelRegisterListener implements DialogInterface.OnClickListener {

    final AccountLoginActivity owner;

    CancelRegisterListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        SpipeData.getInstance().notifyAccountUpdate(R.string.bb);
        AccountEventTracker.trackEvent(owner, "cancel_register_click_confirm",
                owner.source);
        dialog.dismiss();
        // Marks the page as closing before animating the close, so the close listener sees the
        // updated state.
        owner.isClosing = true;
        owner.slidingDrawer.animateClose();
    }

}
