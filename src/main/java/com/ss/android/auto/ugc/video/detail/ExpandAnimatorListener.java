/*
 * Tracks the expand animation of a UgcDetailManager. It sets the shared animating flag on start
 * and clears it on cancel or end. At the end it makes the comment fragment visible to the user and
 * rebinds the description view.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    final UgcDetailManager controller;

    ExpandAnimatorListener(UgcDetailManager detailManager) {
        super();
        controller = detailManager;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        controller.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        controller.animating = false;
        if (controller.commentFragment != null) {
            controller.commentFragment.setUserVisibleHint(true);
        }
        if (controller.descView != null) {
            // With no ugcMedia the description is bound to null instead of reading through a null
            // reference.
            controller.descView.bindMotorInfo(controller.ugcMedia == null ? null : controller.ugcMedia.ugcDetail);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        controller.animating = true;
    }
}
