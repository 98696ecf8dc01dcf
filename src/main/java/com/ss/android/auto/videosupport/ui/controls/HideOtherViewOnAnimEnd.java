/*
 * When an animation ends, including one stopped by cancel, sets the host's speedPanel to GONE, so
 * the panel stays visible for the whole animation.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOtherViewOnAnimEnd extends AnimatorListenerAdapter {
    final VideoControlView host;

    HideOtherViewOnAnimEnd(VideoControlView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.speedPanel.setVisibility(View.GONE);
    }
}
