/*
 * Frame layout whose background is a GradientDrawable built from a fill color, an optional border
 * and corner radii. Layout attributes seed those values in the constructor. Every setter stores
 * its value and then reapplies the full set to the current drawable, which is installed as the
 * view background.
 */
package com.ss.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.android.autoprice.R;

public class BackgroundWrapperView extends FrameLayout {

  private GradientDrawable bgDrawable;

  private int bgColor;

  private int bgBorderColor;

  private int bgBorderWidth;

  private int bgRadius;

  private int topLeftRadius;

  private int topRightRadius;

  private int bottomLeftRadius;

  private int bottomRightRadius;

  public BackgroundWrapperView(Context context) {
    this(context, null);
  }

  public BackgroundWrapperView(Context context, @Nullable
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BackgroundWrapperView(Context context, @Nullable
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (isInEditMode()) {
      return;
    }

    bgDrawable = new GradientDrawable();
    TypedArray array = context
        .obtainStyledAttributes(attrs, R.styleable.BackgroundWrapperView);
    // Attributes are read by index into the styleable array. Each setter already reapplies the
    // background, and the final applyBackground runs again once all four values are set.
    setBgColor(array.getColor(7, Color.TRANSPARENT));
    setBgBorderColor(
        array.getColor(6, Color.TRANSPARENT));
    setBgBorderWidth(
        array.getDimensionPixelSize(5, 0));
    setBgRadius(array.getDimensionPixelSize(0, 0));
    array.recycle();

    applyBackground();
  }

  public GradientDrawable getBgDrawable() {
    return bgDrawable;
  }

  public int getBgColor() {
    return bgColor;
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
    applyBackground();
  }

  public int getBgBorderColor() {
    return bgBorderColor;
  }

  public void setBgBorderColor(int bgBorderColor) {
    this.bgBorderColor = bgBorderColor;
    applyBackground();
  }

  public int getBgBorderWidth() {
    return bgBorderWidth;
  }

  public void setBgBorderWidth(int bgBorderWidth) {
    this.bgBorderWidth = bgBorderWidth;
    applyBackground();
  }

  public int getBgRadius() {
    return bgRadius;
  }

  public void setBgRadius(int bgRadius) {
    this.bgRadius = bgRadius;
    applyBackground();
  }

  /**
   * 调用改方法，将自动覆盖{@link #bgColor}, {@link #bgBorderColor}, {@link #bgBorderWidth},
   * {@link #bgRadius}
   *
   * @param bgDrawable 要设置的背景资源
   */
  public void setBgDrawable(GradientDrawable bgDrawable) {
    // applyBackground immediately writes the stored color, border and radius onto the new
    // drawable, so those fields are applied to it rather than read from it.
    this.bgDrawable = bgDrawable;
    applyBackground();
  }

  /**
   * A positive bgRadius rounds all corners equally. Otherwise the four per-corner fields are used,
   * passed as x/y pairs in top-left, top-right, bottom-right, bottom-left order.
   */
  private void applyBackground() {
    bgDrawable.setColor(bgColor);
    // With a width of 0, no stroke is set by this call.
    if (bgBorderWidth > 0) {
      bgDrawable.setStroke(bgBorderWidth, bgBorderColor);
    }

    //优先圆角半径
    if (bgRadius > 0) {
      bgDrawable.setCornerRadius(bgRadius);
    } else {
      //每个角需要x、y两个半径
      bgDrawable
          .setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
              bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }

    // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      setBackground(bgDrawable);
    } else {
      setBackgroundDrawable(bgDrawable);
    }
  }
}
