/*
 * Background request with two modes chosen by actionType. Type 1, set by the four-argument
 * constructor, posts group_id to the collect or uncollect endpoint according to repin, and
 * succeeds only on a message of success. Any other type posts the action, group, item and
 * aggregation ids to the item-action endpoint and succeeds on any non-empty response. When a
 * handler is present, run sends 1005 on success or 1006 on failure, with no payload. The
 * six-argument constructor sets no handler, so its outcome is not reported.
 */
package com.ss.android.account.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public final class SimpleActionThread extends ApiRequest {
  private String action;
  private int actionType;
  private String aggrType;
  private Context context;
  private Handler handler;
  private String groupId;
  private String itemId;
  private boolean repin;

  public SimpleActionThread(Context context, Handler handler, String groupId, boolean repin) {
    this.context = context;
    this.handler = handler;
    this.groupId = groupId;
    this.repin = repin;
    this.actionType = 1;
  }

  /**
   * Any actionType other than 1 selects sendAction.
   */
  public SimpleActionThread(Context context, String groupId, String itemId, String aggrType, String action, int actionType) {
    this.context = context;
    this.handler = null;
    this.groupId = groupId;
    this.actionType = actionType;
    this.itemId = itemId;
    this.aggrType = aggrType;
    this.action = action;
  }

  /**
   * Same collect or uncollect request as in ActionThread: success only when the JSON message is
   * success, and any exception gives false.
   */
  private static boolean sendGroupAction(String groupId, boolean repin) {
    try {
      String url = repin ? SpipeData.COLLECT_ARTICLE_URL : SpipeData.UNCOLLECT_ARTICLE_URL;
      ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new NameValuePair("group_id", groupId));
      String response = NetworkUtils2.executePost(20480, url, params);
      if (TextUtils.isEmpty(response)) {
        return false;
      }
      String message = new JSONObject(response).optString("message");
      return !TextUtils.isEmpty(message) && message.equals("success");
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
      return false;
    }
  }

  /**
   * Success means only that a non-empty body came back; the body's content is not inspected.
   */
  private boolean sendAction() {
    try {
      if (StringUtils.isEmpty(this.action)) {
        return false;
      }

      ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new NameValuePair("action", this.action));
      // String.valueOf turns a null id into the text "null".
      params.add(new NameValuePair("group_id", String.valueOf(this.groupId)));
      params.add(new NameValuePair("item_id", String.valueOf(this.itemId)));
      params.add(new NameValuePair("aggr_type", String.valueOf(this.aggrType)));
      String response = NetworkUtils2.executePost(20480, SpipeData.ITEM_ACTION_URL, params);
      return response != null && response.length() != 0;
    } catch (Throwable t) {
      return false;
    }
  }

  @Override
  public final void run() {
    int what = 1006;
    // Type 1 with an empty groupId fails without sending a request.
    if (this.actionType == 1 ? !TextUtils.isEmpty(this.groupId) && sendGroupAction(this.groupId, this.repin)
        : sendAction()) {
      what = 1005;
    }
    if (this.handler != null) {
      this.handler.sendMessage(this.handler.obtainMessage(what));
    }
  }
}
