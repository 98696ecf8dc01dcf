/*
 * Click handler for a video ad that builds detail_ad and click parameters from the ad's id and log
 * extra. It passes them, with the ad's open url, web url, title and orientation, to
 * AdAction.openUrl. VideoCoverClickListener also delegates a cover tap to it when on Wi-Fi.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

import com.ss.android.ad.action.AdAction;
import com.ss.android.ad.model.AdModel;

/**
 * Opens the ad's page; the click event goes out with the ad's id and log extra.
 */
final class VideoAdClickListener implements View.OnClickListener {
    final DetailAdVideoLayout layout;
    final AdModel adModel;

    VideoAdClickListener(DetailAdVideoLayout layout, AdModel adModel) {
        this.layout = layout;
        this.adModel = adModel;
    }

    @Override
    public final void onClick(View v) {
        AdAction.ClickParams clickParams = new AdAction.ClickParams(layout.getContext(), "detail_ad", "click",
                adModel.mId, adModel.mLogExtra);
        AdAction.openUrl(layout.getContext(), adModel.mOpenUrl, adModel.mWebUrl, adModel.mWebTitle,
                adModel.mOrientation, clickParams);
    }
}
