/*
 * Reports a push_arrive show event on page_launch. The event's extra parameters carry the
 * position, the picture tag and selected query values from the push URL.
 */
package com.ss.android.newmedia.pushreport;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.event.EventShow;

public final class PushArriveReporter {
  private EventShow eventShow;

  public PushArriveReporter() {
    this.eventShow = new EventShow();
    this.eventShow.obj_id("push_arrive");
    this.eventShow.page_id("page_launch");
  }

  /**
   * pic_size is added only when pic_tag is exactly "1" and the size is non-empty. trigger, groupid
   * and rid are read from the URL query, and each is added only when non-empty. groupid is
   * reported under the key group_id.
   */
  public static void reportPushClick(String pushURL, String pos, String pic_tag, String pic_size) {
    PushArriveReporter pushArriveReporter = new PushArriveReporter();
    pushArriveReporter.eventShow.addExtraParamsMap("pos", pos);
    pushArriveReporter.eventShow.addExtraParamsMap("pic_tag", pic_tag);
    if (("1".equals(pic_tag)) && (!TextUtils.isEmpty(pic_size))) {
      pushArriveReporter.eventShow.addExtraParamsMap("pic_size", pic_size);
    }
    Uri uri = Uri.parse(pushURL);

    String trigger = queryParam(uri, "trigger");
    if (!TextUtils.isEmpty(trigger)) {
      pushArriveReporter.eventShow.addExtraParamsMap("trigger", trigger);
    }

    String groupId = queryParam(uri, "groupid");
    if (!TextUtils.isEmpty(groupId)) {
      pushArriveReporter.eventShow.addExtraParamsMap("group_id", groupId);
    }

    String rid = queryParam(uri, "rid");
    if (!TextUtils.isEmpty(rid)) {
      pushArriveReporter.eventShow.addExtraParamsMap("rid", rid);
    }

    pushArriveReporter.eventShow.report();
  }

  /**
   * Returns an empty string when the lookup throws, for example on an opaque URI. Callers then
   * skip it as they would an absent parameter.
   */
  private static String queryParam(Uri uri, String param) {
    try {
      return uri.getQueryParameter(param);
    } catch (Exception localException) {
    }
    return "";
  }
}
