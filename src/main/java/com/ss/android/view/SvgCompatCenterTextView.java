/*
 * Text view that keeps one compound drawable and its text together as a centered block. Setting
 * drawables pins the gravity toward one edge. onDraw then shifts the whole canvas by half the
 * leftover space, so the block lands in the middle.
 */
package com.ss.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

public class SvgCompatCenterTextView extends SvgCompatTextView {

  public SvgCompatCenterTextView(Context context) {
    super(context);
  }

  public SvgCompatCenterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SvgCompatCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
      Drawable right, Drawable bottom) {
    // The parent constructor also sets drawables through this method, so gravity is adjusted
    // during construction. The sides are checked in the order left, right, top, bottom, and each
    // non-null side overwrites the gravity set before it.
    super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    if (left != null) {
      this.setGravity(Gravity.CENTER_VERTICAL);
    }
    if (right != null) {
      this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }
    if (top != null) {
      this.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    if (bottom != null) {
      this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = null;
    int index = 0;
    // getCompoundDrawables returns the sides in the order left, top, right, bottom, so index ends
    // at 0 to 3 for the first non-null one. Only that drawable is used.
    for (Drawable ele : getCompoundDrawables()) {
      if (ele != null) {
        drawable = ele;
        break;
      }
      index++;
    }
    if (drawable == null) {
      super.onDraw(canvas);
      return;
    }
    //左或者右
    if (index % 2 == 0) {
      // This is half the width left after the text, the drawable padding and the drawable.
      // Example: width 300, no padding, text 100, drawable padding 10 and icon 40 give
      // (300-100-10-40)/2 = 75, so a left icon shifts right by 75 and a right icon shifts left by
      // 75.
      int count = (int) ((getWidth() - getPaddingLeft() - getPaddingRight() - getPaint()
          .measureText(getText().toString()) - getCompoundDrawablePadding()
          - drawable.getIntrinsicWidth()) / 2f);
      // A negative value means the content does not fit, so it is drawn without a shift.
      if (count < 0) {
        super.onDraw(canvas);
        return;
      }
      int left = index == 0 ? count : -count;
      int save = canvas.save();
      canvas.translate(left, 0);
      super.onDraw(canvas);
      canvas.restoreToCount(save);
    } else {
      Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
      // The same calculation runs vertically, using the font's full line height from the top to
      // the bottom metric.
      int count = (int) ((getHeight() - getPaddingTop() - getPaddingBottom() - (fontMetrics.bottom
          - fontMetrics.top) - getCompoundDrawablePadding()
          - drawable.getIntrinsicHeight()) / 2f);
      if (count < 0) {
        super.onDraw(canvas);
        return;
      }
      int top = index == 1 ? count : -count;
      int save = canvas.save();
      canvas.translate(0, top);
      super.onDraw(canvas);
      canvas.restoreToCount(save);
    }
  }

}
