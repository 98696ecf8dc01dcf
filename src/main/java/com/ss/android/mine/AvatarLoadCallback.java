/*
 * Avatar loader callback that turns each loaded bitmap into a drawable and caches it in the mine
 * fragment's map.
 */
package com.ss.android.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ss.android.image.AvatarImageLoader;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Keeps each avatar bitmap the mine tab loads as a drawable in the fragment's soft-referenced map,
 * keyed by the load key.
 */
final class AvatarLoadCallback implements AvatarImageLoader.LoadCallback {
    /**
     * A weak reference, so a pending load does not keep a closed fragment alive.
     */
    private final WeakReference<MineFragment> ownerRef;

    AvatarLoadCallback(MineFragment owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void onAvatarLoaded(String key, Bitmap bitmap) {
        MineFragment owner = ownerRef.get();
        // The result is dropped once the fragment is collected, has no map, or is detached.
        // getResources needs an attached context.
        if (owner == null || owner.mBlurBitmapRefMap == null || owner.getContext() == null) {
            return;
        }
        Drawable drawable = new BitmapDrawable(owner.getResources(), bitmap);
        // The soft reference lets the drawable be reclaimed under memory pressure, so readers of
        // the map must handle a cleared entry.
        owner.mBlurBitmapRefMap.put(key, new SoftReference<>(drawable));
    }
}
