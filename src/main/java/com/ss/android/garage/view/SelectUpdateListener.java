/*
 * Animator update listener that moves a colour indicator to its selected look, scaling the dot,
 * fill disc and alpha with the animated fraction before redrawing.
 */
package com.ss.android.garage.view;

import android.animation.ValueAnimator;

/**
 * Selection animation of a colour indicator: the dot grows from 10dp to 13dp, the fill disc from
 * nothing to the full 24dp, and the big shadow fades in.
 */
final class SelectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PureColorIndicator indicator;

    SelectUpdateListener(PureColorIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float factor = (Float) valueAnimator.getAnimatedValue();
        indicator.drawableMode = 1;
        // Example: with smallRadius 10 and largeRadius 13, factor 0.5 gives 10 + 1.5 = 11.5, cast
        // down to 11.
        indicator.arcRadius = (int) (indicator.smallRadius + (indicator.largeRadius - indicator.smallRadius) * factor);
        // backgroundRadius grows from 0 to center and alpha from 0 to 255 as factor goes from 0 to
        // 1.
        indicator.backgroundRadius = (int) (indicator.center * factor);
        indicator.alpha = (int) (factor * 255.0F);
        indicator.invalidate();
    }
}
