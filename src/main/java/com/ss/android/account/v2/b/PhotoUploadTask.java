/*
 * Uploads one image file in the background and reports through a WeakHandler. It posts what 10
 * with the server's web_uri on success and what 11 with an UploadErrorResult otherwise.
 */
package com.ss.android.account.v2.b;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.helper.AccountService.ErrorResult;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

final class PhotoUploadTask extends BackgroundTask {
   final AccountApi owner;
   
   final String  filePath;
   
   final WeakHandler responseHandler;
   
   
   PhotoUploadTask(AccountApi owner, String filePath, WeakHandler responseHandler) {
      super((byte) 0);
      this.owner = owner;
      this.filePath = filePath;
      this.responseHandler = responseHandler;
   }
   
   @Override
   public final void run() {
      try {
         // The file goes in the form field photo; the returned server text, held in url, is parsed
         // as JSON.
         String url = NetworkUtils2.uploadFile(SpipeData.UPLOAD_IMAGE_URL, "photo", this.filePath);
         if (!StringUtils.isEmpty(url)) {
            JSONObject json = new JSONObject(url);
            String message = json.optString("message");
            if ("success".equals(message)) {
               // If data is missing, optJSONObject yields null and the next line throws; the catch
               // below then turns that into the upload error.
               json = json.optJSONObject("data");
               String webUri = json.optString("web_uri");
               responseHandler.sendMessage(responseHandler.obtainMessage(10, webUri));
               return;
            }
         }
      } catch (Throwable e) {
         Logger.d("upload error", e.toString());
      }
      
      // Reached on an empty reply, a non-success message or any exception, all reported as code
      // 1024.
      ErrorResult result = new UploadErrorResult(this);
      result.errorCode = 1024;
      result.errorMessage = owner.appContext.getString(R.string.c1);
      responseHandler.sendMessage(responseHandler.obtainMessage(11, result));
   }
}
