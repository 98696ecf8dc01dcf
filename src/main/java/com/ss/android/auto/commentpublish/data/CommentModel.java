/*
 * Holds one comment parsed from a JSON object by fromJson, which fills each field from server keys
 * and recurses into reply_list to build nested replies. Missing optional keys fall back to empty
 * strings, zero or false. A missing id or text throws JSONException. A reply that fails with
 * JSONException is logged and skipped, so the parent comment still loads with the replies that did
 * parse.
 */
package com.ss.android.auto.commentpublish.data;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentModel {

  /**
   * Pattern gives month-day hour:minute; a single static instance is shared by all comments.
   */
  private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
  public String openUrl;
  public String platform;
  public boolean userVerified;
  public int diggCount;
  public int buryCount;
  public int replyCount;
  public String verifiedReason;
  public String mediaName;
  public long commentId;
  public int aggrType;
  public long groupId;
  public long itemId;
  public long userId;
  public int isPgcAuthor;
  public String userProfileUrl;
  public String mediaId;
  public String avatarUrl;//用户头像
  public String userName;//用户名
  public boolean userDigg;//是否赞过
  public boolean userBury;
  public String text;//内容
  public String timeText = "";
  public List<CommentModel> replyList;//二级评论
  public String itemKey;
  public String additionalInfo;
  public String mediaUrl;
  /**
   * Seconds since the epoch, which is why fromJson multiplies it by 1000 before formatting
   * timeText.
   */
  public long createTime;//时间
  public String mediaInfoJson;
  public String contentRichSpan;

  public final void fromJson(JSONObject json) throws JSONException {
    // id takes precedence over comment_id; if neither key exists, parsing stops here with a
    // JSONException and no other field is set.
    if (json.has("id")) {
      this.commentId = json.getLong("id");
    } else {
      if (json.has("comment_id")) {
        this.commentId = json.getLong("comment_id");
      } else {
        throw new JSONException("must have comment id");
      }
    }
    this.contentRichSpan = json.optString("content_rich_span");
    this.groupId = json.optLong("group_id");
    this.itemId = json.optLong("item_id");
    this.aggrType = json.optInt("aggr_type");
    this.createTime = json.optLong("create_time");
    this.userName = json.optString("user_name");
    // user_name is preferred, and screen_name is used only when it is empty or absent.
    if (StringUtils.isEmpty(this.userName)) {
      this.userName = json.optString("screen_name");
    }
    this.isPgcAuthor = json.optInt("is_pgc_author", 0);
    // Unlike the opt calls around it, getString makes text required and throws if the key is
    // missing.
    this.text = json.getString("text");
    this.avatarUrl = json.optString("user_profile_image_url");
    // user_profile_image_url wins; avatar_url is only the fallback when the first is empty.
    if (StringUtils.isEmpty(this.avatarUrl)) {
      this.avatarUrl = json.optString("avatar_url");
    }
    this.platform = json.optString("platform");
    this.userVerified = json.optBoolean("user_verified");
    this.verifiedReason = json.optString("verified_reason");
    this.userId = json.optLong("user_id");
    this.userProfileUrl = json.optString("user_profile_url");
    this.replyCount = json.optInt("reply_count");
    this.diggCount = json.optInt("digg_count");
    this.buryCount = json.optInt("bury_count");
    this.openUrl = json.optString("open_url");
    // Any positive number counts as true, so 0 or a missing key means not dug or not buried.
    this.userDigg = json.optInt("user_digg") > 0;
    this.userBury = json.optInt("user_bury") > 0;
    this.additionalInfo = json.optString("additional_info");
    // createTime is in seconds, for example 90 becomes 90000 ms. A missing create_time gives 0,
    // which formats as the epoch in the device's time zone.
    this.timeText = DATE_FORMAT.format(new Date(this.createTime * 1000L));
    if (json.has("reply_list")) {
      JSONArray replies = json.optJSONArray("reply_list");
      if (replies != null) {
        int size = replies.length();
        // Capacity is the array length, but failed replies are skipped, so the list can end up
        // shorter than reply_count or the array.
        this.replyList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          JSONObject reply = replies.optJSONObject(i);
          CommentModel commentModel = new CommentModel();
          try {
            commentModel.fromJson(reply);
            this.replyList.add(commentModel);
          } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
          }
        }
      }
    }

    JSONObject mediaJson = json.optJSONObject("media_info");
    if (mediaJson != null) {
      this.mediaInfoJson = mediaJson.toString();
      this.mediaName = mediaJson.optString("name");
      this.mediaId = mediaJson.optString("media_id");
      if (!StringUtils.isEmpty(this.mediaId)) {
        // mediaUrl is built only for a non-empty media_id; otherwise it stays null.
        this.mediaUrl = "http://www.toutiao.com/m" + this.mediaId + "/";
      }
    }
  }
}
