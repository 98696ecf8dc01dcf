/*
 * Feeds ImageUploads results back into a SubmitTask. On success it hands the URL list to
 * JoinUrlsTask through ThreadUtils.execute, and that task posts the form. On failure it reports
 * code 101 with "news_article", and no post is made.
 */
package com.ss.android.auto.upload;

import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.utils.ThreadUtils;

import java.util.List;

final class ImageUploadAdapter implements ImageUploads.UploadCallback {
    final BaseUploadTask.SubmitTask task;

    ImageUploadAdapter(BaseUploadTask.SubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(List<String> imageUrls) {
        ThreadUtils.execute(new JoinUrlsTask(ImageUploadAdapter.this, imageUrls));
    }

    @Override
    public final void onFailure(String errorMessage) {
        final BaseUploadTask.SubmitTask task = ImageUploadAdapter.this.task;
        task.callback.onResult(101, "news_article", null);
    }
}
