/*
 * Gives (t-1)^5 + 1, rising fast and then levelling off: 0 gives 0, 0.5 gives 0.96875, and 1 gives
 * 1.
 */
package com.ss.android.article.base.feature.feed.ui;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    EaseOutQuintInterpolator() {
    }

    @Override
    public final float getInterpolation(float f) {
        f -= 1.0f;
        return f * f * f * f * f + 1.0f;
    }
}
