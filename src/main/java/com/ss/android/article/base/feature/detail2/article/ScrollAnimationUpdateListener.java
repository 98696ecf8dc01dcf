/*
 * Scrolls the toolbar's content vertically to each value the animator produces.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.animation.ValueAnimator;

final class ScrollAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final NewArticleDetailFragment fragment;

    ScrollAnimationUpdateListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an integer-valued animator, such as one from ValueAnimator.ofInt; other
        // value types throw ClassCastException.
        int y = (Integer) animation.getAnimatedValue();
        fragment.mHolder.toolbar.scrollTo(0, y);
    }
}
