/*
 * Animator listener that, when its animation starts, tells the ExpandableLayout's expandListener
 * that expansion began at the position captured at construction. With no expandListener set, it
 * does nothing.
 */
package com.ss.android.auto.ugc.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandableStartListener
        extends AnimatorListenerAdapter
{
    final ExpandableLayout layout;

    final int position;

    ExpandableStartListener(ExpandableLayout layout, int position)
    {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        if (layout.expandListener != null)
        {
            layout.expandListener.onExpandStart(position);
        }
    }
}
