/*
 * Static state checks; the two Context checks delegate to ActivityState and return false for any
 * other context, including null.
 */
package com.ss.android.common.performance;

import android.app.Activity;
import android.os.Build;

import android.content.Context;

public final class ActivityUtils {
    public static boolean isViewValid(Context c) {
        if (c instanceof ActivityState) {
            return ((ActivityState) c).isViewValid();
        }
        return false;
    }

    /**
     * An activity that is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so on older devices an activity that is not
        // finishing counts as alive.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static boolean isActive(Context c) {
        if (c instanceof ActivityState) {
            return ((ActivityState) c).isActive();
        }
        return false;
    }
}
