/*
 * Fetches a settings response by GET from the given URL and posts the result to the handler.
 * Success is message 106 with the body as obj; failure is 107 with an error code in arg1.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

public final class SettingsDownloadTask extends ApiRequest
{
  private final Context context;
  private final Handler handler;
  private final String url;

  public SettingsDownloadTask(Context context, Handler handler, String url)
  {
    this.context = context;
    this.handler = handler;
    this.url = url;
  }

  /**
   * The handler must be non-null, since it is dereferenced here. arg1 and obj are set only when
   * non-zero or non-null, so a 106 message keeps the arg1 that obtainMessage gave it.
   */
  private void sendResult(int what, int arg1, Object obj)
  {
    Message message = this.handler.obtainMessage(what);
    if (arg1 != 0)
      message.arg1 = arg1;
    if (obj != null)
      message.obj = obj;
    this.handler.sendMessage(message);
  }

  @Override
  public final void run()
  {
    // An empty URL reports 107 with code 17 without any network call.
    if (StringUtils.isEmpty(this.url))
    {
      sendResult(107, 17, null);
      return;
    }
    try
    {
      if (!NetworkUtils2.isNetworkAvailable(this.context))
      {
        sendResult(107, 12, null);
      }
      else
      {
        String response = NetworkUtils2.executeGet(-1, "" + this.url);
        if (StringUtils.isEmpty(response))
          sendResult(107, 17, null);
        else
          sendResult(106, 0, response);
      }
    }
    catch (Throwable throwable)
    {
      sendResult(107, 17, null);
    }
  }
}
