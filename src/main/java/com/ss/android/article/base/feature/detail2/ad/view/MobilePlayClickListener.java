/*
 * Logs net_alert_confirm under the video tag, with the article id and the layout's adId.
 * performClick then runs the layout's own click handling, as if the layout had been tapped.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.DialogInterface;

import com.ss.android.common.event.EventLogger;

/**
 * The user chose to play the ad video on mobile data.
 */
final class MobilePlayClickListener implements DialogInterface.OnClickListener {
    final DetailAdVideoLayout layout;
    /**
     * Sent as the event's value; the extra value is read from layout.adId at click time, not at
     * construction.
     */
    final long articleId;

    MobilePlayClickListener(DetailAdVideoLayout layout, long articleId) {
        this.layout = layout;
        this.articleId = articleId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventLogger.onEvent(layout.getContext(), "video", "net_alert_confirm", articleId, layout.adId);
        layout.performClick();
    }
}
