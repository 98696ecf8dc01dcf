/*
 * Records wall-clock launch milestones in static fields and, once per tracking window, reports
 * them as offsets from the window start. beginTracking opens the window and finishTracking closes
 * it. The report is sent only if enable was called, abort was not, the window lasted under 20 s,
 * and eight stage marks were all taken after the window opened. The report is built on a pool
 * thread by LaunchEventTask, which reads the same static fields. Its keys are prefixed "first_"
 * when AppLaunchTimer reports a first start.
 */
package com.bytedance.article.common.monitor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.ThreadPools;
import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

public final class AppLaunchMonitor {
    private static long activityCreate;
    private static long appCreate;
    private static long appEnd;
    private static long asyncTask0;
    private static long asyncTask1;
    private static boolean enabled;
    private static long feedShown;
    private static long headTask;
    private static long mainShown;
    private static long processStart;
    private static boolean tracking;
    private static boolean aborted;
    private static long attachBase;
    private static long frameworkReady;
    private static long threadEnd;
    private static long syncTask;
    private static long trackingStart;
    private static long viewCreated;
    private static long splashRealtimeDelay;
    private static long splashRealtimeDelayAll;

    /**
     * Each mark method keeps only the first timestamp in milliseconds. Later calls do nothing
     * because the field is no longer 0.
     */
    public static void markProcessStart() {
        if (processStart == 0) {
            processStart = System.currentTimeMillis();
        }
    }

    public static void markAppCreate() {
        if (appCreate == 0) {
            appCreate = System.currentTimeMillis();
        }
    }

    public static void markAttachBase() {
        if (attachBase == 0) {
            attachBase = System.currentTimeMillis();
        }
    }

    public static void markFrameworkReady() {
        if (frameworkReady == 0) {
            frameworkReady = System.currentTimeMillis();
        }
    }

    public static void markActivityCreate() {
        if (activityCreate == 0) {
            activityCreate = System.currentTimeMillis();
        }
    }

    public static void markViewCreated() {
        if (viewCreated == 0) {
            viewCreated = System.currentTimeMillis();
        }
    }

    /**
     * The _all field takes every delay, including 0 or negative values, while splashRealtimeDelay
     * takes only positive ones and so holds the last positive delay. For example, calls with 120
     * and then -1 leave 120 and -1.
     */
    public static void setSplashRealtimeDelay(final long delay) {
        if (delay > 0) {
            splashRealtimeDelay = delay;
        }
        splashRealtimeDelayAll = delay;
    }

    public static void markMainShown() {
        if (mainShown == 0) {
            mainShown = System.currentTimeMillis();
        }
    }

    public static void markFeedShown() {
        if (feedShown == 0) {
            feedShown = System.currentTimeMillis();
        }
    }

    public static void markHeadTask() {
        if (headTask == 0) {
            headTask = System.currentTimeMillis();
        }
    }

    public static void markSyncTask() {
        if (syncTask == 0) {
            syncTask = System.currentTimeMillis();
        }
    }

    public static void markAsyncTask0() {
        if (asyncTask0 == 0) {
            asyncTask0 = System.currentTimeMillis();
        }
    }

    public static void markAsyncTask1() {
        if (asyncTask1 == 0) {
            asyncTask1 = System.currentTimeMillis();
        }
    }

    public static void markThreadEnd() {
        if (threadEnd == 0) {
            threadEnd = System.currentTimeMillis();
        }
    }

    public static void markAppEnd() {
        if (appEnd == 0) {
            appEnd = System.currentTimeMillis();
        }
    }

    /**
     * Nothing here resets this flag, so every later finishTracking in the process sends nothing.
     */
    public static void abort() {
        aborted = true;
    }

    /**
     * Reporting stays off until this is called, because finishTracking requires the flag.
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * Calls made while already tracking keep the first start time. After finishTracking, a new
     * call starts a fresh window.
     */
    public static void beginTracking() {
        if (tracking) {
            return;
        }
        tracking = true;
        trackingStart = System.currentTimeMillis();
    }

    /**
     * Does nothing unless beginTracking ran. It clears tracking before checking, so a second call
     * cannot report the same window twice.
     */
    public static void finishTracking() {
        if (!tracking) {
            return;
        }
        tracking = false;

        long trackingEnd = System.currentTimeMillis();

        // A mark still at 0, or one taken before beginTracking, fails its comparison and blocks
        // the report. For example, with trackingStart 1000, feedShown 2500 and an end at 3000, the
        // feed check passes and the elapsed time is 2000 ms.
        boolean available = enabled && !aborted && trackingStart > 0 && trackingEnd - trackingStart < 20000
                && headTask > trackingStart
                && syncTask > trackingStart
                && asyncTask0 > trackingStart
                && asyncTask1 > trackingStart
                && threadEnd > trackingStart
                && appEnd > trackingStart
                && mainShown > trackingStart
                && feedShown > trackingStart;

        if (available) {
            // The event is built and sent on a pool thread, and the task reads the static marks
            // when it runs, not when it is submitted.
            ThreadPools.getExecutor().submit(new LaunchEventTask(AppLaunchTimer.isFirstStart()));
        }

    }

    /**
     * Sends each stage as milliseconds since trackingStart. For example, trackingStart 1000 and
     * mainShown 1800 give main_shown 800.
     */
    private static final class LaunchEventTask implements Runnable {
        private boolean first;

        public LaunchEventTask(final boolean first) {
            this.first = first;
        }

        @Override
        public final void run() {
            JSONObject jsonEvent = new JSONObject();
            String prefix = first ? "first_" : "";
            try {
                jsonEvent.put(prefix + "app_head_task", headTask - trackingStart);
                jsonEvent.put(prefix + "app_sync_task", syncTask - trackingStart);
                jsonEvent.put(prefix + "app_async_task_0", asyncTask0 - trackingStart);
                jsonEvent.put(prefix + "app_async_task_1", asyncTask1 - trackingStart);
                jsonEvent.put(prefix + "app_thread_end", threadEnd - trackingStart);
                jsonEvent.put(prefix + "app_end", appEnd - trackingStart);
                // The positive-only delay is sent only if one was ever set. The _all value is
                // always sent, and it is 0 if setSplashRealtimeDelay never ran.
                if (AppLaunchMonitor.splashRealtimeDelay > 0) {
                    jsonEvent.put(prefix + "splash_realtime_request_delay", splashRealtimeDelay);
                }
                jsonEvent.put(prefix + "splash_realtime_request_delay_all", splashRealtimeDelayAll);
                jsonEvent.put(prefix + "main_shown", mainShown - trackingStart);
                jsonEvent.put(prefix + "feed_shown", feedShown - trackingStart);
                Logger.i("AsyncSendEventTask", jsonEvent.toString());
            } catch (Exception e) {
            }
            // Sent even if a put threw, carrying whatever keys were added before the exception.
            MonitorUtils.monitorDuration("APP_LAUNCH_MONITOR", jsonEvent, null);
        }
    }
}
