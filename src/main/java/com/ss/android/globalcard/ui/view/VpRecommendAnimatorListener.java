/*
 * Animator listener for VpRecommendUsers that keeps disabled set while the animation runs and
 * calls animCallback.onAnimate(true) at its start. On end, when initialLoad is set, it calls
 * onExpandAnimationEnd and then afterExpandAnimationEnd. Animator calls onAnimationEnd after
 * onAnimationCancel as well, so those steps also run after a cancel.
 */
package com.ss.android.globalcard.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VpRecommendAnimatorListener extends AnimatorListenerAdapter {
    final VpRecommendUsers users;

    VpRecommendAnimatorListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.users.disabled = false;
        // The two static calls run in this order, and only while initialLoad is set.
        if (this.users.initialLoad) {
            VpRecommendUsers.onExpandAnimationEnd(this.users);
            VpRecommendUsers.afterExpandAnimationEnd(this.users);
        }
        if (this.users.animCallback != null) {
            VpRecommendUsers.AnimCallback animCallback = this.users.animCallback;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.users.disabled = true;
        if (this.users.animCallback != null) {
            this.users.animCallback.onAnimate(true);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // A cancel is followed by onAnimationEnd, which clears disabled again and runs the end
        // steps.
        this.users.disabled = false;
    }
}
