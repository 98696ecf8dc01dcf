/*
 * Maps a resource id to the one for the current theme; getThemedResId returns resId unchanged
 * whether nightMode is true or false.
 */
package com.ss.android.theme;

/**
 * The resource to use for the current theme. The app has only its day theme, so a resource is
 * its own themed form.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getThemedResId(int resId, boolean nightMode) {
        return resId;
    }
}
