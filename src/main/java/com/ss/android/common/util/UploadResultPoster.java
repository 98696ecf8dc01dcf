/*
 * Serves as ImageUploader's callback by closing its progress dialog and posting an
 * UploadResultInfo event on EventBus with the path, callback id and mode.
 */
package com.ss.android.common.util;

import android.text.TextUtils;

import com.ss.android.messagebus.EventBus;
import com.ss.android.upload.event.UploadResultInfo;

final class UploadResultPoster implements ImageUploader.UploadCallback {
    final ImageUploader uploader;

    UploadResultPoster(ImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void onUploadResult(String webUri, String path, int code, String callbackId, int mode) {
        uploader.dismissDialog();

        // Success needs both code 200 and a non-empty URI; any other result posts an empty URI.
        boolean ok = code == 200 && !TextUtils.isEmpty(webUri);
        EventBus.post(new UploadResultInfo(ok, ok ? webUri : "", path, callbackId, mode));
    }
}
