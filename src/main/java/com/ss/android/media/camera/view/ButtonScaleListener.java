/*
 * Copies each animated float into the button's animatedRadius and invalidates it, so onDraw
 * repaints the inner circle at the new radius every frame.
 */
package com.ss.android.media.camera.view;

import android.animation.ValueAnimator;

final class ButtonScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final CaptureButton buttonHolder;

    ButtonScaleListener(CaptureButton button) {
        super();
        buttonHolder = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        buttonHolder.animatedRadius = ((Float) animator.getAnimatedValue()).floatValue();
        buttonHolder.invalidate();
    }
}
