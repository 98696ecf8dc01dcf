/*
 * Runnable that calls notifyLoadMoreSynchronized on its layout when run, so that call can be
 * handed to anything accepting a Runnable.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

final class ResetFooterRunnable implements Runnable {

    final SwipeToLoadLayout swipeLayout;

    ResetFooterRunnable(SwipeToLoadLayout swipeToLoadLayout) {
        swipeLayout = swipeToLoadLayout;
    }

    @Override
    public final void run() {
        swipeLayout.notifyLoadMoreSynchronized();
    }
}
