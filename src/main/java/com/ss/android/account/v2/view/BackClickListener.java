/*
 * Handles the back control of AccountLoginActivity: when isImeVisible is set it asks for
 * confirmation to cancel registration; otherwise it closes the drawer and hides the keyboard 300
 * ms later.
 */
package com.ss.android.account.v2.view;

import android.view.View;

import com.ss.android.account.SpipeData;
import com.ss.android.autoprice.R;

final class BackClickListener implements View.OnClickListener {

    final AccountLoginActivity owner;

    BackClickListener(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        if (owner.isImeVisible) {
            owner.showCancelRegisterDialog();
            return;
        } else {
            // Set first so that SlidingCloseListener skips its own keyboard hide.
            owner.isClosing = true;
            owner.slidingDrawer.animateClose();
            owner.logMobileLoginClose();
            SpipeData.getInstance().notifyAccountUpdate(R.string.be);
            owner.handler.postDelayed(new DelayedCloseRunnable(this), 300L);
            return;
        }
    }

}
