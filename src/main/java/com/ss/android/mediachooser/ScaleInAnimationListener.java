/*
 * Chains two animations on the fragment's selected-count view: when the observed animation ends,
 * the stored follow-up animation is started on that same view.
 */
package com.ss.android.mediachooser;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleInAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MediaChooserFragment fragment;
    /**
     * Follow-up animation supplied by the creator and played after the first one finishes.
     */
    final ScaleAnimation nextAnimation;

    ScaleInAnimationListener(MediaChooserFragment mediachooserfragment, ScaleAnimation scaleanimation)
    {
        super();
        fragment = mediachooserfragment;
        nextAnimation = scaleanimation;
    }

    public final void onAnimationEnd(Animation animation)
    {
        fragment.selectedCountView.startAnimation(nextAnimation);
    }

    /**
     * Repeat and start need no handling.
     */
    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
