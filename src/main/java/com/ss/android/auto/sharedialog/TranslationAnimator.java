/*
 * Builds a 200 ms decelerating translationY animator for a view and caches it in the view's tag,
 * so repeated calls reuse one animator. The caller starts it.
 */
package com.ss.android.auto.sharedialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.android.autoprice.R;

public final class TranslationAnimator {
    private static final Interpolator interpolator = new DecelerateInterpolator();

    public static Animator animateTranslationY(View view, int startY, int endY) {
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.c9);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) startY, (float) endY});
            view.setTag(R.id.c9, animator);
        } else {
            animator.setStartDelay(0);
        }

        // A running animation is cancelled and its listeners are dropped before reuse. A stopped
        // one keeps its listeners.
        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }

        // Needed for the cached animator, which still holds the previous run's values.
        animator.setFloatValues(new float[]{(float) startY, (float) endY});
        animator.setInterpolator(interpolator);
        animator.setDuration(200);
        return animator;
    }
}
