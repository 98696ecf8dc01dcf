/*
 * Stopwatch that adds up elapsed wall-clock milliseconds across start and pause. It starts paused.
 * start records a start time only when the timer is paused, and pause adds the running span to the
 * total. While running, getElapsed folds the current span in and moves the start time forward.
 * resetElapsed clears only the total, while reset also pauses and clears the start time.
 */
package com.ss.android.auto.playerframework.timer;

public final class PlayTimer {

    private int runningState = 1;
    private int pausedState = 2;
    private int state = pausedState;

    private int elapsedMillis = 0;
    private long startTimeMillis = 0;

    public final void start() {
        if (state == pausedState) {
            state = runningState;
            startTimeMillis = System.currentTimeMillis();
        }
    }

    public final void pause() {
        if (state == runningState) {
            state = pausedState;
            long currentTimeMillis = System.currentTimeMillis();
            // The span is cast to int, and a negative span from a clock moved backwards is
            // dropped. Example: start at 1000 and pause at 1250 adds 250.
            int curElapsed = (int) (currentTimeMillis - startTimeMillis);
            if (curElapsed >= 0) {
                elapsedMillis += curElapsed;
            }
        }
    }

    public final int getElapsed() {
        if (state == runningState) {
            long currentTimeMillis = System.currentTimeMillis();
            int curElapsed = (int) (currentTimeMillis - startTimeMillis);
            if (curElapsed >= 0) {
                elapsedMillis += curElapsed;
            }
            // Moving the start time keeps the same span from being added twice. Example: start at
            // 1000, a read at 1100 gives 100, and a read at 1300 gives 300 rather than 400.
            startTimeMillis = currentTimeMillis;
        }
        return elapsedMillis;
    }

    public final void resetElapsed() {
        // Running state and start time are kept, so while running the next read still counts the
        // time since the last start or read.
        elapsedMillis = 0;
    }

    public final void reset() {
        state = pausedState;
        elapsedMillis = 0;
        startTimeMillis = 0;
    }
}
