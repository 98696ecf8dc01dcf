/*
 * Routes AsyncLoader's two callbacks back into AvatarImageLoader: loadInBackground to
 * loadAvatarBitmap and onLoaded to onBitmapLoaded.
 */
package com.ss.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ss.android.common.load.AsyncLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.Collection;

final class AvatarLoaderCallbacks implements AsyncLoader.Callback<String, ImageInfo, Void, ImageView, Bitmap> {
    final AvatarImageLoader loader;

    AvatarLoaderCallbacks(AvatarImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final Bitmap loadInBackground(String key, ImageInfo param, Void ignored) {
        return this.loader.loadAvatarBitmap(key, param);
    }

    @Override
    public final void onLoaded(String key, Collection<ImageView> ivs, Bitmap bitmap) {
        this.loader.onBitmapLoaded(key, ivs, bitmap);
    }
}
