/*
 * Tracks one feed ad's actions and reports each as an "embeded_ad" event when it first turns true.
 * The group and rank setters only store values, so they must run before the reporting setters for
 * those values to appear in the events.
 */
package com.ss.adnroid.common.ad;

import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONObject;

/**
 * A tap on a feed ad: each action set to true (a click, an opened form, a phone call) is reported
 * once, with the ad's group and rank.
 */
public class AdEventModel {
    private final long adId;
    private final String logExtra;
    private long groupId;
    private int rank;
    private String subTab;
    private String carSeriesId;
    private boolean clicked;
    private boolean formOpened;
    private boolean phoneCalled;

    public AdEventModel(long adId, String logExtra) {
        this.adId = adId;
        this.logExtra = logExtra;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setRankInfo(int rank, String subTab, String carSeriesId) {
        this.rank = rank;
        this.subTab = subTab;
        this.carSeriesId = carSeriesId;
    }

    public void setClicked(boolean clicked) {
        // Reports only on a change from false to true: setClicked(true) twice sends one "click",
        // while setClicked(false) re-arms it.
        if (clicked && !this.clicked) {
            send("click");
        }
        this.clicked = clicked;
    }

    public void setFormOpened(boolean formOpened) {
        if (formOpened && !this.formOpened) {
            send("click_form");
        }
        this.formOpened = formOpened;
    }

    public void setPhoneCalled(boolean phoneCalled) {
        if (phoneCalled && !this.phoneCalled) {
            send("click_call");
        }
        this.phoneCalled = phoneCalled;
    }

    private void send(String label) {
        // Every field is put each time; unset numbers go as 0, and null strings drop their key.
        JSONObject extra = new JSONObject();
        try {
            extra.put("log_extra", logExtra);
            extra.put("group_id", groupId);
            extra.put("rank", rank);
            extra.put("sub_tab", subTab);
            extra.put("car_series_id", carSeriesId);
        } catch (Exception ignored) {
        }
        AdEventReporter.onEvent(MainProcessApp.getAppContext(), "embeded_ad", label, adId, 0, extra, 1);
    }
}
