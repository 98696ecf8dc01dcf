/*
 * Inline text span that draws the given Drawable, adding nothing beyond ImageSpan.
 */
package com.ss.android.basicapi.ui.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableImageSpan extends ImageSpan {
  public DrawableImageSpan(Drawable drawable) {
    super(drawable);
  }
}
