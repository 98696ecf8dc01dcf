/*
 * Holds the settings and the duration bookkeeping for one tracked item whose visibility
 * ImpressionHelper computes. The helper reads the package-private thresholds and listeners
 * directly, and calls start() and pause() as the item shows and hides when duration recording is
 * on. A TimeCounter times the current visible segment. Each segment that passes isValidDuration is
 * added to a lazily created Recorder, which reset() discards. Instances come only from Builder,
 * because the constructor is private.
 */
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class Impression {
    @ImpressionManager.MonitorLevel
    int                     mMonitorLevel      = 0;
    private long            mMinValidDuration;
    /**
     * Delay in ms that ImpressionHelper waits after the item turns visible before it fires the
     * impression; 0 fires at once.
     */
    long                    mMinViewablityDuration;
    /**
     * Fraction of both width and height that must be visible; it must be exceeded, and 0 or below
     * turns the check off.
     */
    float                   mMinViewablityPercentage;

    OnImpressionListener    mOnImpressionListener;
    OnVisibilityChangedListener mOnVisibilityChangedListener;
    private Recorder mRecorder;
    private boolean                 mRecordDuration = false;

    private TimeCounter mTimeCounter = new TimeCounter();
    private boolean mIsStarted;

    /**
     * Set by pauseImpression and resumeImpression; while true, isImpressionEnabled() is false even
     * if mIsImpressionEnabled is true.
     */
    private boolean mInitiativePaused = false;
    private boolean mIsImpressionEnabled = true;
    /**
     * Lets the helper pass true to onImpression only for the first impression of this instance.
     */
    boolean mHasFirstImpressionInvoked = false;


    private Impression() {

    }

    /**
     * The first call wipes the Recorder and starts a new count; later calls until stop() only
     * resume the counter, so earlier segments are kept.
     */
    public void start() {
        if (mIsStarted) {
            resume();
        } else {
            reset();
            mTimeCounter.start();
            mIsStarted = true;
        }
    }

    /**
     * Closes the running segment, if any, and records it the same way pause() does; the next
     * start() then clears the Recorder.
     */
    public void stop() {
        mIsStarted = false;
        long duration = mTimeCounter.stop();
        if (isValidDuration(duration)) {
            ensureRecorder();
            mRecorder.allDurations.add(duration);
            mRecorder.maxDuration = Math.max(duration, mRecorder.maxDuration);
            mRecorder.totalDuration += duration;
        }
    }

    public void resume() {
        mTimeCounter.resume();
    }

    /**
     * A pause while already paused gets 0 from the counter, which isValidDuration rejects, so
     * nothing is counted twice.
     */
    public void pause() {
        long duration = mTimeCounter.pause();
        if (isValidDuration(duration)) {
            ensureRecorder();
            mRecorder.allDurations.add(duration);
            mRecorder.maxDuration = Math.max(duration, mRecorder.maxDuration);
            mRecorder.totalDuration += duration;
        }
    }


    public void reset() {
        mRecorder = null;
    }

    public boolean isRecording() {
        return mTimeCounter.isResumed();
    }

    /**
     * Example: with mMinValidDuration 1000, a 1000 ms segment is dropped and a 1001 ms one is
     * kept; with -5 the bound becomes 0, so any positive segment is kept.
     */
    private boolean isValidDuration(long duration) {
        long minValidDuration = Math.max(0, mMinValidDuration);
        return duration > minValidDuration;
    }

    public void setInitiativePaused(boolean paused) {
        mInitiativePaused = paused;
    }

    public void setMinValidDuration(long minValidDuration) {
        mMinValidDuration = minValidDuration;
    }

    public void setMinViewabilityDuration(long minViewablityDuration) {
        mMinViewablityDuration = minViewablityDuration;
    }

    public void setMinViewablityPercentage(float minViewablityPercentage) {
        mMinViewablityPercentage = minViewablityPercentage;
    }

    public void setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
        mMonitorLevel = monitorLevel;
    }

    public void setRecordDuration(boolean recordDuration) {
        mRecordDuration = recordDuration;
    }

    public void setOnImpressionListener(OnImpressionListener listener) {
        mOnImpressionListener = listener;
    }

    public void setOnVisibilityChangedListerer(OnVisibilityChangedListener listerer) {
        mOnVisibilityChangedListener = listerer;
    }

    public Recorder getRecorder() {
        return mRecorder;
    }

    public void setImpressionEnabled(boolean enabled) {
        mIsImpressionEnabled = enabled;
    }

    public boolean isImpressionEnabled() {
        return mIsImpressionEnabled && !mInitiativePaused;
    }

    public boolean needRecordDuration() {
        return mRecordDuration;
    }

    /**
     * time holds the elapsedRealtime at which the first valid segment after creation or reset was
     * stored.
     */
    private void ensureRecorder() {
        if (mRecorder == null) {
            mRecorder = new Recorder();
            mRecorder.time = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Adds the running segment to the stored total, e.g. 1200 ms recorded plus 300 ms running
     * gives 1500; before any valid segment the Recorder is null and only the running part counts.
     */
    public long getTotalDuration() {
        long duration = 0;
        if (mRecorder != null) {
            duration += mRecorder.totalDuration;
        }

        if (mTimeCounter.isResumed()) {
            duration += mTimeCounter.getCurrentDuration();
        }
        return duration;
    }

    /**
     * Per-session record of every kept segment, the longest one and their sum.
     */
    static class Recorder {
        long time;
        List<Long> allDurations = new ArrayList<>();
        long maxDuration;
        long totalDuration;
    }

    public static class Builder {
        @ImpressionManager.MonitorLevel
        private int mMonitorLevel = 0;
        private long mMinValidDuration;
        private long mMinViewablityDuration;
        private float mMinViewablityPercentage;
        private OnImpressionListener mOnImpressionListener;
        private OnVisibilityChangedListener mOnVisibilityChangedListerer;
        private boolean mRecordDuration;

        public Builder setMinValidDuration(long minValidDuration) {
            mMinValidDuration = minValidDuration;
            return this;
        }

        public Builder setMinViewabilityDuration(long minViewablityDuration) {
            mMinViewablityDuration = minViewablityDuration;
            return this;
        }

        public Builder setMinViewablityPercentage(float minViewablityPercentage) {
            mMinViewablityPercentage = minViewablityPercentage;
            return this;
        }

        public Builder setMonitorLevel(@ImpressionManager.MonitorLevel int monitorLevel) {
            mMonitorLevel = monitorLevel;
            return this;
        }

        public Builder setRecordDuration(boolean recordDuration) {
            mRecordDuration = recordDuration;
            return this;
        }

        public Builder setOnImpressionListener(OnImpressionListener listener) {
            mOnImpressionListener = listener;
            return this;
        }

        public Builder setOnVisibilityChangedListener(OnVisibilityChangedListener listerer) {
            mOnVisibilityChangedListerer = listerer;
            return this;
        }

        /**
         * Copies each builder value into a new Impression; one Builder can build several
         * instances, and they share the same listener objects.
         */
        public Impression build() {
            Impression impression = new Impression();
            impression.setMinValidDuration(mMinValidDuration);
            impression.setMinViewabilityDuration(mMinViewablityDuration);
            impression.setMinViewablityPercentage(mMinViewablityPercentage);
            impression.setMonitorLevel(mMonitorLevel);
            impression.setRecordDuration(mRecordDuration);
            impression.setOnImpressionListener(mOnImpressionListener);
            impression.setOnVisibilityChangedListerer(mOnVisibilityChangedListerer);
            return impression;
        }
    }
}
