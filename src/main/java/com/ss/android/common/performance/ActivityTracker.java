/*
 * Keeps one tracked page in static state. onResume records the page and a monotonic start time.
 * onPause logs a stay_page event with the elapsed milliseconds, but only when the pausing activity
 * is that same object.
 */
package com.ss.android.common.performance;

import android.app.Activity;
import android.os.SystemClock;

import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * Logs how long each page stays in front: the time from its resume to its pause.
 */
public final class ActivityTracker {
    /** A page with an id for the log. */
    public interface Trackable {
        String getPageId();
    }

    private static Trackable sCurrent;
    private static long sResumeTime;

    private ActivityTracker() {
    }

    public static synchronized void onResume(Trackable page) {
        sCurrent = page;
        sResumeTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void onPause(Activity activity) {
        // An identity check, so a pause for any other page is ignored; if B resumes before A
        // pauses, A's stay is never logged.
        if (sCurrent == null || sCurrent != activity) {
            return;
        }
        long stay = SystemClock.elapsedRealtime() - sResumeTime;
        try {
            JSONObject params = new JSONObject();
            params.put("page_id", sCurrent.getPageId());
            params.put("stay_time", stay);
            EventLogger.onEventV3("stay_page", params);
        } catch (Exception ignore) {
        }
        sCurrent = null;
    }
}
