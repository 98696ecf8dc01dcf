/*
 * Runs on a background scheduler, finds a local file for the URI and hands it to the loader's
 * decoder at the requested size, then reports the drawable or the error back to the loader. A file
 * URI is read directly on the first run; other URIs are looked up in the image cache.
 */
package com.ss.bytedance.article.common.ui.largeimage;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.image.FrescoUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Finds the image file and decodes its centered region off the main thread; while the cache has
 * no file yet it tries again, up to 50 times 100 ms apart.
 */
final class RegionDecodeTask implements Runnable {
    final LargeImageCropView.RegionLoader loader;
    final Uri uri;
    final int width;
    final int height;
    /**
     * Counts cache misses; the same instance is rescheduled, so the count carries over between
     * retries.
     */
    private int retryCount;

    RegionDecodeTask(LargeImageCropView.RegionLoader loader, Uri uri, int width, int height) {
        this.loader = loader;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (!loader.isCurrentUri(uri)) {
            return;
        }
        File imageFile = null;
        boolean rotate = false;
        if (retryCount == 0 && "file".equals(uri.getScheme())) {
            // A file URI with an empty path leaves imageFile null and fails at once, without
            // trying the cache; only a file URI with a path decodes with rotate true.
            if (!TextUtils.isEmpty(uri.getPath())) {
                imageFile = new File(uri.getPath());
                rotate = true;
            }
        } else {
            imageFile = FrescoUtils.getCachedFile(uri);
            // Because the increment happens after the comparison, counts 0 to 49 each reschedule,
            // and the 51st miss is reported as a failure.
            if (imageFile == null && retryCount++ < 50) {
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(this, 100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        if (imageFile == null) {
            loader.notifyFailure(uri, new IllegalStateException("image cache is null"));
            return;
        }
        // Any Throwable from decoding, errors included, is reported as a failure rather than
        // escaping the scheduler thread.
        try {
            Drawable drawable = loader.decodeFile(imageFile, width, height, rotate);
            loader.notifySuccess(uri, drawable);
        } catch (Throwable t) {
            loader.notifyFailure(uri, t);
        }
    }
}
