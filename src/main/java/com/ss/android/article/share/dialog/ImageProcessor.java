/*
 * Image transform for the share dialog's avatar loader that turns each loaded bitmap into a circle
 * through BaseImageManager.toCircleBitmap with the stored radius; the base transform gets fixSize
 * and true.
 */
package com.ss.android.article.share.dialog;

import android.graphics.Bitmap;

import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;

final class ImageProcessor extends AvatarImageLoader.ImageTransform {
    final ShareDialog owner;
    final int radius;

    ImageProcessor(final ShareDialog owner, final int fixSize, final int radius) {
        super(fixSize, true);
        this.owner = owner;
        this.radius = radius;
    }

    @Override
    public final Bitmap process(final Bitmap bitmap) {
        return BaseImageManager.toCircleBitmap(bitmap, radius);
    }
}
