/*
 * Keeps RefreshTipView's animating and shown flags in step as its hide animation starts and ends.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Hide animation of RefreshTipView: moving while it runs, hidden once it ends, and then a style
 * change that waited is applied.
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    final RefreshTipView tipView;

    HideAnimatorListener(RefreshTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        tipView.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        tipView.animating = false;
        tipView.shown = false;
        // Runs after shown is cleared, so the waiting change is applied to a tip that is already
        // hidden.
        tipView.applyPendingReset();
    }
}
