/*
 * Times app launch milestones and reports their offsets from a start mark. startListenerMainThread
 * opens a window and records its start time. The trySet methods record the first time each
 * milestone is reached, with zero meaning unset. stopListenerMainThread closes the window and
 * reports only for a launch that went straight to main and showed no ad, took under 20 seconds,
 * and reached every milestone after the start. The report is built on a background executor, with
 * keys prefixed "first_" on a first start.
 */
package com.bytedance.article.common.monitor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

public class LaunchMonitor {

    /**
     * Wall-clock ms when the current window opened; offsets in the report are measured from here.
     */
    private static long START_MONITOR_TIME = 0L;
    private static boolean LAUNCH_MONITOR_ENABLE = false;

    /**
     * Milestone times in wall-clock ms; zero means not yet reached.
     */
    private static long appHeadTaskEnd = 0L;
    private static long appSyncTaskEnd = 0L;
    private static long appAsyncTask0End = 0L;
    private static long appAsyncTask1End = 0L;
    private static long appThreadEnd = 0L;
    private static long appEnd = 0L;
    private static long splashRealtimeRequestDelay = 0L;
    private static long splashRealtimeRequestDelayAll = 0L;
    private static long mainShownEnd = 0L;
    private static long feedShownEnd = 0L;

    private static boolean sHasShowAD = false;
    private static boolean sIsDirectToMain = false;

    private static final String APP_LAUNCH = "APP_LAUNCH_MONITOR";
    private static final String TAG = "LaunchMonitor";

    public static void trySetSplashRealTimeRequestCost(long delay) {
        // Only a positive delay is kept here; the "all" field below takes every value, including
        // zero or negative.
        if (delay > 0L) {
            splashRealtimeRequestDelay = delay;
        }
        splashRealtimeRequestDelayAll = delay;
    }

    public static void trySetMainShowEndTime() {
        // First call wins: later calls leave the recorded time unchanged.
        if (mainShownEnd == 0L) {
            mainShownEnd = System.currentTimeMillis();
        }
    }

    public static void trySetFeedShownEndTime() {
        if (feedShownEnd == 0L) {
            feedShownEnd = System.currentTimeMillis();
        }
    }

    public static void trySetHeadTaskEndTime() {
        if (appHeadTaskEnd == 0L) {
            appHeadTaskEnd = System.currentTimeMillis();
        }
    }

    public static void trySetAppSyncTaskEndTime() {
        if (appSyncTaskEnd == 0L) {
            appSyncTaskEnd = System.currentTimeMillis();
        }
    }

    public static void trySetAppAsyncTask0EndTime() {
        if (appAsyncTask0End == 0L) {
            appAsyncTask0End = System.currentTimeMillis();
        }
    }

    public static void trySetAppAsyncTask1EndTime() {
        if (appAsyncTask1End == 0L) {
            appAsyncTask1End = System.currentTimeMillis();
        }
    }

    public static void trySetAppThreadEndTime() {
        if (appThreadEnd == 0L) {
            appThreadEnd = System.currentTimeMillis();
        }
    }

    public static void trySetAppEndTime() {
        if (appEnd == 0L) {
            appEnd = System.currentTimeMillis();
        }
    }

    public static void markHasShowAd() {
        sHasShowAD = true;
    }

    public static void markDirctToMain() {
        sIsDirectToMain = true;
    }

    public static void startListenerMainThread() {
        // A repeated start inside an open window keeps the original start time.
        if (LAUNCH_MONITOR_ENABLE) {
            return;
        }
        LAUNCH_MONITOR_ENABLE = true;
        START_MONITOR_TIME = System.currentTimeMillis();
    }

    public static void stopListenerMainThread() {
        if (!LAUNCH_MONITOR_ENABLE) {
            return;
        }
        LAUNCH_MONITOR_ENABLE = false;
        long curTime = System.currentTimeMillis();

        // Example: start at 1000, stop at 15000 gives 14000 ms, under the 20000 ms limit, so the
        // report can proceed.
        if (sIsDirectToMain && !sHasShowAD &&
                START_MONITOR_TIME > 0L && (curTime - START_MONITOR_TIME) < 20000L) {

            if (checkDataValid()) {
                // The first-start flag is read once, at submission, and fixed in the task.
                TTExecutors.getNormalExecutor().submit(new AsyncSendEventTask(MonitorVariables.getIsFirstStart()));
            }
        }
    }

    private static boolean checkDataValid() {
        // Any milestone still at zero, or recorded before this window opened, fails the check and
        // suppresses the report.
        return appHeadTaskEnd > START_MONITOR_TIME
                && appSyncTaskEnd > START_MONITOR_TIME
                && appAsyncTask0End > START_MONITOR_TIME
                && appAsyncTask1End > START_MONITOR_TIME
                && appThreadEnd > START_MONITOR_TIME
                && appEnd > START_MONITOR_TIME
                && mainShownEnd > START_MONITOR_TIME
                && feedShownEnd > START_MONITOR_TIME;
    }

    private static class AsyncSendEventTask implements Runnable {
        private boolean mIsFirstStart;
        private static final String TAG = "AsyncSendEventTask";

        public AsyncSendEventTask(boolean isFirstStart) {
            this.mIsFirstStart = isFirstStart;
        }

        @Override
        public void run() {
            JSONObject jo = new JSONObject();

            String pre = "";
            // Prefixing separates first-start timings from later launches in the same report
            // stream.
            if(mIsFirstStart) {
                pre = "first_";
            }

            try {
                // Offsets from start: start 1000 and head task end 1250 give 250.
                jo.put(pre + "app_head_task", appHeadTaskEnd - START_MONITOR_TIME);
                jo.put(pre + "app_sync_task", appSyncTaskEnd - START_MONITOR_TIME);
                jo.put(pre + "app_async_task_0", appAsyncTask0End - START_MONITOR_TIME);
                jo.put(pre + "app_async_task_1", appAsyncTask1End - START_MONITOR_TIME);
                jo.put(pre + "app_thread_end", appThreadEnd - START_MONITOR_TIME);
                jo.put(pre + "app_end", appEnd - START_MONITOR_TIME);
                if (splashRealtimeRequestDelay > 0L) {
                    jo.put(pre + "splash_realtime_request_delay", splashRealtimeRequestDelay);
                }
                // This delay is sent as recorded, not as an offset from start.
                jo.put(pre + "splash_realtime_request_delay_all", splashRealtimeRequestDelayAll);
                jo.put(pre + "main_shown", mainShownEnd - START_MONITOR_TIME);
                jo.put(pre + "feed_shown", feedShownEnd - START_MONITOR_TIME);

                Logger.i(TAG, jo.toString());
            } catch (Exception e) {
            }

            // If a put throws, the log is skipped but the keys added so far are still sent.
            MonitorUtils.monitorDuration(APP_LAUNCH, jo, null);
        }
    }
}
