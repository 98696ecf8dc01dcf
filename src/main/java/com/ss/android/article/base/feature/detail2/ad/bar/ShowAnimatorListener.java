/*
 * Snaps the panel's views to the exact expanded state when the show animation ends: mask and title
 * bar opaque, title bar in place, content just below it. A cancel, as from a new press, sets the
 * flag so the following end call leaves the views where they stopped.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimatorListener
  extends AnimatorListenerAdapter
{
  private boolean cancelled;
  final DragPanel owner;
  
  ShowAnimatorListener(DragPanel paramDragPanel)
  {
    this.owner = paramDragPanel;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    if (!this.cancelled)
    {
      this.owner.maskView.setAlpha(1.0F);
      this.owner.contentView.setTranslationY(this.owner.titleBar.getHeight());
      this.owner.titleBar.setTranslationY(0.0F);
      this.owner.titleBar.setAlpha(1.0F);
    }
  }
  
  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
    this.cancelled = true;
  }
  
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    // Reset at each start, so a cancel affects only the run it interrupted.
    this.cancelled = false;
  }
}
