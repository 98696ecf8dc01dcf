/*
 * Image view that, while pressed, overlays its image with half-transparent white through a color
 * filter, and removes the filter on release.
 */
package com.ss.android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SvgCompatAlphaImageView extends AppCompatImageView {

  private float alpha = 0.5f;

  public SvgCompatAlphaImageView(Context context) {
    super(context);
  }

  public SvgCompatAlphaImageView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public SvgCompatAlphaImageView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (pressed) {
      // An alpha of 0.5 gives an alpha byte of 127, since 0.5 × 255 = 127.5 is truncated.
      setColorFilter(Color.argb((int) (alpha * 255), 255, 255, 255));
    } else {
      clearColorFilter();
    }
  }

}
