/*
 * Settles the loop when the fling animator ends: the helper is marked idle, the current index
 * becomes the settled index, and the pending index is reset to -1.
 */
package com.ss.android.auto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HeaderAnimatorListener extends AnimatorListenerAdapter {
    final ImageLoopHelper header;

    HeaderAnimatorListener(ImageLoopHelper header) {
        this.header = header;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Also runs after a cancel, because a cancelled ValueAnimator still reports its end to
        // listeners.
        header.scrolling = false;
        header.lastSettledIndex = header.currentIndex;
        header.pendingIndex = -1;
        super.onAnimationEnd(animator);
    }
}
