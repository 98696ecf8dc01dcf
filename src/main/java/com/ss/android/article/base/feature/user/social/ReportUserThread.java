/*
 * Posts a report about a user to the feedback report_user endpoint and reports the outcome to a
 * Handler. Callers construct it with the user id, report type and content. They may then set the
 * public groupId, commentId, updateId and postId before it runs. A non-positive userId fails at
 * once with code 18. Success sends message 1034, and every other outcome sends message 1035 with
 * an error code in arg1.
 */
package com.ss.android.article.base.feature.user.social;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ReportUserThread extends ApiRequest {
    private final Context appContext;
    private int reportType = 0;
    private String content = null;
    /**
     * These optional ids default to 0. Only values above 0 are added to the request.
     */
    public long groupId = 0;
    public long commentId = 0;
    public long updateId = 0;
    public long postId = 0;
    private final Handler handler;
    private long userId;

    public ReportUserThread(Context context, Handler handler, int reportType, String content, long userId) {
        // Keeps only the application context, which is used for error mapping. A null context
        // stays null.
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.content = content;
        this.userId = userId;
    }

    @Override
    public final void run() {
        int errorCode = 17;
        try {
            // A missing or non-positive userId never reaches the network. It is reported as 1035
            // with arg1 18.
            if (this.userId <= 0) {
                if (this.handler != null) {
                    Message msg = this.handler.obtainMessage(1035);
                    msg.arg1 = 18;
                    this.handler.sendMessage(msg);
                    return;
                }
                return;
            }
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("user_id", String.valueOf(this.userId)));
            if (this.groupId > 0) {
                params.add(new NameValuePair("group_id", String.valueOf(this.groupId)));
            }
            if (this.commentId > 0) {
                params.add(new NameValuePair("comment_id", String.valueOf(this.commentId)));
            }
            if (this.updateId > 0) {
                params.add(new NameValuePair("update_id", String.valueOf(this.updateId)));
            }
            if (this.postId > 0) {
                params.add(new NameValuePair("post_id", String.valueOf(this.postId)));
            }
            // report_type is always sent, even when it is 0. Content is added only when it is
            // non-empty.
            params.add(new NameValuePair("report_type", String.valueOf(this.reportType)));
            if (!StringUtils.isEmpty(this.content)) {
                params.add(new NameValuePair("content", this.content));
            }

            String url = UrlUtils.getApiUrl("/feedback/1/report_user/");
            String response = NetworkUtils2.executePost(-1, url, params);
            if (!StringUtils.isEmpty(response)) {
                // A non-success response is logged with its full body and then falls through to
                // the 1035 message with code 17.
                if (!isSuccess(new JSONObject(response))) {
                    Logger.w("ReportThread", new StringBuilder("report error ").append(response).toString());
                } else if (this.handler != null) {
                    this.handler.sendEmptyMessage(1034);
                    return;
                }
            }
        } catch (Throwable th) {
            // Exceptions, including JSON parse errors, are mapped to an error code through the
            // application context.
            errorCode = NetworkUtils2.checkApiException(this.appContext, th);
        }
        // This error message goes out only when there is a handler, just like the success message.
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(1035);
            msg.arg1 = errorCode;
            this.handler.sendMessage(msg);
        }
    }
}
