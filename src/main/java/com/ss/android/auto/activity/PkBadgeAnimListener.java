package com.ss.android.auto.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

/**
 * Shows the PK badge with a given count while its animation runs.
 */
final class PkBadgeAnimListener extends AnimatorListenerAdapter {
    final ConcernDetailFragment fragment;
    final int badgeNumber;

    PkBadgeAnimListener(ConcernDetailFragment fragment, int badgeNumber) {
        super();
        this.fragment = fragment;
        this.badgeNumber = badgeNumber;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The badge is made visible before the number is set so the animation is
        // seen.
        if (!ViewUtils.isViewVisible(fragment.mPkBadgeView)) {
            ViewUtils.setViewVisibility(fragment.mPkBadgeView, View.VISIBLE);
        }
        fragment.mPkBadgeView.setNumber(this.badgeNumber);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A zero count hides the badge once the animation ends; INVISIBLE keeps its space.
        if (this.badgeNumber == 0) {
            ViewUtils.setViewVisibility(fragment.mPkBadgeView, View.INVISIBLE);
            fragment.mPkBadgeView.setNumber(this.badgeNumber);
        }
    }
}
