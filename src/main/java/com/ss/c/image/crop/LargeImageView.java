/*
 * Drawee view that shows a large image center-cropped to its own size, decoding only the needed
 * region. setLargeImageUrl resets the view, records the uri as pending on its LargeImageLoader and
 * starts a Fresco prefetch. ImageDataSubscriber, LayoutChangeWaiter and CacheLookupTask then carry
 * the request to a background decode, whose result comes back through the loader. Only one uri is
 * pending at a time and each callback checks it, so results from a replaced request are dropped.
 */
package com.ss.c.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.io.FileUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Closeables;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.image.FrescoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;

@SuppressWarnings("ConstantConditions")
public final class LargeImageView extends SimpleDraweeView {

    private LargeImageLoader loader;

    /**
     * Scale type to restore on the next setController; setScaleType clears it so an explicit
     * choice is not overridden.
     */
    private android.widget.ImageView.ScaleType pendingScaleType;

    public LargeImageView(Context context) { super(context); }

    @Override
    public final void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        pendingScaleType = null;
    }

    @Override
    public final void setController(com.facebook.drawee.interfaces.DraweeController controller) {
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
        }
        // Clearing the pending uri cancels any large-image request still in flight, since every
        // callback checks isPending.
        if (loader != null) {
            loader.pendingUri = null;
        }
        super.setController(controller);
    }

    public final void setLargeImageUrl(String url) {
        if (loader == null) {
            loader = new LargeImageLoader(this);
        }
        // The caller's scale type is saved and CENTER_CROP is forced while the large image is
        // shown, matching the centered crop built by decodeDrawable.
        final android.widget.ImageView.ScaleType scaleType = getScaleType();
        setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        pendingScaleType = scaleType;

        final Uri uri = url == null ? null : Uri.parse(url);
        // A repeat call for the uri already pending returns here. So does a null url with nothing
        // pending, since two nulls count as equal, so the null failure below is reported only when
        // another uri was pending.
        if (loader.isPending(uri)) {
            return;
        }

        final LargeImageView view = loader.viewRef.get();
        if (view == null) {
            return;
        }
        if (loader.layoutListener != null) {
            view.removeOnLayoutChangeListener(loader.layoutListener);
            loader.layoutListener = null;
        }
        // setController(null) would restore the saved scale type and undo CENTER_CROP, so the
        // saved value is cleared around that call and set again afterwards. That call also clears
        // pendingUri, which is why the new uri is recorded only after it.
        pendingScaleType = null;
        view.setController(null);
        pendingScaleType = scaleType;
        view.getHierarchy().reset();

        loader.pendingUri = uri;
        if (!this.loader.isPending(uri)) {
            return;
        }
        if (uri == null) {
            loader.onFailure(null, new IllegalArgumentException("uri is null"));
            return;
        }
        final com.facebook.datasource.DataSource<Void> dataSource
                = FrescoUtils.prefetchWithCallback(uri, -1, -1, null);
        // Prefetch only warms the cache; the decode later reads the cached file. Callbacks run on
        // the UI-thread executor.
        dataSource.subscribe(new ImageDataSubscriber(loader, uri), UiThreadImmediateExecutorService.getInstance());
    }

    static final class LargeImageLoader {
        Uri pendingUri;
        /**
         * Held weakly so a background decode does not keep the view alive.
         */
        WeakReference<LargeImageView> viewRef;
        View.OnLayoutChangeListener layoutListener;

        private LargeImageLoader(LargeImageView view) { viewRef = new WeakReference<>(view); }

        /**
         * Posted to the UI-thread executor; applied only if this uri is still pending, so stale
         * failures are dropped.
         */
        final void onFailure(final Uri uri, final Throwable t) {
            UiThreadImmediateExecutorService.getInstance().execute(() -> {
                if (isPending(uri)) {
                    final LargeImageView view = viewRef.get();
                    if (view != null) {
                        view.getHierarchy().setFailure(t);
                    }
                    pendingUri = null;
                    Logger.d("LargeImageCropView", "large image display failure", t);
                }
            });
        }

        /**
         * Must run on the UI-thread executor; the caller posts it there.
         */
        final void onSuccess(final Uri uri, final Drawable drawable) {
            if (!isPending(uri)) {
                return;
            }
            final LargeImageView view = viewRef.get();
            if (view != null) {
                view.getHierarchy().setImage(drawable, 1f, true);
            }
            pendingUri = null;
        }
        final synchronized boolean isPending(final Uri uri) {
            // Reference equality covers two nulls; otherwise Uri.equals decides.
            return pendingUri == uri || (pendingUri != null && pendingUri.equals(uri));
        }

        /**
         * Decodes the centered region of the file whose aspect ratio matches width by height,
         * downsampled toward the target size. GIF files are returned whole as animated drawables,
         * with no crop or rotation.
         */
        static Drawable decodeDrawable(File file,
                                       int width, int height, boolean readOrientation)
                throws Throwable {
            InputStream inputStream = null;
            try {
                if (FileUtils.isGif(file)) {
                    return new GifDrawable(file);
                }
                int orientation = 0;
                if (readOrientation) {
                    orientation = BitmapUtils.readExifRotation(file.getAbsolutePath());
                }
                // For a 90 or 270 degree rotation the target sides are swapped by XOR so the crop
                // is computed on the unrotated image: a 300 by 400 target becomes 400 by 300.
                if (orientation == 90 || orientation == 270) {
                    width ^= height;
                    height = width ^ height;
                    width = width ^ height;
                }

                // Reading the header dimensions consumes the first stream, so a second stream is
                // opened for the region decoder. If a step throws, the finally block closes
                // whichever stream is open.
                inputStream = new FileInputStream(file);
                final Pair<Integer, Integer> imageSize = com.facebook.imageutils.BitmapUtil.decodeDimensions(inputStream);
                inputStream.close();

                inputStream = new FileInputStream(file);
                Bitmap bitmap = null;
                if (imageSize != null) {
                    final int imageWidth = imageSize.first;
                    final int imageHeight = imageSize.second;
                    int inSampleSize = 1;
                    final Rect cropRect = new Rect();
                    float ratioWidth = 1f * imageWidth / width;
                    float ratioHeight = 1f * imageHeight / height;
                    // The relatively larger side is cropped. For a 4000 by 2000 image and a 400 by
                    // 400 target, ratioWidth 10 exceeds ratioHeight 5. The full height is kept,
                    // cropWidth is 5 * 400 + 1 = 2001, left is (4000 - 2001) / 2 = 999, and
                    // inSampleSize is 2000 / 400 = 5.
                    if (ratioWidth > ratioHeight) {
                        cropRect.top = 0;
                        cropRect.bottom = imageHeight;
                        final int cropWidth = (int) (ratioHeight * width) + 1;
                        final int actualCropWidth = cropWidth > imageWidth ? imageWidth : cropWidth;
                        cropRect.left = (imageWidth - actualCropWidth) / 2;
                        cropRect.right = cropRect.left + actualCropWidth;
                        if (imageHeight > height) {
                            inSampleSize = imageHeight / height;
                        }
                    } else {
                        cropRect.left = 0;
                        cropRect.right = imageWidth;
                        final int cropHeight = (int) (ratioWidth * height) + 1;
                        final int actualCropHeight
                                = cropHeight > imageHeight ? imageHeight : cropHeight;
                        cropRect.top = (imageHeight - actualCropHeight) / 2;
                        cropRect.bottom = cropRect.top + actualCropHeight;
                        if (imageWidth > width) {
                            inSampleSize = imageWidth / width;
                        }
                    }

                    int maxGlSize = GlTextureLimit.getMaxTextureSize();

                    Logger.d("LargeImageCropView", "GLESTextureLimit:" + maxGlSize);

                    // Below 1024, including the 0 error result, the texture limit is ignored.
                    // Otherwise the sample size is raised until each crop side divided by it fits
                    // the limit: a 9000 pixel side with a 4096 limit gives ceil(2.2) = 3.
                    if (maxGlSize >= 1024) {
                        int cropWidth = cropRect.right - cropRect.left;
                        int cropHeight = cropRect.bottom - cropRect.top;
                        int scale_x = (int) Math.ceil((float) (cropWidth)/(float) maxGlSize);
                        int scale_y = (int) Math.ceil((float) (cropHeight)/(float) maxGlSize);
                        int scale = Math.max(scale_x, scale_y);
                        Logger.d("LargeImageCropView", "scale:" + scale + "  " + inSampleSize);
                        if (inSampleSize < scale) {
                            inSampleSize = scale;
                        }
                    }

                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = inSampleSize;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(inputStream, true);
                    bitmap = decoder.decodeRegion(cropRect, options);
                    // The decoded region is copied into a rotated bitmap only when EXIF reported
                    // an angle.
                    if (orientation > 0) {
                        final Matrix matrix = new Matrix();
                        matrix.postRotate(orientation);
                        bitmap = Bitmap.createBitmap(bitmap,
                                0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }
                // If the dimensions could not be read, no region is decoded and the drawable wraps
                // a null bitmap.
                return new BitmapDrawable(bitmap);
            } finally {
                Closeables.closeQuietly(inputStream);
            }
        }

    }
}
