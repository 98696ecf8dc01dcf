/*
 * Runs a 60-second countdown on a background Timer and passes each tick's remaining seconds to a
 * listener on the main thread through TickRunnable. start resets the count and schedules a
 * one-second task; stop cancels it.
 */
package com.ss.android.account.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public final class CountdownTimer {
    private Timer timer;
    private Context context;
    private Handler handler;
    int remainingSeconds;
    CountdownListener listener;
    private Runnable tickRunnable = new TickRunnable(this);

    public CountdownTimer(Context context, CountdownListener listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void stop() {
        this.cancelTimer();
    }

    private void cancelTimer() {
        // The timer is cancelled here only while seconds remain; at zero the tick task has already
        // cancelled it.
        if (this.remainingSeconds > 0 && this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    public final void start() {
        this.cancelTimer();
        this.timer = new Timer();
        this.remainingSeconds = 60;
        // With an initial delay of 0 the first tick runs at once, so the listener's first value is
        // 59.
        this.timer.scheduleAtFixedRate(new TickTask(), 0L, 1000L);
    }

    private final class TickTask extends TimerTask  {
        private TickTask() {
        }

        public final void run() {
            remainingSeconds--;
            if (listener != null) {
                handler.post(tickRunnable);
            }

            if (remainingSeconds <= 0) {
                timer.cancel();
            }

        }
    }

    public interface CountdownListener {
        void onTick(int seconds);
    }
}
