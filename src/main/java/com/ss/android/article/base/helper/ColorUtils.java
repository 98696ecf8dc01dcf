/*
 * Parses a color string and falls back to a fixed color value when parsing throws.
 */
package com.ss.android.article.base.helper;

import android.graphics.Color;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.log.LogHelper;

public final class ColorUtils {
    public static int parseColorOrDefault(String color) {
        int i;
        try {
            i = Color.parseColor(color);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogHelper.reportException(e);
            i = -16777216;
        }
        return i;
    }
}
