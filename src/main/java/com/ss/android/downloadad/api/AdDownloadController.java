package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.app.Activity;

import com.ss.android.download.api.listener.DownloadStatusCallback;
import com.ss.android.downloadad.api.model.DownloadRequest;

/**
 * The downloads of ads, looked up by the ad id: whether an ad has one, binding a page's status
 * listener to it (under the page's key), starting it and acting on a click on its bar.
 */
public interface AdDownloadController {
    boolean isDownloadAd(long adId);

    boolean bind(long adId, String logExtra, DownloadStatusCallback listener, int key);

    void unbind(long adId, int key);

    void performClick(long adId);

    /**
     * Starts the download, after a confirm dialog unless disableDialog; returns that dialog, or
     * null when none was shown.
     */
    Dialog startDownload(Activity activity, String userAgent, boolean disableDialog, DownloadRequest request,
                         DownloadStatusCallback listener, int key);
}
