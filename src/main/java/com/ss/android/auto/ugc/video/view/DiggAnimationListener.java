/*
 * Animation listener tied to one digg icon of a VideoDiggLayout. When the icon's animation ends,
 * it posts a RecycleViewTask to the layout; start and repeat are ignored.
 */
package com.ss.android.auto.ugc.video.view;

import android.view.animation.Animation;
import android.widget.ImageView;

final class DiggAnimationListener
        implements Animation.AnimationListener
{
    final VideoDiggLayout layout;
    final ImageView view;

    DiggAnimationListener(VideoDiggLayout layout, ImageView view)
    {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Posting runs the recycle task on a later pass of the layout's message queue rather than
        // inside the animation callback.
        layout.post(new RecycleViewTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

}
