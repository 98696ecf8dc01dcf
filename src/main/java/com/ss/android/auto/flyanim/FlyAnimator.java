/*
 * Moves a view along a quadratic curve from one view's position to another's while shrinking it.
 * fly adds flyView to the host's root view, turns both window positions into root coordinates, and
 * plays the scale and path animators together. FlyAnimatorListener keeps the animating flag, then
 * removes the view and notifies the host when the set ends. The duration grows with the length of
 * the curve.
 */
package com.ss.android.auto.flyanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

public final class FlyAnimator {

  /**
   * Set and cleared by FlyAnimatorListener; true while a flight is running.
   */
  public boolean animating;

  FlyAnimationHost host;

  public FlyAnimator(FlyAnimationHost host) {
    this.host = host;
  }

  /**
   * 贝塞尔飞入动画
   * <p>
   * srcView : 动画的起始位置,比如钱包图标等
   * destView : 动画结束位置
   * flyView : 需要被动画特效影响的view,通常也是会一只飞到容器的view,比如硬币,一只毛绒玩具然熊等.必须在要在动画显示前设置大小和背景这些样式
   */
  public final void fly(View srcView, View destView, View flyView, float xWidth, float yWidth) {
    if (srcView == null || destView == null || flyView == null) {
      return;
    }

    ViewGroup rootView = host.getRootView();
    // flyView is added before positions are computed; it must have no parent yet, or addView
    // throws IllegalStateException.
    rootView.addView(flyView);
    PointF startPositionF = new PointF();
    PointF endPositionF = new PointF();
    PointF controlPositionF = new PointF();

    // 获取容器view左上角的位置,假定这个位置在整个窗口也同样未移动,这样不会影响动画的运动路程
    int[] rootViewWindowLocation = new int[2];
    rootView.getLocationInWindow(rootViewWindowLocation);
    int[] endWindowLocation = getWindowLocation(destView);
    float xOffset, yOffset;
    int[] wh = new int[2];

    if (destView != null) {
      // Reads layout params, not measured sizes, so MATCH_PARENT or WRAP_CONTENT give negative
      // values here.
      wh[0] = destView.getLayoutParams().width;
      wh[1] = destView.getLayoutParams().height;
    }

    // Aligns the shrunken view with the target. For example, target x 100, width 50 and xWidth 40
    // give 100 + (50 - 8) / 2 - 16 = 105.
    xOffset = (endWindowLocation[0] + (wh[0] - xWidth * 0.2f) / 2) - xWidth * 0.4f;
    yOffset = (endWindowLocation[1] + (wh[1] - yWidth * 0.2f) / 2) - yWidth * 0.4f;

    endPositionF.x = xOffset - rootViewWindowLocation[0];
    endPositionF.y = yOffset - rootViewWindowLocation[1];

    int[] wWindowLocation = getWindowLocation(srcView);
    startPositionF.x = wWindowLocation[0] - rootViewWindowLocation[0];
    startPositionF.y = wWindowLocation[1] - rootViewWindowLocation[1];

    // The control point takes the end's x and the start's y, so the flight leaves the start moving
    // sideways and reaches the target moving vertically.
    controlPositionF.x = endPositionF.x;
    controlPositionF.y = startPositionF.y;

    // Scale runs from 1.5 down to 0.2, matching the 0.2 factor used in the end-position offset
    // above.
    ObjectAnimator xAnim = ObjectAnimator.ofFloat(flyView, "scaleX", 1.5f, 0.2f);
    ObjectAnimator yAnim = ObjectAnimator.ofFloat(flyView, "scaleY", 1.5f, 0.2f);
    ValueAnimator valueAnimator =
        ValueAnimator.ofObject(new BezierPointEvaluator(controlPositionF), startPositionF, endPositionF);

    // Only the path accelerates; the scale animators keep their default interpolator.
    valueAnimator.setInterpolator(new AccelerateInterpolator());
    valueAnimator.addUpdateListener(new FlyPathUpdateListener(this, flyView));

    AnimatorSet set = new AnimatorSet();
    set.playTogether(xAnim, yAnim, valueAnimator);

    Path path = new Path();
    path.moveTo(startPositionF.x, startPositionF.y);
    path.quadTo(controlPositionF.x, controlPositionF.y, endPositionF.x, endPositionF.y);

    PathMeasure measure = new PathMeasure(path, false);
    // Duration in milliseconds equals the curve length in pixels, clamped to 200 through 700. For
    // example, a 950 px curve runs 700 ms and a 120 px curve runs 200 ms.
    double len = Math.ceil(measure.getLength() / 1.0f);
    len = Math.min(len, 700.0);
    len = Math.max(len, 200.0);

    set.setDuration(Math.round(len));
    set.addListener(new FlyAnimatorListener(this, rootView, flyView));
    set.start();
  }

  /**
   * Returns {0, 0} for a null view instead of failing.
   */
  private static int[] getWindowLocation(View mView) {
    int[] result = new int[2];
    if (mView != null) {
      mView.getLocationInWindow(result);
    }
    return result;
  }
}
