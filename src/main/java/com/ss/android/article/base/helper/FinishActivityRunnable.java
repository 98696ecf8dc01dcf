/*
 * Finishes the given activity when run, unless it is null or already finishing or destroyed, so a
 * posted finish never repeats one under way.
 */
package com.ss.android.article.base.helper;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {
    final ActivityNavigator owner;
    final Activity activity;

    FinishActivityRunnable(ActivityNavigator owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
