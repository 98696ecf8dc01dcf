/*
 * Hides the soft keyboard of the activity that owns the BackClickListener, which posts this
 * runnable 300 ms after starting the close.
 */
package com.ss.android.account.v2.view;

import com.ss.android.utils.SoftInputUtils;

final class DelayedCloseRunnable implements Runnable {

    final BackClickListener owner;

    DelayedCloseRunnable(BackClickListener buttonClickListener) {
        owner = buttonClickListener;
    }

    @Override
    public final void run() {
        SoftInputUtils.hideSoftInput(owner.owner);
    }

}
