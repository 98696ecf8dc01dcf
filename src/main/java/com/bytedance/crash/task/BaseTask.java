/*
 * Base for jobs that run on an Android Handler and retry. execute posts the task once after its
 * initial delay. A subclass's run calls executeDelay(getInterval()) to post itself again until its
 * check succeeds.
 */
package com.bytedance.crash.task;

import android.os.Handler;

public abstract class BaseTask implements Runnable{
    private final long mDelay;
    private final long mInterval;
    private Handler mHandler;

    BaseTask(Handler handler, long delay, long interval) {
        mHandler = handler;
        mDelay = delay;
        mInterval = interval;
    }

    /**
     * A delay of zero or less posts the task to run as soon as possible instead of delayed.
     */
    void execute() {
        long delay = getDelay();
        if (delay > 0)
            mHandler.postDelayed(this, getDelay());
        else
            mHandler.post(this);
    }

    void executeDelay(long delay) {
        if (delay > 0)
            mHandler.postDelayed(this, delay);
        else
            mHandler.post(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    long getDelay() {
        return mDelay;
    }

    long getInterval() {
        return mInterval;
    }
}
