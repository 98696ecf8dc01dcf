/*
 * Lets data-binding layouts load a URL into a SimpleDraweeView at a size given in dp; both
 * dimensions are converted to pixels before FrescoUtils.loadImage is called.
 */
package com.ss.android.image.binding;

import android.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.image.FrescoUtils;

public final class ImageBindingAdapter {
  @BindingAdapter({"imageUrl", "imageWidthDp", "imageHeightDp"})
  public static void loadImageWithSize(final SimpleDraweeView draweeView,
      final String url, final int widthDp, final int heightDp) {
    FrescoUtils.loadImage(draweeView, url, LayoutUtils.dpToPx(widthDp), LayoutUtils.dpToPx(heightDp));
  }
}
