/*
 * Receives the Fresco prefetch result on the UI-thread executor and works out the target size for
 * decoding. It falls back from the measured size to positive layout-param sizes. If no size is
 * known yet, it waits for a layout pass through LayoutChangeWaiter; otherwise it hands the uri and
 * size to a CacheLookupTask on the IO scheduler.
 */
package com.ss.c.image.crop;

import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.ss.c.image.crop.LargeImageView.LargeImageLoader;

final class ImageDataSubscriber
        extends BaseDataSubscriber<Void> {
    final LargeImageLoader loader;
    final Uri uri;

    ImageDataSubscriber(LargeImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    @Override
    protected final void onNewResultImpl(DataSource<Void> dataSource) {
        if (dataSource == null || !dataSource.isFinished()) {
            return;
        }
        if (!loader.isPending(uri)) {
            return;
        }
        final LargeImageView view = loader.viewRef.get();
        if (view == null) {
            loader.pendingUri = null;
            return;
        }
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (width == 0 && lp.width > 0) {
                width = lp.width;
            }
            if (height == 0 && lp.height > 0) {
                height = lp.height;
            }
            // size not known yet: wait for the next layout pass
            if (width == 0 && height == 0 && lp.width != 0 && lp.height != 0) {
                // Stored on the loader so a new setLargeImageUrl call can remove it.
                loader.layoutListener = new LayoutChangeWaiter(this, view);
                view.addOnLayoutChangeListener(
                        loader.layoutListener);
                return;
            }
        }
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
                new CacheLookupTask(loader, uri, Math.max(width, 1),
                        Math.max(height, 1)));
    }

    @Override
    protected final void onFailureImpl(DataSource<Void> dataSource) { loader.onFailure(uri, dataSource.getFailureCause()); }
}
