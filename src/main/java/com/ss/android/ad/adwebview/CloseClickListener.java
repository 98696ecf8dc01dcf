/*
 * Handles clicks on the banner's close button; each click calls reportCloseAd, which hides the
 * banner and records the dislike.
 */
package com.ss.android.ad.adwebview;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    private final AdBrowserActivity activity;

    CloseClickListener(AdBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.reportCloseAd();
    }
}
