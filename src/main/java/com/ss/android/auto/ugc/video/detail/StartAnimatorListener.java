/*
 * Chains two animations: when the animation it listens to ends, it starts the ObjectAnimator given
 * at construction.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class StartAnimatorListener extends AnimatorListenerAdapter {

    final DetailViewHolder owner;
    final ObjectAnimator animator;

    StartAnimatorListener(DetailViewHolder holder, ObjectAnimator objectAnimator) {
        super();
        owner = holder;
        animator = objectAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the follow-up animation starts in
        // that case too.
        animator.start();
    }
}
