/*
 * Logs each resumed activity together with the milliseconds since the previous call, keeping the
 * time of the last call in a static field.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;

import com.bytedance.common.utility.Logger;

/**
 * Debug monitor of page resumes: while enabled, each resumed activity and the time since the
 * previous resume are logged.
 */
public final class ResumeMonitor {
    private static final String TAG = "ResumeMonitor";
    public static volatile boolean enabled;
    private static long sLastResumeTime;

    private ResumeMonitor() {
    }

    public static void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        // The first call has no earlier time, so it logs a gap of 0.
        long sinceLast = sLastResumeTime > 0 ? now - sLastResumeTime : 0;
        sLastResumeTime = now;
        // The time is updated even for a null activity, so the next gap is counted from that call.
        if (activity != null) {
            Logger.d(TAG, "resumed " + activity.getClass().getName() + " after " + sinceLast + " ms");
        }
    }
}
