/*
 * Loads avatar bitmaps into ImageViews. display tags each view with the key derived from the URL.
 * It shows a memory-cached bitmap at once; otherwise it shows a placeholder and queues the key on
 * the AsyncLoader. loadAvatarBitmap reads the cached file, or downloads it while started, then
 * decodes it to size and runs the BitmapProcessor. onBitmapLoaded caches the result and sets it
 * only on views whose tag still equals the key, so a view rebound to another key in the meantime
 * is skipped.
 */
package com.ss.android.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.autoprice.R;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.load.MemoryCache;
import com.ss.android.image.model.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AvatarImageLoader {
    private Drawable placeholder;
    private final int placeholderResId;
    /**
     * The background of the view most recently passed to display. applyPlaceholder puts it back
     * when there is no placeholder resource id and no placeholder drawable.
     */
    private Drawable previousBackground;
    private final BaseImageManager pathHelper;
    private final BitmapProcessor processor;
    private final TaskInfo requestConfig;
    protected AsyncLoader<String, ImageInfo, Void, ImageView, Bitmap> loader;
    protected AsyncLoader.Callback<String, ImageInfo, Void, ImageView, Bitmap> loaderCallbacks;
    protected MemoryCache<String, Bitmap> memoryCache;
    /**
     * Width and height bound used when decoding the cached file.
     */
    private final int size;
    private final boolean useBackgroundView;
    /**
     * Set by setNightMode and passed to getConfigInt along with the placeholder id.
     */
    private boolean forceNewRequest;
    private LoadCallback loadCallback;
    boolean resumed;
    /**
     * Read by loadAvatarBitmap on loader threads, hence volatile. Downloads are attempted only
     * while it is true.
     */
    volatile boolean started;
    /**
     * Gates delivery in onBitmapLoaded. stop clears it and resume sets it again.
     */
    boolean visible;

    /**
     * Applied to each decoded bitmap before it is cached. Its return value replaces the decoded
     * bitmap.
     */
    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    /**
     * Told of every bitmap that is delivered to at least one view, with the key it was loaded for.
     */
    public interface LoadCallback {
        void onAvatarLoaded(String key, Bitmap bitmap);
    }

    /**
     * With size 0 or less the bitmap is returned unchanged, which turns off rounding. With a
     * positive size, circle chooses the circle crop over rounded corners.
     */
    public static class ImageTransform implements BitmapProcessor {
        private final boolean circle;
        private final int size;

        public ImageTransform(int size, boolean circle) {
            this.size = size;
            this.circle = circle;
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            if (this.size <= 0) {
                return bitmap;
            }
            if (this.circle) {
                return BaseImageManager.toCircleBitmap(bitmap, this.size);
            }
            return BaseImageManager.toRoundedCorners(bitmap, this.size);
        }
    }

    /**
     * Uses the s8 placeholder and no circle crop.
     */
    public AvatarImageLoader(TaskInfo requestConfig, BaseImageManager pathHelper, int maxSize, int size) {
        this(R.drawable.s8, requestConfig, pathHelper, maxSize, size, false);
    }

    public AvatarImageLoader(int defPlaceholderResId, TaskInfo requestConfig, BaseImageManager pathHelper, int maxSize, int size, boolean round) {
        // maxSize fills the delegate's size parameter and becomes the decode bound, while size
        // goes only to the ImageTransform.
        this(defPlaceholderResId, requestConfig, pathHelper, maxSize, new ImageTransform(size, round));
    }

    public AvatarImageLoader(int placeholderResId_, TaskInfo requestConfig, BaseImageManager pathHelper, int size, BitmapProcessor processor) {
        this(placeholderResId_, requestConfig, pathHelper, size, false, processor);
    }

    /**
     * With useBackgroundView set, bitmaps and the placeholder go to the view's background instead
     * of its image.
     */
    public AvatarImageLoader(int placeholderResId_, TaskInfo requestConfig, BaseImageManager pathHelper, int maxSize, boolean useBackgroundView, int size, boolean round) {
        this(placeholderResId_, requestConfig, pathHelper, maxSize, useBackgroundView, new ImageTransform(size, round));
    }

    /**
     * Every other constructor ends here. started, visible and resumed all begin true, so loading
     * and delivery work without a resume call.
     */
    public AvatarImageLoader(int placeholderResId_, TaskInfo requestConfig, BaseImageManager pathHelper, int size, boolean useBackgroundView, BitmapProcessor processor) {
        this.placeholderResId = placeholderResId_;
        this.size = size;
        this.requestConfig = requestConfig;
        this.pathHelper = pathHelper;
        this.useBackgroundView = useBackgroundView;
        this.processor = processor;
        this.memoryCache = new MemoryCache<>(32);
        this.loaderCallbacks = new AvatarLoaderCallbacks(this);
        this.loader = new AsyncLoader<>(16, 2, this.loaderCallbacks);
        this.started = true;
        this.visible = true;
        this.resumed = true;
    }

    /**
     * A positive resource id wins: it is mapped through getConfigInt with the night flag, then set
     * as the background or the image according to useBackgroundView. Without an id, the
     * placeholder drawable is set if present, else the background captured in display is restored.
     */
    private void applyPlaceholder(ImageView iv) {
        if (this.placeholderResId > 0) {
            if (this.useBackgroundView) {
                iv.setBackgroundResource(ImageHostProvider.getInstance().getConfigInt(this.placeholderResId, this.forceNewRequest));
                return;
            } else {
                iv.setImageResource(ImageHostProvider.getInstance().getConfigInt(this.placeholderResId, this.forceNewRequest));
                return;
            }
        }
        if (this.placeholder != null) {
            iv.setImageDrawable(this.placeholder);
        } else if (this.previousBackground != null) {
            iv.setBackgroundDrawable(this.previousBackground);
        }
    }

    /**
     * Returns null for every failure: the file is absent and cannot be fetched, decoding gives
     * null, or anything is thrown. A file in either cache directory counts as present. Otherwise,
     * while started, the file is downloaded into the hashed directories under its .dat name using
     * the shared TaskInfo.
     */
    final Bitmap loadAvatarBitmap(String key, ImageInfo info) {
        try {
            String fileName = this.pathHelper.getCacheFilePath(key);
            String externalFileName = this.pathHelper.getExternalCacheFilePath(key);
            File file = new File(fileName);
            File externalFile = new File(externalFileName);
            // True when either cache copy exists. Below, it instead takes the download's result.
            boolean canDownloadFromWeb = file.isFile() || externalFile.isFile();
            if (!canDownloadFromWeb && this.started) {
                canDownloadFromWeb = ImageHostProvider.getInstance().sendRequest(null, 512000, info.mUri, info.mUrlList, this.pathHelper.getHashedDirPath(key), this.pathHelper.getExternalHashedDirPath(key), BaseImageManager.toDatFileName(key), null, this.requestConfig);
            }
            if (!canDownloadFromWeb) {
                return null;
            }
            // The internal file is checked again because the download may have just written it.
            // The external path is the fallback.
            String loadFileName = new File(fileName).isFile() ? fileName : externalFileName;
            Bitmap bitmap = BitmapUtils.loadSampled(loadFileName, this.size, this.size, null);
            if (bitmap != null) {
                if (this.processor != null) {
                    bitmap = this.processor.process(bitmap);
                }
                return bitmap;
            }
            return null;
        } catch (Exception e) {
            Logger.d("AvatarLoader", "loadAvatar exception " + e);
            return null;
        } catch (Throwable e2) {
            return null;
        }
    }

    /**
     * Receives every view that requested key. Nothing is cached or set after stop, or when the
     * key, views or bitmap is null. A view is updated only while its tag equals key, and its tag
     * is then cleared so it is not matched again. The callback fires once per call, and only if
     * some view was updated.
     */
    final void onBitmapLoaded(String key, Collection<ImageView> ivs, Bitmap bitmap) {
        if (!this.visible) {
            return;
        }
        if (key == null || ivs == null || bitmap == null) {
            return;
        }
        if (bitmap != null) {
            this.memoryCache.put(key, bitmap);
        }
        boolean delivered = false;
        for (ImageView iv : ivs) {
            if (key.equals(iv.getTag())) {
                if (this.useBackgroundView) {
                    iv.setBackgroundDrawable(new BitmapDrawable(iv.getResources(), bitmap));
                } else {
                    iv.setImageBitmap(bitmap);
                    if (bitmap != null) {
                        // Drops the earlier background, which may still hold a restored previous
                        // background.
                        iv.setBackgroundDrawable(null);
                    }
                }
                iv.setTag(null);
                delivered = true;
            }
        }
        if (delivered && this.loadCallback != null) {
            this.loadCallback.onAvatarLoaded(key, bitmap);
        }
    }

    /**
     * While set, the placeholder is taken in its night version (the flag goes to getConfigInt with
     * the resource id).
     */
    public final void setNightMode(boolean nightMode) {
        this.forceNewRequest = nightMode;
    }

    public final void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public final void bindAvatar(ImageView iv, String url) {
        display(iv, url);
    }

    /**
     * Stops loading for good and drops the cached bitmaps and the load callback.
     */
    public final void destroy() {
        stop();
        this.memoryCache.clear();
        this.loadCallback = null;
    }

    /**
     * Turns back on the delivery that stop turned off and passes resume to the loader.
     */
    public final void resume() {
        this.visible = true;
        this.resumed = true;
        this.loader.resume();
    }

    /**
     * Clearing the cache means every display after a pause misses it and goes through the loader.
     * Delivery stays on, since visible is untouched.
     */
    public final void pause() {
        this.resumed = false;
        this.loader.pause();
        this.memoryCache.clear();
    }

    /**
     * Turns off delivery and cancels the TaskInfo that every download in loadAvatarBitmap was
     * given.
     */
    public final void stop() {
        this.visible = false;
        this.loader.stop();
        if (this.requestConfig != null) {
            this.requestConfig.cancel();
        }
    }

    /**
     * A null view is ignored. A null key shows the placeholder and queues nothing.
     */
    public final void display(ImageView iv, String url) {
        ImageInfo info = new ImageInfo(url, null);
        if (iv != null) {
            String key = info.mKey;
            // Captured before any placeholder is applied, so applyPlaceholder can restore it.
            this.previousBackground = iv.getBackground();
            iv.setTag(key);
            if (key == null) {
                applyPlaceholder(iv);
                return;
            }
            Bitmap bitmap = this.memoryCache.get(key);
            // On a cache hit the bitmap is set at once. The tag is cleared so a pending load for
            // this key skips the view, and then the callback fires.
            if (bitmap != null) {
                if (this.useBackgroundView) {
                    iv.setBackgroundDrawable(new BitmapDrawable(iv.getResources(), bitmap));
                } else {
                    iv.setImageBitmap(bitmap);
                    iv.setBackgroundDrawable(null);
                }
                List<ImageView> ivs = new ArrayList<>();
                ivs.add(iv);
                iv.setTag(null);
                if (this.loadCallback != null) {
                    this.loadCallback.onAvatarLoaded(key, bitmap);
                }
                return;
            }
            applyPlaceholder(iv);
            // The result comes back through AvatarLoaderCallbacks to onBitmapLoaded.
            this.loader.load(key, info, null, iv);
        }
    }
}
