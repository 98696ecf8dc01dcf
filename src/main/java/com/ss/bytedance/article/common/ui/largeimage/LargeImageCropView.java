/*
 * Shows a local image in a Fresco drawee as a center-cropped region decoded straight from the
 * file, rather than the whole bitmap. loadLargeImage forces CENTER_CROP, remembers the prior scale
 * type and hands the uri to RegionLoader. RegionLoader clears the view, prefetches the uri to
 * Fresco's disk cache and subscribes an ImageDataSubscriber on the UI thread. Region decoding runs
 * on the RxJava io scheduler, and results are posted back to the UI thread, where they apply only
 * if their uri is still current. Setting any new controller restores the saved scale type and
 * drops the current uri.
 */
package com.ss.bytedance.article.common.ui.largeimage;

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
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imageutils.BitmapUtil;
import com.ss.android.image.FrescoUtils;

import io.reactivex.schedulers.Schedulers;

import pl.droidsonroids.gif.GifDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class LargeImageCropView extends SimpleDraweeView {
    /**
     * Non-null only from loadLargeImage until the next setScaleType call, which setController
     * triggers when it restores this value.
     */
    private ImageView.ScaleType savedScaleType;
    private RegionLoader loader;

    public LargeImageCropView(Context context) {
        super(context);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        // An explicit scale type overrides the one saved by loadLargeImage, so setController will
        // not restore the old one later.
        this.savedScaleType = null;
    }

    @Override
    public void setController(DraweeController representation) {
        // Restoring through setScaleType also clears savedScaleType, so the restore happens once.
        if (this.savedScaleType != null) {
            this.setScaleType(this.savedScaleType);
        }

        if (this.loader != null) {
            // Dropping the current uri makes any later result for it fail isCurrentUri and be
            // ignored.
            this.loader.resetUri();
        }

        super.setController(representation);
    }

    public void loadLargeImage(String localPath) {
        if (this.loader == null) {
            this.loader = new RegionLoader(this);
        }

        ImageView.ScaleType scaleType = this.getScaleType();
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Assigned only after the setScaleType call, because that call clears the field.
        this.savedScaleType = scaleType;
        Uri localPathUri = localPath != null ? Uri.parse(localPath) : null;
        this.loader.bindUri(localPathUri);
    }

    static class RegionLoader {
        WeakReference<LargeImageCropView> viewRef;
        private Uri currentUri;
        View.OnLayoutChangeListener layoutListener;

        private RegionLoader(LargeImageCropView view) {
            // Held weakly so a pending load does not keep the view reachable.
            this.viewRef = new WeakReference<>(view);
        }

        final void resetUri() {
            this.currentUri = null;
        }

        private void bindUri(Uri uri) {
            // Binding the uri already in flight does nothing, so the load is not restarted.
            if (!this.isCurrentUri(uri)) {
                LargeImageCropView view = this.viewRef.get();
                if (view != null) {
                    if (this.layoutListener != null) {
                        view.removeOnLayoutChangeListener(this.layoutListener);
                        this.layoutListener = null;
                    }

                    // savedScaleType is hidden while setController(null) runs, so the pre-load
                    // scale type is not restored over CENTER_CROP, and then it is put back.
                    ImageView.ScaleType keptScaleType = view.savedScaleType;
                    view.savedScaleType = null;
                    view.setController(null);
                    view.savedScaleType = keptScaleType;
                    view.getHierarchy().reset();
                    // Set after setController(null), because that call resets the loader's uri.
                    this.currentUri = uri;
                    this.fetchImage(uri);
                }
            }
        }

        private void fetchImage(Uri uri) {
            if (this.isCurrentUri(uri)) {
                // A null uri reaches here only as the current uri, and is reported through the
                // UI-thread failure path.
                if (uri == null) {
                    this.notifyFailure(uri, new IllegalArgumentException("uri is null"));
                } else {
                    FrescoUtils.prefetchToDiskCache(uri, -1, -1, null)
                            .subscribe(new ImageDataSubscriber(this, uri),
                                    UiThreadImmediateExecutorService.getInstance());
                }
            }
        }

        final void scheduleRegionDecode(Uri uri, int reqWidthLimit, int reqHeightLimit) {
            // Keeps file reading and region decoding off the UI thread.
            Schedulers.io().scheduleDirect(new RegionDecodeTask(this, uri, reqWidthLimit, reqHeightLimit));
        }

        // Decodes the centered region of the file that matches the requested aspect ratio.
        final Drawable decodeFile(File file, int reqWidthLimit, int reqHeightLimit, boolean rotate) throws Throwable {
            InputStream is = null;

            try {
                Bitmap bitmap = null;
                // GIFs are returned whole as animated drawables, with no crop or rotation.
                if (FileUtils.isGif(file)) {
                    GifDrawable gifDrawable = new GifDrawable(file);
                    return gifDrawable;
                }

                int degree = 0;
                if (rotate) {
                    degree = BitmapUtils.readExifRotation(file.getAbsolutePath());
                }

                // The region is cut from the unrotated file and rotated afterwards, so for quarter
                // turns the limits are swapped to match the file's axes.
                if (degree == 90 || degree == 270) {
                    int temp = reqWidthLimit;
                    reqWidthLimit = reqHeightLimit;
                    reqHeightLimit = temp;
                }

                is = new FileInputStream(file);
                Pair<Integer, Integer> dimensions = BitmapUtil.decodeDimensions(is);
                // decodeDimensions consumes the stream, so a fresh one is opened for the region
                // decoder.
                is.close();
                is = new FileInputStream(file);
                if (dimensions != null) {
                    int originWidth = dimensions.first.intValue();
                    int originHeight = dimensions.second.intValue();
                    Rect srcRect = new Rect();
                    int inSampleSize = 1;
                    float whRatio = (float) originWidth * 1.0F / (float) reqWidthLimit;
                    float hwRatio = (float) originHeight * 1.0F / (float) reqHeightLimit;
                    int right;
                    // The image is relatively wider than the request, so full height is kept and a
                    // centered band of width is cut. Example: 4000x3000 with limits 1000x1000
                    // gives ratios 4.0 and 3.0 and width 1000*3+1 = 3001. The left edge is
                    // (4000-3001)/2 = 499, giving the rect 499..3500 by 0..3000 and inSampleSize
                    // 3000/1000 = 3.
                    if (whRatio > hwRatio) {
                        srcRect.top = 0;
                        srcRect.bottom = originHeight;
                        right = (int) ((float) reqWidthLimit * hwRatio) + 1;
                        if (right > originWidth) {
                            right = originWidth;
                        }

                        srcRect.left = (originWidth - right) / 2;
                        srcRect.right = srcRect.left + right;
                        if (originHeight > reqHeightLimit) {
                            // Integer division truncates, so 2500/1000 samples by 2 and the bitmap
                            // may stay somewhat larger than the limit.
                            inSampleSize = originHeight / reqHeightLimit;
                        }
                    } else {
                        // The image is relatively taller, so full width is kept and a centered
                        // band of height is cut; right here holds that band's height.
                        srcRect.left = 0;
                        srcRect.right = originWidth;
                        right = (int) ((float) reqHeightLimit * whRatio) + 1;
                        if (right > originHeight) {
                            right = originHeight;
                        }

                        srcRect.top = (originHeight - right) / 2;
                        srcRect.bottom = srcRect.top + right;
                        if (originWidth > reqWidthLimit) {
                            inSampleSize = originWidth / reqWidthLimit;
                        }
                    }

                    // The sample size is raised when needed so each side of the decoded region
                    // fits the GL maximum texture size, but only when the reported limit is at
                    // least 1024. With a 2048 limit, the 3001x3000 example needs ceil(1.47) = 2,
                    // which is below 3, so 3 stays.
                    int texLimit = com.ss.c.image.crop.GlTextureLimit.getMaxTextureSize();
                    Logger.d("LargeImageCropView", "GLESTextureLimit:" + texLimit);
                    if (texLimit >= 1024) {
                        int regionWidth = srcRect.right - srcRect.left;
                        int regionHeight = srcRect.bottom - srcRect.top;
                        int roughWidthScaleSize = (int) Math.ceil((float) regionWidth * 1.0F / (float) texLimit);
                        int roughHeightScale = (int) Math.ceil((float) regionHeight * 1.0F / (float) texLimit);
                        int roughScaleSize = Math.max(roughWidthScaleSize, roughHeightScale);
                        Logger.d("LargeImageCropView", "scale:" + roughScaleSize + "  " + inSampleSize);
                        if (inSampleSize < roughScaleSize) {
                            inSampleSize = roughScaleSize;
                        }
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = inSampleSize;
                    // RGB_565 drops alpha and uses two bytes per pixel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, true);
                    bitmap = decoder.decodeRegion(srcRect, options);
                    // Rotation applies to the already cropped and sampled bitmap, producing a
                    // rotated copy.
                    if (degree > 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) degree);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }

                // If the dimensions could not be read, bitmap is still null here and the drawable
                // wraps null.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                return bitmapDrawable;
            } finally {
                // Closes the second stream; the first was closed right after reading dimensions.
                Closeables.closeQuietly(is);
            }

        }

        void notifyFailure(Uri uri, Throwable throwable) {
            // Posted to the UI thread and ignored if another uri has been bound since.
            UiThreadImmediateExecutorService.getInstance().execute(() -> {
                if (this.isCurrentUri(uri)) {
                    LargeImageCropView view = this.viewRef.get();
                    if (view != null) {
                        view.getHierarchy().setFailure(throwable);
                    }

                    // Clearing the uri after delivery lets the same uri be bound again later.
                    this.resetUri();
                    Logger.d("LargeImageCropView", "large image display failure", throwable);
                }
            });
        }

        void notifySuccess(Uri uri, Drawable image) {
            UiThreadImmediateExecutorService.getInstance().execute(() -> {
                if (this.isCurrentUri(uri)) {
                    LargeImageCropView view = this.viewRef.get();
                    if (view != null) {
                        view.getHierarchy().setImage(image, 1.0F, true);
                    }

                    // As on failure, the uri is cleared so a repeat bind of it starts a new load.
                    this.resetUri();
                }
            });
        }

        /**
         * True when uri matches currentUri by reference or by equals, including when both are
         * null.
         */
        final synchronized boolean isCurrentUri(Uri uri) {
            return this.currentUri != uri && (this.currentUri == null || !this.currentUri.equals(uri)) ? false : true;
        }

    }
}
