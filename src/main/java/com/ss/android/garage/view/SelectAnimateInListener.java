/*
 * Animation frame handler for selecting a CheckableCircleView: it grows the inner and outer radii
 * and fades in the selected icon.
 */
package com.ss.android.garage.view;

import android.animation.ValueAnimator;

final class SelectAnimateInListener implements ValueAnimator.AnimatorUpdateListener {
    final CheckableCircleView view;

    SelectAnimateInListener(CheckableCircleView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animateFactor = (Float) valueAnimator.getAnimatedValue();
        view.currentRadius = (int) (view.smallRadius + (view.midRadius - view.smallRadius) * animateFactor);
        // This uses the radius set just above. At factor 0.5 the inner radius is 11.5dp and the
        // outer about 17.75dp, and at 1 they reach 13dp and 24dp.
        view.currentOuterRadius = (int) (view.currentRadius + (view.bigRadius - view.currentRadius) * animateFactor);
        view.alpha = (int) (animateFactor * 255.0F);
        view.animState = 1;
        view.invalidate();
    }
}
