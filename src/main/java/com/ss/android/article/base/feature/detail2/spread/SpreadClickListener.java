/*
 * Forwards a tap anywhere on the banner to SpreadAdView.onAdClick, which passes it to the current
 * presenter if one exists.
 */
package com.ss.android.article.base.feature.detail2.spread;

import android.view.View;

final class SpreadClickListener implements View.OnClickListener{

    private final SpreadAdView spreadView;

    SpreadClickListener(SpreadAdView spreadView) {
        this.spreadView = spreadView;
    }

    @Override
    public final void onClick(View v) {
        spreadView.onAdClick();
    }
}
