/*
 * Animator listener that hides the VpRecommendUsers root. At the start it sets disabled and calls
 * animCallback.onAnimate(false). When the animation ends or is cancelled, it clears disabled and
 * sets rootView GONE through setVisibilityIfChanged.
 */
package com.ss.android.globalcard.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class VpRecommendFadeAnimatorListener extends AnimatorListenerAdapter {
    final VpRecommendUsers users;

    VpRecommendFadeAnimatorListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The root is hidden whether the fade ends or is cancelled, and disabled is cleared in
        // both cases.
        this.users.disabled = false;
        UiUtils.setVisibilityIfChanged(this.users.rootView, View.GONE);
        if (this.users.animCallback != null) {
            VpRecommendUsers.AnimCallback animCallback = this.users.animCallback;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Animator calls onAnimationEnd right after this on cancel, so these steps run twice in
        // that case.
        this.users.disabled = false;
        UiUtils.setVisibilityIfChanged(this.users.rootView, View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // disabled stays true from here until the end or a cancel, covering the whole run.
        this.users.disabled = true;
        if (this.users.animCallback != null) {
            this.users.animCallback.onAnimate(false);
        }
    }
}
