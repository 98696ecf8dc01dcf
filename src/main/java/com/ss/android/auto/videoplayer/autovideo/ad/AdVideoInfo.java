/*
 * setAdData and setEnabled change separate fields, so the ad data stays while reporting is
 * switched off.
 */
package com.ss.android.auto.videoplayer.autovideo.ad;

/**
 * The ad behind a feed video: its ad id and log extra, reported with the play events while
 * enabled.
 */
public final class AdVideoInfo {
    /**
     * Until set, the id is 0, the log extra null and the flag false.
     */
    private long adId;
    private String logExtra;
    private boolean enabled;

    public final void setAdData(long adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final long getAdId() {
        return adId;
    }

    public final String getLogExtra() {
        return logExtra;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
