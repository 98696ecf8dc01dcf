/*
 * Runs on its own thread and sends ticks to the result page's handler, which does the UI work.
 * With a countdown of 3 it sends 3, 2 and 1 one second apart and then 17. A countdown of 0 or less
 * sends 17 at once, and an interrupt ends the thread without sending 17.
 */
package com.android.ttcjpaysdk.cjpay;

import android.os.Message;

/**
 * Counts the result page's auto-jump seconds down once a second (what 0, arg1 the seconds left)
 * and then tells the page to finish (what 17).
 */
final class CountdownThread extends Thread {
    private final PayResultFragment page;
    private int remaining;

    CountdownThread(PayResultFragment page, int countdown) {
        this.page = page;
        this.remaining = countdown;
    }

    @Override
    public final void run() {
        while (remaining > 0) {
            send(0, remaining);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            remaining--;
        }
        send(17, 0);
    }

    private void send(int what, int seconds) {
        // With no handler the message is dropped, and the thread keeps counting.
        if (page.countdownHandler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = seconds;
        page.countdownHandler.sendMessage(msg);
    }
}
