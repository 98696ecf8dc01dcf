package com.ss.android.mediachooser;

import android.view.View;
import android.view.animation.Animation;

import com.ss.android.mediachooser.util.ViewUtils;

final class HideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MediaChooserFragment fragment;

    HideAnimationListener(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    /**
     * Once the hide animation ends the count view is set to GONE, so it takes no layout space.
     */
    public final void onAnimationEnd(Animation animation)
    {
        ViewUtils.setVisibility(fragment.selectedCountView, View.GONE);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
