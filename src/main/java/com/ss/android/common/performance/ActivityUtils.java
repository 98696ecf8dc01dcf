package com.ss.android.common.performance;

import android.content.Context;

/**
 * Both checks return false for any context that does not implement ActivityState, such as the
 * application context.
 */
public final class ActivityUtils {
    public static boolean isViewValid2(Context c) {
        if (c instanceof ActivityState) {
            return ((ActivityState) c).isViewValid();
        }
        return false;
    }

    public static boolean isActive2(Context c) {
        if (c instanceof ActivityState) {
            return ((ActivityState) c).isActive();
        }
        return false;
    }
}
