/*
 * Reports what happened to one ad click as "embeded_ad" events with source 1. The setters return
 * this, so position and sub tab can be chained before send. Each report builds its extra fields
 * afresh from the current state, so a setter called between send and onOpenApp shows only in the
 * later report.
 */
package com.ss.adnroid.common.ad;

import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONObject;

/**
 * Click on an ad (a banner ...): send() reports the click, then onOpenApp or onOpenWeb reports
 * where the click went.
 */
public class AdClickEvent {
    private final long adId;
    private final String logExtra;
    private String position;
    private String subTab;

    public AdClickEvent(long adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
    }

    public AdClickEvent setPosition(String position) {
        this.position = position;
        return this;
    }

    public AdClickEvent setSubTab(String subTab) {
        this.subTab = subTab;
        return this;
    }

    public void send() {
        sendLabel("click");
    }

    /**
     * The click opened the advertiser's app.
     */
    public void onOpenApp() {
        sendLabel("open_url_app");
    }

    /**
     * The click fell back to the web page.
     */
    public void onOpenWeb() {
        sendLabel("open_url_h5");
    }

    /**
     * position and sub_tab appear only when set; org.json's put drops the log_extra key when
     * logExtra is null.
     */
    private void sendLabel(String label) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("log_extra", logExtra);
            if (position != null) {
                extra.put("position", position);
            }
            if (subTab != null) {
                extra.put("sub_tab", subTab);
            }
        } catch (Exception ignored) {
        }
        // The value is the ad id, extValue is 0 and the source is 1.
        AdEventReporter.onEvent(MainProcessApp.getAppContext(), "embeded_ad", label, adId, 0, extra, 1);
    }
}
