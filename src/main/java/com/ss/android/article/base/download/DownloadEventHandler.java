/*
 * Routes each download event from the download library to one of two reporting paths, chosen by
 * the model's d() flag.
 */
package com.ss.android.article.base.download;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.download.api.model.DownloadEventModel;

final class DownloadEventHandler implements com.ss.android.download.api.config.e {
    final Context context;

    DownloadEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(@NonNull DownloadEventModel downloadEventModel) {
        // When d() is true the event goes to the ad reporter with fields b, c, e, f, g and a
        // trailing 0; otherwise the general logger receives a() first, then the same fields.
        if (downloadEventModel.d()) {
            AdEventReporter.reportEvent(this.context, downloadEventModel.b(), downloadEventModel.c(), downloadEventModel.e(), downloadEventModel.f(), downloadEventModel.g(), 0);
        } else {
            EventLogger.logEvent(this.context, downloadEventModel.a(), downloadEventModel.b(), downloadEventModel.c(), downloadEventModel.e(), downloadEventModel.f(), downloadEventModel.g());
        }
    }
}
