/*
 * An image view that tints itself with a half-transparent white color filter while pressed and
 * clears the filter on release.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

public final class PressDimImageView extends ImageView {
  private float dimAlpha = 0.5f;

  public PressDimImageView(Context context) {
    super(context);
  }

  @Override
  public final void setPressed(boolean pressed) {
    super.setPressed(pressed);

    if (pressed) {
      setColorFilter(Color.argb((int) (255.0F * dimAlpha), 255, 255, 255));
    } else {
      clearColorFilter();
    }
  }
}
