/*
 * Scales a picture's width and height in place for display while keeping its ratio. Two styles fit
 * the picture into a square two thirds of the available width; the wide style stretches it to the
 * full width. All three leave a size with a side of 0 or less untouched. Pictures smaller than the
 * target are scaled up as well.
 */
package com.ss.android.article.common.thumb;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

/**
 * Display size of the single picture of a ThumbGridLayout; each style keeps the picture's aspect
 * ratio. An unknown size (a side of 0 or less) is left as it is.
 */
public final class ThumbSizeCalculator {
    private ThumbSizeCalculator() {
    }

    /** A picture size, changed in place by the fit methods. */
    public static final class ThumbSize {
        public int width;
        public int height;

        public ThumbSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Default style: inside a square of two thirds of the content width (short side less 15dp margins). */
    public static void fitDefaultSize(ThumbSize size) {
        // With a short side of 1080 and 15dp as 45px, the square side is (1080 - 90) * 2 / 3 =
        // 660.
        fitSquare(size, (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(15) * 2) * 2 / 3);
    }

    /** Style 2: inside a square of two thirds of the width the layout takes (screen width less sideSpace). */
    public static void fitStyle2Size(ThumbSize size, int sideSpace) {
        fitSquare(size, (LayoutUtils.getScreenWidth() - sideSpace) * 2 / 3);
    }

    /** Wide style: the whole width the layout takes (screen width less sideSpace). */
    public static void fitWideSize(ThumbSize size, int sideSpace) {
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        int width = LayoutUtils.getScreenWidth() - sideSpace;
        // Long arithmetic keeps width * height from overflowing; 800x600 fitted to a width of 1000
        // becomes 1000x750.
        size.height = (int) ((long) width * size.height / size.width);
        size.width = width;
    }

    private static void fitSquare(ThumbSize size, int maxSide) {
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        // The longer side becomes maxSide: in 660, 800x600 gives 660x495, 600x800 gives 495x660,
        // and a square gets 660 on both sides.
        if (size.width >= size.height) {
            size.height = (int) ((long) maxSide * size.height / size.width);
            size.width = maxSide;
        } else {
            size.width = (int) ((long) maxSide * size.width / size.height);
            size.height = maxSide;
        }
    }
}
