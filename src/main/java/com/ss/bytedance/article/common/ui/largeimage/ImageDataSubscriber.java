/*
 * Listens to the fetch of the image and, when the fetch finishes for the URI the loader still
 * wants, picks a target size and schedules the region decode. The size comes from the view's
 * measured size, falling back to positive layout params. If both sides are still unknown, it waits
 * for the next layout. A failed fetch is reported to the loader with its cause.
 */
package com.ss.bytedance.article.common.ui.largeimage;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

/**
 * Once the image file is fetched, decodes the region for the view's size; a view not yet laid
 * out is waited for.
 */
final class ImageDataSubscriber extends BaseDataSubscriber<Void> {
    final LargeImageCropView.RegionLoader loader;
    final Uri uri;

    ImageDataSubscriber(LargeImageCropView.RegionLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    protected void onNewResultImpl(DataSource<Void> dataSource) {
        // Stale or unfinished results are dropped, which includes a fetch whose URI is no longer
        // the loader's current one.
        if (dataSource == null || !dataSource.isFinished() || !loader.isCurrentUri(uri)) {
            return;
        }
        final LargeImageCropView view = loader.viewRef.get();
        // The loader holds the view weakly; once the view is gone, the URI is reset and nothing is
        // decoded.
        if (view == null) {
            loader.resetUri();
            return;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive layout sizes are used, since MATCH_PARENT and WRAP_CONTENT are
            // negative and are skipped.
            if (width == 0 && lp.width > 0) {
                width = lp.width;
            }
            if (height == 0 && lp.height > 0) {
                height = lp.height;
            }
            // Waits only when both sides are unknown and neither layout dimension is 0; for
            // example, an unmeasured view with MATCH_PARENT width and WRAP_CONTENT height.
            if (width == 0 && height == 0 && lp.width != 0 && lp.height != 0) {
                loader.layoutListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removed first so it runs once; the URI is checked again because another
                        // image may have been requested meanwhile.
                        view.removeOnLayoutChangeListener(this);
                        if (loader.isCurrentUri(uri)) {
                            loader.scheduleRegionDecode(uri, Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1));
                        }
                    }
                };
                view.addOnLayoutChangeListener(loader.layoutListener);
                return;
            }
        }
        // Each side is clamped to at least 1; for example, width 300 with height 0 schedules a
        // decode at 300 by 1.
        loader.scheduleRegionDecode(uri, Math.max(width, 1), Math.max(height, 1));
    }

    @Override
    protected void onFailureImpl(DataSource<Void> dataSource) {
        loader.notifyFailure(uri, dataSource.getFailureCause());
    }
}
