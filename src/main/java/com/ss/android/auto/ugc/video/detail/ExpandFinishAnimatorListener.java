/*
 * Works like the expand listener, but after the animation ends it also opens the comment
 * publisher, unless that run was canceled.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandFinishAnimatorListener extends AnimatorListenerAdapter {

    final UgcDetailManager controller;

    /**
     * Android's Animator calls onAnimationEnd after onAnimationCancel. This flag tells the end
     * callback whether the run was canceled.
     */
    private boolean canceled;

    ExpandFinishAnimatorListener(UgcDetailManager detailManager) {
        super();
        controller = detailManager;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        canceled = true;
        controller.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        controller.animating = false;
        if (controller.commentFragment != null) {
            controller.commentFragment.setUserVisibleHint(true);
        }
        if (!canceled) {
            controller.openCommentPublish(false);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Reset on each start, so a cancel from an earlier run does not block the publisher this
        // time.
        canceled = false;
        controller.animating = true;
    }
}
