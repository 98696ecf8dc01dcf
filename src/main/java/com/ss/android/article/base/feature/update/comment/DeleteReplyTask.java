/*
 * Deletes one item, optionally narrowed by a reply id, and reports the outcome to the caller's
 * handler as message 10001 carrying a DeleteCommentTask.DeleteResult. Types 4 and 5 use one
 * endpoint and type 6 another; any other type returns with no request and no message. The request,
 * response parsing and retry loop follow the same rules as DeleteCommentTask, with at most two
 * attempts.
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

import java.util.List;

import org.json.JSONObject;

public final class DeleteReplyTask extends ApiRequest
{
  private final Context context;
  private final Handler handler;
  private long id;
  private long replyId;
  /**
   * Always true, giving two attempts.
   */
  private final boolean retryEnabled;
  private int type;

  public DeleteReplyTask(Context context, Handler handler, long id, long replyId, int type)
  {
    super("DeleteCommentThread");
    this.context = context == null ? null : context.getApplicationContext();
    this.handler = handler;
    this.id = id;
    this.replyId = replyId;
    this.type = type;
    this.retryEnabled = true;
  }

  @Override
  public final void run()
  {
    DeleteCommentTask.DeleteResult result = new DeleteCommentTask.DeleteResult();
    result.id = this.id;
    result.type = this.type;
    UrlBuilder urlBuilder = new UrlBuilder();
    if ((this.type != 5) && (this.type != 4))
    {
      if (this.type != 6)
        return;
      urlBuilder.setUrl(Constants.motorDeleteReplyPath);
    }
    else
    {
      urlBuilder.setUrl(Constants.motorDeleteCommentPath);
    }
    urlBuilder.addParam("id", this.id);
    // reply_id is sent only when positive, so 0 or a negative value deletes by id alone.
    if (this.replyId > 0L)
      urlBuilder.addParam("reply_id", this.replyId);
    String url = urlBuilder.getUrl();
    List<NameValuePair> params = urlBuilder.getParams();
    int maxAttempts = this.retryEnabled ? 2 : 1;
    int attempt = 0;
    int errorCode = 18;
    while (attempt < maxAttempts)
    {
      try
      {
        String response = NetworkUtils2.executeRequest(8192, url, params);
        if (response != null && response.length() != 0)
        {
          JSONObject responseJson = new JSONObject(response);
          // A missing message key throws and is treated by the catch block like a failed request.
          String message = responseJson.getString("message");
          if ("success".equals(message))
          {
            JSONObject data = responseJson.optJSONObject("data");
            // Optional ids: dongtai_id when positive, and the pair only when both reply_dongtai_id
            // and dongtai_comment_id are positive; errors here are ignored.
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
            if (this.handler != null)
            {
              Message resultMessage = this.handler.obtainMessage(10001);
              resultMessage.obj = result;
              this.handler.sendMessage(resultMessage);
            }
            // Success returns before the send below, so errorCode stays 0 in the result.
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
            // Replies with message error give 18 and take the name from data as errorMessage; any
            // other message gives 17.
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
        errorCode = NetworkUtils2.getErrorCode(this.context, throwable);
        // Only a code that isRetryable accepts leads to a second attempt; after the second the
        // loop ends with that code.
        if (WebDownloadUtils.isRetryable(errorCode))
        {
          attempt++;
          continue;
        }
      }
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
}
