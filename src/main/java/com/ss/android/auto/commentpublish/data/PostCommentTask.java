/*
 * Posts a comment to the comment endpoint and reports the outcome to a Handler. The constructor
 * joins the platform list with commas and fixes the comment flags. run builds form parameters from
 * the fields and the SpipeItem, sends them with executePost and parses the JSON reply. A success
 * reply becomes a CommentModel sent as message 1009. An error reply or any failure becomes message
 * 1010 with arg1 18 and arg2 set to the caller's position.
 */
package com.ss.android.auto.commentpublish.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PostCommentTask extends ApiRequest {

  final Context context;
  final Handler handler;
  final String platform;
  final String text;
  final long replyToCommentId;//回复某人的评论id
  final boolean isComment;//是否是评论数据
  final String action;//命令
  final int position;
  final SpipeItem item;
  public String imageInfo;
  final long adId;
  /**
   * Stays 0 unless changed, and is sent in every request.
   */
  long forumId = 0;
  long dongtaiCommentId;
  /**
   * A value of -1 for readPct or stayTimeMs means unset, and run leaves that parameter out.
   */
  int readPct = -1;
  long stayTimeMs = -1;
  int groupType = 1;
  private boolean hasMarker;
  boolean replyFlag = false;

  public PostCommentTask(final Context context, final Handler handler, final List<String> platformList,
      final String text,
      final SpipeItem item, final long adId,
      final String action, final int position) {
    this.handler = handler;
    // Keeps only the application context, so the task does not hold on to the caller's activity
    // while it runs.
    this.context = context.getApplicationContext();
    // Joins with commas and no trailing separator, for example a and b give "a,b". A null or empty
    // list gives an empty string, which run then leaves out.
    StringBuilder platformStringBuilder = new StringBuilder();
    if (platformList != null) {
      boolean first = true;
      for (String plt : platformList) {
        if (!first) {
          platformStringBuilder.append(",");
        }
        first = false;
        platformStringBuilder.append(plt);
      }
    }
    this.platform = platformStringBuilder.toString();
    this.action = action;
    this.text = text;
    // isComment is fixed to true here, so run sends is_comment as "0".
    this.isComment = true;
    this.position = position;
    this.replyToCommentId = 0;
    this.item = item;
    this.adId = adId;
  }

  @Override public final void run() {
    String url = CommentApiUrls.POST_MESSAGE_URL;
    // A map keeps one value per key; a later put with the same key replaces the earlier value, so
    // each name is sent once.
    Map<String, String> params = new HashMap<String, String>();
    if (!StringUtils.isEmpty(this.platform)) {
      params.put("platform", this.platform);
    }
    // item must be non-null, since its ids are read with no check.
    params.put("group_id", String.valueOf(this.item.mGroupId));
    params.put("item_id", String.valueOf(this.item.mItemId));
    params.put("aggr_type", String.valueOf(this.item.mAggrType));
    params.put("forum_id", String.valueOf(this.forumId));
    params.put("group_type", String.valueOf(this.groupType));
    if (!TextUtils.isEmpty(this.imageInfo)) {
      params.put("image_info", this.imageInfo);
    }
    if (this.adId > 0) {
      params.put("ad_id", String.valueOf(this.adId));
    }
    final String tag = this.item.mTag;
    if (!StringUtils.isEmpty(tag)) {
      params.put("tag", tag);
    }
    if (!StringUtils.isEmpty(this.text)) {
      params.put("text", this.text);
    }
    // The flag is sent inverted: true becomes "0" and false becomes "1".
    if (this.isComment) {
      params.put("is_comment", "0");
    } else {
      params.put("is_comment", "1");
    }
    if (this.dongtaiCommentId > 0) {
      params.put("dongtai_comment_id", String.valueOf(this.dongtaiCommentId));
    }
    if (!StringUtils.isEmpty(this.action)) {
      params.put("action", this.action);
    }
    if (this.replyToCommentId > 0 && !(url == CommentApiUrls.POST_MESSAGE_URL && this.replyFlag)) {
      params.put("reply_to_comment_id", String.valueOf(this.replyToCommentId));
    }
    if (this.replyToCommentId > 0) {
      params.put("reply_to_comment_id", String.valueOf(this.replyToCommentId));
    }
    if (this.readPct >= 0) {
      params.put("read_pct", String.valueOf(this.readPct));
    }
    // Uses greater than -1 so that a stay time of 0 ms is still sent.
    if (this.stayTimeMs > -1) {
      params.put("staytime_ms", String.valueOf(this.stayTimeMs));
    }
    if (this.hasMarker) {
      params.put("zz", "1");
    }
    try {
      String response = NetworkUtils2.executePost(1024, url, buildParams(params));
      if (response != null && response.length() != 0) {
        JSONObject jobj = new JSONObject(response);
        String message = jobj.getString("message");

        // Read before branching so the error message can carry the expired platform, or null when
        // the key is absent.
        String expiredPlatform = jobj.optString("expired_platform", null);
        if ("error".equals(message)) {
          // getJSONObject throws when data is missing; that lands in the catch and sends the
          // generic error, without description or platform.
          jobj = jobj.getJSONObject("data");
          // Fallback text, used when data has no description.
          String msg = "评论失败";
          if (jobj != null) {
            msg = jobj.optString("description", msg);
          }
          // arg1 18, arg2 position and the description in a Bundle let the handler show the
          // server's message; obj carries the expired platform.
          final Message errorMsg = this.handler.obtainMessage(1010);
          errorMsg.arg1 = 18;
          errorMsg.arg2 = position;
          errorMsg.obj = expiredPlatform;
          Bundle bundle = new Bundle();
          bundle.putString("description", msg);
          errorMsg.setData(bundle);
          this.handler.sendMessage(errorMsg);
          return;
        }
        // A message that is neither "error" nor "success" skips both branches and falls through to
        // the generic error below.
        if ("success".equals(message)) {
          jobj = jobj.getJSONObject("data");
          final CommentModel comment = new CommentModel();
          comment.fromJson(jobj);
          // When the reply lacks group_id, optLong gives 0 and the item's own group id is used
          // instead.
          if (comment.groupId <= 0) {
            comment.groupId = item.mGroupId;
          }
          comment.itemKey = item.getItemKey();
          final Message msg = this.handler.obtainMessage(1009, comment);
          msg.arg2 = position;
          this.handler.sendMessage(msg);
          return;
        }
      }
    } catch (Throwable e) {
      // any failure falls through to the generic error message below
    }

    // Reached on a null or empty response, an unknown message or any thrown error. Unlike the
    // error branch, it sends no description and no expired platform.
    final Message errorMsg = this.handler.obtainMessage(1010);
    errorMsg.arg1 = 18;
    errorMsg.arg2 = position;
    this.handler.sendMessage(errorMsg);
  }

  /**
   * Turns the map into name-value pairs in the HashMap's iteration order, which has no set order.
   */
  private static List<NameValuePair> buildParams(Map<String, String> params) {
    List<NameValuePair> results = new ArrayList<NameValuePair>();
    final Iterator<String> keys = params.keySet().iterator();
    while (keys.hasNext()) {
      final String key = keys.next();
      results.add(new NameValuePair(key, params.get(key)));
    }
    return results;
  }
}
