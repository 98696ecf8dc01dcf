/*
 * Dialog button handler that logs a net_alert_cancel event in the video category, tagged with the
 * article id and the layout's adId, and then calls the layout's onPause.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

/**
 * The user chose not to play the ad video on mobile data.
 */
final class MobileStopClickListener implements DialogInterface.OnClickListener {
    final DetailAdVideoLayout layout;
    final long articleId;

    MobileStopClickListener(DetailAdVideoLayout layout, long articleId) {
        this.layout = layout;
        this.articleId = articleId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The event is logged before onPause, so it goes out even if pausing changes the layout's
        // state.
        EventLogger.onEvent(layout.getContext(), "video", "net_alert_cancel", articleId, layout.adId);
        layout.onPause();
    }
}
