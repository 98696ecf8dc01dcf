/*
 * Times the splash activity's create and resume phases and reports each duration through
 * MonitorUtils.onTimer. The key for each duration is chosen by start type: hot, first or cold.
 * Each end hook subtracts a timestamp that its begin hook stored, so the hooks must run in
 * lifecycle order. Whether this launch counts as a hot start, and its base times, are kept in the
 * shared MonitorVariables store. checkValid reads that store before any phase is reported, and any
 * duration outside the open range 0 to 15 s is dropped.
 */
package com.bytedance.article.common.stat;

import android.util.Log;

import com.bytedance.article.common.monitor.MonitorVariables;

class SplashMonitor {

    private long mSplashStartTime;
    private long mSplashOnCreateEndTime;
    public static long mSplashOnResumeEndTime;
    private long mSplashOnCreateBeginTime;
    private long mSplashOnResumeBeginTime;
    /**
     * Upper bound, in milliseconds, for every reported phase; durations of 15000 ms or more are
     * discarded.
     */
    public static final int MAX_DURATION = 15 * 1000;
    private long mActivityStartTime;
    private long mActivityStopTime;
    private long mActivityResumeTime;
    /**
     * Largest gap, in milliseconds, between application end and splash creation for the launch
     * still to count as a process start.
     */
    public static final int APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT = 200; //BASE 200ms。

    //BaseSplashActivity
    public void on_BaseSplashActivity_onCreate_Begin() {
        // Base for the "appHotStartTime" timer, which is reported and reset when the base splash
        // activity finishes resuming.
        MonitorVariables.setHotAppStartTime(System.currentTimeMillis());

        // A positive application end time marks a fresh process. If the activity is created within
        // 200 ms of it, the app start time becomes the cold-start base; for example, end 1000 and
        // now 1150 gives a delta of 150, so it is copied. Otherwise no hot start is flagged and
        // the base is left as it is. An end time of zero or less flags the launch as hot.
        if (MonitorVariables.getApplicationEndTime() > 0) {
            long delta = System.currentTimeMillis() - MonitorVariables.getApplicationEndTime();
            if (delta < APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT) {
                MonitorVariables.setMainApplicationStartTime(MonitorVariables.getAppStartTime());
            }
        } else {
            MonitorVariables.setIsHotStart(true);
        }

        // Also stored as the hot-start base that checkValid and StartupMonitor measure from.
        mActivityStartTime = System.currentTimeMillis();
        MonitorVariables.setHotStartTime(mActivityStartTime);
    }

    public void on_BaseSplashActivity_onResume_End(){
        // Zeroing the base after reporting limits the timer to one report per onCreate.
        if (MonitorVariables.getHotAppStartTime() > 0) {
            MonitorUtils.onTimer("appHotStartTime", System.currentTimeMillis() - MonitorVariables.getHotAppStartTime());
            MonitorVariables.setHotAppStartTime(0);
        }
        mActivityResumeTime = System.currentTimeMillis();
    }

    public void on_SplashActivity_onCreate_begin() {
        mSplashOnCreateBeginTime = System.currentTimeMillis();
    }

    public void on_SplashActivity_onCreate_end() {
        mSplashOnCreateEndTime = System.currentTimeMillis();

        //验证SplashActivity的valid性。
        if (checkValid(mSplashOnCreateEndTime)) {
            long onCreateDuration = mSplashOnCreateEndTime - mSplashOnCreateBeginTime;
            if (onCreateDuration > 0 && onCreateDuration < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnCreateDurationKey(), onCreateDuration);
            }
        }
    }

    public void on_SplashActivity_onResume_begin() {
        mSplashOnResumeBeginTime = System.currentTimeMillis();
    }

    public void on_SplashActivity_onResume_end() {
        long currentTime = System.currentTimeMillis();
        mSplashOnResumeEndTime = System.currentTimeMillis();
        if (checkValid(currentTime)) {
            // Measures the gap between creation and resume, so on_SplashActivity_onCreate_end must
            // have run first; a stale or zero end time gives a value outside the range, and it is
            // skipped.
            long onCreateToOnResumeDuration = mSplashOnResumeBeginTime - mSplashOnCreateEndTime;
            long onResumeDuration = currentTime - mSplashOnResumeBeginTime;
            if (onCreateToOnResumeDuration > 0 && onCreateToOnResumeDuration < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnCreateToOnResumeDurationKey(), onCreateToOnResumeDuration);
            }

            if (onResumeDuration > 0 && onResumeDuration < MAX_DURATION) {
                MonitorUtils.onTimer(getSplashOnResumeDurationKey(), onResumeDuration);
            }
        }
    }

    public void on_SplashActivity_onStop_End(String logTag) {
        mActivityStopTime = System.currentTimeMillis();

        long splashDuration = mActivityStopTime - mSplashStartTime;
        if (splashDuration > 0 && splashDuration < MAX_DURATION) {
            MonitorUtils.onTimer("splashAdShowTime", splashDuration);
        }

        // Measures from the base activity's onCreate to this stop; the raw value is logged even
        // when it falls outside the reporting range.
        long splashStopDuration = mActivityStopTime - mActivityStartTime;
        if (splashStopDuration > 0 && splashStopDuration < MAX_DURATION) {
            MonitorUtils.onTimer("splashCreateToStop", splashStopDuration);
        }

        Log.d(logTag, "SplashActivity duration: " + (mActivityStopTime - mActivityStartTime));
    }

    /**
     * For a hot start the base is the hot start time and must lie under 101 s before the given
     * time; for a cold start the base is the main application start time, under 20 s. For example,
     * base 5000 and time 24000 gives 19000, which is valid. A base of zero or less is never valid.
     */
    private boolean checkValid(long splashCurrentTime) {
        boolean valid = false;
        if (MonitorVariables.getIsHotStart()) {
            long splashTime = splashCurrentTime - MonitorVariables.getHotStartTime();
            if (MonitorVariables.getHotStartTime() > 0 && splashTime < 101000) {
                valid = true;
            }
        } else {
            long splashTime = splashCurrentTime - MonitorVariables.getMainApplicationStartTime();
            if (MonitorVariables.getMainApplicationStartTime() > 0 && splashTime < 20000) {
                valid = true;
            }
        }
        return valid;
    }


    /**
     * The hot flag is tested before the first-start flag, so a hot start that is also marked first
     * reports under the _hot key; the same order holds in the two key methods below.
     */
    private String getSplashOnCreateToOnResumeDurationKey() {
        if (MonitorVariables.getIsHotStart()) {
            return "splashOnCreateToOnResume_hot";
        }
        if (MonitorVariables.getIsFirstStart()) {
            return "splashOnCreateToOnResume_first";
        }
        return "splashOnCreateToOnResume_cold";
    }

    private String getSplashOnCreateDurationKey() {
        if (MonitorVariables.getIsHotStart()) {
            return "splashOnCreate_hot";
        }
        if (MonitorVariables.getIsFirstStart()) {
            return "splashOnCreate_first";
        }
        return "splashOnCreate_cold";
    }

    private String getSplashOnResumeDurationKey() {
        if (MonitorVariables.getIsHotStart()) {
            return "splashOnResume_hot";
        }
        if (MonitorVariables.getIsFirstStart()) {
            return "splashOnResume_first";
        }
        return "splashOnResume_cold";
    }
}
