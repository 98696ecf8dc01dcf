/*
 * Forwards a tap on the pause ad's play area to onPlay of the layout's play listener, and does
 * nothing if none is set.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.view.View;

final class PauseAdPlayListener implements View.OnClickListener {
    final VideoPauseAdLayout layout;

    PauseAdPlayListener(VideoPauseAdLayout adLayout) {
        this.layout = adLayout;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.playListener != null) {
            this.layout.playListener.onPlay();
        }
    }
}
