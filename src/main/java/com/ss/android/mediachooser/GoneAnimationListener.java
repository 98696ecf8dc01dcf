/*
 * Animation listener that acts only when an animation ends, setting the fragment's album container
 * to GONE.
 */
package com.ss.android.mediachooser;

import android.view.View;
import android.view.animation.Animation;

final class GoneAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MediaChooserFragment fragment;

    GoneAnimationListener(MediaChooserFragment mediachooserfragment)
    {
        super();
        fragment = mediachooserfragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
        // Hides the album container after its exit animation ends.
        fragment.albumContainer.setVisibility(View.GONE);
    }

    /**
     * Repeat and start events are ignored; only the end of the animation changes visibility.
     */
    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
