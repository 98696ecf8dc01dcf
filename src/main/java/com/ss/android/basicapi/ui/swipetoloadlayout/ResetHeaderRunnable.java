/*
 * Runnable that calls notifyRefreshSynchronized on its layout when run, so that call can be handed
 * to anything accepting a Runnable.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

final class ResetHeaderRunnable implements Runnable {

    final SwipeToLoadLayout swipeLayout;

    ResetHeaderRunnable(SwipeToLoadLayout swipeToLoadLayout) {
        swipeLayout = swipeToLoadLayout;
    }

    @Override
    public final void run() {
        swipeLayout.notifyRefreshSynchronized();
    }
}
