/*
 * Stores each GeneralUploadTask outcome on its owning uploader while holding this handler's lock.
 * Code 200 records the URL in uploadedUrls and pathToUrl; other codes add the path to failedPaths.
 */
package com.ss.android.auto.upload.image;

final class GeneralResultHandler implements GeneralImageUploader.UploadResultListener {

    final GeneralImageUploader owner;

    GeneralResultHandler(GeneralImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onResult(String url, String path, int code) {
        if (code == 200) {
            owner.uploadedUrls.add(url);
            owner.pathToUrl.put(path, url);
        } else {
            owner.failedPaths.add(path);
        }
    }
}
