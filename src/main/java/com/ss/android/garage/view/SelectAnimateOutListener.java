/*
 * Animation frame handler for deselecting a CheckableCircleView: it shrinks both radii and fades
 * in the unselected icon.
 */
package com.ss.android.garage.view;

import android.animation.ValueAnimator;

final class SelectAnimateOutListener implements ValueAnimator.AnimatorUpdateListener {
    final CheckableCircleView view;

    SelectAnimateOutListener(CheckableCircleView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animateFactor = (Float) valueAnimator.getAnimatedValue();
        view.currentRadius = (int) (view.midRadius - (view.midRadius - view.smallRadius) * animateFactor);
        // At factor 1 the inner radius is 10dp and the outer one shrinks to the same value, so the
        // inner disc drawn later covers the background.
        view.currentOuterRadius = (int) (view.bigRadius - (view.bigRadius - view.currentRadius) * animateFactor);
        view.alpha = (int) (animateFactor * 255.0F);
        view.animState = 2;
        view.invalidate();
    }
}
