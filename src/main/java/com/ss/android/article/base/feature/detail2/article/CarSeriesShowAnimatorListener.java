/*
 * Animator listener that sets the fragment's mLlCarSeriesArea to VISIBLE when the animation
 * starts.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

/**
 * Shows the car series area as soon as the fade-in starts, the counterpart of
 * CarSeriesHideAnimatorListener.
 */
final class CarSeriesShowAnimatorListener extends AnimatorListenerAdapter {
    final NewArticleDetailFragment fragment;

    CarSeriesShowAnimatorListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Visibility is set at the start rather than the end because a view that is not visible
        // would not show the animation's progress.
        ViewUtils.setViewVisibility(fragment.mLlCarSeriesArea, View.VISIBLE);
    }
}
