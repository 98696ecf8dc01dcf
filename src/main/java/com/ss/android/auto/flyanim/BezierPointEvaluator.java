/*
 * Evaluates a quadratic Bezier curve between two PointF values through a fixed control point, and
 * returns a new point for each fraction.
 */
package com.ss.android.auto.flyanim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierPointEvaluator implements TypeEvaluator {
  private PointF control;

  public BezierPointEvaluator(PointF control) {
    this.control = control;
  }

  @Override
  public final Object evaluate(float number, Object start, Object end) {
    PointF mStart = (PointF) start;
    PointF mEnd = (PointF) end;
    PointF re = new PointF();
    float oneMinusT = 1 - number;

    // B(t) = (1-t)²·start + 2t(1-t)·control + t²·end; with t 0.5, start 0, control 10 and end 20
    // this gives 0 + 5 + 5 = 10.
    re.x = mStart.x * (oneMinusT * oneMinusT)
        + control.x * (2 * number * oneMinusT)
        + number * number * mEnd.x;
    re.y = oneMinusT * oneMinusT * mStart.y
        + 2 * number * oneMinusT * control.y
        + number * number * mEnd.y;
    return re;
  }
}
