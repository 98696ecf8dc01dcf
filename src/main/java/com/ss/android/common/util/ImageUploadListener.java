/*
 * Turns the network uploader's result for one image into a call on the owning ImageUploader's
 * callback, passing the path, callback id and mode it was built with: 200 with the first returned
 * URI on success, -2 with an empty URI when success brings no URIs, and -1 on failure, each
 * outcome being logged.
 */
package com.ss.android.common.util;

import java.util.List;

import com.ss.android.auto.log.LogHelper;

final class ImageUploadListener implements com.ss.android.newmedia.activity.browser.action.UploadListener {
    final ImageUploader outer;

    final long startTime;
    final String imgPath;

    final String callbackId;

    final int mode;

    ImageUploadListener(ImageUploader uploader, long startTime, String imgPath, String callbackId, int mode) {
        outer = uploader;
        this.startTime = startTime;
        this.imgPath = imgPath;
        this.callbackId = callbackId;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(List<String> remoteUriPathList) {
        long timeCost = System.currentTimeMillis();
        // Only the first URI is reported, since each upload started by ImageUploader carries a
        // single path.
        if (remoteUriPathList != null && remoteUriPathList.size() != 0) {
            LogHelper.logDebug("camera", "onUploadSuccess.UPLOAD_IMAGE_SUCCESS.remoteUriPathList = " + remoteUriPathList + ", imgPath = " + imgPath);
            outer.callback.onUploadResult(remoteUriPathList.get(0), imgPath, 200, callbackId, mode);
        } else {
            outer.callback.onUploadResult("", imgPath, -2, callbackId, mode);

            LogHelper.logDebug("camera", "onUploadSuccess.ERROR_CODE_RESPONSE_EMPTY.imgPath = " + imgPath);

            LogHelper.logError("camera", "CAMERA_UPLOAD_TOS_SUCCESS_BUT_URL_EMPTY: " + imgPath);
        }
    }

    @Override
    public final void onFailure(String error) {
        long timeCost = System.currentTimeMillis();

        outer.callback.onUploadResult("", imgPath, -1, callbackId, mode);

        LogHelper.logDebug("camera", "onUploadFail.ERROR_CODE_RESPONSE_EMPTY.imgPath = " + imgPath);

        LogHelper.logError("camera", "CAMERA_UPLOAD_TOS_FAILED: " + error + ", imgPath =" + imgPath);

    }
}
