/*
 * Runs once posted to the main view. It captures a rectangle of a source view into a bitmap, then
 * hands that bitmap to the blur loader, which blurs it with the stored radius into the target
 * ImageView. The field names do not match their roles in the capture: startY is the capture width,
 * offsetY the height, sampleSize the left edge, and top the top edge.
 */
package com.ss.android.auto.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ss.android.article.base.helper.Params;
import com.ss.android.image.blur.ImageBlurLoader;

final class BitmapShowRunnable implements Runnable {
   final int startY;
   final int offsetY;
   final ImageView startX;
   final int sampleSize;
   final int top;
   final ImageView imageView;
   final int roundingRadius;

   BitmapShowRunnable(int startY, int offsetY, ImageView sourceView, int sampleSize, int top, ImageView imageView, int roundingRadius) {
      this.startY = startY;
      this.offsetY = offsetY;
      this.startX = sourceView;
      this.sampleSize = sampleSize;
      this.top = top;
      this.imageView = imageView;
      this.roundingRadius = roundingRadius;
   }

   public final void run() {
      Params params = new Params();
      params.offset = this.startY;
      params.total = this.offsetY;
      // With a pageNumber of 1, captureViewBitmap divides by 1 and scales by 1.0, so the width and
      // height pass through unchanged.
      params.pageNumber = 1;
      // captureViewBitmap can return null, for example when the width or height is 0 or the
      // drawing cache is unavailable.
      Bitmap bitmap = ImageHelper.captureViewBitmap(this.startX, params, this.sampleSize, this.top);
      ImageBlurLoader.with(this.imageView.getContext()).blur().radius(this.roundingRadius).bitmap(bitmap).into(this.imageView);
   }
}
