/*
 * Keeps the owning FlyAnimator's animating flag in step with the animation. On completion it
 * removes the flying view from its container and notifies the host.
 */
package com.ss.android.auto.flyanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FlyAnimatorListener extends AnimatorListenerAdapter {
  final FlyAnimator owner;
  final ViewGroup root;
  final View view;

  FlyAnimatorListener(final FlyAnimator owner, final ViewGroup root, final View view) {
    super();
    this.owner = owner;
    this.root = root;
    this.view = view;
  }

  @Override
  public final void onAnimationStart(final Animator animation) {
    owner.animating = true;
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    owner.animating = false;
    // Removing the view here undoes the addView done in fly, so repeated flights do not pile up
    // views in the root.
    root.removeView(view);
    owner.host.notifyAnimationEnd();
  }

  @Override
  public final void onAnimationCancel(final Animator animation) {
    // Only the flag is cleared here; removal and host notification happen in onAnimationEnd, which
    // the framework also calls after a cancel.
    owner.animating = false;
  }
}
