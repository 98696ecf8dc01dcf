/*
 * Sends account sign-up and login page analytics through EventLogger.onEvent, each with a JSON
 * extra whose "source" falls back to "other" when empty. The register methods funnel into
 * sendRegisterEvent, which also logs the call and passes the platform as the event label. The
 * login page methods funnel into trackEventWithFlag, which sends no label. An optional int (sim or
 * flag) is added only when it is zero or more, so callers pass -1 to leave it out.
 */
package com.ss.android.account.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountEventTracker {

  public static void reportRegisterNew(Context context, String platform, String from) {
    // Passing -1 keeps the sim key out of the extra.
    sendRegisterEvent(context, "register_new", platform, from, -1);
  }

  public static void reportRegisterNewWithSim(Context context, String platform, String from,
      int sim) {
    sendRegisterEvent(context, "register_new", platform, from, sim);
  }

  /**
   * A login page event with its source.
   */
  public static void trackEvent(Context context, String event, String source) {
    trackEventWithFlag(context, event, source, -1);
  }

  /**
   * A login page event with its source and a flag (such as 1 when the share login was offered);
   * a negative flag is left out.
   */
  public static void trackEventWithFlag(Context context, String event, String source, int flag) {
    JSONObject ext = new JSONObject();
    try {
      ext.put("source", StringUtils.isEmpty(source) ? "other" : source);
      if (flag >= 0) {
        ext.put("flag", flag);
      }
    } catch (JSONException e) {
      // Ignored
    }
    EventLogger.onEvent(context, null, event, null, 0L, 0L, ext);
  }

  private static void sendRegisterEvent(Context context, String event, String platform, String from,
      int sim) {
    Logger.i("event:" + event + " label:" + platform + " source:" + from);
    String registerSource = from;
    if (StringUtils.isEmpty(registerSource)) {
      registerSource = "other";
    }
    JSONObject ext = new JSONObject();
    try {
      ext.put("source", registerSource);
      if (sim >= 0) {
        ext.put("sim", sim);
      }
    } catch (JSONException e) {
      // Ignored
    }
    EventLogger.onEvent(context, null, event, platform, 0L, 0L, ext);
  }
}
