/*
 * Measures the running segment with SystemClock.elapsedRealtime(), which keeps counting during
 * deep sleep; Impression sums the segments it returns.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

class TimeCounter {
    private boolean mIsResumed;
    private long mLastResumeTime;
    private long mStartTime;

    public void start() {
        reset();
        mIsResumed = true;
        mStartTime = SystemClock.elapsedRealtime();
        mLastResumeTime = mStartTime;
    }

    public void resume() {
        if (!mIsResumed) {
            mIsResumed = true;
            mLastResumeTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Returns the segment length since the last resume and stops the count, or 0 if already
     * paused; stop() behaves the same.
     */
    public long pause() {
        if (mIsResumed) {
            mIsResumed = false;
            return SystemClock.elapsedRealtime() - mLastResumeTime;
        } else {
            return 0;
        }
    }

    public long stop() {
        if (mIsResumed) {
            mIsResumed = false;
            return SystemClock.elapsedRealtime() - mLastResumeTime;
        } else {
            return 0;
        }
    }

    public boolean isResumed() {
        return mIsResumed;
    }

    private void reset() {
        mIsResumed = false;
        mStartTime = 0;
        mLastResumeTime = 0;
    }

    /**
     * Reads the running segment without stopping it.
     */
    protected long getCurrentDuration() {
        if (isResumed()) {
            return (SystemClock.elapsedRealtime() - mLastResumeTime);
        } else {
            return 0;
        }
    }
}
