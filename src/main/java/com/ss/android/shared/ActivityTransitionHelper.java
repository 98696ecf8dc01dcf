/*
 * Turns off the exit animation of an activity when type is 0. overridePendingTransition takes
 * effect only when called right after finish() or startActivity.
 */
package com.ss.android.shared;

import android.app.Activity;

/**
 * Window transitions of activities that are finishing.
 */
public final class ActivityTransitionHelper {

    private ActivityTransitionHelper() {
    }

    /**
     * Type 0 finishes without a transition animation; other types keep the system default.
     */
    public static void applyFinish(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        if (type == 0) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
