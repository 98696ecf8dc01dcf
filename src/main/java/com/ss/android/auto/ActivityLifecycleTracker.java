/*
 * Tracks the app moving between foreground and background through activity lifecycle callbacks,
 * and reports enter, exit and launch events. Its shared state lives in static fields of
 * StartupConfigInitializer. An exit sets launchPending, so the next resume posts a delayed
 * LaunchReportTask. That task reads pendingLabel, which onActivityCreated fills from an
 * AdsAppActivity intent. A pause clears appInForeground and only a later resume sets it again, so
 * a stop seen while it is still false means the app left the screen.
 */
package com.ss.android.auto;

import com.ss.android.newmedia.util.CityLogUtils;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.helper.ActivityNavigator;
import com.ss.android.event.EventEnterAndExit;
import com.ss.android.event.EventLaunchLog;

/**
 * 用于统计前后台的切换，上报启动日志，activity count变化等
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Last paused activity. Its theme decides in onActivityStopped whether a stop counts as
     * leaving the app, and it is cleared when that same activity stops.
     */
    Activity pausedActivity;
    /**
     * gd_label taken from an AdsAppActivity intent while a launch is pending. LaunchReportTask
     * reports it and sets it back to null.
     */
    String pendingLabel;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityNavigator.init();
        ActivityNavigator.register(activity);
        if (activity instanceof AdsAppActivity) {
            // Only an AdsAppActivity created while a launch is pending records the notification
            // flag and the label for the coming launch report.
            if (StartupConfigInitializer.launchPending) {
                Intent intent = activity.getIntent();
                StartupConfigInitializer.fromNotification = intent != null && intent.getBooleanExtra("from_notification", false);
                pendingLabel = parseGdLabel(activity);
            }
        } else {
            // Counts only non-AdsAppActivity instances. onActivityDestroyed decrements the count
            // and treats zero as the app being closed.
            StartupConfigInitializer.activityCount++;
        }
    }

    private static String parseGdLabel(Activity activity) {
        try {
            Intent intent = activity.getIntent();
            String action = intent.getAction();
            String openUrl;
            Uri uri;
            // An action starting with com.ss.android.sdk. plus a non-empty open_url extra takes
            // the label from that URL. Any other case falls back to the intent's data URI.
            if (StringUtils.isEmpty(action) || action.indexOf("com.ss.android.sdk.") != 0 ||
                    StringUtils.isEmpty(openUrl = intent.getStringExtra("open_url"))) {
                uri = null;
            } else {
                uri = Uri.parse(openUrl);
            }
            // An exception here, such as a null intent, yields null, while a failing lookup inside
            // getQueryParam yields an empty string.
            return getQueryParam(uri == null ? intent.getData() : uri, "gd_label");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    private static String getQueryParam(Uri uri, String name) {
        try {
            return uri.getQueryParameter(name);
        } catch (Exception e) {

        }
        // Reached when the lookup throws, for example on a null or non-hierarchical URI, so
        // callers get an empty string instead of an exception.
        return "";
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (StartupConfigInitializer.launchPending) {
            StartupConfigInitializer.launchPending = false;
            // The Handler uses the calling thread's looper, so the enter and launch-log report
            // runs there one second later.
            Handler handler = new Handler();
            handler.postDelayed(new LaunchReportTask(this), 1000);
            // 上次关闭到当前时间大于30s则重新上报
            long curTime = System.currentTimeMillis();
            // A zero lastExitTime means no stop was recorded or the app closed by destruction.
            // With an exit at 10,000 ms and a resume at 45,000 ms, 35,000 > 30,000, so back_launch
            // is reported once and the time is reset.
            if (StartupConfigInitializer.lastExitTime != 0 && curTime - StartupConfigInitializer.lastExitTime > 30 * 1000) {
                StartupConfigInitializer.lastExitTime = 0;
                EventLaunchLog event = new EventLaunchLog("launch_log");
                event.gdLabel("back_launch").report();
            }
        }
        // True on any resume that was not preceded by a resume after the last pause.
        if (!StartupConfigInitializer.appInForeground) {
            CityLogUtils.logLaunchOnce(activity);
        }
        StartupConfigInitializer.appInForeground = true;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // When switching activities the next one resumes before this one stops, so appInForeground
        // is true again by then.
        StartupConfigInitializer.appInForeground = false;
        pausedActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // If the paused activity is translucent, the stop is ignored entirely: no exit report and
        // no lastExitTime update.
        boolean transparentTheme = false;
        if (pausedActivity != null) {
            Theme theme = pausedActivity.getTheme();
            if (theme != null) {
                TypedArray a = theme.obtainStyledAttributes(
                        new int[]{android.R.attr.windowIsTranslucent});
                transparentTheme = a.getBoolean(0, false);
            }
        }
        if (!transparentTheme) {
            // An exit is reported only if no resume happened since the pause, no switch is
            // flagged, and the activity is not finishing. Finishing activities are left to
            // onActivityDestroyed.
            if (!StartupConfigInitializer.appInForeground && !StartupConfigInitializer.inSwitch && !activity.isFinishing()) {
                StartupConfigInitializer.launchPending = true;
                StartupConfigInitializer.fromNotification = false;
                new EventEnterAndExit("app_exit").operation("others").report();
            }
            if (activity == pausedActivity) {
                pausedActivity = null;
            }
            // Read by onActivityResumed for the 30-second back_launch check.
            StartupConfigInitializer.lastExitTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityNavigator.init();
        ActivityNavigator.unregister(activity);
        if (activity instanceof AdsAppActivity) {

        } else {
            StartupConfigInitializer.activityCount--;
            // Zero means the last counted activity is gone. That is reported as a back_key exit
            // and arms the next launch report.
            if (StartupConfigInitializer.activityCount == 0) {
                StartupConfigInitializer.launchPending = true;
                StartupConfigInitializer.fromNotification = false;
                new EventEnterAndExit("app_exit").operation("back_key").report();
            }
            // Clearing the time stops a later resume from also logging back_launch after a
            // destroy.
            StartupConfigInitializer.lastExitTime = 0;
        }
    }
}
