/*
 * Text view that reads up to four compound drawables and a tint list for each side from layout
 * attributes, then applies them. Drawables load directly on Lollipop and later, and through
 * AppCompatResources on older versions so vector resources can inflate. Tints use
 * DrawableCompat.setTint on Lollipop and later and an SRC_IN color filter below that, and they are
 * recomputed for the current drawable state when the view's state changes.
 */
package com.ss.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ss.android.autoprice.R;

/**
 * 如果需要同时使用Gravity和设置Drawable以实现非居中效果，请使用{@link SvgCompatCenterTextView}，且Gravity的参数需要为单向，例如：{@code
 * Gravity.CENTER_HORIZONTAL}
 */
public class SvgCompatTextView extends AppCompatTextView {

  private Drawable leftDrawable;

  private Drawable rightDrawable;

  private Drawable bottomDrawable;

  private Drawable topDrawable;

  private ColorStateList leftTint;

  private ColorStateList rightTint;

  private ColorStateList topTint;

  private ColorStateList bottomTint;

  public SvgCompatTextView(Context context) {
    this(context, null);
  }

  public SvgCompatTextView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public SvgCompatTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Without attributes nothing is read, so a view built in code gets no drawables or tints from
    // this class.
    if (attrs == null || context == null) {
      return;
    }
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SvgCompatTextView);
    if (array == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Index 0 is left, 1 is right, 2 is top and 3 is bottom; the tints follow at 4 to 7 in the
      // same side order.
      leftDrawable = array.getDrawable(0);
      rightDrawable = array.getDrawable(1);
      bottomDrawable = array.getDrawable(3);
      topDrawable = array.getDrawable(2);
    } else {
      // The value -1 marks an absent drawable reference.
      int drawableLeftId = array.getResourceId(0, -1);
      int drawableRightId = array
          .getResourceId(1, -1);
      int drawableBottomId = array
          .getResourceId(3, -1);
      int drawableTopId = array
          .getResourceId(2, -1);
      if (drawableLeftId != -1) {
        leftDrawable = AppCompatResources.getDrawable(context, drawableLeftId);
      }
      if (drawableRightId != -1) {
        rightDrawable = AppCompatResources.getDrawable(context, drawableRightId);
      }
      if (drawableBottomId != -1) {
        bottomDrawable = AppCompatResources.getDrawable(context, drawableBottomId);
      }
      if (drawableTopId != -1) {
        topDrawable = AppCompatResources.getDrawable(context, drawableTopId);
      }
    }

    leftTint = array.getColorStateList(4);
    rightTint = array.getColorStateList(5);
    topTint = array.getColorStateList(6);
    bottomTint = array.getColorStateList(7);

    // Applies the tints and installs the drawables. The array is recycled only afterwards.
    updateDrawables();

    array.recycle();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // All four sides are re-tinted, gated on the left tint being set and stateful.
    if (leftTint != null && leftTint.isStateful()) {
      updateDrawables();
    }
  }

  private void updateDrawables() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (leftDrawable != null) {
        // mutate gives the drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        leftDrawable = leftDrawable.mutate();
        if (leftTint != null) {
          DrawableCompat.setTint(leftDrawable.mutate(),
              leftTint.getColorForState(getDrawableState(), R.color.de));
        }
      }
      if (rightDrawable != null) {
        rightDrawable = rightDrawable.mutate();
        if (rightTint != null) {
          DrawableCompat.setTint(rightDrawable.mutate(),
              rightTint.getColorForState(getDrawableState(), R.color.de));
        }
      }
      if (bottomDrawable != null) {
        bottomDrawable = bottomDrawable.mutate();
        if (bottomTint != null) {
          DrawableCompat.setTint(bottomDrawable.mutate(),
              bottomTint.getColorForState(getDrawableState(), R.color.de));
        }
      }
      if (topDrawable != null) {
        topDrawable = topDrawable.mutate();
        if (topTint != null) {
          DrawableCompat.setTint(topDrawable.mutate(),
              topTint.getColorForState(getDrawableState(), R.color.de));
        }
      }
    } else {
      //兼容
      if (leftDrawable != null) {
        leftDrawable = leftDrawable.mutate();
        if (leftTint != null) {
          // Below Lollipop an SRC_IN color filter stands in for tinting: the drawable's shape is
          // kept and its pixels take the tint color.
          leftDrawable.setColorFilter(
              leftTint.getColorForState(getDrawableState(), R.color.de), PorterDuff.Mode.SRC_IN);
        }
      }
      if (rightDrawable != null) {
        rightDrawable = rightDrawable.mutate();
        if (rightTint != null) {
          rightDrawable.setColorFilter(
              rightTint.getColorForState(getDrawableState(), R.color.de), PorterDuff.Mode.SRC_IN);
        }
      }
      if (bottomDrawable != null) {
        bottomDrawable = bottomDrawable.mutate();
        if (bottomTint != null) {
          bottomDrawable.setColorFilter(
              bottomTint.getColorForState(getDrawableState(), R.color.de), PorterDuff.Mode.SRC_IN);
        }
      }
      if (topDrawable != null) {
        topDrawable = topDrawable.mutate();
        if (topTint != null) {
          topDrawable.setColorFilter(
              topTint.getColorForState(getDrawableState(), R.color.de), PorterDuff.Mode.SRC_IN);
        }
      }
    }
    // The arguments run left, top, right, bottom, and a null side clears that position. A subclass
    // override such as SvgCompatCenterTextView's also receives this call during construction.
    setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable,
        bottomDrawable);
  }

}
