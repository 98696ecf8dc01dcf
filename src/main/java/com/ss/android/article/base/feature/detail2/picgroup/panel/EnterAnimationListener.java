/*
 * Reacts to the panel's enter animation by writing flags straight into its PicGroupPanel. On start
 * it marks the panel animating and sets the dark status bar. On end it records the panel as shown,
 * pauses impressions and locks the picture layout's touch.
 */
package com.ss.android.article.base.feature.detail2.picgroup.panel;

import android.view.animation.Animation;

final class EnterAnimationListener implements Animation.AnimationListener {
    final PicGroupPanel panel;

    EnterAnimationListener(PicGroupPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.animating = true;
        panel.setStatusBarDark(true);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        panel.animating = false;
        panel.finishedShowing = true;

        // The flag is cleared only after handleWriteComment runs, so a comment queued during the
        // slide-in runs once here.
        if (panel.pendingComment) {
            panel.fragment.handleWriteComment();
            panel.pendingComment = false;
        }

        panel.unregisterFeed();

        if (panel.detailLayout != null) {
            panel.detailLayout.setTouchEnabled(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
