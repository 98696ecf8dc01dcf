/*
 * Animation listener for the snackbar's hide slide. It marks the snackbar as animating at the
 * start and as hidden at the end, and runs any type rebuild that update deferred.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;

final class SnackbarHideListener implements Animator.AnimatorListener {
    final RefreshSnackbar snackbar;

    SnackbarHideListener(RefreshSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        snackbar.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.animating = false;
        snackbar.visible = false;
        // Rebuilding only at this point means the text view is swapped while it is out of view.
        if (snackbar.pendingUpdate) {
            //  update on hide rebuild toast or snackbar
            snackbar.rebuildView();
            snackbar.pendingUpdate = false;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // On cancel, animating and visible keep their values. Only a pending rebuild runs, and its
        // flag is cleared.
        if (snackbar.pendingUpdate) {
            //  update on hide rebuild toast or snackbar
            snackbar.rebuildView();
            snackbar.pendingUpdate = false;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
