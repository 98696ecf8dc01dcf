/*
 * Computes a header's pixel layout from its width and height-to-width ratio: vertical margins are
 * fixed fractions of the derived height, side margins a fraction of the width, and each value is
 * truncated to an int.
 */
package com.ss.android.auto.model;

public class AtlasHeaderDimen {
    public int headerWidth;
    public int headerHeight;
    public float hwRatio;
    public int imageMarginTop;
    public int imageMarginBottom;
    public int imageMarginLeft;
    public int imageMarginRight;
    public int backgroundMarginBottom;
    public int anchorMarginTop;

    /**
     * Example: width 1000 and ratio 0.5 give height 500, top margin 58, left and right 48,
     * background bottom 25 and anchor top 91.
     */
    public AtlasHeaderDimen(int width, float ratio) {
        headerWidth = width;
        hwRatio = ratio;
        headerHeight = (int) (headerWidth * hwRatio);
        imageMarginTop = (int) (headerHeight * 0.1171f);
        imageMarginBottom = 0;
        imageMarginLeft = (int) (headerWidth * 0.048f);
        imageMarginRight = imageMarginLeft;
        backgroundMarginBottom = (int) (headerHeight * 0.05078f);
        anchorMarginTop = (int) (headerHeight * 0.1835f);
    }
}
