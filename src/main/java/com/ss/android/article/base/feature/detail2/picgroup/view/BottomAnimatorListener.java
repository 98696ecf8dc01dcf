/*
 * Keeps the bottom layout's visibility in step with the layout's contentVisible flag when a
 * content animation starts or is cancelled.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.view.View;

final class BottomAnimatorListener implements Animator.AnimatorListener {

    final PictureDetailLayout layout;

    BottomAnimatorListener(PictureDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Visibility is set as the animation begins. A false flag gives INVISIBLE rather than
        // GONE, so the view keeps its space.
        this.layout.setBottomLayoutVisibility(!this.layout.contentVisible ? View.INVISIBLE
                : View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.layout.setBottomLayoutVisibility(
                !this.layout.contentVisible ? View.INVISIBLE : View.VISIBLE);
        // A cancelled animation can leave contentLayout partly faded, so alpha is reset to fully
        // opaque; onAnimationEnd does no such reset.
        this.layout.contentLayout.setAlpha(1.0f);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
