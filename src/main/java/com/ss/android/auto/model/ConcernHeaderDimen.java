/*
 * Derives a header's height, and the margins of an image and an oval inside it, as fixed fractions
 * of the header's width and height.
 */
package com.ss.android.auto.model;

public class ConcernHeaderDimen {

    public int headerWidth;
    public int headerHeight;
    public float hwRatio;

    public int imgMarginLeft;
    public int imgMarginTop;
    public int imgMarginRight;
    public int imgMarginBottom;

    public int ovalMarginLeft;
    public int ovalMarginTop;
    public int ovalMarginRight;
    public int ovalMarginBottom;

    public int statusBarHeight;
    public int titleBarHeight;

    /**
     * Height is width times hwRatio, truncated. Left and right margins use width, and top and
     * bottom use height: width 1000 and ratio 0.5 give height 500, image side margins 48 and image
     * top 36. statusBarHeight and titleBarHeight stay 0 here.
     */
    public ConcernHeaderDimen(int headerWidth, float hwRatio) {
        this.headerWidth = headerWidth;
        this.hwRatio = hwRatio;
        headerHeight = (int) (this.headerWidth * this.hwRatio);

        imgMarginLeft = (int) (headerWidth * 0.048f);
        imgMarginTop = (int) (headerHeight * 0.072f);
        imgMarginRight = imgMarginLeft;
        imgMarginBottom = (int) (headerHeight * 0.024f);

        ovalMarginLeft = (int) (headerWidth * 0.084f);
        ovalMarginTop = (int) (headerHeight * 0.59f);
        ovalMarginRight = ovalMarginLeft;
        ovalMarginBottom = (int) (headerHeight * 0.142f);
    }
}
