/*
 * Wraps the Fresco image pipeline. It covers one-time setup of the disk cache, network fetcher and
 * memory cache; prefetching into memory or to disk; cache checks; and loading images into drawee
 * views or plain ImageViews. init sets the static initialized flag and calls Fresco.initialize,
 * and most other methods rely on the pipeline that call sets up. Loading into a plain ImageView
 * goes through setImage, then ImageViewSubscriber on a memory miss, then displayBitmap, which
 * posts a SetDrawableRunnable to the main thread.
 */
package com.ss.android.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.ss.android.common.util.NetworkUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FrescoUtils {

    /**
     * Set only after Fresco.initialize returns, so an init that throws can be tried again. A later
     * init call only logs and returns.
     */
    public static boolean initialized = false;

    public static void prefetch(Uri uri) {
        prefetchWithListener(uri, null, -1, -1);
    }

    public static void prefetch(Uri uri, int width, int height) {
        prefetchWithListener(uri, null, width, height);
    }

    public static void prefetchWithListener(Uri uri, BaseBitmapDataSubscriber subscriber) {
        prefetchWithListener(uri, subscriber, -1, -1);
    }

    /**
     * A width or height of zero or less, such as the -1 passed by the shorter overloads, skips
     * resizing. With a subscriber, results arrive on the UI thread; without one, an empty
     * subscriber is attached on the caller's thread.
     */
    private static void prefetchWithListener(Uri uri, BaseBitmapDataSubscriber subscriber, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(builder.build(), null);
        if (dataSource != null && subscriber != null) {
            dataSource.subscribe(subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
        } else if (dataSource != null) {
            dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                }
            }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Prefetches to the disk cache at medium priority and returns the data source so the caller
     * can observe or close it. The subscriber, if given, is called on the UI thread.
     */
    public static DataSource<Void> prefetchWithCallback(Uri uri, int width, int height, DataSubscriber<Void> subscriber) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(builder.build(), null, Priority.MEDIUM);
        if (dataSource != null && subscriber != null) {
            dataSource.subscribe(subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
        }
        return dataSource;
    }

    /**
     * Same as prefetchWithCallback, but leaves the priority to the pipeline's default.
     */
    public static DataSource<Void> prefetchToDiskCache(Uri uri, int width, int height, DataSubscriber<Void> subscriber) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(builder.build(), null);
        if (!(dataSource == null || subscriber == null)) {
            dataSource.subscribe(subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
        }
        return dataSource;
    }

    /**
     * Checks only the in-memory bitmap cache, for a request built the same way as in the prefetch
     * methods: auto-rotation on and the optional resize.
     */
    public static boolean isInBitmapCache(Uri uri, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return Fresco.getImagePipeline().isInBitmapMemoryCache(builder.build());
    }

    /**
     * Does nothing for a null view or an empty URL. Passing the view's current controller lets the
     * builder reuse it rather than create a fresh one.
     */
    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(url)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build()).setOldController(simpleDraweeView.getController()).build());
        }
    }

    public static void loadImageWithHierarchy(SimpleDraweeView simpleDraweeView, ScalingUtils.ScaleType scaleType, String url, int width, int height) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(url)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            // The scale type is set on the view's hierarchy before the new controller starts
            // loading.
            simpleDraweeView.getHierarchy().setActualImageScaleType(scaleType);
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build()).setOldController(simpleDraweeView.getController()).build());
        }
    }

    public static void loadImageWithAutoPlay(SimpleDraweeView simpleDraweeView, String url, int width, int height, boolean autoPlayAnimations) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(url)) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(builder.build()).setOldController(simpleDraweeView.getController()).setAutoPlayAnimations(autoPlayAnimations).build());
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(url)) {
            loadImage(simpleDraweeView, url, -1, -1);
        }
    }

    /**
     * Forwards to loadImage, which repeats the same null and empty checks.
     */
    public static void loadImage2(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(url)) {
            loadImage(simpleDraweeView, url, width, height);
        }
    }

    public static boolean isCached(Uri uri) {
        return isCachedBlocking(uri);
    }

    // Waits up to three seconds for the disk cache lookup to answer.
    private static boolean isCachedBlocking(Uri uri) {
        if (uri == null) {
            return false;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri).setAutoRotateEnabled(true);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean[] result = new boolean[1];
        DataSource<Boolean> dataSource = Fresco.getImagePipeline().isInDiskCache(builder.build());
        // The callback runs on whichever thread completes the lookup, so it can count down while
        // this thread is blocked waiting.
        dataSource.subscribe(new BooleanLatchSubscriber(result, countDownLatch), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        try {
            // The return value of await is ignored. On timeout, interrupt or lookup failure,
            // result[0] stays false, and an interrupt is printed rather than raised again.
            countDownLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result[0];
    }

    public static File getCachedFile(Uri uri) {
        if (uri != null) {
            // The main disk cache is looked up with a key built only from the URI string. A null
            // URI or a cache miss returns null.
            SimpleCacheKey cacheKey = new SimpleCacheKey(uri.toString());
            FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
            if (resource == null) {
                return null;
            }
            return resource.getFile();
        }
        return null;
    }

    public static void pauseFetching() {
        Fresco.getImagePipeline().pause();
    }

    public static void resumeFetching() {
        Fresco.getImagePipeline().resume();
    }

    public static void init(Context context) {
        if (initialized) {
            Logger.d("FrescoUtils", "Fresco already init");
            return;
        }
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context);
        // Images are cached in a fresco-cache folder inside this directory under the app's
        // external cache directory, which is created if it is absent.
        File file = new File(context.getApplicationContext().getExternalCacheDir(), "resource-manager-cache-dir");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The no-op trimmable registry means the disk cache is not trimmed on low-disk events.
        DiskCacheConfig diskCacheConfig = diskCacheBuilder.setBaseDirectoryPath(file).setBaseDirectoryName("fresco-cache").setDiskTrimmableRegistry(com.facebook.common.disk.NoOpDiskTrimmableRegistry.getInstance()).build();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Set<RequestListener> requestListeners = new HashSet<>();
        // Network fetches go through OkHttpImageFetcher with a fixed pool of 36 threads and an
        // unbounded queue. Bitmap memory cache limits come from FrescoMemoryCacheParamsSupplier
        // using the ActivityManager. Downsampling is on, so resize options can shrink decodes.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context.getApplicationContext()).setMainDiskCacheConfig(diskCacheConfig)
                .setNetworkFetcher(new OkHttpImageFetcher(NetworkUtils2.getHttpClient(), new ThreadPoolExecutor(36, 36, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>())))
                .setRequestListeners(requestListeners).setBitmapMemoryCacheParamsSupplier(new FrescoMemoryCacheParamsSupplier(activityManager))
                .setMemoryTrimmableRegistry(MemoryTrimRegistry.getInstance()).setDownsampleEnabled(true).build());
        initialized = true;
    }

    /**
     * Loads the path into the view only if the file exists. Any exception, such as one from a
     * malformed path, is printed and swallowed.
     */
    public static void loadLocalImage(SimpleDraweeView simpleDraweeView, String path, int width, int height) {
        if (simpleDraweeView != null && !StringUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.exists()) {
                    ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file));
                    builder.setResizeOptions(width > 0 && height > 0 ? new ResizeOptions(width, height) : null);
                    simpleDraweeView.setImageURI(builder.build().getSourceUri());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static void setImage(ImageView imageView, Uri uri) {
        if (imageView != null) {
            // The old image is cleared first, so a stale picture is not shown while the new one
            // loads.
            imageView.setImageResource(0);
            if (uri != null) {
                ImageRequest request = ImageRequest.fromUri(uri);
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                // Only the bitmap memory cache is queried, and its result is read straight away.
                // The data source is closed at once, while the reference taken from it is closed
                // later by displayBitmap.
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(request, null);
                CloseableReference<CloseableImage> cachedReference = dataSource.getResult();
                dataSource.close();
                // A non-null cached result means the bitmap was already in memory and can be shown
                // straight away.
                if (cachedReference != null) {
                    displayBitmap(imageView, cachedReference);
                    return;
                } else {
                    // On a memory miss, the full fetch is delivered to ImageViewSubscriber on the
                    // AsyncTask pool, or below Honeycomb on the thread that delivers it.
                    imagePipeline.fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null).subscribe(new ImageViewSubscriber(imageView), Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AsyncTask.THREAD_POOL_EXECUTOR : new DirectExecutor());
                }
            }
        }
    }

    /**
     * Shows only static bitmaps: the bitmap is copied one pixel larger, wrapped in a drawable and
     * posted to the main thread. Any other image type, or any error, is swallowed. The reference
     * is always closed in finally, so callers give up ownership of it.
     */
    static void displayBitmap(ImageView imageView, CloseableReference<CloseableImage> imageReference) {
        try {
            Resources resources = imageView.getResources();
            Preconditions.checkState(CloseableReference.isValid(imageReference));
            CloseableImage image = imageReference.get();
            if (image instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
                // Because enlargeBitmap makes a new bitmap, the drawable stays valid after the
                // pipeline's reference is closed in finally.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, enlargeBitmap(((com.facebook.imagepipeline.image.CloseableStaticBitmap) image).getUnderlyingBitmap()));
                new Handler(Looper.getMainLooper()).post(new SetDrawableRunnable(imageView, bitmapDrawable));
                return;
            }
            throw new UnsupportedOperationException("Unrecognized image class: " + image);
        } catch (Throwable th) {
        } finally {
            CloseableReference.closeSafely(imageReference);
        }
    }

    /**
     * Returns an unfiltered copy that is one pixel larger in each dimension; for example, 100 by
     * 50 becomes 101 by 51.
     */
    public static Bitmap enlargeBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight() + 1, false);
    }
}
