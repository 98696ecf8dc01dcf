/*
 * Converts dp to pixels and lazily caches two emoji sizes, 16 dp and 23 dp, computed from an
 * application context stored by init.
 */
package com.ss.android.emoji.util;

import android.content.Context;

public final class DisplayUtil {
    private static Context appContext;
    private static float smallSize;
    private static float largeSize;

    public static float dpToPx(Context context, float dp) {
        // The added 0.5 rounds when the caller truncates the result: 16 dp at density 2 gives
        // 32.5.
        return dp * context.getResources().getDisplayMetrics().density + 0.5F;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static float getSmallSize() {
        // Zero marks "not computed", so before init both getters return 0, and they compute the
        // size on the first call after init.
        if (appContext != null && smallSize == 0.0F) {
            smallSize = dpToPx(appContext, 16.0F);
        }

        return smallSize;
    }

    public static float getLargeSize() {
        if (appContext != null && largeSize == 0.0F) {
            largeSize = dpToPx(appContext, 23.0F);
        }

        return largeSize;
    }
}
