/*
 * Has a single abstract method taking a non-null DownloadEventModel, so it can be a lambda.
 */
package com.ss.android.download.api.config;

import android.support.annotation.NonNull;

import com.ss.android.download.api.model.DownloadEventModel;

/**
 * Receives the download library's events for the app's event log.
 */
public interface e {
    void onEvent(@NonNull DownloadEventModel event);
}
