/*
 * Runs once, after the layout that follows an arrow click in AccountMobileLoginFragment: it
 * measures the first icon's new left edge and starts an AnimatorSet built from that shift and both
 * icon lists, storing it on the fragment.
 */
package com.ss.android.account.v2.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.ss.android.account.helper.AppInstallChecker;

final class ProtocolLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProtocolArrowClickListener arrowListener;
    /**
     * The same Rect used at click time; it is overwritten here with the new bounds.
     */
    final Rect rect;
    final int leftOffset;

    ProtocolLayoutListener(ProtocolArrowClickListener arrowClickListener, Rect rect, int leftOffset) {
        arrowListener = arrowClickListener;
        this.rect = rect;
        this.leftOffset = leftOffset;
    }

    @Override
    public final void onGlobalLayout() {
        // Removes itself first so later layouts do not rebuild the animation; before Jelly Bean
        // only the older removal method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            arrowListener.owner.mFirstImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            arrowListener.owner.mFirstImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Animate the icons by how far the first icon moved after the relayout
        arrowListener.owner.mFirstImg.getGlobalVisibleRect(rect);
        int i = rect.left;
        // For example, a left edge of 40 before the click and 10 after gives a shift of -30.
        arrowListener.owner.mAnimatorSet = AppInstallChecker.buildAnimatorSet(i - leftOffset,
                arrowListener.owner.mShownThirdPartyIcons, arrowListener.owner.mHiddenThirdPartyIcons);
        arrowListener.owner.mAnimatorSet.start();
    }

}
