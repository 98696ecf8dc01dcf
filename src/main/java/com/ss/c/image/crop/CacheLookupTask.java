/*
 * Background task that finds the file behind a pending image uri and decodes it for a
 * LargeImageView. On the first attempt a file uri is read directly, with EXIF rotation enabled.
 * Other uris are looked up in the Fresco disk cache, and the task reschedules itself on the IO
 * scheduler while the file is missing. Success is delivered on the UI-thread executor and failures
 * go through the loader's onFailure. Each run stops early once the uri is no longer pending.
 */
package com.ss.c.image.crop;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.ss.android.image.FrescoUtils;
import com.ss.c.image.crop.LargeImageView.LargeImageLoader;

import java.io.File;
import java.util.concurrent.TimeUnit;

final class CacheLookupTask implements Runnable {
    final LargeImageLoader loader;
    final Uri uri;
    final int width;
    final int height;

    int retryCount;

    CacheLookupTask(LargeImageLoader loader, Uri uri, int width, int height) {
        this.loader = loader;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.retryCount = 0;
    }

    @Override
    public final void run() {
        if (!loader.isPending(uri)) {
            return;
        }
        File imageFile = null;
        boolean readOrientation = false;
        // Only the first attempt can take the file branch, and that branch never reschedules, so a
        // file uri with an empty path fails at once.
        if (retryCount == 0 && "file".equals(uri.getScheme())) {
            if (!TextUtils.isEmpty(uri.getPath())) {
                imageFile = new File(uri.getPath());
                readOrientation = true;
            }
        } else {
            imageFile = FrescoUtils.getCachedFile(uri);
            // cache may not be written yet: retry up to 50 times, 100 ms apart
            if (imageFile == null && retryCount++ < 50) {
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(this, 100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        if (imageFile == null) {
            loader.onFailure(uri, new IllegalStateException("image cache is null"));
            return;
        }
        try {
            final Drawable drawable
                = LargeImageLoader.decodeDrawable(imageFile, width, height, readOrientation);
            final LargeImageLoader loader = this.loader;
            final Uri uri = this.uri;
            // Success is posted to the UI-thread executor, where onSuccess must run.
            UiThreadImmediateExecutorService.getInstance().execute(() -> loader.onSuccess(uri, drawable));
        } catch (Throwable t) {
            loader.onFailure(uri, t);
        }
    }
}
