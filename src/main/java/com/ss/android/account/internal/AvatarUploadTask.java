package com.ss.android.account.internal;

import android.net.Uri;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ImageModel;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

/**
 * Uploads one image file and reports through the owner's handler: 1023 on success, 1024 otherwise.
 */
final class AvatarUploadTask extends BackgroundTask {
  final AvatarUploader owner;
  final String path;

  AvatarUploadTask(AvatarUploader owner, String path) {
    super((byte) 0);
    this.owner = owner;
    this.path = path;
  }

  @Override
  public final void run() {
    String uriStr = "";
    // Stays 1024 unless the server answers with message "success".
    int what = 1024;
    try {
      String response = NetworkUtils2.uploadFile(SpipeData.UPLOAD_IMAGE_URL, "photo", this.path);
      if (!StringUtils.isEmpty(response)) {
        JSONObject json = new JSONObject(response);
        if ("success".equals(json.optString("message"))) {
          what = 1023;
          // A missing "data" object throws here, is caught, and the message stays 1024.
          uriStr = json.optJSONObject("data").optString("web_uri");
        }
      }
    } catch (Throwable t) {
      Logger.d("upload error", t.toString());
    }
    Message message = this.owner.handler.obtainMessage(what);
    // The local file uri is sent even on failure, with an empty uriStr.
    ImageModel model = new ImageModel();
    model.setLocalUri(Uri.parse("file://" + this.path));
    model.setUriStr(uriStr);
    message.obj = model;
    this.owner.handler.sendMessage(message);
  }
}
