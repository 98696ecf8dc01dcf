/*
 * Sends one action described by a Notice to the server on a worker thread and reports the outcome.
 * run calls sendAction, which builds request parameters from the notice type, retries on certain
 * network errors and writes the parsed reply back into the same Notice object. The result code
 * 1005 or 1006 then goes to the caller's handler as a message whose obj is the notice. A
 * CommentNotifier is then posted to that handler, or to a main-looper handler when none was given,
 * to broadcast the update.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.app.account.ObjectCache;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

public final class CommentTask extends ApiRequest
{
    private Context context;
    /**
     * Shared with CommentNotifier, which reads its type, thread and comment after sendAction has
     * filled them in.
     */
    Notice item;
    private Handler handler;
    private Handler fallbackHandler;
    /**
     * Passed to sendAction as the attempt limit; only exceptions with a retryable code use up
     * extra attempts.
     */
    private int retryCount = 3;

    public CommentTask(Context context, Handler handler, Notice notice)
    {
        // The application context is kept instead of the caller's; with a null context there is no
        // fallback handler either.
        if (context != null)
            context = context.getApplicationContext();
        else
            context = null;

        this.context = context;
        this.handler = handler;

        // Without a caller handler, the notifier is posted on the main looper
        if ((this.handler == null) && (this.context != null))
            this.fallbackHandler = new Handler(this.context.getMainLooper());
        this.item = notice;
    }

    public CommentTask(Context context, Notice notice)
    {
        this(context, null, notice);
    }

    @Override
    public final void run()
    {
        int resultCode;
        int noHandler;

        // A true result maps to 1005 and false to 1006; CommentNotifier tests for 1005.
        if (sendAction(this.context, this.retryCount, this.item))
        {
            resultCode = 1005;
        } else
        {
            resultCode = 1006;
        }

        // When a handler was given, it gets both this message and, afterwards, the posted
        // CommentNotifier.
        if (this.handler != null)
        {
            Message message = this.handler.obtainMessage(resultCode, this.item);
            this.handler.sendMessage(message);
        }

        if (this.handler == null)
            noHandler = 1;
        else
            noHandler = 0;

        Handler targetHandler;
        if (noHandler != 0)
            targetHandler = this.fallbackHandler;
        else
            targetHandler = this.handler;

        // With no handler and no context, targetHandler is null and no event is broadcast.
        if (targetHandler != null)
            targetHandler.post(new CommentNotifier(this, resultCode));
    }

    private static boolean sendAction(Context context, int maxAttempts, Notice notice)
    {
        // A null notice fails at once without any request.
        if (notice == null)
            return false;
        Article article = null;
        ObjectCache.getInstance();
        // The cached article, if any, adds its group, item and aggregation fields only to type 0
        // requests.
        Object cached = ObjectCache.get("article_detail_info");
        if (cached instanceof Article)
            article = (Article)cached;
        int attempt = 0;
        while (attempt < maxAttempts)
        {
            // Reset at each attempt; it keeps 18 unless a non-retryable exception stores its error
            // code here.
            notice.count = 18;
            boolean retryable = true;
            try
            {
                UrlBuilder urlBuilder = new UrlBuilder();
                String path;
                switch (notice.type)
                {
                    case 0:
                    {
                        // Types 0 and 1 need a positive commentId and type 4 needs positive
                        // readTime and commentId; otherwise, and for any other type, false is
                        // returned without sending anything.
                        if (notice.commentId <= 0L)
                            return false;
                        path = Constants.commentActionPath;
                        long commentId = notice.commentId;
                        if (notice.groupId > 0L)
                            urlBuilder.addParam("group_id", notice.groupId);
                        urlBuilder.addParam("comment_id", commentId);
                        // When the article has a positive group id, a second group_id parameter is
                        // added after the notice's own one.
                        if ((article != null) && (article.mGroupId > 0L))
                        {
                            urlBuilder.addParam("group_id", article.mGroupId);
                            urlBuilder.addParam("action", "digg");
                            urlBuilder.addParam("item_id", article.mItemId);
                            urlBuilder.addParam("aggr_type", article.mAggrType);
                        }
                        break;
                    }
                    case 1:
                        if (notice.commentId <= 0L)
                            return false;
                        path = Constants.createReplyPath;
                        urlBuilder.addParam("id", notice.id);
                        urlBuilder.addParam("content", notice.content);
                        urlBuilder.addParam("reply_comment_id", notice.commentId);
                        urlBuilder.addParam("reply_user_id", notice.userId);
                        break;
                    case 2:
                        path = Constants.dongtaiPublishPath;
                        urlBuilder.addParam("content", notice.content);
                        urlBuilder.addParam("source", notice.source);
                        urlBuilder.addParam("forward", notice.forward);
                        urlBuilder.addParam("forum_id", notice.forumId);
                        urlBuilder.addParam("image_uris", notice.imageUris);
                        break;
                    case 3:
                        path = Constants.dongtaiForwardPath;
                        urlBuilder.addParam("content", notice.content);
                        urlBuilder.addParam("dongtai_id", notice.dongtaiId);
                        break;
                    case 4:
                        if ((notice.readTime > 0L) && (notice.commentId > 0L))
                        {
                            path = Constants.commentDiggReplyPath;
                            // For type 4 the readTime value is sent as the id parameter.
                            urlBuilder.addParam("id", notice.readTime);
                            urlBuilder.addParam("reply_id", notice.commentId);
                            break;
                        }
                        return false;
                    default:
                        return false;
                }
                String response = NetworkUtils2.executeRequest(20480, path, urlBuilder.getParams());
                if (response == null)
                    return false;
                JSONObject responseJson = new JSONObject(response);
                // Any message other than success fails; for type 2 the server's tip is copied into
                // notice.text first.
                if (!responseJson.optString("message").equals("success"))
                {
                    if (notice.type == 2)
                        notice.text = responseJson.optString("tip");
                    return false;
                }
                JSONObject data = responseJson.optJSONObject("data");
                if (data == null)
                    return false;
                // Type 1 stores the parsed comment and, if a forward_item object is present,
                // parses it into notice.thread; types 2 and 3 parse data itself into thread; type
                // 0 and type 4 succeed with nothing parsed.
                switch (notice.type)
                {
                    case 1:
                    {
                        JSONObject commentJson = data.optJSONObject("comment");
                        if (commentJson == null)
                            return false;
                        notice.comment = Comment2.fromJsonLenient(commentJson);
                        data = data.optJSONObject("forward_item");
                        if (data != null)
                            break;
                        return true;
                    }
                    case 2:
                    case 3:
                        break;
                    default:
                        return true;
                }
                notice.thread = UpdateFeedItem.fromJson(data);
                return true;
            }
            catch (Throwable throwable)
            {
                // Example with retryCount 3: if each attempt throws with code 13 or 14, attempt
                // reaches 3, the loop ends and false is returned with count still 18; any other
                // code stops at once with count set to that code.
                int errorCode = NetworkUtils2.getErrorCode(context, throwable);
                // Only error codes 13 and 14 lead to another attempt
                if ((errorCode != 13) && (errorCode != 14))
                    retryable = false;
                if (!retryable)
                {
                    notice.count = errorCode;
                    return false;
                }
                attempt++;
            }
        }
        return false;
    }
}
