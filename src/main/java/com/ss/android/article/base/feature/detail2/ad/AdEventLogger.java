/*
 * Captures an ad's id and log extra once, at construction, and sends each labeled event under the
 * detail_ad tag.
 */
package com.ss.android.article.base.feature.detail2.ad;

import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.ad.model.AdModel;
import com.ss.android.basicapi.application.MainProcessApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the events of one ad of the detail page, with the ad's id and log extra.
 */
public class AdEventLogger {

    private final long adId;
    private final String logExtra;

    public AdEventLogger(AdModel adModel) {
        // A null ad gives an id of 0, which turns every logEvent into a no-op.
        adId = adModel != null ? adModel.mId : 0L;
        logExtra = adModel != null ? adModel.mLogExtra : null;
    }

    public void logEvent(String label) {
        // Ids of 0 or below are skipped, so an event goes out only with a positive ad id.
        if (adId <= 0) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            // A null logExtra leaves the key out, because JSONObject.put with a null value removes
            // the name.
            extra.put("log_extra", logExtra);
        } catch (JSONException e) {
        }
        AdEventReporter.sendEvent(MainProcessApp.getAppContext(), "detail_ad", label, adId, 0, extra, 1);
    }
}
