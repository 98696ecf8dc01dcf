/*
 * Records the latest activity and its time for each of create, start, resume, pause and stop, plus
 * parallel lists of created and destroyed activities with their times. It turns all of this into a
 * map of strings for a crash header. The constructor registers a tracker on the application, and
 * that tracker fills the fields as activities move. If the application context is not an
 * Application, nothing is registered and every entry stays empty.
 */
package com.bytedance.crash.context;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity history of the process, kept up to date by an ActivityTracker that this registers
 * with the application, and read into every crash header.
 */
final class LifecycleState {
    String lastCreatedActivity;
    long lastCreatedTime;
    String lastStartedActivity;
    long lastStartedTime;
    String lastResumedActivity;
    long lastResumedTime;
    String lastPausedActivity;
    long lastPausedTime;
    String lastStoppedActivity;
    long lastStoppedTime;
    /**
     * Kept parallel with createdTimes: index i of each list describes the same activity.
     */
    final List<String> createdActivities = new ArrayList<>();
    final List<Long> createdTimes = new ArrayList<>();
    /**
     * Kept parallel with destroyedTimes in the same way, index for index.
     */
    final List<String> destroyedActivities = new ArrayList<>();
    final List<Long> destroyedTimes = new ArrayList<>();

    LifecycleState(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker(this));
        }
    }

    /**
     * The last activity of each lifecycle step with its time, and the live and destroyed
     * activities in order.
     */
    Map<String, Object> getActivityInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("last_create_activity", describe(lastCreatedActivity, lastCreatedTime));
        info.put("last_start_activity", describe(lastStartedActivity, lastStartedTime));
        info.put("last_resume_activity", describe(lastResumedActivity, lastResumedTime));
        info.put("last_pause_activity", describe(lastPausedActivity, lastPausedTime));
        info.put("last_stop_activity", describe(lastStoppedActivity, lastStoppedTime));
        info.put("alive_activities", describeAll(createdActivities, createdTimes));
        info.put("finish_activities", describeAll(destroyedActivities, destroyedTimes));
        return info;
    }

    /**
     * An activity that was never recorded gives an empty string; otherwise the name and time are
     * joined by one space, e.g. "MainActivity 1234".
     */
    private static String describe(String activity, long time) {
        return activity == null ? "" : activity + " " + time;
    }

    private static List<String> describeAll(List<String> activities, List<Long> times) {
        List<String> result = new ArrayList<>();
        // Stops at the shorter of the two lists, so a name without its time (or a time without its
        // name) is left out rather than throwing.
        for (int i = 0; i < activities.size() && i < times.size(); i++) {
            result.add(describe(activities.get(i), times.get(i)));
        }
        return result;
    }
}
