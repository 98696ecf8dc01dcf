/*
 * Starts the opening animation of AccountLoginActivity's sliding drawer when run.
 */
package com.ss.android.account.v2.view;

final class SlidingOpenRunnable implements Runnable {

    final AccountLoginActivity owner;

    SlidingOpenRunnable(AccountLoginActivity accountLoginActivity) {
        owner = accountLoginActivity;
    }

    @Override
    public final void run() {
        owner.slidingDrawer.animateOpen();
    }

}
