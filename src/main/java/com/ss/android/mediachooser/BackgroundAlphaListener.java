/*
 * Fades the album overlay's black background in or out, driven by a 0→1 ValueAnimator that the
 * fragment starts with a 300 ms duration.
 */
package com.ss.android.mediachooser;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final MediaChooserFragment fragment;

    final boolean showing;

    BackgroundAlphaListener(MediaChooserFragment fragment, boolean showing) {
        this.fragment = fragment;
        this.showing = showing;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Alpha tops out at 255 × 0.4 = 102. When hiding at animated value 0.25, (1 − 0.25) × 255
        // × 0.4 = 76.5, which truncates to 76.
        int alpha = (int) (255.0f * (showing ? (float) animation.getAnimatedValue() : 1 - (float) animation.getAnimatedValue()) * 0.4f);
        fragment.albumContainer.setBackgroundColor(
                Color.argb(alpha, 0, 0, 0)
        );
    }
}
