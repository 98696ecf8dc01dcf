/*
 * Fades the host's bottom panel while a slide animation runs, using alpha = 1 − animatedValue /
 * host.slideOffset.
 */
package com.ss.android.garage.activity;

import android.animation.ValueAnimator;

final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CarCompareController host;
    float lastAlpha;

    AlphaAnimatorUpdateListener(CarCompareController host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // With slideOffset 200, a value of 50 gives alpha 0.75, 0 gives 1, and 200 gives 0.
        float val = 1.0f - (Float) valueAnimator.getAnimatedValue() / host.slideOffset;
        // setAlpha is skipped when the computed value repeats the previous frame's.
        if (lastAlpha != val) {
            lastAlpha = val;
            host.bottomPanel.setAlpha(lastAlpha);
        }
    }
}
