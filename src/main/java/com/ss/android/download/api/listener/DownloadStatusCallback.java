/*
 * Callbacks for each download stage. Progress and pause carry the model and a percent value.
 * onIdle, onStart and onInstalled carry nothing.
 */
package com.ss.android.download.api.listener;

import com.ss.android.download.api.model.DownloadModel;

/**
 * The stages of an ad's app download: idle, started, progress in percent, paused, failed,
 * finished and installed.
 */
public interface DownloadStatusCallback {
    void onIdle();

    void onStart();

    void onProgress(DownloadModel model, int percent);

    void onPaused(DownloadModel model, int percent);

    void onFailed(DownloadModel model);

    void onFinished(DownloadModel model);

    void onInstalled();
}
