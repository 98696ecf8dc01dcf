/*
 * Runnable that calls SlideSwitchLayout.runPendingSwitch on its layout when run, letting the
 * switch be posted or delayed.
 */
package com.ss.android.globalcard.ui.view;

final class SlideSwitchLayoutTask implements Runnable {
    final SlideSwitchLayout layout;

    @Override // java.lang.Runnable
    public final void run() {
        SlideSwitchLayout.runPendingSwitch(this.layout);
    }

    SlideSwitchLayoutTask(SlideSwitchLayout slideSwitchLayout) {
        this.layout = slideSwitchLayout;
    }
}
