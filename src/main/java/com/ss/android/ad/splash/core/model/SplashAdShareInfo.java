/*
 * Holds an ad's share_info object: title, description, image url and share url, each an empty
 * string when missing. SplashAd calls the package-private constructor when the ad's JSON has a
 * share_info object, and the fields never change afterwards.
 */
package com.ss.android.ad.splash.core.model;

import org.json.JSONObject;

/**
 * What the page an ad opens is shared with.
 */
public final class SplashAdShareInfo {

    private final String title;
    private final String description;
    private final String imageUrl;
    private final String shareUrl;

    SplashAdShareInfo(JSONObject json) {
        title = json.optString("title");
        description = json.optString("description");
        imageUrl = json.optString("image_url");
        shareUrl = json.optString("share_url");
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
