/*
 * Records each DiscussUploadTask outcome on its owner. Code 200 stores the JSON payload in
 * uploadedUrls and under its path in pathToUrl; any other code adds the path to failedPaths.
 */
package com.ss.android.auto.upload.image;

final class DiscussResultHandler implements DiscussImageUploader.DiscussResultListener {

    final DiscussImageUploader owner;

    DiscussResultHandler(DiscussImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String json, String path, int code) {
        if (code == 200) {
            owner.uploadedUrls.add(json);
            owner.pathToUrl.put(path, json);
        } else {
            owner.failedPaths.add(path);
        }
    }
}
