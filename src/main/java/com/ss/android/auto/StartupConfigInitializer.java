package com.ss.android.auto;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.ss.android.event.EventEnterAndExit;

/**
 * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS. Only when the reason extra is "homekey" does it set the
 * home-key flags and report an app_exit event with operation "home".
 */
public final class StartupConfigInitializer extends BroadcastReceiver {
    static boolean registered;
    /** Set when the home key sent the app to the background; the next launch is a switch back. */
    static boolean inSwitch;
    /** A launch report is due on the next resume; true at process start. */
    static boolean launchPending;
    static boolean enabled;
    /** Time the app last went to the background, 0 when none is pending. */
    static long lastExitTime;
    /** Started activities not yet destroyed, not counting AdsAppActivity. */
    static int activityCount;
    static boolean fromNotification;
    static boolean appInForeground;

    static {
        launchPending = true;
        enabled = true;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (enabled && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(StartupConfigInitializer.SYSTEM_DIALOG_REASON_KEY);
            // The constant goes first, so a missing reason extra simply does not match.
            if (StartupConfigInitializer.SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                inSwitch = true;
                launchPending = true;
                EventEnterAndExit eventEnterAndExit = new EventEnterAndExit("app_exit");
                eventEnterAndExit.operation("home").report();
                Log.i("HomeReceiver", "homekey");
                Log.i("ArticleApplication", "homekey");
            }
        }
    }

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Call once per process. Each call adds another receiver and another ActivityLifecycleTracker,
     * and every receiver reports the exit event.
     */
    public static void registerHomeKeyReceiver(Application application) {
        application.registerReceiver(new StartupConfigInitializer(),
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
