/*
 * Carries one click's context into the confirmation dialog shown by AppAd.handleAdClick.
 * Confirming reports "download_confirm", runs the ad's handleButtonClick with the saved arguments
 * and then reports "alert_download"; declining and cancelling both report "download_cancel". Each
 * report reads the ad's mEventPosition when the button is pressed, not when the dialog was built.
 */
package com.ss.android.article.base.feature.model;

import android.content.Context;

import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.action.AdAction;
import com.ss.android.download.api.callback.status.DownloadInfoListener;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONObject;

class AppAdDialogCallback implements AdAction.DialogCallback {
    final AppAd ad;
    private final Context context;
    private final String eventId;
    private final long adId;
    /**
     * The action type from handleAdClick, which handleButtonClick takes as its from argument.
     */
    private final long clickFrom;
    private final JSONObject extJson;
    private final DownloadModel downloadShortInfo;
    private final DownloadInfoListener downloadInfoListener;
    /**
     * Placement code, passed on as handleButtonClick's position.
     */
    private final int position;

    AppAdDialogCallback(AppAd appAd, Context context, String str, long j, long j2, JSONObject jSONObject, DownloadModel downloadModel, DownloadInfoListener downloadListener, int i2) {
        this.ad = appAd;
        this.context = context;
        this.eventId = str;
        this.adId = j;
        this.clickFrom = j2;
        this.extJson = jSONObject;
        this.downloadShortInfo = downloadModel;
        this.downloadInfoListener = downloadListener;
        this.position = i2;
    }

    @Override
    public void onNegativeButtonClick() {
        AdEventReporter.sendEvent(this.context, this.eventId, "download_cancel", this.adId, this.clickFrom, this.extJson, this.ad.mEventPosition);
    }

    @Override
    public void onPositiveButtonClick() {
        AdEventReporter.sendEvent(this.context, this.eventId, "download_confirm", this.adId, this.clickFrom, this.extJson, this.ad.mEventPosition);
        this.ad.handleButtonClick(this.context, this.downloadShortInfo, this.downloadInfoListener, this.adId, this.clickFrom, this.extJson, this.position);
        AdEventReporter.sendEvent(this.context, this.eventId, "alert_download", this.adId, this.clickFrom, this.extJson, this.ad.mEventPosition);
    }

    @Override
    public void onCancleHappened() {
        AdEventReporter.sendEvent(this.context, this.eventId, "download_cancel", this.adId, this.clickFrom, this.extJson, this.ad.mEventPosition);
    }
}
