/*
 * Worker body for DiscussImageUploader. It starts one DiscussUploadTask per path, waits on a
 * shared latch, then reports through the callback on this thread.
 */
package com.ss.android.auto.upload.image;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class UploadRunnable implements Runnable {

    final DiscussImageUploader owner;

    final List paths;

    final ImageUploads.UploadCallback callback;

    UploadRunnable(DiscussImageUploader owner, List paths, ImageUploads.UploadCallback callback) {
        this.owner = owner;
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public final void run() {

        CountDownLatch latch = null;
        if (paths != null && paths.size() > 0) {
            latch = new CountDownLatch(paths.size());
            for (String localImgPath : (List<String>) paths) {
                // DiscussUploadTask is an inner class, so each task is created through the owner,
                // and all share its concernId and result handler.
                owner.new DiscussUploadTask(localImgPath, owner.concernId, latch, owner.resultHandler).start();
            }
        }
        if (latch != null) {
            try {
                // The wait lasts at most 30 seconds. Tasks that have not reported by then leave
                // uploadedUrls short, which leads to onFailure.
                latch.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Success needs no failed paths and one payload per path. Payloads were appended in
        // reporting order, so they are refilled by position from pathToUrl.
        if (owner.failedPaths.size() == 0 && owner.uploadedUrls.size() == paths.size()) {
            // 按本地路径的顺序重排上传结果
            if (paths.size() == owner.uploadedUrls.size()) {
                int pos = 0;
                for (String path : (List<String>) paths) {
                    owner.uploadedUrls.set(pos, owner.pathToUrl.get(path));
                    pos++;
                }
            }
            callback.onSuccess(owner.uploadedUrls);
        } else {
            callback.onFailure("图片上传失败");
        }
    }
}
