/*
 * Turns one ad object from the server into fields, with defaults for anything missing: 0, an empty
 * string, or 3000 ms for the display time. It also collects the non-empty track and click-track
 * urls. The image's local path is set afterwards through setLocalPath, and isValid uses it
 * together with the display window to decide whether the ad may be shown. localPath is the only
 * field that changes after construction.
 */
package com.ss.android.ad.splash.core.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One splash ad as the server describes it, with the local file its image was downloaded to.
 */
public final class SplashAd {

    private final long id;
    private final String logExtra;
    private final int splashType;
    private final String imageUrl;
    private final String openUrl;
    private final int openType;
    private final String webUrl;
    private final String webTitle;
    private final int interceptFlag;
    private final long displayTimeMs;
    private final long displayStart;
    private final long expireTimestamp;
    private final SplashAdShareInfo shareInfo;
    private final List<String> trackUrls = new ArrayList<>();
    private final List<String> clickTrackUrls = new ArrayList<>();
    /**
     * Null until setLocalPath; isValid stays false while it is null or empty.
     */
    private String localPath;

    public SplashAd(JSONObject json) {
        id = json.optLong("id");
        logExtra = json.optString("log_extra");
        splashType = json.optInt("splash_type");
        imageUrl = json.optString("image_url");
        openUrl = json.optString("open_url");
        openType = json.optInt("open_type");
        webUrl = json.optString("web_url");
        webTitle = json.optString("web_title");
        interceptFlag = json.optInt("intercept_flag");
        // If display_time_ms is missing, the ad is shown for 3000 ms.
        displayTimeMs = json.optLong("display_time_ms", 3000);
        displayStart = json.optLong("display_start");
        expireTimestamp = json.optLong("expire_timestamp");
        JSONObject share = json.optJSONObject("share_info");
        // share_info is optional; when it is missing or is not an object, the share info is null.
        shareInfo = share != null ? new SplashAdShareInfo(share) : null;
        readUrls(json.optJSONArray("track_url_list"), trackUrls);
        readUrls(json.optJSONArray("click_track_url_list"), clickTrackUrls);
    }

    /**
     * Keeps the entries in order and skips empty ones, so ["a", "", "b"] gives [a, b]; a missing
     * array adds nothing.
     */
    private static void readUrls(JSONArray array, List<String> urls) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String url = array.optString(i);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
    }

    /**
     * An ad can be shown when it has an id, its image is on the device and now is within its
     * display window (times in seconds, 0 for no bound).
     */
    public boolean isValid() {
        // Converted to seconds, the unit of display_start and expire_timestamp. With a start of
        // 1000 and an expiry of 2000, the ad is valid from 1000 up to but not including 2000.
        long now = System.currentTimeMillis() / 1000L;
        return id > 0 && !TextUtils.isEmpty(localPath)
                && (displayStart <= 0 || now >= displayStart)
                && (expireTimestamp <= 0 || now < expireTimestamp);
    }

    public long getId() {
        return id;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public int getSplashType() {
        return splashType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public int getInterceptFlag() {
        return interceptFlag;
    }

    public long getDisplayTimeMs() {
        return displayTimeMs;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public SplashAdShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Returns the ad's own list, so changes a caller makes to it change the ad.
     */
    public List<String> getTrackUrls() {
        return trackUrls;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
