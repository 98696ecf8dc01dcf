/*
 * Picks an uploader by feed type and starts it. UploadCallback then receives either the URL list
 * or a failure reason.
 */
package com.ss.android.auto.upload.image;

import java.util.List;

public final class ImageUploads {

    public static void dispatchUpload(int feedType, String id, List<String> imagesPath, UploadCallback callback) {
        ImageUploader uploader;
        if (feedType == 4) {// 类型 4 走讨论区上传接口，带 concern_id
            // The id becomes the concern_id here; other feed types ignore it.
            uploader = new DiscussImageUploader(id);
        } else {
            uploader = new GeneralImageUploader();
        }
        uploader.upload(imagesPath, callback);
    }

    public interface UploadCallback {

        void onSuccess(List<String> urls);

        void onFailure(String reason);
    }
}
