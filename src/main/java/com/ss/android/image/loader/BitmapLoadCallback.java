/*
 * Connects ImageLoader to its AsyncLoader queue. The background step delegates to
 * ImageLoader.loadImage, and onLoaded puts the bitmap into each waiting view that still shows the
 * key. Background drawables get level 2 on success and level 1 when no bitmap arrived. A bitmap
 * that reached at least one view is stored in the memory cache and, when one is set, the disk
 * cache.
 */
package com.ss.android.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ss.android.common.load.AsyncLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.Collection;

final class BitmapLoadCallback implements
        AsyncLoader.Callback<String, ImageInfo, Boolean, ImageView, ImageLoader.LoadResult> {
    final ImageLoader owner;

    BitmapLoadCallback(ImageLoader loader) {
        owner = loader;
    }

    @Override
    public final ImageLoader.LoadResult loadInBackground(String key, ImageInfo imageInfo, Boolean flag) {
        return owner.loadImage(key, imageInfo, flag);
    }

    @Override
    public final void onLoaded(String key, Collection<ImageView> targets, ImageLoader.LoadResult result) {
        // Results arriving after ImageLoader.stop are dropped, because stop clears active.
        if (owner.active && key != null && targets != null) {
            Bitmap bitmap;
            if (result != null) {
                bitmap = result.bitmap;
            } else {
                bitmap = null;
            }
            boolean empty = false;
            for (ImageView view : targets) {
                // A view reused for another key since the request carries a different tag and is
                // skipped.
                if (key.equals(view.getTag())) {
                    Drawable drawable = view.getBackground();
                    // Returns the progress placeholder to the pool before the image is replaced.
                    owner.cancelDisplay(view);

                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        if (drawable != null) {
                            drawable.setLevel(2);
                        }
                    } else {
                        view.setImageDrawable(null);
                        if (drawable != null) {
                            drawable.setLevel(1);
                        }
                    }
                    owner.viewTokens.remove(view);
                    empty = true;
                }
            }

            // Nothing is cached when every target had moved on to another key.
            if (empty && bitmap != null) {
                owner.memoryCache.put(key, bitmap);
                if (owner.diskCache != null) {
                    owner.diskCache.put(key, bitmap);
                }
            }
        }
    }
}
