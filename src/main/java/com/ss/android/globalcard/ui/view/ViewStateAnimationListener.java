/*
 * Finishes SelectionImageView's state animation. When it ends, it clears animating, flips the
 * view's selected flag and applies that flag with setSelected, so the visible state changes only
 * after the animation has played.
 */
package com.ss.android.globalcard.ui.view;

import android.view.animation.Animation;

final class ViewStateAnimationListener implements Animation.AnimationListener {
    final SelectionImageView view;

    ViewStateAnimationListener(SelectionImageView selectionImageView) {
        this.view = selectionImageView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.view.animating = false;
        this.view.selected = !this.view.selected;
        this.view.setSelected(this.view.selected);
    }
}
