/*
 * Listens to the indicator's combined grow-and-fade set and acts only when it ends. Setting GONE
 * removes the indicator from layout until the next pop-in calls setVisibility(VISIBLE) again.
 */
package com.ss.android.globalcard.ui.view;

import android.view.View;
import android.view.animation.Animation;

final class FloatingIndicatorHideListener implements Animation.AnimationListener {
    final FloatingIndicator indicator;

    FloatingIndicatorHideListener(FloatingIndicator floatingIndicator) {
        this.indicator = floatingIndicator;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The indicator disappears after fading.
        this.indicator.setVisibility(View.GONE);
    }
}
