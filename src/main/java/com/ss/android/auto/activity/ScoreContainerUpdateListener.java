/*
 * Sets the score container's bottom margin from every animation frame, leaving -100 in the left,
 * top and right slots.
 */
package com.ss.android.auto.activity;

import android.animation.ValueAnimator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class ScoreContainerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ConcernDetailFragment fragment;

    ScoreContainerUpdateListener(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Only Integer animated values work here; a Float animator would fail this cast.
        int bottomMargin = (int) ((Integer) animation.getAnimatedValue());
        LayoutUtils.setMargins(fragment.mRvScoreContainer, -100, -100, -100, bottomMargin);
    }
}
