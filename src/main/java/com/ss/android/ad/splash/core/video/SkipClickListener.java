/*
 * Skip button click handler that reports onCloseClick to the controller's listener, and does
 * nothing when no listener is set.
 */
package com.ss.android.ad.splash.core.video;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {

    final SplashVideoController controller;

    SkipClickListener(SplashVideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        if (controller.hasListener()) {
            controller.listener.onCloseClick();
        }
    }
}
