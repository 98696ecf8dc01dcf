/*
 * On every frame, passes the animator's current Integer value to LayoutUtils.setLayoutSize for the
 * VpRecommendUsers root, together with the fixed -100. The animator must produce Integer values,
 * or the cast fails.
 */
package com.ss.android.globalcard.ui.view;

import android.animation.ValueAnimator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class VpRecommendFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VpRecommendUsers users;

    VpRecommendFadeUpdateListener(VpRecommendUsers vpRecommendUsers) {
        this.users = vpRecommendUsers;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LayoutUtils.setLayoutSize(this.users.rootView, -100, ((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
