/*
 * Keeps process-wide launch-timing state in static fields that callers set and read through plain
 * accessors, with no locking on any of them. The only method with logic, reportStartDuration,
 * turns appStartTime into one elapsed-time metric sent through MonitorReporter. It then clears
 * appStartTime and sets finished, so only the first call after each setAppStartTime reports
 * anything.
 */
package com.bytedance.article.common.monitor;

import java.util.ArrayList;
import java.util.List;

public final class AppLaunchTimer {

    private static List <Object> stopCallbacks = new ArrayList();
    public static long firstFrameTime;
    private static boolean reported;
    /**
     * Start of the launch in System.currentTimeMillis units, because reportStartDuration subtracts
     * it from the current wall-clock time; 0 means there is no launch to report.
     */
    public static long appStartTime;
    private static boolean loggedStart;
    private static boolean firstStart;
    private static boolean inBackground;
    public static long splashDuration;
    private static boolean finished;
    private static Object stateLock = new Object();
    private static boolean coldStart;
    private static boolean fromHome;
    private static long lastActivityTime;
    private static boolean waiting;
    private static long pendingTime;
    private static long lastSaveTime;
    private static long activityDuration;
    private static long pauseTime;
    private static List <Object> startCallbacks = new ArrayList();
    public static long resumeTime;
    private static boolean tracking;

    public static long getAppStartTime() {
        return appStartTime;
    }

    public static long getFirstFrameTime() {
        return firstFrameTime;
    }

    public static void stopTracking() {
        tracking = false;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    public static void setInBackground(boolean z) {
        inBackground = z;
    }

    public static boolean isTracking() {
        return tracking;
    }

    public static void setFirstFrameTime(long j) {
        firstFrameTime = j;
    }

    public static void setAppStartTime(long j) {
        appStartTime = j;
    }

    public static void setFromHome(boolean z) {
        fromHome = z;
    }

    public static void setSplashDuration(long j) {
        splashDuration = j;
    }

    public static long getSplashDuration() {
        return splashDuration;
    }

    public static long getResumeTime() {
        return resumeTime;
    }

    public static void setLastSaveTime(long j) {
        lastSaveTime = j;
    }

    public static long getLastSaveTime() {
        return lastSaveTime;
    }

    public static void resetResumeTime() {
        resumeTime = 0;
    }

    public static boolean isFirstStart() {
        return firstStart;
    }

    /**
     * Does nothing unless appStartTime is positive. For example, appStartTime 1000 and a current
     * time of 2500 report a duration of 1500.
     */
    public static void reportStartDuration(int startType, int lastType) {
        if (appStartTime > 0) {
            // Type 0, or a type different from lastType, is reported under "appFirstStartTime" and
            // sets firstStart; coldStart is set only for type 0. A type equal to a non-zero
            // lastType goes under "appStartTime".
            if (startType == 0 || startType != lastType) {
                if (startType == 0) {
                    coldStart = true;
                }
                firstStart = true;
                MonitorReporter
                        .reportFloat("appFirstStartTime", "duration", (float) (System.currentTimeMillis() - appStartTime));
            } else {
                MonitorReporter
                        .reportFloat("appStartTime", "duration", (float) (System.currentTimeMillis() - appStartTime));
            }
            // Clearing the start time makes a repeated call a no-op until setAppStartTime is
            // called again.
            appStartTime = 0;
            finished = true;
        }
    }

    public static long getLastActivityTime() {
        return lastActivityTime;
    }

    public static void setLastActivityTime(long j) {
        lastActivityTime = j;
    }

    public static long getActivityDuration() {
        return activityDuration;
    }

    public static void setActivityDuration(long j) {
        activityDuration = j;
    }

    public static long getPendingTime() {
        return pendingTime;
    }

    public static boolean isReported() {
        return reported;
    }

    public static void markReported() {
        reported = true;
    }

    public static boolean isLoggedStart() {
        return loggedStart;
    }

    public static void setLoggedStart(boolean z) {
        loggedStart = z;
    }

    public static boolean isFromHome() {
        return fromHome;
    }

    public static void setPauseTime(long j) {
        pauseTime = j;
    }

    public static boolean isFinished() {
        return finished;
    }

    public static boolean isWaiting() {
        return waiting;
    }

    public static void clearWaiting() {
        waiting = false;
    }

    public static long getPauseTime() {
        return pauseTime;
    }
}
