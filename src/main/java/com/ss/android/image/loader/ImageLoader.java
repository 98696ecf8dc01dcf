/*
 * Displays remote images in ImageViews, keyed by ImageInfo.mKey. displayImage first serves a
 * bitmap from the memory cache or the optional secondary cache. Otherwise it shows a recyclable
 * progress placeholder and queues the key on an AsyncLoader, whose background step (loadImage)
 * finds or downloads the cache file and decodes it within the size limits; BitmapLoadCallback then
 * applies the result. Download progress flows from ProgressCallback through a main-looper handler
 * into the placeholders. View tags, viewTokens and the drawable pool are shared by displayImage,
 * cancelDisplay, handleMsg and onLoaded, all of which touch views.
 */
package com.ss.android.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.bytedance.common.utility.BitmapUtils;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.MessageCallback;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.ss.android.autoprice.R;
import com.ss.android.common.load.AsyncLoader;
import com.ss.android.common.load.MemoryCache;
import com.ss.android.common.load.SecondaryCache;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.ImageHostProvider;
import com.ss.android.image.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.LinkedList;
import java.util.WeakHashMap;

public final class ImageLoader implements WeakHandler.WeakHandlerCallback {
    static final Bitmap placeholder = Bitmap.createBitmap(1, 1, Config.RGB_565);

    final Context context;
    final Resources resources;
    final TaskInfo netHelper;
    final BaseImageManager imageManager;

    /**
     * Decides in loadImage whether a download may start off Wi-Fi and 4G. The constructor sets it
     * to ALWAYS.
     */
    LoadImagePolicy policy;
    final int maxWidth;
    final int maxHeight;
    final int placeholderRes;

    /**
     * Always true, so decodeBitmap takes its fit-to-width path.
     */
    final boolean scaleToWidth;

    /**
     * One shared marker value; viewTokens is used only as a set of views awaiting a load.
     */
    final Object token = new Object();
    /**
     * Pool of progress placeholders. cancelDisplay adds to it, and displayImage takes the most
     * recently added one before inflating a new one.
     */
    final LinkedList<ProgressDrawable> recycledDrawables = new LinkedList<ProgressDrawable>();
    /**
     * Views still waiting for a load. Weak keys let collected views drop out, and handleMsg walks
     * this set to route progress.
     */
    final WeakHashMap<ImageView, Object> viewTokens = new WeakHashMap<ImageView, Object>();

    /**
     * active gates displayImage, handleMsg and result delivery, and is cleared by stop. resumed
     * only records pause and resume.
     */
    boolean active;
    boolean resumed;

    MemoryCache<String, Bitmap> memoryCache;
    SecondaryCache<String, Bitmap> diskCache = null;

    AsyncLoader.Callback<String, ImageInfo, Boolean, ImageView, LoadResult> loadCallback;
    AsyncLoader<String, ImageInfo, Boolean, ImageView, LoadResult> loadQueue;
    final MessageCallback progressCallback;

    /**
     * Built on the main looper, so progress messages posted from download threads are handled on
     * the UI thread.
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);


    /**
     * Uses 4 for the memory cache argument and R.drawable.ic as the placeholder, which turns on
     * progress drawables.
     */
    public ImageLoader(Context context, TaskInfo netHelper, int diskLoaderThreadCount,
                       int recentImgCount, BaseImageManager imageManager, int maxWidth,
                       int maxHeight) {
        this(context, netHelper, 4, diskLoaderThreadCount, recentImgCount,
                imageManager, maxWidth, maxHeight, R.drawable.ic);
    }

    /**
     * Passes placeholder 0, so no progress drawable is shown or recycled and loadImage passes no
     * progress callback.
     */
    public ImageLoader(Context context, TaskInfo netHelper, int memoryCache, int diskLoaderThreadCount,
                       int recentImgCount, BaseImageManager imageManager, int maxWidth, int maxHeight) {
        this(context, netHelper, memoryCache, diskLoaderThreadCount, recentImgCount,
                imageManager, maxWidth, maxHeight, 0);
    }

