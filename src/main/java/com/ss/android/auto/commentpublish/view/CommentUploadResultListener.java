package com.ss.android.auto.commentpublish.view;

import android.text.TextUtils;

import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.utils.ThreadUtils;

import java.util.List;

/**
 * Upload result of a comment's images: on success the comment is posted with the uploaded image
 * list, on failure the dialog shows the failure.
 */
final class CommentUploadResultListener implements ImageUploads.UploadCallback {
    final CommentPublishDialog dialog;

    CommentUploadResultListener(CommentPublishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(final List<String> uris) {
        // Joins the URIs as "[a,b]", as replies do; the post is made on the main thread.
        final String imageInfo = "[" + TextUtils.join(",", uris) + "]";
        ThreadUtils.postToMain(() -> dialog.postComment(imageInfo));
    }

    @Override
    public final void onFailure(final String code) {
        ThreadUtils.postToMain(new ShowFailureTask(this));
    }
}
