/*
 * State is shared under the manager's lock between two stages. setFactory opens a decoder on one
 * background thread and decodes the small copy, then the main thread installs decoder, copy and
 * size and tells the listener. getTiles, called with the view's zoom and visible rectangle,
 * returns what can be drawn now and queues decodes for the tiles that are missing. Decoded tiles
 * enter an LRU cache on the main thread, followed by onImageLoaded so the view asks again. A
 * generation counter, raised by each setFactory, discards results for a replaced image.
 */
package com.ss.android.image.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import com.bytedance.common.utility.Logger;
import com.ss.android.image.largeimage.decoder.RegionDecoderProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes a large image piece by piece. A small copy of the whole image is decoded first; the
 * visible part is then drawn from square tiles decoded at the sample size the zoom needs, cached
 * in memory, with the small copy standing in for tiles still being decoded. All image coordinates
 * are in pixels of the full image.
 */
public final class TileManager {
    private static final String TAG = "TileManager";
    /** Tile edge in bitmap pixels. */
    private static final int TILE_SIZE = 256;
    /** The longest edge of the small copy of the whole image. */
    private static final int BASE_MAX_SIZE = 1024;

    public interface OnImageLoadListener {
        /** New image content (the small copy or a tile) can be drawn. */
        void onImageLoaded();

        /** The image's size is known. */
        void onImageSizeReady(int imageWidth, int imageHeight);
    }

    /** A bitmap part to draw: srcRect in the bitmap, dstRect in image pixels. */
    public static final class Tile {
        final Bitmap bitmap;
        final Rect srcRect;
        final Rect dstRect;

        Tile(Bitmap bitmap, Rect srcRect, Rect dstRect) {
            this.bitmap = bitmap;
            this.srcRect = srcRect;
            this.dstRect = dstRect;
        }
    }

    /**
     * Results are applied and the listener is called on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread runs all decodes and decoder recycling in the order queued, so a decoder is
     * recycled only after the work queued before it.
     */
    private final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Tiles are keyed "sample/left/top" and evicted least recently used once the kilobyte budget
     * is full.
     */
    private final LruCache<String, Bitmap> tileCache;
    /**
     * Keys of tiles queued for decoding and not yet cached, so each tile is queued once; guarded
     * by this object's lock.
     */
    private final Set<String> pending = new HashSet<>();
    private OnImageLoadListener listener;

    /** Changes with every new image, so work for an older one is dropped. */
    private int generation;
    private BitmapRegionDecoder decoder;
    private Bitmap baseBitmap;
    private int baseSampleSize = 1;
    private int imageWidth;
    private int imageHeight;

