/*
 * Chains two scale animations on the selected-count badge: when the first one ends, the animation
 * it was given starts on the same view.
 */
package com.ss.android.mediachooser.image;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

// Starts the follow-up scale animation once the first one ends
final class ScaleChainListener implements Animation.AnimationListener {
    final ScaleAnimation nextAnimation;
    final ImagePreviewFragment fragment;

    ScaleChainListener(ImagePreviewFragment imagePreviewFragment, ScaleAnimation scaleAnimation) {
        this.fragment = imagePreviewFragment;
        this.nextAnimation = scaleAnimation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Starting the next animation replaces the badge's current one, so the settle step begins
        // from its own 1.3 start scale.
        this.fragment.mSelectedCountView.startAnimation(this.nextAnimation);
    }
}
