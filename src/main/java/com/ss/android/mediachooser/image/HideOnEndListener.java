/*
 * When the count badge's shrink animation ends, the badge is made INVISIBLE, so it keeps its
 * layout space but no longer draws.
 */
package com.ss.android.mediachooser.image;

import android.view.View;
import android.view.animation.Animation;

import com.ss.android.mediachooser.util.ViewUtils;

final class HideOnEndListener implements Animation.AnimationListener {
    final ImagePreviewFragment fragment;

    HideOnEndListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only the end callback acts; the start and repeat callbacks do nothing.
        ViewUtils.setVisibility(this.fragment.mSelectedCountView, View.INVISIBLE);
    }
}
