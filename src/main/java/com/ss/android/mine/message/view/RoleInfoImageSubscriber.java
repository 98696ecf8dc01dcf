/*
 * Receives a decoded bitmap from the Fresco pipeline for a RoleInfoView and converts it with the
 * view's scaleToDrawable. The drawable is cached under cacheKey as a SoftReference in the view's
 * drawableCache, and applied to the view only when RoleInfoView.isCurrentImageKey accepts this
 * key. Null bitmaps and failures change nothing.
 */
package com.ss.android.mine.message.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.lang.ref.SoftReference;

final class RoleInfoImageSubscriber extends BaseBitmapDataSubscriber {
    final String cacheKey;
    final RoleInfoView infoView;

    RoleInfoImageSubscriber(RoleInfoView roleInfoView, String cacheKey) {
        this.infoView = roleInfoView;
        this.cacheKey = cacheKey;
    }

    @Override
    protected final void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null) {
            Drawable scaleToDrawable = this.infoView.scaleToDrawable(bitmap);
            if (scaleToDrawable != null) {
                // A SoftReference lets the collector clear cached drawables under memory pressure.
                this.infoView.drawableCache.put(this.cacheKey, new SoftReference<>(scaleToDrawable));
            }
            if (RoleInfoView.isCurrentImageKey(this.infoView, this.cacheKey)) {
                this.infoView.setImageDrawable(scaleToDrawable);
            }
        }
    }

    @Override
    protected final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
