/*
 * Adds nothing to BaseImageManager beyond a constructor that passes the context on.
 */
package com.ss.android.article.base.feature.app.image;

import android.content.Context;

import com.ss.android.image.BaseImageManager;

public final class AppImageCache extends BaseImageManager {
    public AppImageCache(final Context context) {
        super(context);
    }
}
