/*
 * Handles taps on the fragment's download bar. An app ad with a parsed model downloads directly;
 * otherwise the controller performs the click, but only if it treats the ad id as a download ad.
 */
package com.ss.android.adwebview.download;

import android.view.View;

final class AdClickHandler implements View.OnClickListener {

    final AdDownloadFragment owner;

    AdClickHandler(AdDownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (owner.mFromAppAd && owner.adModel != null) {
            owner.downloadManager.download(owner.adModel.getDownloadUrl(),
                    owner.linkModel, owner.downloadModel);
        } else {
            if (owner.getDownloadController().isDownloadAd(owner.mAdId)) {
                owner.getDownloadController().performClick(owner.mAdId);
            }
        }
    }

}
