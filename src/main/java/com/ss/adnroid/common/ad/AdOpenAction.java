/*
 * Reports, as "detail_ad" events with source 2, whether one tap on an ad opened the app link
 * ("open_url_app") or the web page ("open_url_h5"). The setters only store values, so they must be
 * called before onOpenSuccess or onOpenFailed. Each of those builds its extra fields from the
 * state at that moment.
 */
package com.ss.adnroid.common.ad;

import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONObject;

/**
 * One tap on an ad's action: records what kind of ad it is and reports whether the ad's own link
 * opened.
 */
public class AdOpenAction {
    private final long adId;
    private final String logExtra;
    private long groupId;
    private boolean appAd;
    private boolean dialAction;
    private boolean formAction;

    public AdOpenAction(long adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public void setDialAction(boolean dialAction) {
        this.dialAction = dialAction;
    }

    public void setFormAction(boolean formAction) {
        this.formAction = formAction;
    }

    public void onOpenSuccess() {
        send("open_url_app");
    }

    public void onOpenFailed() {
        send("open_url_h5");
    }

    private void send(String label) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("log_extra", logExtra);
            extra.put("group_id", groupId);
            // Booleans go as 1 or 0, and groupId goes as 0 when it was never set.
            extra.put("is_app_ad", appAd ? 1 : 0);
            extra.put("is_dial_action", dialAction ? 1 : 0);
            extra.put("is_form_action", formAction ? 1 : 0);
        } catch (Exception ignored) {
        }
        // Source 2 and extValue 0.
        AdEventReporter.onEvent(MainProcessApp.getAppContext(), "detail_ad", label, adId, 0, extra, 2);
    }
}
