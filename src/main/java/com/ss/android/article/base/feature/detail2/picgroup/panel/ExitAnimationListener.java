/*
 * Drives the panel's exit animation. Start flags the panel as animating and switches the status
 * bar back, and end hands everything to closePanel, which hides the panel and undoes the
 * enter-time state.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.view.animation.Animation;

final class ExitAnimationListener implements Animation.AnimationListener {
    final PicGroupPanel panel;

    ExitAnimationListener(PicGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.animating = true;
        panel.setStatusBarDark(false);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.closePanel();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
