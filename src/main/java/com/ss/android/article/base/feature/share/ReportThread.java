package com.ss.android.article.base.feature.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdInfo;

import org.json.JSONObject;

public final class ReportThread extends ApiRequest
{

    private final Context context;
    private final Handler handler;
    private int reportType;
    private String reportContent;
    private ItemIdInfo itemIdInfo;
    private String html;
    private long adId;
    private String videoId;

    public ReportThread(Context context, Handler handler, int reportType, String reportContent, ItemIdInfo itemIdInfo, String html, long adId, String videoId)
    {
        // Keeping the application context rather than the caller's stops the thread from holding
        // an activity; a null context stays null and is used only for the error-code lookup.
        this.context = context != null ? context.getApplicationContext() : null;
        this.handler = handler;
        this.reportType = reportType;
        this.reportContent = reportContent;
        this.itemIdInfo = itemIdInfo;
        this.html = html;
        this.adId = adId;
        this.videoId = videoId;
    }

    // Sends 1034 on success, otherwise 1035 with the error code in arg1.
    @Override
    public final void run()
    {
        // Stays 17 when the server returns an empty body or a JSON reply that isSuccess rejects;
        // only the paths below overwrite it.
        int errorCode = 17;
        try
        {
            if(itemIdInfo != null && itemIdInfo.mGroupId > 0L)
            {
                JSONObject jsonobject = new JSONObject();
                jsonobject.put("group_id", itemIdInfo.mGroupId);
                jsonobject.put("item_id", itemIdInfo.mItemId);
                jsonobject.put("aggr_type", itemIdInfo.mAggrType);
                jsonobject.put("report_type", reportType);
                jsonobject.put("ad_id", adId);
                if(!StringUtils.isEmpty(reportContent))
                {
                    jsonobject.put("report_content", reportContent);
                }
                if(!StringUtils.isEmpty(html))
                {
                    jsonobject.put("html", html);
                }
                String url = UrlUtils.buildUrl("/feedback/1/report_json/");
                // A non-empty videoId adds the video_id key and also moves the request to the
                // video report endpoint; otherwise the feedback endpoint is used.
                if(!StringUtils.isEmpty(videoId))
                {
                    jsonobject.put("video_id", videoId);
                    url = UrlUtils.buildUrl("/video_api/report/");
                }
                String response = NetworkUtils2.executePost(-1, url, jsonobject.toString().getBytes(), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
                if(!StringUtils.isEmpty(response))
                {
                    if(!isSuccess(new JSONObject(response)))
                    {
                        Logger.w("ReportThread", "report error " + response);
                    } else
                    {
                        if(handler != null)
                        {
                            handler.sendEmptyMessage(1034);
                            return;
                        }
                        errorCode = 18;
                    }
                }
            } else
            {
                // Missing item info, or a group id of zero or less, skips the request and reports
                // 18.
                errorCode = 18;
            }
        }
        catch(Throwable throwable)
        {
            // Any exception, including a failure to parse the response as JSON, is turned into a
            // code by NetworkUtils2 using the saved context.
            errorCode = NetworkUtils2.getErrorCode(context, throwable);
        }
        if(handler != null)
        {
            Message message = handler.obtainMessage(1035);
            message.arg1 = errorCode;
            handler.sendMessage(message);
        }
    }
}
