/*
 * Sends a delete request for one comment id on a background thread and reports the result to a
 * Handler as a DeleteCommentParams. run builds the URL and form parameters with UrlBuilder, makes
 * up to count attempts, and reads the JSON message field. On success it collects any dongtai ids
 * from the data object and sends the result with the list position in arg1. Error or other replies
 * fall through to a final message that carries an errorCode. Both messages use what 10111, so
 * receivers tell them apart by errorCode, which stays 0 on success, and by arg1.
 */
package com.ss.android.article.base.autocomment.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.ss.android.article.base.autocomment.api.CommentUrls;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DeleteCommentThread extends Thread
{
    private final Context context;

    private final Handler handler;

    private String commentId;

    private final boolean retryOnce;
    
    private int position;
    
    private int commentType;

    public DeleteCommentThread(Context context, Handler handler, String commentId, int position)
    {
        super("DeleteCommentThread");
        // Keeping only the application context stops the thread from holding the caller's
        // Activity; a null context stays null.
        this.context = context == null ? null : context.getApplicationContext();
        this.handler = handler;
        this.commentId = commentId;
        // retryOnce is false here, so count in run is 1 and one attempt is made.
        this.retryOnce = false;
        this.position = position;
    }

    @Override
    public final void run()
    {
        DeleteCommentParams rst = new DeleteCommentParams();
        rst.commentId = commentId;
        rst.commentType = commentType;

        UrlBuilder builder = new UrlBuilder();
        builder.setUrl(CommentUrls.DELETE_COMMENT_URL);
        builder.addParam("id", commentId);

        String url = builder.getUrl();
        List<NameValuePair> paramList = builder.getParams();
        int count = retryOnce ? 2 : 1;
        // 18 is the default failure code. Only a parsed reply whose message is neither success nor
        // error changes it to 17.
        int status = 18;
        for (int retry = 0; retry < count; retry++)
        {
            status = 18;
            try
            {
                String response = NetworkUtils2.request(8192, url, paramList);
                if (response != null && response.length() != 0)
                {
                    JSONObject jsonObj = new JSONObject(response);
                    // getString throws when message is absent. That lands in the catch below and
                    // counts as a failed attempt, leaving status 18.
                    String message = jsonObj.getString("message");
                    if ("success".equals(message))
                    {
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (data != null)
                        {
                            // Errors while reading the data object are swallowed, so a malformed
                            // data block still yields a success message.
                            try{
                                // Ids of zero or below, including absent keys read as 0, are not
                                // recorded.
                                long dongtaiId = data.optLong("dongtai_id", 0);
                                if(dongtaiId > 0)
                                {
                                    rst.deletedDongtaiIds.add(dongtaiId);

                                }

                                long currentId = data.optLong("dongtai_comment_id", 0);
                                long parentId = data.optLong("reply_dongtai_id", 0);
                                // A reply pair is recorded only when both ids are positive, stored
                                // as (parent id, current id).
                                if(parentId > 0 && currentId > 0)
                                {
                                    rst.replyPairs.add(new Pair<Long, Long>(parentId, currentId));
                                }

                            }catch(Exception e){}
                        }

                        if (handler != null)
                        {
                            Message m = handler.obtainMessage(10111);
                            m.obj = rst;
                            m.arg1 = position;
                            handler.sendMessage(m);
                        }
                        // Returning skips the failure message after the loop.
                        return;
                    }
                    else if ("error".equals(message))
                    {
                        // An error reply keeps status 18 and passes the data object's name field
                        // along as errorMessage.
                        JSONObject data = jsonObj.optJSONObject("data");
                        if (data != null)
                            rst.errorMessage = data.optString("name");
                    }
                    else
                    {
                        status = 17;
                    }
                }
            }
            catch (Throwable ignored)
            {
                // only a failed request is retried
                continue;
            }
            // An empty response also lands here and ends the loop without a further attempt.
            break;
        }

        if (handler != null)
        {
            Message m = handler.obtainMessage(10111);
            // The failure message has no arg1, so the list position is not passed back.
            rst.errorCode = status;
            m.obj = rst;
            handler.sendMessage(m);
        }
    }


    /**
     * Result carried as the message object. deletedDongtaiIds and replyPairs start empty and are
     * filled only from a success reply.
     */
    public static final class DeleteCommentParams
    {
        public String commentId;

        public int commentType;

        public int errorCode;

        public String errorMessage;

        public List<Long> deletedDongtaiIds = new ArrayList<Long>();
        
        public List<Pair<Long, Long>> replyPairs = new ArrayList<Pair<Long, Long>>();
    }

}
