/*
 * Package-private contract for carrying out a page's download messages with the download library's
 * request, model and config types, where adData is the page's JSON and init receives a Context.
 */
package com.ss.android.adwebview.download;

import android.content.Context;

import com.ss.android.downloadad.api.model.DownloadConfig;
import com.ss.android.downloadad.api.model.DownloadModel;
import com.ss.android.downloadad.api.model.DownloadRequest;

import org.json.JSONObject;

/**
 * Carries out a page's ad download messages; a null request means the ad has no download.
 */
interface AdEventHandler {

    void init(Context context);

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Follows the ad's download, telling the page of each status.
     */
    void handleAdEvent(Context context, DownloadRequest request, JSONObject adData);

    /**
     * Unlike the other calls, this one receives a built model and config instead of the page's raw
     * JSON.
     */
    void handleDownload(Context context, DownloadRequest request, DownloadModel model, DownloadConfig config);

    /**
     * Acts on the ad's download as a click on its bar does.
     */
    void handleCommand(DownloadRequest request, JSONObject adData);

    /**
     * Keeps the ad's request for the download that is about to start.
     */
    void handleDownloadPrepare(DownloadRequest request, JSONObject adData);

    /**
     * unsubscribe and cancelDownload take the same request and adData pair as handleAdEvent and
     * handleCommand.
     */
    void unsubscribe(DownloadRequest request, JSONObject adData);

    void cancelDownload(DownloadRequest request, JSONObject adData);
}
