/*
 * Error callback for the upload request; by calling retryUpload, it records the failure and frees
 * the uploader for another attempt.
 */
package com.ss.android.auto.config.upload;

import io.reactivex.functions.Consumer;

final class UploadErrorConsumer implements Consumer {
    private final SettingsUploader owner;

    UploadErrorConsumer(SettingsUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) throws Exception {
        owner.retryUpload();
    }
}
