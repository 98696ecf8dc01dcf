/*
 * Builds color filters that change the tone of drawn images; the gray filter is a color matrix
 * with zero saturation, so each pixel keeps only its brightness.
 */
package com.bytedance.article.common.theme;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Color filters for drawing images in a changed tone.
 */
public final class ColorFilters {
    private ColorFilters() {
    }

    /** Draws in shades of gray. */
    public static ColorFilter createGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return new ColorMatrixColorFilter(matrix);
    }
}
