/*
 * Decrements the cashier fragment's remainingSeconds field in place on a background thread, so the
 * field is shared with the page. Starting from 3 it sends 2 and 1 as what 0 and then 0 as what 17,
 * each after a one-second sleep. No tick is sent before the first sleep, and an interrupt stops
 * the thread without the final message.
 */
package com.android.ttcjpaysdk.cjpay;

import android.os.Message;

/**
 * Counts the cashier's remaining seconds down once a second and hands each value to the page's
 * countdown handler (what 0); the last tick, at zero, is sent as what 17.
 */
final class CountdownThread2 extends Thread {
    private final CashierPayFragment fragment;

    CountdownThread2(CashierPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        while (fragment.remainingSeconds > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            fragment.remainingSeconds--;
            Message msg = Message.obtain();
            msg.what = fragment.remainingSeconds > 0 ? 0 : 17;
            msg.arg1 = fragment.remainingSeconds;
            if (fragment.countdownHandler != null) {
                fragment.countdownHandler.sendMessage(msg);
            }
        }
    }
}
