package com.ss.android.garagechoose.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class ScreenUtils2 {
    private static Context appContext;
    private static DisplayMetrics displayMetrics;

    /**
     * Must be called before getIconSize or getScreenWidth, which read displayMetrics directly.
     */
    public static void init(Context context) {
        ScreenUtils2.appContext = context;
        ScreenUtils2.displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static int getIconSize() {
        int iconSize = 110;
        // Screens under density 3 get 40dp in pixels; denser screens use a fixed 110 pixels.
        if(ScreenUtils2.displayMetrics.density < 3.0f) {
            iconSize = (((int)TypedValue.applyDimension(1, 40f, ScreenUtils2.displayMetrics)));
        }

        return iconSize;
    }

    public static int getScreenWidth() {
        return ScreenUtils2.displayMetrics.widthPixels;
    }
}
