/*
 * When an animation ends, including one stopped by cancel, sets the host's qualityPanel to GONE,
 * so the panel stays on screen while it animates.
 */
package com.ss.android.auto.videosupport.ui.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewOnAnimEnd extends AnimatorListenerAdapter {
    final VideoControlView host;

    HideViewOnAnimEnd(VideoControlView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.qualityPanel.setVisibility(View.GONE);
    }
}
