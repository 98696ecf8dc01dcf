/*
 * Listens to the indicator's pop-in scale animation. It turns the indicator visible at the start
 * and, at the end, starts the shared animationSet, so every completed pop-in is followed by the
 * grow-and-fade exit.
 */
package com.ss.android.globalcard.ui.view;

import android.view.View;
import android.view.animation.Animation;

final class FloatingIndicatorShowListener implements Animation.AnimationListener {
    final FloatingIndicator indicator;

    FloatingIndicatorShowListener(FloatingIndicator floatingIndicator) {
        this.indicator = floatingIndicator;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // The indicator appears only once the pop-in starts.
        this.indicator.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The pop-in is replaced by the exit set, whose own listener hides the indicator when it
        // finishes.
        this.indicator.startAnimation(this.indicator.animationSet);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
