/*
 * Gson model of an image: url, uri, size, a url list and a type. Equality is by value over all six
 * fields.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片地址
 */
public class ImageUrlBean {

    @SerializedName("url")
    public String url;
    @SerializedName("uri")
    public String uri;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("url_list")
    public List<Object> urlList;
    @SerializedName("type")
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class check, so a subclass instance never equals a plain ImageUrlBean.
        if (o == null || getClass() != o.getClass()) return false;

        ImageUrlBean that = (ImageUrlBean) o;

        // The int fields are compared first; the strings and urlList count as equal when both are
        // null or equal by their own equals.
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (type != that.type) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (uri != null ? !uri.equals(that.uri) : that.uri != null) return false;
        return urlList != null ? urlList.equals(that.urlList) : that.urlList == null;
    }

    @Override
    public int hashCode() {
        // Folds all six fields with a multiplier of 31, null references counting as 0, over the
        // same fields that equals checks.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (urlList != null ? urlList.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }
}
