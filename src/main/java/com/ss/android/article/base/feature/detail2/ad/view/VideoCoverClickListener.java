/*
 * Cover tap handler for a video ad layout that checks NetworkUtils2.isWifi on every tap. Off Wi-Fi
 * it only asks the layout to show its mobile-net alert; on Wi-Fi it hands the tap to a new
 * VideoAdClickListener, so cover and ad clicks share one path.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.ad.model.AdModel;
import com.ss.android.common.util.NetworkUtils2;

/**
 * The video cover of a video ad: off Wi-Fi the user is asked first, otherwise the ad's page opens.
 */
final class VideoCoverClickListener implements View.OnClickListener {
    final DetailAdVideoLayout layout;
    final AdModel adModel;

    VideoCoverClickListener(DetailAdVideoLayout layout, AdModel adModel) {
        this.layout = layout;
        this.adModel = adModel;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isWifi(layout.getContext())) {
            layout.showMobileNetAlert();
            return;
        }
        new VideoAdClickListener(layout, adModel).onClick(v);
    }
}
