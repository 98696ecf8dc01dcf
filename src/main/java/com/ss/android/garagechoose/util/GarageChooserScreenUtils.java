/*
 * Static helper that caches the display metrics of a context once and answers icon size and screen
 * width from them. Calling a getter before init throws a NullPointerException, since
 * displayMetrics starts null.
 */
package com.ss.android.garagechoose.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class GarageChooserScreenUtils {
    /**
     * Kept by init but not read by any method here.
     */
    private static Context appContext;
    private static DisplayMetrics displayMetrics;

    /**
     * Must be called before getIconSize or getScreenWidth, which read displayMetrics directly.
     */
    public static void init(Context context) {
        GarageChooserScreenUtils.appContext = context;
        GarageChooserScreenUtils.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static int getIconSize() {
        // Example: at density 2.0, 40dp becomes 80 pixels; at density 3.0 or above the fixed 110
        // is returned.
        int iconSize = 110;
        // Screens under density 3 get 40dp in pixels; denser screens use a fixed 110 pixels.
        if(GarageChooserScreenUtils.displayMetrics.density < 3.0f) {
            iconSize = (((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, GarageChooserScreenUtils.displayMetrics)));
        }

        return iconSize;
    }

    public static int getScreenWidth() {
        return GarageChooserScreenUtils.displayMetrics.widthPixels;
    }
}
