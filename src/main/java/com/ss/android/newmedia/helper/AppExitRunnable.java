/*
 * Final exit step posted by AppExitHelper.exitAllProcesses: flushes logs, broadcasts the
 * killApplication action, then kills its own process.
 */
package com.ss.android.newmedia.helper;

import android.content.Intent;
import android.os.Process;

final class AppExitRunnable implements Runnable {
    final AppExitHelper owner;

    AppExitRunnable(AppExitHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.flushLogs();
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.ss.android.newmedia.killApplication");
        owner.activity.sendBroadcast(intent);
        // Must stay last, since nothing after it runs.
        Process.killProcess(Process.myPid());
    }
}
