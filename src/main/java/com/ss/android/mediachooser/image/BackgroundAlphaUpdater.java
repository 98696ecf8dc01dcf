/*
 * Sets the root layout's black background from each value of an animator, so the alpha never goes
 * above half of 255.
 */
package com.ss.android.mediachooser.image;

import android.animation.ValueAnimator;
import android.graphics.Color;

// Fades the dimmed background in, or follows the container's top offset
final class BackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final boolean fadeIn;
    final ImagePreviewActivity activity;
    final boolean followContainerTop;

    BackgroundAlphaUpdater(ImagePreviewActivity imagePreviewActivity) {
        this.activity = imagePreviewActivity;
        // This is the only constructor, and it turns fade-in on and container following off, so
        // the animated value is used as it is.
        this.fadeIn = true;
        this.followContainerTop = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = this.fadeIn ? ((Float) valueAnimator.getAnimatedValue()).floatValue() : 1.0f - ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (this.followContainerTop) {
            floatValue = 1.0f - ((this.activity.mFragmentContainer.getTop() * 1.0f) / ((float) this.activity.mFragmentContainer.getHeight()));
        }
        // Alpha is 255 × value × 0.5, truncated: a value of 1.0 gives 127 and a value of 0.5 gives
        // 63.
        this.activity.mRootLayout.setBackgroundColor(Color.argb((int) (255.0f * floatValue * 0.5f), 0, 0, 0));
    }
}
