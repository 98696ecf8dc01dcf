/*
 * Applies each animated value as the score container's bottom margin, passing -100 for the other
 * three margins.
 */
package com.ss.android.auto.activity;

import android.animation.ValueAnimator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class ScoreContainerAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ConcernDetailFragment fragment;

    ScoreContainerAnimUpdateListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type throws ClassCastException here.
        int bottomMargin = (int) ((Integer) animation.getAnimatedValue());
        LayoutUtils.setMargins(fragment.mRvScoreContainer, -100, -100, -100, bottomMargin);
    }
}
