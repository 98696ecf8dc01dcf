/*
 * Redraws a ShimmerDrawable on every animator frame: each update calls invalidateSelf, so the
 * drawable repaints with the animation's current value.
 */
package com.ss.android.auto.view.shimmer;

import android.animation.ValueAnimator;

final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShimmerDrawable drawable;

    ShimmerUpdateListener(ShimmerDrawable shimmerDrawable) {
        this.drawable = shimmerDrawable;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.drawable.invalidateSelf();
    }
}
