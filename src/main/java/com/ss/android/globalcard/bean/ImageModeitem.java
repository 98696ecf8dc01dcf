/*
 * Holds one image url, set through either constructor or directly.
 */
package com.ss.android.globalcard.bean;

/**
 * 图片单个bean
 */
public class ImageModeitem {
    public String url;

    public ImageModeitem()
    {}

    public ImageModeitem(String url) {
        this.url = url;
    }
}
