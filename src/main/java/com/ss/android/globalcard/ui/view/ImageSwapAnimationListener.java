/*
 * Finishes the outgoing stage of SelectionImageView's image swap. When that animation ends, it
 * shows otherImage, exchanges currentImage and otherImage, and starts showSet to bring the new
 * image in.
 */
package com.ss.android.globalcard.ui.view;

import android.view.animation.Animation;

final class ImageSwapAnimationListener implements Animation.AnimationListener {
    final SelectionImageView view;

    ImageSwapAnimationListener(SelectionImageView selectionImageView) {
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
        this.view.setImageResource(this.view.otherImage);
        // The exchange keeps the pair reversible: with current A and other B, the view shows B,
        // current becomes B and other becomes A, ready for the next swap.
        int i = this.view.currentImage;
        this.view.currentImage = this.view.otherImage;
        this.view.otherImage = i;
        this.view.startAnimation(this.view.showSet);
    }
}
