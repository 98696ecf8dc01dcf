package com.ss.android.article.base.feature.detail2.ad.view;

import com.ss.android.download.api.model.DownloadModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An ad of the detail page that shows the download of its app. Also holds the AD_STYLE marker
 * annotation; with SOURCE retention it is gone after compiling and cannot be read by reflection.
 */
public interface IDetailAdLayout {
    @Retention(RetentionPolicy.SOURCE)
    @interface AD_STYLE {
    }

    /**
     * Shows the state of the download; null when the app was never downloaded.
     */
    void updateDownloadStatus(DownloadModel info);

    /**
     * Called, possibly off the main thread, whenever the download moves on.
     */
    void onDownloadProgress(DownloadModel info, int status, long totalBytes, long currentBytes);

}
