/*
 * An ease-out quintic curve that starts fast and slows to a stop; for example, input 0.5 gives
 * 0.96875.
 */
package com.ss.android.article.base.feature.detail.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    // (t - 1)^5 + 1
    @Override
    public final float getInterpolation(float input) {
        return (input -= 1.0F) * input * input * input * input + 1.0F;
    }
}
