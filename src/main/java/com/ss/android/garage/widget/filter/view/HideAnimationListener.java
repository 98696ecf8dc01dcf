/*
 * Sets the owner's content view to GONE when its hide animation ends, so the view stays visible
 * while the animation runs; start and repeat events are ignored.
 */
package com.ss.android.garage.widget.filter.view;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final AbsFilterView owner;

    HideAnimationListener(AbsFilterView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.contentView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
