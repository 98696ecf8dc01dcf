/*
 * Holds an avatar's size, corner radius and stroke width. As the loader's bitmap processor, it
 * rounds a loaded bitmap's corners by that radius.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.graphics.Bitmap;

import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.BaseImageManager;

/**
 * How a subscription avatar is drawn: size pixels square, corners rounded by cornerRadius; the
 * width of its border stroke is kept with it.
 */
public final class AvatarStyle implements AvatarImageLoader.BitmapProcessor {
    public final int size;
    public final int cornerRadius;
    public final int strokeWidth;

    public AvatarStyle(int size, int cornerRadius, int strokeWidth) {
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // A null bitmap, or a radius of zero or less, passes through untouched.
        if (bitmap == null || cornerRadius <= 0) {
            return bitmap;
        }
        return BaseImageManager.toRoundedCorners(bitmap, cornerRadius);
    }
}
