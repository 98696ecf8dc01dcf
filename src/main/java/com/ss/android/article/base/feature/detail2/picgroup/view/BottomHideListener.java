/*
 * Animator listener that acts only when an animation ends: it sets the layout's bottom layout to
 * INVISIBLE if the layout's contentVisible flag is false. Start and repeat do nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.view.View;

final class BottomHideListener implements Animator.AnimatorListener {

    final PictureDetailLayout layout;

    BottomHideListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The faded-out content is taken out of the layout once the fade is over, unless it was
        // shown again meanwhile.
        if (!this.layout.contentVisible) {
            this.layout.setBottomLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * Android Animator also calls onAnimationEnd after a cancel, so a cancelled fade still hides
     * the bottom layout when contentVisible is false.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
