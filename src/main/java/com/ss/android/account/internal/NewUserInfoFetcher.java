/*
 * Fetches a user's profile synchronously: it GETs the profile endpoint with the_user_id and maps
 * the JSON data object to NewUserInfoV3. Returns null when the message field is not success, or
 * when the request, parsing or mapping throws. Because it does network I/O on the calling thread,
 * it must run off the Android main thread, and callers must handle null.
 */
package com.ss.android.account.internal;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.NewUserInfoV3;
import com.ss.android.common.util.NetworkUtils2;

import org.json.JSONObject;

public final class NewUserInfoFetcher {
  private long userId;

  public NewUserInfoFetcher(long userId) {
    this.userId = userId;
  }

  public final NewUserInfoV3 fetch() {
    String url = SpipeData.DISCUSS_PROFILE_V3_URL + "?the_user_id=" + this.userId;
    NewUserInfoV3 info;
    try {
      String response = NetworkUtils2.executeGet(4096, url);
      JSONObject json = new JSONObject(response);
      String message = json.getString("message");
      if (!"success".equals(message)) {
        Logger.w("snssdk", "new_user_info status: " + message);
        return null;
      }
      JsonHelper.getInstance();
      info = JsonHelper.fromJson(json.getJSONObject("data").toString(), NewUserInfoV3.class);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      info = null;
    }
    return info;
  }
}
