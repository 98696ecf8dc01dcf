/*
 * Moves the target view to each point the path animator produces, in its parent's coordinates.
 */
package com.ss.android.auto.flyanim;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

final class FlyPathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final FlyAnimator owner;
  final View target;

  FlyPathUpdateListener(final FlyAnimator owner, final View target) {
    this.owner = owner;
    this.target = target;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator animation) {
    // The value is the new PointF built by BezierPointEvaluator; setX and setY adjust translation
    // so the view's drawn position lands on that point.
    PointF animValue = (PointF) animation.getAnimatedValue();
    target.setX(animValue.x);
    target.setY(animValue.y);
  }
}
