/*
 * Scrolls the strip to the child at selectedPosition, read when run executes rather than when the
 * runnable was created.
 */
package com.ss.android.garage.view;

final class ScrollToTabRunnable implements Runnable {
    final GarageClickTabStrip strip;

    ScrollToTabRunnable(GarageClickTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void run() {
        GarageClickTabStrip.scrollToChild(strip, strip.selectedPosition);
    }
}
