/*
 * Deferred scroll that brings the strip's child at initialPosition into view with zero offset. It
 * uses the value initialPosition holds when run.
 */
package com.ss.android.globalcard.ui.view;

final class PagerTabScrollRunnable implements Runnable {
    final PagerSlidingTabStripWithSubmenu strip;

    PagerTabScrollRunnable(PagerSlidingTabStripWithSubmenu pagerSlidingTabStripWithSubmenu) {
        this.strip = pagerSlidingTabStripWithSubmenu;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.strip.scrollToChild(this.strip.initialPosition, 0);
    }
}
