/*
 * Static helper that fits a picture into a square box and writes the result into an array the
 * caller owns.
 */
package com.ss.android.globalcard.ui.helper;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * Display size of a single picture in a card: it keeps its aspect ratio inside a square of two
 * thirds of the content width (the short screen side less 15dp margins).
 */
public final class ImageSizeCalculator {
    private ImageSizeCalculator() {
    }

    /** Writes width and height into out[0] and out[1]; an unknown size leaves both 0. */
    public static void calculate(int[] out, int width, int height) {
        out[0] = 0;
        out[1] = 0;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: 990px of content width gives 990 * 2 / 3 = 660.
        int maxSide = (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15) * 2) * 2 / 3;
        if (width >= height) {
            out[0] = maxSide;
            // Example: with maxSide 660, an 800x600 picture becomes 660x495. The long arithmetic
            // keeps the product from overflowing int.
            out[1] = (int) ((long) maxSide * height / width);
        } else {
            out[1] = maxSide;
            out[0] = (int) ((long) maxSide * width / height);
        }
    }
}
