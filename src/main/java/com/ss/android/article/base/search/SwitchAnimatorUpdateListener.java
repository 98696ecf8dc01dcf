/*
 * Copies each animated value into animationFraction and requests a redraw while a slide is in
 * progress.
 */
package com.ss.android.article.base.search;

import android.animation.ValueAnimator;

final class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoVerticalSwitchTextView textView;

    SwitchAnimatorUpdateListener(AutoVerticalSwitchTextView textView) {
        this.textView = textView;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.textView.animationFraction = (Float) valueAnimator.getAnimatedValue();
        // The final value of 1 triggers no redraw here. The end listener resets the fraction and
        // redraws with the new texts.
        if (textView.animationFraction < 1.0F) {
            textView.invalidate();
        }
    }
}
