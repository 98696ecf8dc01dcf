/*
 * Animator update listener that scrolls the pager vertically to each animated integer value,
 * keeping the horizontal scroll at 0.
 */
package com.ss.android.basicapi.ui.view;

import android.animation.ValueAnimator;

final class HeaderScrollUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final int scrollX = 0;
    final HeaderViewPager pager;

    HeaderScrollUpdater(HeaderViewPager headerViewPager) {
        this.pager = headerViewPager;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, e.g. from ValueAnimator.ofInt, or this cast
        // fails.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.pager.scrollTo(this.scrollX, intValue);
    }
}
