/*
 * Contract for uploading image paths and reporting through a callback.
 */
package com.ss.android.auto.upload.image;

import java.util.List;

public interface ImageUploader {

    void upload(List<String> imagePaths, ImageUploads.UploadCallback callback);
}
