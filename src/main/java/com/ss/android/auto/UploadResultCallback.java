/*
 * Forwards upload success with its result list, or failure with its error string, to the browser
 * UploadListener; a null listener makes both callbacks do nothing.
 */
package com.ss.android.auto;

import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.newmedia.activity.browser.action.UploadListener;

import java.util.List;

final class UploadResultCallback implements ImageUploads.UploadCallback {
  final UploadPickBridge owner;
  final UploadListener listener;

  UploadResultCallback(UploadPickBridge bridge, UploadListener listener) {
    owner = bridge;
    this.listener = listener;
  }

  @Override
  public final void onSuccess(List<String> result) {
    if (listener != null) {
      listener.onSuccess(result);
    }

  }

  @Override
  public final void onFailure(String error) {
    if (listener != null) {
      listener.onFailure(error);
    }
  }
}
