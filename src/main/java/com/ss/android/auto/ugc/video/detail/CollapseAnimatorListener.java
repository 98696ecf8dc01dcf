/*
 * Animator listener for the collapse animation of a UgcDetailManager. It raises the manager's
 * shared animating flag while the animation runs and clears it on cancel or end. At the end it
 * hides the root view and tells the comment fragment it is no longer visible.
 */
package com.ss.android.auto.ugc.video.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ss.android.basicapi.ui.exposure.UiUtils;

final class CollapseAnimatorListener extends AnimatorListenerAdapter {

    final UgcDetailManager controller;

    CollapseAnimatorListener(UgcDetailManager detailManager) {
        super();
        controller = detailManager;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        controller.animating = true;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        controller.animating = false;
    }

    /**
     * Only a completed collapse hides the root (INVISIBLE, so it keeps its layout) and hides the
     * comment list.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        controller.animating = false;
        UiUtils.setVisibilityIfChanged(controller.rootView, View.INVISIBLE);
        if (controller.commentFragment != null) {
            // Skipped when no comment fragment has been attached to the manager.
            controller.commentFragment.setUserVisibleHint(false);
        }
    }
}
