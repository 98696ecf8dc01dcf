/*
 * Acts only at the end of the fade: it hides the icon and zeroes its left and top margins, leaving
 * the other margins as they were.
 */
package com.ss.android.globalcard.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Hides the digg icon when it has faded out, as attachTo left it (gone in a LinearLayout,
 * invisible elsewhere), and clears the margins that animateFrom added for the anchor.
 */
final class DiggFadeOutAnimationListener implements Animation.AnimationListener {
    final DiggAnimationView view;

    DiggFadeOutAnimationListener(DiggAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(view.getParent() instanceof LinearLayout ? View.GONE : View.INVISIBLE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Parents whose layout params carry no margins get only the visibility change.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
            // Setting the params again is what applies the changed margins in the next layout.
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
