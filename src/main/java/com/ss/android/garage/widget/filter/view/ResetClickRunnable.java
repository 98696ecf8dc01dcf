/*
 * Posted 500 ms after a confirm tap to clear the panel's clickLocked flag, reaching it through the
 * listener's owner.
 */
package com.ss.android.garage.widget.filter.view;

final class ResetClickRunnable implements Runnable {

    final MoreClickListener owner;

    ResetClickRunnable(MoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.clickLocked = false;
    }
}
