/*
 * Calls the panel's onShow() hook as soon as its show animation starts; the animation's end and
 * repeats need no handling.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {

    final AbsFilterView owner;

    ShowAnimationListener(AbsFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.onShow();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
