/*
 * Image url and type with three independent size pairs, standard, display and actual; none is
 * derived from another here.
 */
package com.ss.android.globalcard.bean;

public class UgcImageUrlBean {
    public String url;
    public int img_type;
    /**
     * 标准尺寸
     */
    public int width;
    public int height;
    /**
     * 展示尺寸
     */
    public int displayWidth;
    public int displayHeight;
    /**
     * 实际尺寸
     */
    public int imageWidth;
    public int imageHeight;
}
