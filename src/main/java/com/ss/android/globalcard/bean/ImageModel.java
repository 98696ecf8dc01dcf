/*
 * Serializable bean holding an image's uri, its pixel width and height, and the list of entries it
 * can be loaded from. Accessors only, with no checks or copying.
 */
package com.ss.android.globalcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片: uri, size and the list of urls it can be loaded from
 */
public class ImageModel implements Serializable {
    private String uri;
    private List<ImageModeitem> url_list;
    /**
     * Width and height stay 0 until a setter is called.
     */
    private int width;
    private int height;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * The getter is named getUrls but the setter is setUrl_list. Both act on url_list, and the
     * list is returned as stored, so it is null if it was never set.
     */
    public List<ImageModeitem> getUrls() {
        return url_list;
    }

    public void setUrl_list(List<ImageModeitem> url_list) {
        this.url_list = url_list;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
