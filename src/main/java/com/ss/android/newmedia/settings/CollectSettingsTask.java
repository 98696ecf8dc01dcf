/*
 * Posts the payload as a data form field to a collect-settings endpoint and reports the outcome to
 * the optional handler. On success it sends message 10005 with the payload as obj and first saves
 * the user settings result. Otherwise it sends 10006 with an error code in arg1.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.MediaAppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CollectSettingsTask extends ApiRequest
{
  final Context context;
  final Handler handler;
  final String payload;
  /**
   * The constructor always sets this to true, so up to two attempts are made.
   */
  final boolean useRetry;

  public CollectSettingsTask(Context context, Handler handler, String payload)
  {
    this.context = context;
    this.handler = handler;
    this.payload = payload;
    this.useRetry = true;
  }

  @Override
  public final void run()
  {
    // An empty payload reports code 18 without touching the network.
    if (StringUtils.isEmpty(this.payload))
    {
      if (this.handler != null)
      {
        this.handler.sendMessage(this.handler.obtainMessage(10006, 18, 0));
      }
      return;
    }
    // The network check is skipped when context is null, and the request is attempted anyway.
    if ((this.context != null) && (!NetworkUtils2.isNetworkAvailable(this.context)))
    {
      if (this.handler != null)
      {
        this.handler.sendMessage(this.handler.obtainMessage(10006, 12, 0));
      }
      return;
    }
    int maxAttempts = this.useRetry ? 2 : 1;
    int errorCode = 18;
    int attempt = 0;
    while (attempt < maxAttempts)
    {
      try
      {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", this.payload));
        String response = NetworkUtils2.executePost(8192, "http://ib.service.example/service/1/collect_settings/", params);
        // Success needs a non-empty response whose parsed JSON passes isSuccess. A response that
        // is not JSON makes the constructor throw, so it is handled like a thrown request and
        // retried.
        if ((!StringUtils.isEmpty(response)) && (isSuccess(new JSONObject(response))))
        {
          MediaAppData.getInstance().saveUserSettingsResult();
          if (this.handler != null)
          {
            this.handler.sendMessage(this.handler.obtainMessage(10005, this.payload));
          }
          return;
        }
        // An empty or unsuccessful response sets code 17 and leaves the loop through the break
        // below. Example: if the first attempt throws and the second returns a failing JSON body,
        // 17 is reported.
        errorCode = 17;
      }
      catch (Throwable throwable)
      {
        // Only a request that threw is tried again.
        errorCode = NetworkUtils2.checkApiException(this.context, throwable);
        attempt++;
        continue;
      }
      break;
    }
    // errorCode holds the last attempt's code: 17, or whatever checkApiException mapped the
    // throwable to.
    if (this.handler != null)
    {
      this.handler.sendMessage(this.handler.obtainMessage(10006, errorCode, 0));
    }
  }
}
