/*
 * Image view that colors its image from a color state list, read from the layout or set in code.
 * Whenever the drawable state changes, it picks the color for the current state.
 */
package com.ss.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ss.android.autoprice.R;

public class TintableImageView extends AppCompatImageView {

  private ColorStateList tint;

  public TintableImageView(final Context context) {
    // This constructor reads no attributes, so tint stays null until
    // setColorFilter(ColorStateList) is called.
    super(context);
  }

  public TintableImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.readAttributes(context, attrs, 0);
  }

  public TintableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    this.readAttributes(context, attrs, defStyle);
  }

  private void readAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
    final TypedArray attributeArray = context
        .obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
    tint = attributeArray.getColorStateList(0);
    attributeArray.recycle();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    if (tint != null && tint.isStateful()) {
      // A state with no matching color yields transparent.
      final int color = tint.getColorForState(getDrawableState(), Color.TRANSPARENT);
      setColorFilter(color);
    }
  }

  public void setColorFilter(final ColorStateList tint) {
    this.tint = tint;
    // Applies the color for the current state right away instead of waiting for the next state
    // change.
    super.setColorFilter(tint.getColorForState(getDrawableState(), Color.TRANSPARENT));
  }
}
