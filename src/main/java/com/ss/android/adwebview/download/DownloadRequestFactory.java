/*
 * Copies an AdDataModel's ad id, log extra, download URL, source, app name, package name, event
 * tag and deep link into a DownloadRequest. Chunk count, the modes and extra are not carried over,
 * and the model must not be null.
 */
package com.ss.android.adwebview.download;

import com.ss.android.downloadad.api.model.DownloadRequest;

/**
 * Builds the download request of an ad from its download facts.
 */
final class DownloadRequestFactory {

    private DownloadRequestFactory() {
    }

    static DownloadRequest create(AdDataModel model) {
        return new DownloadRequest.Builder()
                .setAdId(model.adId)
                .setLogExtra(model.logExtra)
                .setDownloadUrl(model.downloadUrl)
                .setSource(model.source)
                .setAppName(model.appName)
                .setPackageName(model.packageName)
                .setEventTag(model.eventTag)
                .setDeepLink(model.deepLink)
                .build();
    }
}
