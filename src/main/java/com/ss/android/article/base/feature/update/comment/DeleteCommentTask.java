/*
 * Deletes one item by id on a background thread and reports to the caller's handler with message
 * what 10001 carrying a DeleteResult. The type picks the endpoint (5, 6 or 4); any other type
 * returns with neither a request nor a message. The request is tried at most twice, and only
 * exceptions whose error code WebDownloadUtils marks retryable lead to a second try.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.util.WebDownloadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DeleteCommentTask extends ApiRequest
{
  private long commentId;
  private final Context context;
  private final Handler handler;
  /**
   * Always true here, which allows two attempts.
   */
  private final boolean retryEnabled;
  private int type;

  public DeleteCommentTask(Context context, Handler handler, long commentId, int type)
  {
    super("DeleteCommentThread");
    this.context = context == null ? null : context.getApplicationContext();
    this.handler = handler;
    this.commentId = commentId;
    this.type = type;
    this.retryEnabled = true;
  }

  @Override
  public final void run()
  {
    // The result carries the id and type back so the receiver can match it to the deleted item.
    DeleteResult result = new DeleteResult();
    result.id = this.commentId;
    result.type = this.type;
    UrlBuilder urlBuilder = new UrlBuilder();
    if (this.type == 5)
      urlBuilder.setUrl(Constants.dongtaiDeletePath);
    else if (this.type == 6)
      urlBuilder.setUrl(Constants.dongtaiCommentDeletePath);
    else
    {
      if (this.type != 4)
        return;
      urlBuilder.setUrl(Constants.deleteCommentPath);
    }
    urlBuilder.addParam("id", this.commentId);
    String url = urlBuilder.getUrl();
    List<NameValuePair> params = urlBuilder.getParams();
    int maxAttempts = this.retryEnabled ? 2 : 1;
    int attempt = 0;
    // 18 is reported for empty responses and for server error replies; any other non-success
    // message gives 17.
    int errorCode = 18;
    while (attempt < maxAttempts)
    {
      try
      {
        String response = NetworkUtils2.executeRequest(8192, url, params);
        if (response != null && response.length() != 0)
        {
          JSONObject responseJson = new JSONObject(response);
          // getString throws when message is absent; that exception is handled in the catch below
          // like a failed request.
          String message = responseJson.getString("message");
          if ("success".equals(message))
          {
            JSONObject data = responseJson.optJSONObject("data");
            // Extra ids are optional: a positive dongtai_id is collected, and a pair
            // (reply_dongtai_id, dongtai_comment_id) only when both are positive; parse errors
            // here are ignored and the call still counts as success.
            if (data != null)
              try
              {
                long dongtaiId = data.optLong("dongtai_id", 0L);
                if (dongtaiId > 0L)
                  result.dongtaiIds.add(Long.valueOf(dongtaiId));
                long dongtaiCommentId = data.optLong("dongtai_comment_id", 0L);
                long replyDongtaiId = data.optLong("reply_dongtai_id", 0L);
                if ((replyDongtaiId > 0L) && (dongtaiCommentId > 0L))
                  result.replyPairs.add(new Pair(Long.valueOf(replyDongtaiId), Long.valueOf(dongtaiCommentId)));
              }
              catch (Exception ignored)
              {
              }
            // On success errorCode is left at its default of 0.
            if (this.handler != null)
            {
              Message resultMessage = this.handler.obtainMessage(10001);
              resultMessage.obj = result;
              this.handler.sendMessage(resultMessage);
            }
            return;
          }
          if ("error".equals(message))
          {
            JSONObject data = responseJson.optJSONObject("data");
            if (data != null)
              result.errorMessage = data.optString("name");
            errorCode = 18;
          }
          else
          {
            errorCode = 17;
          }
          Logger.w("snssdk", "update_delete error: " + response);
        }
        else
        {
          errorCode = 18;
        }
      }
      catch (Throwable throwable)
      {
        // A retryable code increments attempt and loops; if both attempts fail retryably, the loop
        // exits and the last code is reported.
        errorCode = NetworkUtils2.getErrorCode(this.context, throwable);
        if (WebDownloadUtils.isRetryable(errorCode))
        {
          attempt++;
          continue;
        }
      }
      // Non-success replies and non-retryable failures leave the loop after one attempt.
      break;
    }
    if (this.handler != null)
    {
      Message resultMessage = this.handler.obtainMessage(10001);
      result.errorCode = errorCode;
      resultMessage.obj = result;
      this.handler.sendMessage(resultMessage);
    }
  }

  public static final class DeleteResult
  {
    public long id;
    public int type;
    public int errorCode;
    public String errorMessage;
    public List<Long> dongtaiIds = new ArrayList<>();
    public List<Pair<Long, Long>> replyPairs = new ArrayList<>();
  }
}
