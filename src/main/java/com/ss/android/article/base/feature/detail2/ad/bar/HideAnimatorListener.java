/*
 * Snaps the panel's views to the exact collapsed state when the hide animation ends: content at
 * peekHeight, title bar above the top and transparent, mask transparent. Android calls
 * onAnimationEnd after onAnimationCancel, so the flag skips the snap when a press cancels the
 * animation mid-flight.
 */
package com.ss.android.article.base.feature.detail2.ad.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener
  extends AnimatorListenerAdapter
{
  private boolean cancelled;
  final DragPanel owner;
  
  HideAnimatorListener(DragPanel paramDragPanel)
  {
    this.owner = paramDragPanel;
  }
  
  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    if (!this.cancelled)
    {
      this.owner.contentView.setTranslationY(this.owner.peekHeight);
      this.owner.titleBar.setTranslationY(-this.owner.titleBar.getHeight());
      this.owner.titleBar.setAlpha(0.0F);
      this.owner.maskView.setAlpha(0.0F);
    }
  }
  
  @Override
  public final void onAnimationCancel(Animator paramAnimator)
  {
    // Reset at each start, so a cancel affects only the run it interrupted.
    this.cancelled = true;
  }
  
  @Override
  public final void onAnimationStart(Animator paramAnimator)
  {
    this.cancelled = false;
  }
}
