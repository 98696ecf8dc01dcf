/*
 * Checks the platform level and the theme's translucent and floating flags. On a match, it
 * rewrites the activity's stored orientation through reflection on a private field. isLocked is
 * the shared test, and apply must run before super.onCreate so that creation reads the cleared
 * value.
 */
package com.ss.android.baseframework.ui.status;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 refuses a fixed orientation for translucent or floating activities (it throws while
 * the activity is created). Such activities are left unlocked there: their orientation is cleared
 * before creation and later requests are ignored.
 */
public final class OrientationLock {
    private OrientationLock() {
    }

    /**
     * True when the activity must not request an orientation.
     */
    public static boolean isLocked(Activity activity) {
        // Equal to O only, so on 8.1 and later this is false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    /**
     * Clears the manifest orientation of such an activity; call before super.onCreate.
     */
    public static void apply(Activity activity) {
        if (!isLocked(activity)) {
            return;
        }
        try {
            // The field is private, so the lookup can fail; every failure lands in the catch
            // below.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                // Only the orientation of this activity's own info object is changed.
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception ignore) {
            // The orientation stays as declared.
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            // Indexes 0 and 1 follow the order of the attribute array, and a theme lacking either
            // flag reads as false.
            return a.getBoolean(0, false) || a.getBoolean(1, false);
        } finally {
            // Recycled in finally, so the array is released even if reading it throws.
            a.recycle();
        }
    }
}
