/*
 * Keeps RefreshTipView's animating and shown flags in step with its show animation, and schedules
 * the automatic hide.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Show animation of RefreshTipView: moving while it runs, shown once it ends, and hidden again
 * after the display time when one is set.
 */
final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final RefreshTipView tipView;

    ShowAnimatorListener(RefreshTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        tipView.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        tipView.animating = false;
        tipView.shown = true;
        // A displayTime of 0 or less leaves the tip shown until something else hides it. Otherwise
        // hide runs from the view's message queue that many milliseconds later.
        if (tipView.displayTime > 0) {
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.hide();
                }
            }, tipView.displayTime);
        }
    }
}
