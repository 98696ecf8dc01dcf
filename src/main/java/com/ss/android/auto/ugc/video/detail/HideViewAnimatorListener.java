package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class HideViewAnimatorListener extends AnimatorListenerAdapter {

    final DetailViewHolder owner;

    HideViewAnimatorListener(DetailViewHolder holder) {
        super();
        owner = holder;
    }

    /**
     * Hides the hint view once the animation finishes, so it stays in place while animating.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        ViewUtils.setVisibility(owner.mBinding.playIcon, View.GONE);
    }
}
