/*
 * Animator update listener that applies each animated integer as the top margin of the fragment's
 * title bar container, passing -100 for the other three margins.
 */
package com.ss.android.mine.friend;

import android.animation.ValueAnimator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class TitleBarAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final UgcFindUserFragment fragment;

    TitleBarAlphaListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator; a float animator would throw
        // ClassCastException here.
        Integer alpha = (Integer) animation.getAnimatedValue();
        LayoutUtils.setMargins(fragment.mTitleBarContainer, -100, alpha, -100, -100);
    }
}
