/*
 * Throttles repeated actions by letting one call pass per interval, which is 500 ms unless the
 * constructor sets another value.
 */
package com.ss.android.plugins.common.utils;

public class PluginTimeChecker {

    private long mDuration = CLICK_DURATION;
    private long mLastTime;
    private static final long CLICK_DURATION = 500;

    public PluginTimeChecker() {

    }

    /**
     * 可自定义点击间隔时间
     * 
     * @param time 毫秒
     */
    public PluginTimeChecker(long time) {
        mDuration = time;
    }

    public boolean checkDuration() {
        long now = System.currentTimeMillis();
        // With 500 ms, a pass at time t blocks calls until t+500. A rejected call does not move
        // mLastTime, so the wait is measured from the last accepted call. The first call passes,
        // because mLastTime starts at 0.
        if (now - mLastTime >= mDuration) {
            mLastTime = now;
            return true;
        }
        return false;
    }

    public void reset() {
        this.mLastTime = 0;
    }

    public long getExpireDuration() {
        // Gives the milliseconds left until the next call can pass. Zero or a negative value means
        // a call can pass now.
        return mLastTime + mDuration - System.currentTimeMillis();
    }
}
