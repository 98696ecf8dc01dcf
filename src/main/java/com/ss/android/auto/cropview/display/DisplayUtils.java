/*
 * Caches a context's display metrics so that static helpers can convert dp to whole pixels and
 * report the screen width and height in pixels.
 */
package com.ss.android.auto.cropview.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {
    private static Context        context;
    private static DisplayMetrics metrics;

    /**
     * Must run before any other method here: until it runs, metrics is null and each of the other
     * methods throws a NullPointerException.
     */
    public static void init(final Context context) {
        DisplayUtils.context = context;
        metrics = context.getResources().getDisplayMetrics();
    }


    /**
     * The int cast truncates toward zero, so a dp value that maps to 2.75 px returns 2.
     */
    public static int dpToPx(final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int getScreenWidth() {
        return DisplayUtils.metrics.widthPixels;
    }

    public static int getScreenHeight() {
        return DisplayUtils.metrics.heightPixels;
    }

}
