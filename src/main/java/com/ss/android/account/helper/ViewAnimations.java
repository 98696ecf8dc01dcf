/*
 * Builds property animations for views without starting them: alpha fades, a horizontal shake and
 * a slide-in. Fade and slide animators are cached in the view's tags under separate ids and
 * reused, so repeated calls reconfigure one animator per view instead of stacking new ones.
 * Callers must call start on the returned Animator.
 */
package com.ss.android.account.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.android.autoprice.R;

public final class ViewAnimations {
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    public static Animator fadeIn(View v) {
        return fadeIn(v, null);
    }

    public static Animator fadeInQuick(View v) {
        // A 100 ms fade, against the 260 ms used by fadeIn and fadeOut.
        return animateAlpha(v, 0.0f, 1.0f, 100, null);
    }

    public static Animator fadeIn(View v, Animator.AnimatorListener listener) {
        return animateAlpha(v, 0.0f, 1.0f, 260, listener);
    }

    public static Animator fadeOut(View v) {
        return fadeOut(v, null);
    }

    public static Animator fadeOut(View v, Animator.AnimatorListener listener) {
        return animateAlpha(v, 1.0f, 0.0f, 260, listener);
    }

    private static Animator animateAlpha(View v, float fromAlpha, float toAlpha, long duration,
                                         Animator.AnimatorListener listener) {
        ObjectAnimator animator = (ObjectAnimator) v.getTag(R.id.c7);
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(v, "alpha", new float[]{fromAlpha, toAlpha});
            v.setTag(R.id.c7, animator);
        } else {
            animator.setStartDelay(0L);
        }
        // Listeners are removed before a running animation is cancelled, so the previous caller's
        // listeners get no cancel or end callback from this reuse.
        animator.removeAllListeners();
        if (animator.isRunning()) {
            animator.cancel();
        }

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.setFloatValues(new float[]{fromAlpha, toAlpha});
        animator.setInterpolator(decelerateInterpolator);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator shake(View view) {
        int shiftDp = 5;
        // 5 dp is converted to pixels, truncated to an int and negated; at density 3 that is -15
        // px. CycleInterpolator(5) swings back and forth five times over the 600 ms.
        float shift = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, shiftDp, view.getResources()
                .getDisplayMetrics());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", new float[]{0, shift});
        objectAnimator.setInterpolator(new CycleInterpolator(5f));
        objectAnimator.setDuration(600L);
        return objectAnimator;
    }

    public static void cancelAnimation(View view) {
        // Reads the view's untagged tag, not the ids used by the fade and slide methods, so it
        // only acts on an Animator stored with setTag(Object). Listeners are removed before
        // cancel, so no callbacks fire.
        boolean isAnimating = view.getTag() != null && ((Animator)view.getTag()).isRunning();
        if (isAnimating) {
            ((Animator)view.getTag()).removeAllListeners();
            ((Animator)view.getTag()).cancel();
        }

    }

    public static Animator slideIn(View v, int width) {
        ObjectAnimator animator = (ObjectAnimator) v.getTag(R.id.c8);
        if (animator == null) {
            // The view starts offset by width pixels along x and moves to its resting position at
            // 0.
            animator = ObjectAnimator.ofFloat(v, "translationX", new float[]{width, 0.0f});
            v.setTag(R.id.c8, animator);
        } else {
            animator.setStartDelay(0L);
        }

        // Unlike animateAlpha, listeners are removed only after cancel, so the old listeners still
        // get the cancel and end callbacks. When the animator is idle, its listeners stay
        // attached.
        if (animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
        }

        animator.setFloatValues(new float[]{width, 0.0f});
        animator.setInterpolator(decelerateInterpolator);
        animator.setDuration(260L);
        return animator;
    }
}
