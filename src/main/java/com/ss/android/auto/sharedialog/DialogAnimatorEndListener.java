/*
 * Finishes ShareDialog's preview slide-out. Clearing previewAnimator before calling dismiss makes
 * that second call take the teardown branch instead of animating again.
 */
package com.ss.android.auto.sharedialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DialogAnimatorEndListener extends AnimatorListenerAdapter {
    final ShareDialog dialog;

    DialogAnimatorEndListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.dialog.previewAnimator = null;
        this.dialog.dismiss();
    }
}
