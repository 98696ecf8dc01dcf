/*
 * Keeps two process-wide splash flags and schedules a one-time check through SplashCheckTask, run
 * one second later on a Timer thread, which may set the skip flag. resetFlags clears both flags.
 */
package com.ss.android.newmedia.util;

import android.content.Context;

import com.ss.android.common.util.PackageUtils;

import java.util.Timer;

public final class SplashLaunchHelper {

    private static boolean skipSplash = false;
    private static boolean pendingSplash = false;

    public static void scheduleSplashCheck(Context context) {
        // Other processes schedule nothing.
        if (!PackageUtils.isMainProcess(context)) {
            return;
        }
        SplashCheckTask task = new SplashCheckTask();
        Timer timer = new Timer();
        timer.schedule(task, 1000L);
    }

    public static void setPendingSplash() {
        pendingSplash = true;
    }

    public static void setSkipSplash() {
        skipSplash = true;
    }

    public static void resetFlags() {
        pendingSplash = false;
        skipSplash = false;
    }
}
