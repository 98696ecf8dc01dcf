/*
 * Copies an app ad's download facts out of a fragment's argument Bundle into the fields it
 * inherits from AdDataModel, where DownloadRequestFactory later reads them, and keeps two origin
 * URLs beside them. readFromBundle has to run before those fields are read, because nothing else
 * in this class fills them.
 */
package com.ss.android.adwebview.download;

import android.os.Bundle;

/**
 * An app ad opened in the ad page: its facts come with the page's arguments (as
 * AdDownloadFragment.DownloadParamsBuilder puts them).
 */
public final class AppAdModel extends AdDataModel {
    private String referer;
    private String webUrl;

    /**
     * A key missing from the Bundle leaves the getter's default in the field: 0 for the id, counts
     * and modes, false for the flags and null for the strings.
     */
    public void readFromBundle(Bundle arguments) {
        adId = arguments.getLong("ad_id");
        logExtra = arguments.getString("bundle_download_app_log_extra");
        source = arguments.getString("bundle_source");
        supportMultipleDownload = arguments.getBoolean("bundle_support_multiple_download");
        chunkCount = arguments.getInt("bundle_multiple_download_chunk_count");
        appAd = arguments.getBoolean("bundle_is_from_app_ad");
        downloadUrl = arguments.getString("bundle_download_url");
        appName = arguments.getString("bundle_download_app_name");
        eventTag = arguments.getString("bundle_app_ad_event");
        extra = arguments.getString("bundle_download_app_extra");
        packageName = arguments.getString("package_name");
        downloadMode = arguments.getInt("bundle_download_mode");
        linkMode = arguments.getInt("bundle_link_mode");
        deepLink = arguments.getString("bundle_deeplink_open_url");
    }

    /**
     * The page the download was started from and the page that linked to it.
     */
    public void setOriginUrls(String referer, String webUrl) {
        this.referer = referer;
        this.webUrl = webUrl;
    }

    /**
     * The ad id as the extra gives it, for ids kept as text.
     */
    public String getAdIdString() {
        // Returns the extra field exactly as readFromBundle stored it, so it is null when the
        // Bundle had no extra.
        return extra;
    }
}
