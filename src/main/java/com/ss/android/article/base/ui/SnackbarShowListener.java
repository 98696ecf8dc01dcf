/*
 * Animation listener for the snackbar's show slide. At the start it marks the snackbar as
 * animating and reports a show event tagged by type. At the end it marks the snackbar visible.
 */
package com.ss.android.article.base.ui;

import android.animation.Animator;

import com.ss.android.event.EventShow;

final class SnackbarShowListener implements Animator.AnimatorListener {
    final RefreshSnackbar snackbar;

    SnackbarShowListener(RefreshSnackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        snackbar.animating = true;

        // onShow event
        new EventShow()
                .obj_id(snackbar.type == 0 ? "refresh_snackbar" : "refresh_toast")
                .page_id("page_category")
                .sub_tab("explore")
                .demand_id("102365")
                .report();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        snackbar.animating = false;
        snackbar.visible = true;
        // In display mode 1, an auto-hide is posted duration ms after the slide ends, e.g. 3000 ms
        // later for a duration of 3000.
        if (snackbar.displayMode == 1) {
            snackbar.postDelayed(new SnackbarAutoHideRunnable(this), snackbar.duration);
        }
    }

    /**
     * Nothing is done on cancel. Android still calls onAnimationEnd afterwards, and that sets the
     * flags.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
