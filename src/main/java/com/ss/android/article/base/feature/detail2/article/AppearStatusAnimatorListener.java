/*
 * Tracks the appear animation on the owning fragment through mAppearAnimStatus, writing 1 when the
 * animation starts and 2 when it ends.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AppearStatusAnimatorListener extends AnimatorListenerAdapter {

    final NewArticleDetailFragment fragment;

    AppearStatusAnimatorListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.mAppearAnimStatus = 1;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The status only moves forward here; nothing in this listener resets it to an earlier
        // value.
        fragment.mAppearAnimStatus = 2;
    }
}
