/*
 * Remembers the time of the last allowed call and refuses any call sooner than intervalMs after
 * it.
 */
package com.ss.android.basicapi.ui.throttle;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval (load-more triggers, clicks).
 */
public class Throttle {
    private final long intervalMs;
    private long lastTime;
    private boolean started;

    public Throttle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * True, and the interval starts again, when the last allowed action is at least the interval
     * ago.
     */
    public synchronized boolean allow() {
        long now = SystemClock.elapsedRealtime();
        // With 500 ms after an allowed call at 1000, 1300 fails and 1500 passes. Refused calls
        // leave lastTime as it is.
        if (started && now - lastTime < intervalMs) {
            return false;
        }
        started = true;
        lastTime = now;
        return true;
    }
}
