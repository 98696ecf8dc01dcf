/*
 * Hides the fragment's car series area, mLlCarSeriesArea, when its animation ends;
 * TopGuideAnimatorListener makes the same area visible when its own animation starts.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;

final class CarSeriesHideAnimatorListener extends AnimatorListenerAdapter {

    final NewArticleDetailFragment fragment;

    CarSeriesHideAnimatorListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewUtils.setViewVisibility(fragment.mLlCarSeriesArea, View.GONE);
    }
}
