/*
 * Builds the report extra as a new JSONObject on each call; a null string leaves its key out,
 * because JSONObject.put with a null value removes the key instead of storing it.
 */
package com.ss.android.adwebview.download;

import android.content.Context;

import org.json.JSONObject;

/**
 * The extra a page's download is reported with: the ad, the file and the pages it came from.
 */
final class AdDownloadExtras {

    private AdDownloadExtras() {
    }

    static JSONObject create(Context context, long adId, String logExtra, String downloadUrl,
                             String referer, String pageUrl) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("ad_id", adId);
            extras.put("log_extra", logExtra);
            extras.put("download_url", downloadUrl);
            extras.put("referer_url", referer);
            extras.put("page_url", pageUrl);
            // This is the package of the running app, taken from the context, not the package of
            // the downloaded app.
            extras.put("package_name", context.getPackageName());
        } catch (Exception e) {
            // reported with what was put
        }
        return extras;
    }
}
