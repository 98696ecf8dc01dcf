/*
 * Handles the pause ad's close button: it hides the layout, reports a dismissal click, then calls
 * onClose on the layout's play listener if one is set. Series data is read from the layout's
 * stopAd field, which bindData assigns.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.event.EventClick;

import java.util.HashMap;

final class PauseAdCloseListener implements View.OnClickListener {
    final VideoPauseAdLayout layout;

    PauseAdCloseListener(VideoPauseAdLayout adLayout) {
        this.layout = adLayout;
    }

    @Override
    public final void onClick(View v) {
        this.layout.setVisibility(View.GONE);

        HashMap<String, String> extraParams = new HashMap<>();
        extraParams.put("push_stage", "stop");
        extraParams.put("mis_mode", "close");
        extraParams.put("video_id", layout.getVideoId());
        extraParams.put("series_id", layout.stopAd.series_id + "");
        extraParams.put("video_duration", layout.getVideoDuration());
        // Media id is the PGC user id as text, or empty when the layout has no article or user.
        extraParams.put("media_id", layout.getMediaId());

        // Here extra_params receives the map itself rather than its toString() text.
        new EventClick()
                .obj_id("video_dealer_card_mis")
                .car_series_name(layout.stopAd.series_name)
                .car_series_id(layout.stopAd.series_id + "")
                .addSingleParam("push_stage", "stop")
                .addSingleParam("mis_mode", "close")
                .demand_id("101608")
                .extra_params(extraParams)
                .report();

        // The listener is optional; without one, closing only hides the view and reports.
        if (this.layout.playListener != null) {
            this.layout.playListener.onClose();
        }

    }
}
