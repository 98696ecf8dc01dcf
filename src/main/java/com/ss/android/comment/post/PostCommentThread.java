/*
 * Posts a new comment or reply for an item to the post_message endpoint and reports the outcome to
 * a handler. The constructor fixes the item, text and reply target. The setters for forum, read
 * progress and the zz flag must be called before run, which reads them once to build the form
 * parameters. run posts the form and parses a successful response into a CommentItem sent as
 * message 1009. It sends message 1010 with an error code for an error reply, an unknown reply, an
 * empty response or a thrown exception.
 */
package com.ss.android.comment.post;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PostCommentThread extends ApiRequest {
    public static final String postUrl = UrlUtils.buildUrl("/motor/proxy/comment/2/data/v3/post_message/");

    final Handler handler;
    final Context context;
    final String platform;
    /**
     * Always 0 here; run copies it into arg2 of every message it sends.
     */
    final int errorArg;
    final String action;
    final boolean isComment;
    final String text;
    final long replyToCommentId;
    long dongtaiCommentId;
    long forumId = 0;
    /**
     * -1 for readPct and stayTimeMs means not set, so run leaves read_pct and staytime_ms out of
     * the form.
     */
    int readPct = -1;
    long stayTimeMs = -1;
    final SpipeItem item;
    final long adId;
    boolean replyChecked = false;
    private boolean zzEnabled;
    /**
     * Sent as group_type; nothing in this class changes it from 1.
     */
    int groupType = 1;
    
    public PostCommentThread(
            final Context context,
            final Handler handler,
            final String content, final SpipeItem item, final long adId,
            final String action, final boolean isComment, final long replyToCommentId) {
        super();
        this.handler = handler;
        // Only the application context is kept, so the thread does not hold the caller's context.
        this.context = context.getApplicationContext();
        this.platform = new StringBuilder().toString();
        this.action = action;
        this.text = content;
        this.isComment = isComment;
        this.errorArg = 0;
        this.replyToCommentId = replyToCommentId;
        this.item = item;
        this.adId = adId;
    }

    public final void setForumId(long forumId1) {
        this.forumId = forumId1;
    }

    /**
     * 设置内文阅读百分比和停留时间
     */
    public final void setReadStayTime(int readPct, long stayTimeMs) {
        // Negative values for either argument keep the matching parameter out of the request.
        this.readPct = readPct;
        this.stayTimeMs = stayTimeMs;
    }

    public final void setZzEnabled(boolean enabled) {
        zzEnabled = enabled;
    }

    @Override
    public final void run() {
        final String url = postUrl;
        final ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
        if (!StringUtils.isEmpty(platform)) {
            postParams.add(new NameValuePair("platform", platform));
        }
        // Group, item and aggregation ids come from item, which must be non-null for run to
        // proceed.
        postParams.add(new NameValuePair("group_id", String.valueOf(item.mGroupId)));
        postParams.add(new NameValuePair("item_id", String.valueOf(item.mItemId)));
        postParams.add(new NameValuePair("aggr_type", String.valueOf(item.mAggrType)));
        postParams.add(new NameValuePair("forum_id", String.valueOf(forumId)));
        postParams.add(new NameValuePair("group_type", String.valueOf(groupType)));
        // ad_id is sent only for a positive ad id.
        if (adId > 0) {
            postParams.add(new NameValuePair("ad_id", String.valueOf(adId)));
        }

        String tag = item.mTag;
        if (!StringUtils.isEmpty(tag)) {
            postParams.add(new NameValuePair("tag", tag));
        }
        if (!StringUtils.isEmpty(text)) {
            postParams.add(new NameValuePair("text", text));
        }
        if (this.isComment) {
            postParams.add(new NameValuePair("is_comment", "0"));
        } else {
            postParams.add(new NameValuePair("is_comment", "1"));
        }
        if (dongtaiCommentId > 0) {
            postParams.add(new NameValuePair("dongtai_comment_id", String.valueOf(dongtaiCommentId)));
        }
        if (!StringUtils.isEmpty(action)) {
            postParams.add(new NameValuePair("action", action));
        }
        if (replyToCommentId > 0 && (url != postUrl || !replyChecked)) {
            postParams.add(new NameValuePair("reply_to_comment_id", String.valueOf(replyToCommentId)));
        }
        if (replyToCommentId > 0) {
            postParams.add(new NameValuePair("reply_to_comment_id", String.valueOf(replyToCommentId)));
        }
        // 0 is still sent; only negative percentages are left out.
        if (readPct >= 0) {
            postParams.add(new NameValuePair("read_pct", String.valueOf(readPct)));
        }
        if (stayTimeMs > -1) {
            postParams.add(new NameValuePair("staytime_ms", String.valueOf(stayTimeMs)));
        }

        if (zzEnabled) {
            postParams.add(new NameValuePair("zz", "1"));
        }
        // 18 stays the code when the response is empty or its message is neither error nor
        // success.
        int errorCode = 18;
        Message msg;
        try {
            final String response = NetworkUtils2.post(1024, url, postParams);
            if (response != null && response.length() != 0) {
                final JSONObject obj = new JSONObject(response);
                // A missing message key throws JSONException, which the catch turns into an error
                // code.
                final String message = obj.getString("message");
                final String expired_platform = obj.optString("expired_platform", null);
                if ("error".equals(message)) {
                    String errorMessage = null;
                    // getJSONObject throws when data is absent, so an error reply without data
                    // ends in the catch. A data object without description yields the default
                    // failure text.
                    JSONObject data = obj.getJSONObject("data");
                    if (data != null) {
                        errorMessage = data.optString("description", "评论失败");
                    } else {
                        errorMessage = "评论失败";
                    }
                    // An error reply is sent as 1010 with arg1 18, obj 11 and the server
                    // description in the bundle. run then returns before the generic failure
                    // message.
                    msg = handler.obtainMessage(1010);
                    msg.arg1 = 18;
                    msg.arg2 = errorArg;
                    msg.obj = 11;
                    Bundle bundle = new Bundle();
                    bundle.putString("description", errorMessage);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return;
                } else if ("success".equals(message)) {
                    final JSONObject commentObj = obj.getJSONObject("data");
                    final CommentItem comment = new CommentItem();
                    comment.parseFromJson(commentObj);
                    // The server's group id is kept when positive; otherwise the posted item's
                    // group id fills it in.
                    if (comment.groupId <= 0) {
                        comment.groupId = item.mGroupId;
                    }
                    comment.itemKey = item.getItemKey();
                    msg = handler.obtainMessage(1009, comment);
                    // When expired_platform is present, the message gets arg1 108 and the value is
                    // stored on the comment; otherwise arg1 stays 0.
                    if (expired_platform != null) {
                        comment.expiredPlatform = expired_platform;
                        msg.arg1 = 108;
                    }
                    msg.arg2 = errorArg;
                    handler.sendMessage(msg);
                    return;
                } else {
                    Logger.e("snssdk", "post_message fail: " + response);
                }
            }
        } catch (Throwable t) {
            // Any failure, including a reply comment that lacks its id or text, is mapped to an
            // error code by handleException.
            errorCode = NetworkUtils2.handleException(context, t);
        }
        // handler must be non-null: every path that has not already returned ends here.
        msg = handler.obtainMessage(1010);
        msg.arg1 = errorCode;
        msg.arg2 = errorArg;
        handler.sendMessage(msg);
    }
}
