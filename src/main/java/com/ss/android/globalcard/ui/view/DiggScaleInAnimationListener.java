/*
 * First stage of the digg animation: the view becomes visible when the pop-in starts.
 */
package com.ss.android.globalcard.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the digg icon as it pops in, then runs the grow-and-fade set.
 */
final class DiggScaleInAnimationListener implements Animation.AnimationListener {
    final DiggAnimationView view;

    DiggScaleInAnimationListener(DiggAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The second stage is the view's own animationSet. It starts only once the pop-in has
        // ended, so the two do not overlap.
        view.startAnimation(view.animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
