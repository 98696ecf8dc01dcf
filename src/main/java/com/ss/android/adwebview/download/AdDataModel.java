/*
 * Holds an ad's download facts, which parse fills from the page's data object and the getters
 * expose. The fields are package-private, so other classes in the package can read the ones that
 * have no getter.
 */
package com.ss.android.adwebview.download;

import org.json.JSONObject;

/**
 * The download facts of an ad as a page hands them over (the "data" object of its message).
 */
public class AdDataModel {
    long adId;
    String logExtra;
    String downloadUrl;
    String appName;
    String packageName;
    String source;
    String eventTag;
    String deepLink;
    String extra;
    boolean appAd;
    int linkMode;
    int downloadMode;
    boolean supportMultipleDownload;
    int chunkCount;

    public void parse(JSONObject data) {
        // A null object leaves every field as it was, so a reused model keeps its last values.
        if (data == null) {
            return;
        }
        // id takes precedence over ad_id: {"ad_id": 42} gives 42, {"id": 7, "ad_id": 42} gives 7,
        // and neither key gives 0.
        adId = data.optLong("id", data.optLong("ad_id"));
        // A missing string becomes empty rather than null, because optString falls back to an
        // empty string.
        logExtra = data.optString("log_extra");
        downloadUrl = data.optString("download_url");
        appName = data.optString("app_name");
        packageName = data.optString("package_name");
        source = data.optString("source");
        eventTag = data.optString("event_tag");
        deepLink = data.optString("open_url");
        extra = data.optString("extra");
        // Also true when type is absent but package_name is non-empty; packageName cannot be null
        // here, because optString never returns null.
        appAd = "app".equals(data.optString("type")) || packageName.length() > 0;
        linkMode = data.optInt("link_mode");
        downloadMode = data.optInt("download_mode");
        // Only exactly 1 turns this on; a missing key reads as 0.
        supportMultipleDownload = data.optInt("support_multiple_download") == 1;
        chunkCount = data.optInt("multiple_chunk_count");
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSource() {
        return source;
    }

    public String getEventTag() {
        return eventTag;
    }

    /**
     * True for the ad of an app (with a package to install), false for a plain file download.
     */
    public boolean isAppAd() {
        return appAd;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean isSupportMultipleDownload() {
        return supportMultipleDownload;
    }

    public int getChunkCount() {
        return chunkCount;
    }
}
