/*
 * Times one segment at a time on SystemClock.elapsedRealtime, which wall-clock changes do not
 * affect. stop returns only the milliseconds since the latest start or resume, not a running
 * total.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

final class ElapsedTimer {

    private long startTime = 0;
    private long lastTime = 0;
    private boolean running = false;

    public final void start() {
        running = false;
        startTime = 0;
        lastTime = 0;
        running = true;
        startTime = SystemClock.elapsedRealtime();
        lastTime = startTime;
    }

    public final void resume() {
        if (!running) {
            running = true;
            lastTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * A second stop in a row returns 0. Resuming at 1000 ms and stopping at 1600 ms gives 600.
     */
    public final long stop() {
        if (running) {
            running = false;

            long elapsedTime = SystemClock.elapsedRealtime() - lastTime;

            return elapsedTime;
        } else {
            return 0;
        }
    }

    public final boolean isRunning() {
        return running;
    }
}