    private ImageLoader(Context context, TaskInfo netHelper, int memoryCache, int diskLoaderThreadCount,
                        int recentImgCount, BaseImageManager imageManager, int maxWidth,
                        int maxHeight, int placeholderRes) {
        // Holding the application context rather than the given one keeps a passed-in activity
        // from being retained.
        this.context = context.getApplicationContext();
        this.resources = this.context.getResources();
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.netHelper = netHelper;
        this.imageManager = imageManager;
        this.policy = LoadImagePolicy.ALWAYS;

        this.placeholderRes = placeholderRes;
        this.scaleToWidth = true;

        // maxWidth must be positive because width drives every decode. A maxHeight of zero or less
        // means no height limit.
        if (this.maxWidth <= 0) {
            throw new IllegalArgumentException("fitWidth but maxWidth is not positive");
        }

        this.progressCallback = new ProgressCallback(this);
        this.memoryCache = new MemoryCache<String, Bitmap>(memoryCache);
        this.loadCallback = new BitmapLoadCallback(this);
        this.loadQueue = new AsyncLoader<String, ImageInfo, Boolean, ImageView, LoadResult>(diskLoaderThreadCount, recentImgCount, this.loadCallback);
        this.active = true;
        this.resumed = true;
    }

    /**
     * Looks up by the MD5 hex of the url, so it only finds entries whose ImageInfo key was that
     * hash. Returns null when neither cache has it.
     */
    public final Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = null;
        String key = DigestUtils.md5Hex(url);
        if (key != null) {
            bitmap = this.memoryCache.get(key);
            if (bitmap == null && this.diskCache != null) {
                bitmap = this.diskCache.get(key);
            }
        }
        return bitmap;
    }

    public final void displayImage(ImageView view, String url) {
        this.displayImage(view, new ImageInfo(url, null));
    }

    /**
     * Does nothing when given a null view or when called after stop.
     */
    public final void displayImage(ImageView view, ImageInfo info) {
        if (active && view != null) {
            // Releases any placeholder and pending mark left on this view by an earlier call.
            this.cancelDisplay(view);

            String key = info != null ? info.mKey : null;
            Bitmap cached = null;
            ProgressDrawable obj;

            // The tag is set before any early return, so late results for an older key no longer
            // match this view.
            view.setTag(key);

            Drawable bg = view.getBackground();
            // A null key, which a null info also produces, only sets background level 1 (the
            // failed state) and queues nothing.
            if (key == null) {
                if (bg != null) {
                    bg.setLevel(1);
                }
                return;
            }

            cached = this.memoryCache.get(key);
            if (cached == null && this.diskCache != null) {
                cached = this.diskCache.get(key);
            }

            // A cache hit is shown synchronously with background level 2, and no load is queued.
            if (cached != null) {
                view.setImageBitmap(cached);
                if (bg != null) {
                    bg.setLevel(2);
                }
                return;
            }

            // Level 0 marks the background as loading.
            if (bg != null) {
                bg.setLevel(0);
            }

            // Without a placeholder resource, the view keeps whatever drawable it had while
            // loading.
            if (this.placeholderRes > 0) {
                obj = null;
                if (!this.recycledDrawables.isEmpty()) {
                    obj = (ProgressDrawable) this.recycledDrawables.removeLast();
                }
                if (obj == null) {
                    Drawable drawable = this.resources.getDrawable(this.placeholderRes);
                    obj = new ProgressDrawable(drawable);
                }
                view.setImageDrawable(obj);
                // Level 0 hides the placeholder until the first progress message raises its level.
                obj.setLevel(0);
            }

            // Marks the view as waiting so handleMsg routes progress to it.
            this.viewTokens.put(view, this.token);
            // networkEnable is false here, so loadImage downloads only under the network
            // conditions it checks.
            this.loadQueue.load(key, info, false, view);
        }
    }

    /**
     * Forgets that the view is waiting. When placeholders are used, it takes the view's
     * ProgressDrawable back into the pool and clears the image; other drawables are left in place.
     */
    public final void cancelDisplay(ImageView view) {
        if (view == null) {
            return;
        }

        this.viewTokens.remove(view);

        if (this.placeholderRes <= 0) {
            return;
        }

        Object drawable = view.getDrawable();
        if (drawable instanceof ProgressDrawable) {
            this.recycledDrawables.add((ProgressDrawable) drawable);
            view.setImageDrawable(null);
        }
    }

    /**
     * Only message 100 is handled, sent by ProgressCallback with the key in obj and the percent in
     * arg1.
     */
    @Override
    public final void handleMsg(Message msg) {
        if (!active) {
            return;
        }

        switch (msg.what) {
            case 100:
                String key = msg.obj instanceof String ? (String) msg.obj : null;
                if (StringUtils.isEmpty(key)) {
                    return;
                }

                int progress = msg.arg1;
                if (progress < 0) {
                    progress = 0;
                }

                // Clamped to 0..99, so 100 or more is shown as 99.
                if (progress > 99) {
                    progress = 99;
                }

                // Scales the percent to the Drawable level range of 0 to 10000: 45 becomes 4500,
                // and the cap of 99 becomes 9900.
                progress *= 100;

                // Several views can share a key, and each matching view that still holds a
                // ProgressDrawable is updated.
                for (ImageView view : this.viewTokens.keySet()) {
                    if (view != null && key.equals(view.getTag())) {
                        Drawable drawable = view.getDrawable();
                        if (drawable instanceof ProgressDrawable) {
                            drawable.setLevel(progress);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on a loader thread. If no cache file exists it may download one, then decodes the file
     * (internal first) within the size limits, re-encodes it and decodes it again as a purgeable
     * bitmap. Any throwable is logged and yields null, as do a skipped or failed download.
     */
    final LoadResult loadImage(String key, ImageInfo info, boolean networkEnable) {
        LoadResult result = null;
        Bitmap bitmap;
        try {
            String cachePath = imageManager.getCacheFilePath(key);
            String externalCachePath = imageManager.getExternalCacheFilePath(key);

            File cache = new File(cachePath);
            File cacheExternal = new File(externalCachePath);
            boolean existed = cache.isFile() || cacheExternal.isFile();

            NetworkType network = NetworkUtils2.getNetworkType(this.context);
            // Downloads only when no cache file exists and the network is not NONE, and then only
            // if networkEnable is set, the network is Wi-Fi or 4G, or the policy is ALWAYS. For
            // example, on another mobile network with networkEnable false and a different policy,
            // the result is null.
            boolean canLoad = !existed && (networkEnable || network == NetworkType.WIFI || network == NetworkType.MOBILE_4G || this.policy == LoadImagePolicy.ALWAYS)
                    && network != NetworkType.NONE;

            if (!existed && canLoad) {
                String dirPath = imageManager.getHashedDirPath(key);
                String externalDirPath = imageManager.getExternalHashedDirPath(key);
                String datName = BaseImageManager.toDatFileName(key);
                // Progress is reported only when a ProgressDrawable can display it.
                MessageCallback callback = (this.placeholderRes > 0) ? this.progressCallback : null;
                existed = ImageHostProvider.getInstance().sendRequest(context, -1, info.mUri,
                        info.mUrlList, dirPath, externalDirPath, datName, callback, key, netHelper);

            }

            // existed now also covers a successful download, and the internal file is preferred
            // over the external one.
            if (existed) {
                String cachePath2;
                cache = new File(cachePath);
                if (!cache.isFile()) {
                    cache = new File(externalCachePath);
                    cachePath2 = externalCachePath;
                } else {
                    cachePath2 = cachePath;
                }

                if (cache.isFile()) {
                    int width = this.maxWidth;
                    int height = this.maxHeight;

                    // A fixed display size from ImageInfo replaces maxWidth and maxHeight.
                    if (info != null && info.isFixedDisplaySize()) {
                        width = info.mWidth;
                        height = info.mHeight;
                    }
                    bitmap = decodeBitmap(this.scaleToWidth, width, height, cachePath2, info.mNeedAlpha);
                    ByteArrayOutputStream ba = new ByteArrayOutputStream();

                    // Transparent images go through PNG to keep alpha and others through JPEG at
                    // quality 80. The decode below then uses ARGB_8888 or RGB_565 to match.
                    CompressFormat format = info.mNeedAlpha ? CompressFormat.PNG : CompressFormat.JPEG;
                    bitmap.compress(format, 80, ba);
                    bitmap.recycle();

                    byte[] bytes = ba.toByteArray();
                    ba.close();

                    Options ops = new Options();
                    // inPurgeable lets the platform drop the pixel memory and decode again from
                    // the byte array when needed.
                    ops.inPurgeable = true;
                    ops.inPreferredConfig = info.mNeedAlpha ? Config.ARGB_8888 : Config.RGB_565;
                    result = new LoadResult(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops));
                }
            }
        } catch (Throwable t) {
            Logger.d("ImageLoader", "loadImage exception " + t);
        }
        return result;
    }

    /**
     * Decodes the file within the width limit. With fitWidth and no positive maxHeight, it scales
     * down overly wide images. With a positive maxHeight, it crops the top part that fits. Without
     * fitWidth, it crops the horizontal center. Exceptions are swallowed, and the bitmap reached
     * so far, possibly null, is returned.
     */
    private static Bitmap decodeBitmap(boolean fitWidth, int maxWidth, int maxHeight,
                                       String path, boolean transparent) {
        Bitmap bitmap = null;

        try {
            if (fitWidth) {
                if (maxHeight <= 0) {
                    Bitmap source = BitmapUtils.loadScaled(path, maxWidth, transparent);
                    if (source == null) {
                        return null;
                    }

                    int width = source.getWidth();
                    int height = source.getHeight();
                    int dstHeight;
                    Bitmap result;
                    // Scales only when the image is more than 150 px too wide, or too wide at all
                    // and taller than 4000 px. With maxWidth 720, 1000x3000 becomes 720x2160 and
                    // 800x5000 becomes 720x4500, while 800x2000 is kept.
                    if ((width > maxWidth + 150) || (width > maxWidth && height > 4000)) {
                        dstHeight = (int) (maxWidth * 1.0f * height / width);

                        result = Bitmap.createScaledBitmap(source, maxWidth, dstHeight, true);
                        source.recycle();

                        if (result == null) {
                            return null;
                        }
                    } else {
                        result = source;
                    }

                    ByteArrayOutputStream ba = new ByteArrayOutputStream();
                    CompressFormat format = transparent ? CompressFormat.PNG : CompressFormat.JPEG;

                    // The result is re-encoded and decoded again as a purgeable bitmap, as in
                    // loadImage.
                    result.compress(format, 80, ba);
                    result.recycle();

                    byte[] bytes = ba.toByteArray();
                    ba.close();

                    BitmapFactory.Options ops = new BitmapFactory.Options();
                    ops.inPurgeable = true;
                    ops.inPreferredConfig = transparent ? Config.ARGB_8888 : Config.RGB_565;
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, ops);
                }

                bitmap = BitmapUtils.loadScaled(path, maxWidth, transparent);
                if (bitmap == null) {
                    return null;
                }

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int dstHeight = (int) (maxWidth * 1.0f * height / width);
                // With maxWidth 720, maxHeight 1280 and a 1080x4000 bitmap, dstHeight is 2666, so
                // the top 1080x1920 source pixels are kept.
                if (dstHeight > maxHeight) {
                    //如果放在目标最大显示区域中图片高度大于高度限制的话，只取部分区间进行显示
                    int clipHeight = (int) (maxHeight * 1.0f * width / maxWidth);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, clipHeight);
                }
            } else {
                bitmap = BitmapUtils.loadSampled(path, 1000, maxHeight,
                        transparent ? Config.ARGB_8888 : null);
                // A non-positive maxWidth returns null here.
                if (maxWidth <= 0 || bitmap == null) {
                    return null;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // With maxHeight 900, maxWidth 800 and a 1600x900 bitmap, dstWidth is 1600, so an
                // 800 px wide slice starting at x 400 is kept.
                int dstWidth = (int) (maxHeight * 1.0f * width / height);
                if (dstWidth > maxWidth) {
                    int clipWidth = (int) (height * 1.0f * maxWidth / maxHeight);
                    bitmap = Bitmap.createBitmap(bitmap, (width - clipWidth) / 2, 0,
                            clipWidth, height);
                }
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Wraps the placeholder so its level acts as download progress. The level is forwarded to the
     * inner drawable, which is centered at its intrinsic size and drawn only once the level is
     * above zero.
     */
    private static final class ProgressDrawable extends Drawable {

        public ProgressDrawable(Drawable placeholder) {
            this.drawable = placeholder;
        }

        final Drawable drawable;

        @Override
        public final int getIntrinsicWidth() {
            return this.drawable != null ? this.drawable.getIntrinsicWidth() : 0;
        }

        @Override
        public final int getIntrinsicHeight() {
            return this.drawable != null ? this.drawable.getIntrinsicHeight() : 0;
        }

        @Override
        public final int getOpacity() {
            // -3 is PixelFormat.TRANSLUCENT.
            return -3;
        }

        @Override
        public final void setAlpha(int a) {
        }

        @Override
        public final void setColorFilter(ColorFilter c) {
        }

        @Override
        protected final boolean onLevelChange(int level) {
            if (this.drawable == null) {
                return false;
            }

            this.drawable.setLevel(level);
            this.invalidateSelf();
            return true;
        }

        @Override
        protected final void onBoundsChange(Rect rect) {
            if (this.drawable == null) {
                return;
            }

            int width = this.drawable.getIntrinsicWidth();
            int height = this.drawable.getIntrinsicHeight();
            int boundsWidth = rect.width();
            int boundsHeight = rect.height();
            // Skips layout when either size is unknown or empty, leaving the inner bounds
            // unchanged.
            if (width <= 0 || height <= 0 || boundsWidth <= 0 || boundsHeight <= 0) {
                return;
            }

            // Centers at intrinsic size: a 40x40 drawable in bounds 0,0,200,100 gets 80,30,120,70.
            int left = rect.left + ((boundsWidth - width) / 2);
            int top = rect.top + ((boundsHeight - height) / 2);
            this.drawable.setBounds(left, top, left + width, top + height);
        }

        @Override
        public final void draw(Canvas canvas) {
            if (this.drawable == null) {
                return;
            }

            // Level 0, set while waiting for the first progress, keeps the placeholder invisible.
            if (this.drawable.getLevel() > 0) {
                this.drawable.draw(canvas);
            }
        }
    }

    /**
     * Also sets active, so it re-enables a loader after stop.
     */
    public final void resume() {
        this.active = true;
        this.resumed = true;
        this.loadQueue.resume();
    }

    /**
     * Pauses the queue and trims the memory cache. active stays set, so displayImage still serves
     * cache hits and queues loads.
     */
    public final void pause() {
        this.resumed = false;
        loadQueue.pause();
        this.memoryCache.trim();
    }

    /**
     * Clears active, so later displayImage calls, progress messages and load results are ignored.
     * Pending views are forgotten, the memory cache is emptied, and network requests are cancelled
     * through netHelper when present.
     */
    public final void stop() {
        this.active = false;
        this.viewTokens.clear();
        loadQueue.stop();
        this.memoryCache.clear();
        if (netHelper != null) {
            netHelper.cancel();
        }
    }

    /**
     * Result of loadImage. This constructor always marks success and leaves error null, even for a
     * null bitmap.
     */
    static final class LoadResult {
        public final boolean success;
        public final Bitmap bitmap;
        public final String error;

        public LoadResult(Bitmap bitmap) {
            success = true;
            this.bitmap = bitmap;
            error = null;
        }
    }
}
