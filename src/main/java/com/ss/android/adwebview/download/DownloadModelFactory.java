/*
 * Builds the controller's DownloadModel with one event tag for both button and item clicks, type
 * 1, enabled and with reporting on. The tag is handed to the builder unchanged.
 */
package com.ss.android.adwebview.download;

import com.ss.android.downloadad.api.model.DownloadModel;

/**
 * Builds the event model of an app ad's download: its clicks are reported under the ad's event
 * tag.
 */
final class DownloadModelFactory {

    private DownloadModelFactory() {
    }

    static DownloadModel create(String eventTag) {
        return new DownloadModel.ModelBuilder()
                .setClickButtonTag(eventTag)
                .setClickItemTag(eventTag)
                .setType(1)
                .setEnabled(true)
                .enableReport()
                .build();
    }
}
