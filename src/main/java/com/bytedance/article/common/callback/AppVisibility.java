package com.bytedance.article.common.callback;

import android.app.ActivityManager;

/**
 * Whether this app is seen by the user right now.
 */
public final class AppVisibility {
    private AppVisibility() {
    }

    /** True while this process shows a foreground or visible activity. */
    public static boolean isVisible() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
