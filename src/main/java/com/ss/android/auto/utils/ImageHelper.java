/*
 * Loads an image by URL through the Fresco pipeline and shows it in a drawee view. It then
 * captures a region of that view and shows a blurred copy in a second ImageView. loadImage tries
 * the bitmap cache first; on a miss it subscribes an ImageLoadSubscriber on the AsyncTask thread
 * pool. Both paths meet in applyBitmapResult, which takes ownership of the image reference.
 * captureViewBitmap builds the bitmap that gets blurred.
 */
package com.ss.android.auto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.helper.Params;
import com.ss.android.image.FrescoUtils;

import java.util.concurrent.Executor;

public final class ImageHelper {
   public static void loadImage(SimpleDraweeView draweeView, ImageView imageView, String url, int startX, int startY, int sampleSize) {
      // A null or empty URL does nothing.
      if(!TextUtils.isEmpty(url)) {
         Uri uri = Uri.parse(url);
         ImageRequest request = ImageRequest.fromUri(uri);
         com.facebook.imagepipeline.core.ImagePipeline pipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
         com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null);
         // A finished cache lookup can still have no result. In that case the validity check in
         // applyBitmapResult throws, the error is caught and printed, and nothing is shown.
         if(dataSource.isFinished()) {
            // Blur radius 20 matches the value ImageLoadSubscriber fixes, so both paths look the
            // same.
            applyBitmapResult(draweeView, dataSource.getResult(), imageView, 0, startX, startY, sampleSize, 20);
         } else {
            // The full decode request replaces the cache-only data source. The subscriber's
            // callbacks run on the AsyncTask thread pool executor.
            dataSource = pipeline.fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null);
            ImageLoadSubscriber subscriber = new ImageLoadSubscriber(draweeView, imageView, startX, startY, sampleSize);
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            dataSource.subscribe(subscriber, executor);
            return;
         }
      }

   }

   /**
    * Always closes the reference in finally, whether the image was used or not. Only static
    * bitmaps are displayed; other image types are skipped.
    */
   static void applyBitmapResult(ImageView view, com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> reference, ImageView targetView, int zero, int startX, int startY, int sampleSize, int roundingRadius) {
      try {
         Preconditions.checkState(com.facebook.common.references.CloseableReference.isValid(reference));
         com.facebook.imagepipeline.image.CloseableImage image = reference.get();
         if(image instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
            // The copy is a separate, mutable ARGB_8888 bitmap, so the drawable does not share the
            // pipeline's bitmap that is released when the reference closes.
            Bitmap bitmap = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) image).getUnderlyingBitmap().copy(Bitmap.Config.ARGB_8888, true);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
            // Posting runs the capture after the view has handled the new drawable. Arguments map
            // as follows: startY becomes the width, sampleSize the height, zero the left edge, and
            // startX the top edge. For example, startY 300, sampleSize 200 and startX 50 capture
            // from (0,50) into a 300x200 bitmap.
            view.post(new BitmapShowRunnable(startY, sampleSize, view, zero, startX, targetView, roundingRadius));
         }
      } catch (Throwable e) {
         ThrowableExtension.printStackTrace(e);
      } finally {
         com.facebook.common.references.CloseableReference.closeSafely(reference);
      }
   }

   public static Bitmap captureViewBitmap(View view, Params params, int left, int top) {
      Bitmap result = null;
      if(view == null) {
         return null;
      }
      // pageNumber must be non-zero, or these divisions throw. With offset 600, total 400 and
      // pageNumber 2, the bitmap is 300x200.
      int width = params.offset / params.pageNumber;
      int height = params.total / params.pageNumber;
      int[] sizes = {width, height};
      boolean hasZeroSize = false;
      for(int size : sizes) {
         if(size == 0) {
            hasZeroSize = true;
            break;
         }
      }
      // A zero width or height would fail in createBitmap, so null is returned first.
      if(hasZeroSize) {
         return null;
      }
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Scaling by 1/pageNumber shrinks the drawing in step with the divided bitmap size.
      canvas.scale(1.0F / params.pageNumber, 1.0F / params.pageNumber);
      Paint paint = new Paint();
      paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
      // SRC_ATOP tints the drawn pixels with params.color while keeping their alpha.
      paint.setColorFilter(new PorterDuffColorFilter(params.color, PorterDuff.Mode.SRC_ATOP));
      try {
         view.setDrawingCacheEnabled(true);
         view.buildDrawingCache();
         Bitmap drawingCache = view.getDrawingCache();
         if(drawingCache == null) {
            return null;
         }
         // The source rectangle runs from (left, top) to (width, view height) and is stretched
         // into the whole bitmap. For example, with left 0, top 50, width 300, view height 450 and
         // height 200, a 300x400 strip is squeezed to 300x200.
         canvas.drawBitmap(drawingCache, new Rect(left, top, width, view.getHeight()), new Rect(0, 0, width, height), paint);
         result = bitmap;
      } catch (Exception e) {
         // drawing failed; null is returned
      }
      return result;
   }
}