    TileManager(Context context) {
        // A quarter of the app's heap for tiles, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        tileCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size in kilobytes to match the budget; a full 256 by 256 RGB_565 tile is 131072
                // bytes, so it counts 128.
                return value.getByteCount() / 1024;
            }
        };
    }

    void setListener(OnImageLoadListener listener) {
        this.listener = listener;
    }

    /** Starts on a new image; null clears the current one. */
    void setFactory(final RegionDecoderProvider factory) {
        // Raised before clearing, so a decode already queued for the old image sees a different
        // value and drops its result.
        final int gen = ++generation;
        synchronized (this) {
            pending.clear();
            tileCache.evictAll();
            if (decoder != null) {
                final BitmapRegionDecoder old = decoder;
                // Recycled on the decode thread after any tile decodes already queued with it, so
                // none of them reads from a recycled decoder.
                decodeExecutor.execute(old::recycle);
            }
            decoder = null;
            baseBitmap = null;
            imageWidth = 0;
            imageHeight = 0;
        }
        // With a null factory the manager stays empty: isReady is false and getTiles returns
        // nothing.
        if (factory == null) {
            return;
        }
        decodeExecutor.execute(() -> {
            try {
                BitmapRegionDecoder newDecoder = factory.newDecoder();
                int width = newDecoder.getWidth();
                int height = newDecoder.getHeight();
                int sample = 1;
                // Doubles the sample until the longest edge fits: for 4000 by 3000 the edge goes
                // 4000, 2000, then 1000, giving sample 4 and a 1000 by 750 copy.
                while (Math.max(width, height) / sample > BASE_MAX_SIZE) {
                    sample *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                // RGB_565 takes two bytes a pixel, half of ARGB_8888, and has no transparency.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap base = newDecoder.decodeRegion(new Rect(0, 0, width, height), options);
                final int sampleSize = sample;
                mainHandler.post(() -> {
                    // Another setFactory ran meanwhile, so this decoder is released and nothing is
                    // installed.
                    if (gen != generation) {
                        newDecoder.recycle();
                        return;
                    }
                    synchronized (TileManager.this) {
                        decoder = newDecoder;
                        baseBitmap = base;
                        baseSampleSize = sampleSize;
                        imageWidth = width;
                        imageHeight = height;
                    }
                    if (listener != null) {
                        listener.onImageSizeReady(width, height);
                        listener.onImageLoaded();
                    }
                });
            } catch (Throwable t) {
                // The failure is only logged; the listener hears nothing and the manager stays not
                // ready.
                Logger.w(TAG, "cannot open the image: " + t);
            }
        });
    }

    /** True once the image's size and its small copy are known. */
    synchronized boolean isReady() {
        return decoder != null && baseBitmap != null;
    }

    /** The image width, the unit the view's scale is measured against. */
    synchronized float getScale() {
        return imageWidth;
    }

    /**
     * The parts to draw for the visible rectangle (in image pixels) when one view pixel covers
     * sampleScale image pixels: the small copy first, then the tiles already decoded on top.
     */
    synchronized List<Tile> getTiles(float sampleScale, Rect visible) {
        List<Tile> tiles = new ArrayList<>();
        if (decoder == null || baseBitmap == null) {
            return tiles;
        }
        Rect area = new Rect(visible);
        // intersect clips the visible rectangle to the image; when they do not overlap, nothing is
        // drawn.
        if (!area.intersect(0, 0, imageWidth, imageHeight)) {
            return tiles;
        }
        // The small copy under everything, so nothing is blank while tiles decode.
        Rect baseSrc = new Rect(area.left / baseSampleSize, area.top / baseSampleSize,
                area.right / baseSampleSize, area.bottom / baseSampleSize);
        // The small copy's source is the area divided by its sample size: area 1000,800 to
        // 3000,2400 with sample 4 reads 250,200 to 750,600 of the copy.
        tiles.add(new Tile(baseBitmap, baseSrc, new Rect(area)));

        // Picks the largest power of two not above sampleScale: 3.5 gives 2, 8 gives 8, and
        // anything under 2 gives 1.
        int sample = 1;
        while (sample * 2 <= sampleScale) {
            sample *= 2;
        }
        // In the 4000 by 3000 example the base sample is 4, so tiles are used only at samples 1
        // and 2.
        if (sample >= baseSampleSize) {
            // The small copy is already as sharp as this zoom can show.
            return tiles;
        }
        // One tile covers span image pixels and decodes to at most TILE_SIZE pixels a side; sample
        // 2 gives a span of 512.
        int span = TILE_SIZE * sample;
        // Loops start at the span multiple at or below the area's edge, so tiles sit on a fixed
        // grid and keys repeat between frames; left 1000 with span 512 starts at 512.
        for (int top = (area.top / span) * span; top < area.bottom; top += span) {
            for (int left = (area.left / span) * span; left < area.right; left += span) {
                // Tiles on the right and bottom edges are cut at the image border.
                Rect region = new Rect(left, top, Math.min(left + span, imageWidth), Math.min(top + span, imageHeight));
                String key = sample + "/" + left + "/" + top;
                Bitmap bitmap = tileCache.get(key);
                if (bitmap != null) {
                    tiles.add(new Tile(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), region));
                } else {
                    // Missing tiles are only queued; the small copy already fills their place in
                    // this frame.
                    requestTile(key, region, sample);
                }
            }
        }
        return tiles;
    }

    private void requestTile(final String key, final Rect region, final int sample) {
        // A key already present makes add return false, so a queued tile is not queued again; this
        // runs under getTiles' lock.
        if (!pending.add(key)) {
            return;
        }
        // Generation and decoder are captured now, so the task checks against the image it was
        // queued for.
        final int gen = generation;
        final BitmapRegionDecoder tileDecoder = decoder;
        decodeExecutor.execute(() -> {
            Bitmap bitmap = null;
            try {
                // Skips decoding when the image was replaced before the task ran.
                if (gen == generation && !tileDecoder.isRecycled()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = tileDecoder.decodeRegion(region, options);
                }
            } catch (Throwable t) {
                Logger.w(TAG, "cannot decode a tile: " + t);
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                // A stale result is dropped; setFactory already cleared its pending key.
                if (gen != generation) {
                    return;
                }
                synchronized (TileManager.this) {
                    // Removed even when decoding failed, so a later getTiles queues the tile
                    // again.
                    pending.remove(key);
                    if (result != null) {
                        tileCache.put(key, result);
                    }
                }
                // The listener hears only of a new tile, so it draws again.
                if (result != null && listener != null) {
                    listener.onImageLoaded();
                }
            });
        });
    }
}
