/*
 * Sends one user action on a Notice to the server and reports the result through an optional
 * Handler. run calls sendActionWithRetry, which picks a path and parameters from notice.type,
 * posts them, checks the JSON reply and, for a comment, stores the returned comment and forwarded
 * item on the same Notice. That Notice becomes the message object, so a receiver reads the results
 * from it, and on failure the error code in count.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.Notice;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

public final class UpdateActionTask extends ApiRequest {
    private Context context;
    private Handler handler;
    private Notice request;
    /**
     * Upper bound on attempts; only error codes 13 and 14 lead to another one.
     */
    private int retryCount = 3;

    public UpdateActionTask(Context context, Notice request) {
        this(context, (Handler) null, request);
    }

    public UpdateActionTask(Context context, Handler handler, Notice request) {
        // Keeps the application context instead of the caller's; a null context stays null.
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        int msgId;
        // The handler gets message 1005 on success and 1006 on failure; with no handler the
        // outcome is left only in the Notice fields.
        if (sendActionWithRetry(this.context, this.retryCount, this.request)) {
            msgId = 1005;
        } else {
            msgId = 1006;
        }

        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(msgId, this.request);
            this.handler.sendMessage(msg);
        }
    }

    private static boolean sendActionWithRetry(Context context, int retryCount, Notice notice) {
        int errorCode;

        for (int retry = 0; retry < retryCount; ++retry) {
            // count is reset to 18 on every attempt and replaced only by a non-retryable error
            // code, so after three retryable failures it still reads 18.
            notice.count = 18;

            try {
                UrlBuilder builder = new UrlBuilder();
                String path;
                // Types 0 and 1 need a positive id and type 4 a positive commentId; types 2, 3 and
                // any other value fail without sending a request.
                switch (notice.type) {
                    case 0:
                        if (notice.id <= 0) {
                            return false;
                        }

                        path = Constants.dongtaiDiggActionPath;
                        builder.addParam("id", notice.id);
                        break;
                    case 1:
                        if (notice.id <= 0) {
                            return false;
                        }

                        path = Constants.dongtaiCommentActionPath;
                        builder.addParam("id", notice.id);
                        builder.addParam("content", notice.content);
                        builder.addParam("reply_comment_id", notice.commentId);
                        builder.addParam("reply_user_id", notice.userId);
                        break;
                    case 2:
                    case 3:
                    default:
                        return false;
                    case 4:
                        if (notice.commentId <= 0) {
                            return false;
                        }

                        path = Constants.dongtaiCommentDiggPath;
                        builder.addParam("comment_id", notice.commentId);
                }

                String response = NetworkUtils2.executeRequest(20480, path, builder.getParams());
                // A null body, a message other than success, or a missing data object fails at
                // once; only thrown errors reach the retry check.
                if (response == null) {
                    return false;
                } else {
                    JSONObject result = new JSONObject(response);
                    if (!result.optString("message").equals("success")) {
                        return false;
                    } else {
                        JSONObject data = result.optJSONObject("data");
                        if (data == null) {
                            return false;
                        } else {
                            // For type 1 a reply without a comment is a failure; forward_item is
                            // optional and leaves thread unchanged when absent.
                            if (notice.type == 1) {
                                JSONObject jsonComment = data.optJSONObject("comment");
                                if (jsonComment == null) {
                                    return false;
                                }

                                notice.comment = Comment2.fromJson(jsonComment);
                                JSONObject jsonThread = data.optJSONObject("forward_item");
                                if (jsonThread != null) {
                                    notice.thread = UpdateFeedItem.fromJson(jsonThread);
                                }
                            }

                            return true;
                        }
                    }
                }
            } catch (Throwable exp) {
                // Any throwable, JSON parse errors included, is mapped to an error code; 13 and 14
                // start the next attempt immediately, and any other code goes into count and ends
                // the attempts.
                errorCode = NetworkUtils2.checkApiException(context, exp);
                boolean retryable;
                if (errorCode != 13 && errorCode != 14) {
                    retryable = false;
                } else {
                    retryable = true;
                }

                if (!retryable) {
                    notice.count = errorCode;
                    return false;
                }
            }
        }

        // Reached only when every attempt failed with a retryable code.
        return false;
    }
}
