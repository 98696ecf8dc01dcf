/*
 * On each animation frame, sets the fragment's title bar container top margin to the animator's
 * current integer value, with -100 given for left, right and bottom.
 */
package com.ss.android.mine.friend;

import android.animation.ValueAnimator;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

final class TitleBarAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final UgcFindUserFragment fragment;

    TitleBarAnimListener(UgcFindUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue must return an Integer, so this works only with an int animator such as
        // ValueAnimator.ofInt.
        Integer value = (Integer) animation.getAnimatedValue();
        LayoutUtils.setMargins(fragment.mTitleBarContainer, -100, value, -100, -100);
    }
}
