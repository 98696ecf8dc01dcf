/*
 * Delayed Runnable posted by scheduleUpdateCheck; when it runs, it calls checkUpdate with the
 * current activity, if one is still tracked and active.
 */
package com.ss.android.newmedia;

import android.app.Activity;

import com.ss.android.common.performance.ActivityUtils;

final class UpdateCheckTask implements Runnable {
    final AppLaunchState appData;

    UpdateCheckTask(AppLaunchState appData) {
        this.appData = appData;
    }

    @Override
    public final void run() {
        if (this.appData.mCurrentActivity == null) {
            return;
        }
        Activity activity = this.appData.mCurrentActivity.get();
        if (ActivityUtils.isActive(activity)) {
            this.appData.checkUpdate(activity);
        }
    }
}
