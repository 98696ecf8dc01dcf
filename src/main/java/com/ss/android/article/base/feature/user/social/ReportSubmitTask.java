/*
 * Posts a content report to the motor discuss_ugc report_submit endpoint. It sends the activity's
 * groupId, the chosen report type and the reason, and logs a ReportEvent first. The result goes
 * back through the activity's handler: message 1034 on success, or message 1035 with an error code
 * in arg1. Only the activity fields groupId, logPb and handler are read.
 */
package com.ss.android.article.base.feature.user.social;

import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.ss.adnroid.event.ReportEvent;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class ReportSubmitTask extends ApiRequest {
    final ReportActivity activity;
    final int reportType;
    final String reason;

    ReportSubmitTask(ReportActivity activity, String url, int reportType, String reason) {
        super(url);
        this.activity = activity;
        this.reportType = reportType;
        this.reason = reason;
    }

    @Override
    public final void run() {
        // Stays 17 when the response is empty or the JSON is not a success.
        int errorCode = 17;
        try {
            String response;
            List<NameValuePair> params = new ArrayList<>();
            // Each parameter is sent only when it is meaningful. A groupId of 0 or less, a
            // negative report type and an empty reason are all left out of the POST.
            if (this.activity.groupId > 0) {
                params.add(new NameValuePair("group_id", String.valueOf(this.activity.groupId)));
            }
            if (this.reportType >= 0) {
                params.add(new NameValuePair("report_type", String.valueOf(this.reportType)));
            }
            if (!TextUtils.isEmpty(this.reason)) {
                params.add(new NameValuePair("report_reason", this.reason));
            }
            // The analytics event is logged before the request, so it is recorded even if the POST
            // fails. A null reason is logged as an empty string.
            new ReportEvent().setReason(TextUtils.isEmpty(this.reason) ? "" : this.reason).log_pb(this.activity.logPb)
                    .item_id(String.valueOf(this.activity.groupId))
                    .group_id(String.valueOf(this.activity.groupId))
                    .report();
            String url = UrlUtils.getMotorApiUrl("/motor/discuss_ugc/report_submit/v1/");
            response = NetworkUtils2.executePost(-1, url, params);
            // Success needs a non-empty body that parses as JSON and that ApiRequest.isSuccess
            // accepts. A body that fails to parse throws and is caught below.
            if (!StringUtils.isEmpty(response) && isSuccess(new JSONObject(response))) {
                if (this.activity.handler != null) {
                    this.activity.handler.sendEmptyMessage(1034);
                    return;
                }
                errorCode = 18;
            }
        } catch (Throwable e) {
            // Any failure, parsing included, is turned into an error code by
            // NetworkUtils2.checkApiException, using the activity as the context.
            errorCode = NetworkUtils2.checkApiException(this.activity, e);
        }
        // When the handler is null, no result is delivered at all.
        if (this.activity.handler != null) {
            Message msg = this.activity.handler.obtainMessage(1035);
            msg.arg1 = errorCode;
            this.activity.handler.sendMessage(msg);
        }
    }
}
