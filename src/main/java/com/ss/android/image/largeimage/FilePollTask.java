/*
 * Waits for the image at the owner's uri to appear in the Fresco cache, then hands a loader for it
 * back on the UI thread. Each run looks up the cached file. Once the file is found, a GIF becomes
 * a GIF source and any other file a FileRegionDecoder, and a LoadSuccessTask is posted. Until then
 * the task reschedules itself on the RxJava io scheduler every 100 ms, and when the retries run
 * out it posts a LoadTimeoutTask.
 */
package com.ss.android.image.largeimage;

import com.bytedance.common.utility.io.FileUtils;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.largeimage.decoder.FileRegionDecoder;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 循环检查图片是否下载完成
 */
final class FilePollTask implements Runnable {
    final FetchRequest owner;

    /**
     * Counts reschedules. Only one run is ever pending, because each run schedules the next
     * itself.
     */
    int attempts;

    FilePollTask(FetchRequest owner) {
        this.owner = owner;
        attempts = 0;
    }

    @Override
    public final void run() {
        final File f = FrescoUtils.getCachedFile(this.owner.uri);
        if (f != null) {
            Object result = null;
            if (FileUtils.isGif(f)) {
                result = LargeImageFetcher.createGifSource(f.getPath());
            } else {
                FileRegionDecoder decoder = new FileRegionDecoder(f.getPath());
                result = decoder;
            }
            com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance().execute(
                    new LoadSuccessTask(this, result, this.owner.uri));
            return;
        }

        // The post-increment compares the old count, so 50 reschedules happen and the 51st check
        // without a file, about 5 s after the first, times out.
        if (this.attempts++ < 50) {
            Schedulers.io().scheduleDirect(this, 100L, TimeUnit.MILLISECONDS);
        } else {
            com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance().execute(
                    new LoadTimeoutTask(this, this.owner.uri));
        }
    }
}
