/*
 * A main-thread callback posted by CountdownTimer that reads the timer's current remaining seconds
 * and passes them to the listener.
 */
package com.ss.android.account.helper;

final class TickRunnable implements Runnable {
    final CountdownTimer countdown;

    TickRunnable(CountdownTimer countdown) {
        this.countdown = countdown;
    }

    public final void run() {
        if (countdown.listener != null) {
            countdown.listener.onTick(countdown.remainingSeconds);
        }

    }
}
