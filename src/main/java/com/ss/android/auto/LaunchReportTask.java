/*
 * Runs one second after a pending launch resumes. It reports app_enter as switch_front or launch,
 * with push or others taken from the notification flag. It then sends a launch_log whose gd label
 * is the tracker's pendingLabel, or when that is empty, click_news_notify or click_wap_schema.
 * Clearing pendingLabel afterwards keeps a later launch from reusing it.
 */
package com.ss.android.auto;

import android.text.TextUtils;

import com.ss.android.event.EventEnterAndExit;
import com.ss.android.event.EventLaunchLog;

final class LaunchReportTask implements Runnable {
    final ActivityLifecycleTracker owner;

    LaunchReportTask(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventEnterAndExit event = new EventEnterAndExit("app_enter");
        event.operation(StartupConfigInitializer.inSwitch ? "switch_front" : "launch")
                .enter_from(StartupConfigInitializer.fromNotification ? "push" : "others").report();

        String gdLabel;
        if (!TextUtils.isEmpty(owner.pendingLabel)) {
            gdLabel = owner.pendingLabel;
        } else {
            gdLabel = StartupConfigInitializer.fromNotification ? "click_news_notify" : "click_wap_schema";
        }
        EventLaunchLog launchLog = new EventLaunchLog("launch_log");
        launchLog.gdLabel(gdLabel).report();
        owner.pendingLabel = null;
    }
}
