/*
 * Receives Fresco results for the cache-miss path of ImageHelper.loadImage. It forwards each new
 * image reference, with the views and size values captured at construction, to applyBitmapResult,
 * which displays and closes it. The left edge 0 and blur radius 20 are fixed so they match the
 * cache-hit path. Failures are ignored, so a failed download leaves both views unchanged.
 */
package com.ss.android.auto.utils;

import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

final class ImageLoadSubscriber extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
   final int zero;
   final int startX;
   final int startY;
   final int sampleSize;
   final ImageView imageView;
   final SimpleDraweeView draweeView;
   final int roundingRadius;

   ImageLoadSubscriber(SimpleDraweeView draweeView, ImageView imageView, int startX, int startY, int sampleSize) {
      this.draweeView = draweeView;
      this.imageView = imageView;
      this.zero = 0;
      this.startX = startX;
      this.startY = startY;
      this.sampleSize = sampleSize;
      this.roundingRadius = 20;
   }

   @Override
   protected final void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
   }

   @Override
   protected final void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
      // Calls that deliver no result are skipped, and no reference is passed on.
      if(dataSource.hasResult()) {
         ImageHelper.applyBitmapResult(this.draweeView, dataSource.getResult(), this.imageView, this.zero, this.startX, this.startY, this.sampleSize, this.roundingRadius);
      }
   }
}
