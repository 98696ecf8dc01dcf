/*
 * Timer task that, when it runs, sets the skip-splash flag if the current activity, compared by
 * class name, is the splash activity.
 */
package com.ss.android.newmedia.util;

import com.ss.android.newmedia.app.AppStateTracker;

import java.util.TimerTask;

final class SplashCheckTask extends TimerTask {

    @Override
    public final void run() {
        String topActivity = AppStateTracker.getCurrentActivityClassName();
        if ("com.ss.android.auto.activity.SplashActivity".equals(topActivity)) {
            SplashLaunchHelper.setSkipSplash();
        }
    }
}
