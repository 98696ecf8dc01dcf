/*
 * Starts an upload of the original paths, up to limit, through ImageUploads.dispatchUpload with
 * null as the second argument. The browser UploadListener is wrapped in an UploadResultCallback so
 * results return to it.
 */
package com.ss.android.auto;

import com.ss.android.auto.upload.image.ImageUploads;
import com.ss.android.hostdepend.upload.UploadPickCallbacks;
import com.ss.android.newmedia.activity.browser.action.UploadListener;

import java.util.List;

final class UploadPickBridge implements UploadPickCallbacks.PickCallback {
  final AutoApplication owner;

  UploadPickBridge(AutoApplication application) {
    owner = application;
  }

  @Override
  public final void pickUploadFiles(int limit, List<String> originPaths, UploadListener listener) {
    ImageUploads.dispatchUpload(limit, null, originPaths, new UploadResultCallback(this, listener));
  }
}
