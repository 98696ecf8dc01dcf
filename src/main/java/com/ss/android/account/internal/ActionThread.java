/*
 * Background request that posts item actions to server endpoints and reports the outcome to a
 * Handler. In single mode, a non-empty groupId sends a collect or uncollect for that group;
 * otherwise the ActionData is dispatched by its action name. Batch mode runs every action in the
 * ActionList, writes 1005 or 1006 into each item's mMsgValue, and then sends one 1033 message
 * carrying the list. Single mode sends 1005 on success or 1006 on failure, with the ActionData as
 * obj. sendActionWithRetry writes counters and error codes back into the ActionData, so the
 * receiver reads the details from that object.
 */
package com.ss.android.account.internal;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.ActionData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ActionThread extends ApiRequest {
  private ActionList actionList;
  /**
   * When true, run processes actionList instead of the single action.
   */
  private boolean batch = false;
  /**
   * Maximum number of attempts in sendActionWithRetry; only exceptions that map to codes 13 or 14
   * use up an attempt and loop again.
   */
  private int retryCount = 1;
  private final Context context;
  private final Handler handler;
  private ActionData action;
  private String groupId;
  /**
   * True selects the collect URL and false the uncollect URL; read only when groupId is non-empty.
   */
  private boolean repin;

  /**
   * Keeps the application context rather than the caller's, and allows a single attempt.
   */
  public ActionThread(Context context, Handler handler, String actionName, long id, SpipeItem item, long adId) {
    super("ActionThread2");
    this.context = context.getApplicationContext();
    this.handler = handler;
    this.action = new ActionData(actionName, id, item, null);
    this.action.mAdId = adId;
    this.retryCount = 1;
  }

  /**
   * Group-only form: the action record stays null, so a non-empty groupId is required for run to
   * take the group branch; the context is stored as given.
   */
  public ActionThread(Context context, Handler handler, String groupId, boolean repin) {
    super("ActionThread2");
    this.context = context;
    this.handler = handler;
    this.groupId = groupId;
    this.repin = repin;
  }

  /**
   * Joins platform names with commas and no spaces, e.g. names a and b give "a,b"; a null or empty
   * list gives an empty string, which the caller treats as no platforms.
   */
  private static String joinPlatforms(List<PlatformItem> platforms) {
    StringBuilder builder = new StringBuilder();
    if (platforms != null) {
      boolean first = true;
      for (PlatformItem item : platforms) {
        if (!first) {
          builder.append(",");
        }
        builder.append(item.mName);
        first = false;
      }
    }
    return builder.toString();
  }

  @Override
  public final void run() {
    int what = 1006;
    // Batch outcomes are not sent one by one; each item's mMsgValue holds its result, and the
    // whole list goes out once as message 1033.
    if (this.batch) {
      int size = this.actionList.actions.size();
      for (int index = 0; index < size; index++) {
        ActionData data = this.actionList.actions.get(index);
        data.mMsgValue = performAction(data, this.context, this.retryCount) ? 1005 : 1006;
      }
      if (this.handler != null) {
        this.handler.sendMessage(this.handler.obtainMessage(1033, this.actionList));
      }
      return;
    }
    // A non-empty groupId takes precedence over the action record.
    if (!TextUtils.isEmpty(this.groupId) ? sendGroupAction(this.groupId, this.repin)
        : performAction(this.action, this.context, this.retryCount)) {
      what = 1005;
    }
    if (this.handler != null) {
      // The action record is sent as obj even on the group path, where the second constructor
      // leaves it null.
      this.handler.sendMessage(this.handler.obtainMessage(what, this.action));
    }
  }

  private static boolean performAction(ActionData data, Context context, int retryCount) {
    // repin and unrepin reuse the collect endpoints with the item's group id; every other action
    // name goes to the generic item-action endpoint.
    switch (data.mAction) {
      case "repin":
        return sendGroupAction(String.valueOf(data.mItem.mGroupId), true);
      case "unrepin":
        return sendGroupAction(String.valueOf(data.mItem.mGroupId), false);
      default:
        return sendActionWithRetry(data, context, retryCount);
    }
  }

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
      // Succeeds only when the JSON message field equals "success"; an empty response, a parse
      // error or any other exception gives false.
      return !TextUtils.isEmpty(message) && message.equals("success");
    } catch (Throwable t) {
      ThrowableExtension.printStackTrace(t);
      return false;
    }
  }

  /**
   * Posts the action with the group, item and aggregation ids plus an optional tag, ad id and
   * platform list, then copies the response fields into data. It returns true whenever a non-empty
   * response parses, except when no platforms were sent and isSuccess is false. With retryCount 1,
   * a single retryable exception ends the loop and returns false.
   */
  private static boolean sendActionWithRetry(ActionData data, Context context, int retryCount) {
    int attempt = 0;
    while (attempt < retryCount) {
      // mError is reset to 18 on each attempt; only the non-retryable catch path overwrites it.
      data.mError = 18;
      try {
        if (StringUtils.isEmpty(data.mAction)) {
          return false;
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("action", data.mAction));
        params.add(new NameValuePair("group_id", String.valueOf(data.mItem.mGroupId)));
        params.add(new NameValuePair("item_id", String.valueOf(data.mItem.mItemId)));
        params.add(new NameValuePair("aggr_type", String.valueOf(data.mItem.mAggrType)));
        String tag = data.mItem.getTag();
        if (!StringUtils.isEmpty(tag)) {
          params.add(new NameValuePair("tag", tag));
        }
        // ad_id is sent only for positive ids, so 0 means no ad.
        if (data.mAdId > 0L) {
          params.add(new NameValuePair("ad_id", String.valueOf(data.mAdId)));
        }
        String platforms = joinPlatforms(data.mPlats);
        boolean hasPlatforms;
        if (!StringUtils.isEmpty(platforms)) {
          params.add(new NameValuePair("platform", platforms));
          hasPlatforms = true;
        } else {
          hasPlatforms = false;
        }
        String response = NetworkUtils2.executePost(20480, SpipeData.ITEM_ACTION_URL, params);
        if (response != null && response.length() != 0) {
          JSONObject json = new JSONObject(response);
          boolean success = isSuccess(json);
          // mSuccess starts true but is cleared whenever the response carries a non-empty
          // action_exist.
          data.mSuccess = true;
          data.mExistAction = json.optString("action_exist");
          if (!StringUtils.isEmpty(data.mExistAction)) {
            data.mSuccess = false;
          }
          // Each counter defaults to -1 when absent, so a missing value stays distinct from zero.
          data.mDiggCount = json.optInt("digg_count", -1);
          data.mBuryCount = json.optInt("bury_count", -1);
          data.mRepinCount = json.optInt("repin_count", -1);
          data.mCommentCount = json.optInt("comment_count", -1);
          data.mLikeCount = json.optInt("like_count", -1);
          // Without platforms, a failed status is a plain failure; with platforms, the status is
          // stored as the repost result and the call still returns true.
          if (!hasPlatforms && !success) {
            data.mSuccess = false;
            return false;
          }
          if (hasPlatforms) {
            data.mRepostSuccess = success;
            data.mExpiredPlatform = json.optString("expired_platform", null);
            // A repost failure starts at code 18; a data.name of session_expired changes it to 108
            // when an expired platform is named, or to 105 otherwise.
            if (!data.mRepostSuccess) {
              data.mPostError = 18;
              JSONObject errorData = json.optJSONObject("data");
              if (errorData != null) {
                if ("session_expired".equals(errorData.optString("name"))) {
                  if (!StringUtils.isEmpty(data.mExpiredPlatform)) {
                    data.mPostError = 108;
                  } else {
                    data.mPostError = 105;
                  }
                } else {
                  Logger.e("snssdk", "item action error: " + response);
                }
              }
            }
          }
          return true;
        }
        // A null or empty response ends the loop at once without another attempt.
        return false;
      } catch (Throwable t) {
        // only error codes 13 and 14 lead to another attempt
        int errorCode = AccountDelegate.getInstance().handleException(context, t);
        boolean retry = errorCode == 13 || errorCode == 14;
        if (!retry) {
          data.mError = AccountDelegate.getInstance().handleException(context, t);
          return false;
        }
        attempt++;
      }
    }
    // Reached only after retryCount retryable exceptions.
    return false;
  }
}
