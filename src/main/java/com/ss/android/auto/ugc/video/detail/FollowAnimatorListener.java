/*
 * Animator listener that, when the animation ends, detaches itself from the holder's diggAnimation
 * view and sets that view to GONE.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

/**
 * Hides the follow button once its "followed" animation has played out, and then stops
 * listening, since a new listener is added for every follow.
 */
final class FollowAnimatorListener extends AnimatorListenerAdapter {
    final DetailViewHolder owner;

    FollowAnimatorListener(DetailViewHolder holder) {
        super();
        owner = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removing itself first means a replayed animation does not run this hide again through a
        // stale listener.
        owner.mBinding.diggAnimation.removeAnimatorListener(this);
        ViewUtils.setViewVisibility(owner.mBinding.diggAnimation, View.GONE);
    }
}
