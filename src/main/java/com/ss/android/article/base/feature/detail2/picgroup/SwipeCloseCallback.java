/*
 * Animator callback that finishes the activity, through the fragment held by the
 * PictureSwipeBackListener, when the swipe animation ends.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the picture page once the picture has flown off the screen at the end of a swipe.
 */
final class SwipeCloseCallback extends AnimatorListenerAdapter {
    final PictureSwipeBackListener listener;

    SwipeCloseCallback(PictureSwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The check keeps a second finish from running when the activity is already closing.
        if (!listener.fragment.isFinishing()) {
            listener.fragment.finish();
        }
    }
}
