/*
 * Eager singleton that broadcasts badge counts for this app's launcher activity. It remembers the
 * last count it sent, so repeated equal values send nothing.
 */
package com.ss.android.newmedia.redbadge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bytedance.common.utility.Logger;

/**
 * Puts the unread count on the launcher icon through the badge broadcast that launchers with
 * badge support listen to; 0 removes the badge.
 */
public final class RedBadgeNotifier {
    private static final String TAG = "RedBadgeNotifier";
    private static final RedBadgeNotifier sInstance = new RedBadgeNotifier();

    /**
     * -1 can never equal a clamped count, so the first call always broadcasts. The field changes
     * only after a broadcast actually went out.
     */
    private volatile int count = -1;

    private RedBadgeNotifier() {
    }

    public static RedBadgeNotifier getInstance() {
        return sInstance;
    }

    public void updateBadge(Context context, int badgeCount) {
        if (context == null) {
            return;
        }
        // Negative counts are clamped, so -3 becomes 0 and removes the badge.
        int value = Math.max(0, badgeCount);
        if (value == count) {
            return;
        }
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launch != null ? launch.getComponent() : null;
            // Without a launchable activity there is no component to name, so nothing is sent and
            // count keeps its old value.
            if (component == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", value);
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
            count = value;
        } catch (Exception e) {
            Logger.w(TAG, "update badge failed: " + e);
        }
    }
}
