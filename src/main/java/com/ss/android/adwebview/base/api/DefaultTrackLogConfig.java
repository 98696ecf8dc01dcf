/*
 * Fallback track-log settings: logging is disabled, the domain list is null, and the script URL is
 * protocol-relative with an {{ad_id}} placeholder that is not filled in here.
 */
package com.ss.android.adwebview.base.api;

import java.util.List;

public final class DefaultTrackLogConfig implements TrackLogConfig {

    @Override
    public final String getTrackLogUrl() {
        return "//static.example/resource/track_log/src/ad-track-log.js?ad_id={{ad_id}}";
    }

    @Override
    public final List<String> getDomains() {
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
