/*
 * Turns a tap on the picture-group ad view into an ad open. It builds click-tracking parameters
 * from the layout's recomImageAd, then passes them to AdAction.openUrl with that ad's open URL,
 * web URL, title and orientation.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.ss.android.ad.action.AdAction;

final class AdClickListener implements View.OnClickListener {

    final PictureDetailLayout.PictureAdapter adapter;

    AdClickListener(PictureDetailLayout.PictureAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // open Ad url
        AdAction.ClickParams clickParams =
                new AdAction.ClickParams(this.adapter.layout.getContext(),
                        "embeded_ad", "click",
                        this.adapter.layout.recomImageAd.mId, this.adapter.layout.recomImageAd.mLogExtra);

        // Every field is read from the layout at click time, so the ad that opens is the one the
        // layout holds when the tap happens.
        AdAction.openUrl(this.adapter.layout.getContext(),
                this.adapter.layout.recomImageAd.mOpenUrl, this.adapter.layout.recomImageAd.mWebUrl,
                this.adapter.layout.recomImageAd.mWebTitle, this.adapter.layout.recomImageAd.mOrientation, clickParams);
    }
}
