/*
 * Attached to the third fade animator of ShareLoginView: when it ends it resets all three layers
 * to transparent and, unless that run was canceled, starts the view's whole AnimatorSet again.
 */
package com.ss.android.article.base.feature.guide.sharelogin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShareLoginAnimListener extends AnimatorListenerAdapter {

    final ShareLoginView loginView;

    private boolean canceled;

    ShareLoginAnimListener(ShareLoginView loginViewField) {
        super();
        this.loginView = loginViewField;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Reset on every start so a cancel from an earlier run does not stop a later one.
        canceled = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        loginView.layer1.setAlpha(0.0F);
        loginView.layer2.setAlpha(0.0F);
        loginView.layer3.setAlpha(0.0F);
        // A cancel reaches onAnimationCancel before onAnimationEnd, so after hide() cancels the
        // set this flag is true and the loop stops instead of restarting.
        if (!canceled) {
            loginView.animatorSet.start();
        }
    }

}
