/*
 * Turns each frame of the fling animator into a slide of the oval indicator, using the animated
 * value as the distance and the image count as the number of steps. The fling stops early once the
 * value is smaller than the touch slop, or when the indicator or the image list is missing.
 */
package com.ss.android.auto;

import android.animation.ValueAnimator;
import android.view.ViewConfiguration;

import com.bytedance.common.utility.Logger;

final class HeaderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageLoopHelper header;

    HeaderAnimatorUpdateListener(ImageLoopHelper header) {
        this.header = header;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator current) {
        int value = (Integer) current.getAnimatedValue();
        if (Logger.debug()) {
            Logger.d("HeaderMoveController", "getAnimatedValue : " + value);
        }

        // The value decays from half the release velocity toward 0, so a small value means the
        // fling has nearly stopped; cancelling here also fires the end listener, which settles the
        // index.
        if (Math.abs(value) < ViewConfiguration.getTouchSlop()) {
            header.scrollAnimator.cancel();
            return;
        }

        if (null == header.ovalIndicator) {
            header.scrollAnimator.cancel();
            return;
        }

        if (null == header.imageUrls) {
            header.scrollAnimator.cancel();
            return;
        }

        // Each frame slides by the animated value itself, so the indicator moves a shrinking
        // distance per frame.
        header.ovalIndicator.slide(value, header.imageUrls.size());
    }
}
