/*
 * Plain holder of the settings for capturing part of a view as a bitmap; it has no behavior of its
 * own.
 */
package com.ss.android.article.base.helper;

/**
 * What part of a view to capture as a bitmap: offset by total pixels, scaled down by pageNumber
 * (1 keeps the size) and tinted with color.
 */
public final class Params {
    public int offset;
    public int total;
    public int pageNumber = 1;
    public int color;
}
