/*
 * Kills one other process, the one given by the RunningAppProcessInfo captured at construction,
 * when run on the handler that AppExitHelper.exitAllProcesses posts it to.
 */
package com.ss.android.newmedia.helper;

import android.app.ActivityManager;
import android.os.Process;

final class ProcessKillRunnable implements Runnable {
    final AppExitHelper owner;
    final ActivityManager.RunningAppProcessInfo processInfo;

    ProcessKillRunnable(AppExitHelper owner, ActivityManager.RunningAppProcessInfo processInfo) {
        this.owner = owner;
        this.processInfo = processInfo;
    }

    @Override
    public final void run() {
        // Sends a kill signal to the stored pid; Android honours it only for processes the app may
        // kill, such as those sharing its uid.
        Process.killProcess(processInfo.pid);
    }
}
