/*
 * Receives push messages as a service. When the expire switch is on, it drops messages that are
 * too old, and it hands every other message to MessageShowHandler for display.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.performance.ActivityCallbacks;
import com.ss.android.newmedia.AppLaunchState;

import org.json.JSONObject;

public class MessageHandler extends MessageReceiverService
{
  public static final Uri messagesUri = Uri.parse("content://com.ss.android.newmedia.message/messages");

  /**
   * Parses nothing while the expire switch is off. Otherwise it expects extra_str to be a JSON
   * string holding send_time in seconds. A parse failure or a missing send_time is logged and the
   * message is kept. Example: with a span of 3600 and a send_time 1000 seconds ago, the age is
   * 1000, so the message is kept. A send_time in the future gives a negative age and is also kept.
   */
  private static boolean shouldDropMessage(String messageJson)
  {
    if (MessageConfig.getInstance().isMotorPushExpireEnabled())
    {
      try
      {
        JSONObject message = new JSONObject(messageJson);
        JSONObject extra = new JSONObject(message.optString("extra_str"));
        long sendTime = extra.getLong("send_time");
        long age = System.currentTimeMillis() / 1000L - sendTime;
        // Messages sent longer ago than the configured expire span are dropped.
        if ((age >= 0L) && (age > MessageConfig.getInstance().getMotorPushExpireSpan()))
          return true;
      }
      catch (Exception localException)
      {
        ThrowableExtension.printStackTrace(localException);
      }
    }
    return false;
  }

  @Override
  public void onCreate()
  {
    // Any throwable from super.onCreate or from the listener is swallowed, so creating the service
    // does not fail here.
    try
    {
      super.onCreate();
      ActivityCallbacks.ContextListener localContextListener = ActivityCallbacks.getContextListener();
      if (localContextListener != null)
        localContextListener.onContextAvailable(this);
      return;
    }
    catch (Throwable localThrowable)
    {
    }
  }

  @Override
  public final void onMessageReceived(Context paramContext, String paramString1, int paramInt, String paramString2)
  {
    if (shouldDropMessage(paramString1))
      return;
    MessageShowHandler.handleMessage(paramContext, paramString1, AppLaunchState.getInstance(), paramInt, paramString2, false);
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    super.onStartCommand(paramIntent, paramInt1, paramInt2);
    // The system does not recreate this service after killing it unless a new start arrives.
    return START_NOT_STICKY;
  }
}
