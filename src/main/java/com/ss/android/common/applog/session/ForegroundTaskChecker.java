/*
 * Tells whether this process is in the foreground by finding its own pid among the running app
 * processes and checking its importance.
 */
package com.ss.android.common.applog.session;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app is in use while its process is in the foreground.
 */
final class ForegroundTaskChecker implements TaskRunningChecker {
    private final Context context;

    ForegroundTaskChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean isTaskRunning() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            // With no activity manager, or no process list, the app counts as not in the
            // foreground.
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                // A lower importance means a more important process, so only a process at the
                // foreground level or above counts as in use.
                return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If this process's pid is not in the list, the app counts as not in use.
        return false;
    }
}
