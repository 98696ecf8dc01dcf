/*
 * Animator update listener that eases a colour indicator from its selected look back to its plain
 * one, setting its radii and alpha from the animated fraction and redrawing.
 */
package com.ss.android.garage.view;

import android.animation.ValueAnimator;

/**
 * Deselection animation of a colour indicator: the dot shrinks from 13dp to 10dp, the fill disc
 * shrinks away, and the small shadow fades in.
 */
final class DeselectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PureColorIndicator indicator;

    DeselectUpdateListener(PureColorIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float factor = (Float) valueAnimator.getAnimatedValue();
        indicator.drawableMode = 2;
        // Example: with largeRadius 13 and smallRadius 10, factor 0.5 gives 13 - 1.5 = 11.5, cast
        // down to 11; factor 1 gives 10.
        indicator.arcRadius = (int) (indicator.largeRadius - (indicator.largeRadius - indicator.smallRadius) * factor);
        indicator.backgroundRadius = (int) (indicator.center * (1 - factor));
        // Alpha climbs from 0 at factor 0 to 255 at factor 1, while backgroundRadius drops from
        // center to 0.
        indicator.alpha = (int) (factor * 255.0F);
        indicator.invalidate();
    }
}
