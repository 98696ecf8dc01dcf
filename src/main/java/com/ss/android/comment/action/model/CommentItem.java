/*
 * Models one comment and its nested replies as parsed from a server JSON object, and converts part
 * of it back to JSON. parseFromJson reads the server fields, recurses once for each reply, and
 * derives the display time, user, reply target and media fields. toJson writes only the id, text,
 * user and media keys, and parseFromJson can read each of these keys back. formatQuoteText builds
 * the quoted form of a comment, and getQuoteText applies it to this comment.
 */
package com.ss.android.comment.action.model;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.ApiRequest;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ForumLink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentItem {
    /**
     * One formatter shared by every instance, rendering createTime as month-day hour:minute.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public long commentId;

    public long itemId;

    public long groupId;

    public int aggrType;

    public long createTime;

    public long userId;

    public String userName;

    public SpipeUser user;
    
    public String mediaId;
    public String mediaName;
    public String mediaUrl;
    /**
     * The raw media_info object is kept as a string so that toJson can embed it again.
     */
    public String mediaInfoJson;
    public boolean isVerified;

    /** Written by a friend of the reader. */
    public boolean fromFriend;

    public List<ImageInfo> authorBadges;

    public String text;

    public String avatarUrl;
    public String platform;

    public boolean verified;
    public String verifiedReason;
    
    public String userProfileUrl;

    /** 回复数 */
    public int replyCount;
    
    public int diggCount;
    
    public int buryCount;
    
    public String openUrl;
    
    public boolean userDigg;
    
    public boolean userBury;
    
    public String additionalInfo;
    
    public ForumLink forumLink;
    
    /**
     * Keeps the integer from is_pgc_author, or 0 when the key is absent.
     */
    public int isPgcAuthor;
    
    public String expiredPlatform;
    
    public List<CommentItem> replyList;
    
    public ReplyInfo replyTo;
    
    /**
     * Stays empty until parseFromJson formats createTime.
     */
    public String formattedTime = "";
    
    /**
     * Not read from JSON; PostCommentThread sets it from the posted item's key.
     */
    public String itemKey;
    
    /** 不参与序列化 */
    public boolean selected;
    
    public final void parseFromJson(final JSONObject json) throws JSONException {
        // id takes precedence over comment_id. Without either key the object is rejected, which
        // also drops a reply from its parent's list.
        if (json.has("id")) {
            commentId = json.getLong("id");
        } else if (json.has("comment_id")) {
            commentId = json.getLong("comment_id");
        } else {
            throw new JSONException("must have comment id");
        }
        groupId = json.optLong("group_id");
        itemId = json.optLong("item_id");
        aggrType = json.optInt("aggr_type");
        createTime = json.optLong("create_time");
        userName = json.optString("user_name");
        if (StringUtils.isEmpty(userName)) {
            userName = json.optString("screen_name");
        }
        isPgcAuthor = json.optInt("is_pgc_author", 0);
        // text is required: getString throws JSONException when it is missing.
        text = json.getString("text");
        avatarUrl = json.optString("user_profile_image_url");
        // replyTo is always a new object; with no reply_to_comment its fields stay null.
        replyTo = new ReplyInfo(json.optJSONObject("reply_to_comment"));
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarUrl = json.optString("avatar_url");
        }
        platform = json.optString("platform");
        verified = json.optBoolean("user_verified");
        verifiedReason = json.optString("verified_reason");
        userId = json.optLong("user_id");
        userProfileUrl = json.optString("user_profile_url");
        replyCount = json.optInt("reply_count");
        diggCount = json.optInt("digg_count");
        buryCount = json.optInt("bury_count");
        openUrl = json.optString("open_url");
        // Values above 0 become true; 0, negative values or a missing key become false.
        userDigg = json.optInt("user_digg") > 0;
        userBury = json.optInt("user_bury") > 0;
        additionalInfo = json.optString("additional_info");
        forumLink = ForumLink.extractFromJson(json.optJSONObject("forum_link"));
        // createTime is in seconds and is multiplied by 1000, so for example 90 becomes a Date at
        // 90000 milliseconds.
        formattedTime = dateFormat.format(new Date(createTime * 1000));
        
        user = new SpipeUser(userId);
        // The block flags are set on the user only when their keys are present; otherwise they are
        // not touched.
        if (json.has("is_blocked")) {
            user.setIsBlocked(ApiRequest.optFlag(json, "is_blocked", false));
        }
        if (json.has("is_blocking")) {
            user.setIsBlocking(ApiRequest.optFlag(json, "is_blocking", false));
        }

        // parse reply list
        if (json.has("reply_list")) {
            JSONArray list = json.optJSONArray("reply_list");
            if (list != null) {
                int len = list.length();
                // replyList stays null when reply_list is absent or is not an array. Otherwise it
                // holds only the replies that parsed, so it can be shorter than the array.
                replyList = new ArrayList<CommentItem>(len);
                for (int i = 0; i < len; i ++) {
                    JSONObject obj = list.optJSONObject(i);
                    // A missing or non-object entry is skipped before reaching parseFromJson.
                    if (obj == null) {
                        continue;
                    }
                    CommentItem reply = new CommentItem();
                    try {
                        reply.parseFromJson(obj);
                        replyList.add(reply);
                    } catch (JSONException e) {
                        // json 不能解析说明缺少关键字段，则忽略该评论。
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
        
        // parse media info
        JSONObject mediaInfo = json.optJSONObject("media_info");
        if (mediaInfo != null) {
            mediaInfoJson = mediaInfo.toString();
            mediaName = mediaInfo.optString("name");
            mediaId = mediaInfo.optString("media_id");
            // mediaUrl is built only for a non-empty media id; otherwise it keeps whatever value
            // it held before.
            if (!StringUtils.isEmpty(mediaId)) {
                mediaUrl = "http://www.media-site.example/m" + mediaId + "/";
            }
        }

        authorBadges = ImageInfo.optImageList(json, "author_badge", true);
    }

    /**
     * Quotes this comment's own userName and text.
     */
    public final String getQuoteText(final SpipeData spipe) {
        return formatQuoteText(spipe, userName, text);
    }
    
    public static String formatQuoteText(final SpipeData spipe, final String userName, final String text) {
        // With neither a name nor text there is nothing to quote, so the result is empty rather
        // than a bare separator.
        if (StringUtils.isEmpty(userName) && StringUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        // The separator depends on which platform is logged in. For name a and text hi without
        // that login, the result is " // @a: hi".
        if (spipe.isPlatformLoggedIn("qq_weibo")) {
            sb.append("|| ");
        } else {
            sb.append("// ");
        }
        if (!StringUtils.isEmpty(userName)) {
            sb.append('@').append(userName).append(": ");
        }
        if (!StringUtils.isEmpty(text)) {
            sb.append(text);
        }
        return sb.toString();
    }
    
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("comment_id", commentId);
            json.put("text", text);
            json.put("user_id", userId);
            json.put("user_name", userName);
            // media_info is written only when the raw string was captured, and it is parsed back
            // into an object rather than embedded as a string.
            if (!TextUtils.isEmpty(mediaInfoJson)) {
                json.put("media_info", new JSONObject(mediaInfoJson));
            }
            json.put("avatar_url", avatarUrl);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
}
