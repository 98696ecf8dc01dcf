/*
 * Has only getters, so its values come from Gson reading the keys url, url_night, width and
 * height; a missing string key leaves that URL null.
 */
package com.ss.android.mine.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped image with day and night URLs; width and height default to 0 when absent.
 */
public final class RoleInfoImage {

    @SerializedName("url")
    private String url;
    /**
     * May be null or empty; RoleInfoView then falls back to url, even in night mode.
     */
    @SerializedName("url_night")
    private String urlNight;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public final String getUrlNight() {
        return urlNight;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final String getUrl() {
        return url;
    }
}
