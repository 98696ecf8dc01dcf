/*
 * Drives application exit from an activity. requestExit implements a press-twice-to-exit gesture,
 * and performExit stops background work and finishes the activity. cleanUp does shutdown chores:
 * cancelling notifications, applying a pending update, scheduling image cache cleanup and starting
 * the batch service. exitAllProcesses kills plugin processes through runnables posted to the
 * shared handler. cleanUp returns early once cleanedUp or exitRequested is set, and
 * exitAllProcesses sets exitRequested, so calling it first turns any later cleanUp into a no-op.
 */
package com.ss.android.newmedia.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.CookieSyncManager;

import com.ss.android.account.SpipeData;
import com.ss.android.auto.config.SpManager;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.image.BaseImageManager;
import com.ss.android.newmedia.BatchActionService;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.feedback.FeedBackGlobalSetting;
import com.ss.android.update.UpdateHelper;

import java.util.List;

/**
 * provide method to exit the application
 */
public abstract class AppExitHelper {

    /**
     * Shared by all instances; when set, exitAllProcesses also posts an AppExitRunnable, which
     * flushes logs and kills the current process.
     */
    private static boolean killPending = false;
    /**
     * When set, requestExit skips the double-press confirmation and exits on the first call.
     */
    private static boolean exitNow = false;

    protected NotificationManager notificationManager;
    protected Activity activity;
    protected AppLaunchState appSettings;
    protected boolean cleanedUp; // clean up already executed?
    protected boolean exitRequested; // Exit already requested, thus cleanUp() will not run

    protected boolean finishing = false;
    /**
     * Bound to the looper of the thread that builds the helper; kill runnables are posted here, so
     * they run after the current message finishes.
     */
    protected final Handler handler = new Handler();

    /**
     * Time of the last unconfirmed exit request; 0 means none is pending, so the next request only
     * shows the prompt.
     */
    protected long lastExitRequestTime = 0;
    /**
     * Window in milliseconds within which a second request confirms the exit.
     */
    protected int exitWindowMillis = 2000;

    protected AppExitHelper(Activity activity) {
        this.activity = activity;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        appSettings = AppLaunchState.getInstance();
        cleanedUp = false;
        exitRequested = false;
    }

    public final void cleanUp() {
        if (cleanedUp) {
            return;
        }
        if (exitRequested) {
            return;
        }

        // A failure here is swallowed so that the remaining clean-up steps still run.
        try {
            notificationManager.cancel(R.id.ae);
            notificationManager.cancel(R.id.ad);
        } catch (Exception e) {
            // ignore
        }


        // A pending update is handled only here, before the image cache cleanup and the batch
        // service start.
        if (appSettings.hasPendingUpdate()) {
            appSettings.handlePendingUpdate(activity);
            UpdateHelper.getInstance().onAppCleanUp();
        }

        // schedule clean up
        new BaseImageManager(activity).scheduleCacheCleanup();

        // Any Throwable from starting the service is ignored, so the account refresh and
        // AppLog.onQuit still run.
        try {
            Intent batchService = new Intent(activity, BatchActionService.class);
            activity.startService(batchService);
        } catch (Throwable e) {
            // ignore
        }

        SpipeData.getInstance().refreshAccountState();
        AppLog.onQuit();
    }

    /**
     * Called from performExit before the activity finishes. Only the cookie sync is guarded, so an
     * exception from an earlier step propagates to performExit and stops the exit.
     */
    protected void stopBackgroundWork() {
        UpdateHelper.getInstance().stopUpdateTasks();
        // stop special upload service
        Intent batchService = new Intent(activity, BatchActionService.class);
        activity.stopService(batchService);
        BatchActionService.stopSyncThread();

        appSettings.saveSettings(activity);

        try {
            CookieSyncManager.getInstance().sync();
        } catch (Throwable ignored) {
            // ignore
        }
    }

    /**
     * Invoked by AppExitRunnable just before the process is killed, so feedback state and AppLog
     * data are written first.
     */
    protected void flushLogs() {
        FeedBackGlobalSetting.getInstance().onAppExit();
        AppLog.flush();
    }

    public void exitAllProcesses() {
        exitRequested = true;
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pkgProcessInfos = mActivityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; only processes whose name contains
        // :PluginProcess are targeted.
        if (pkgProcessInfos != null && !pkgProcessInfos.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo p : pkgProcessInfos) {
                if (p.processName != null && p.processName.contains(":PluginProcess")) {
                    // Each kill is posted rather than run inline, so the loop finishes before any
                    // process is killed.
                    handler.post(new ProcessKillRunnable(this, p));
                }
            }
        }
        if (killPending) {
            handler.post(new AppExitRunnable(this));
        }
    }

    public void requestExit() {
        if (exitNow) {
            // Exit at once.
            performExit();
            return;
        }

        // Example with the 2000 ms window: with lastExitRequestTime at 0, a call at 10000 shows
        // the toast and stores 10000. A call at 11500 (1500 ≤ 2000) exits and resets the time to
        // 0, while a call at 12500 would show the toast again instead.
        long now = System.currentTimeMillis();
        if (now - lastExitRequestTime > exitWindowMillis) {
            // first time, store the time, and prompt user
            lastExitRequestTime = now;
            ToastUtils.showToastRes(activity, R.string.f7);
        } else {
            // exit the app
            performExit();
            lastExitRequestTime = 0;
        }
    }

    /**
     * SpManager is disposed and background work stopped before appSettings.onExit runs, and
     * finishing is set before activity.finish().
     */
    private void performExit() {
        SpManager.getInstance().dispose();
        stopBackgroundWork();
        appSettings.onExit(activity);
        finishing = true;

        activity.finish();
    }
}
