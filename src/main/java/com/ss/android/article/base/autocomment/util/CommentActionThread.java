/*
 * Posts one comment action on a background ApiRequest and reports the outcome to a Handler. The
 * constructor packs the request fields into a CommentActionData, and run builds form parameters
 * from it. The parsed response is written back into that same object, which then travels as the
 * message object. A response that isSuccess accepts is delivered with what 1011 and the list
 * position in arg1. When a handler is set, every other outcome sends what 1012: an empty action,
 * an empty or rejected response, or any exception.
 */
package com.ss.android.article.base.autocomment.util;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CommentActionThread extends com.ss.android.common.ApiRequest
{
    private final CommentActionData data;

    private final Handler handler;
    
    private int position;


    public CommentActionThread(Handler handler, String action, String commentId, String groupId, String itemId, String aggrType, int position)
    {
    	super("CommentActionThread");
		
        data = new CommentActionData(action, commentId, groupId, itemId, aggrType);
        this.handler = handler;
        this.position = position;
    }
    
    @Override
    public final void run()
    {
        try
        {
            // An empty action skips the request entirely and falls through to the failure message
            // after the try block.
            if (!StringUtils.isEmpty(data.action))
            {
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new NameValuePair("comment_id", String.valueOf(data.commentId)));
                list.add(new NameValuePair("action", data.action));
                // group_id, item_id and aggr_type are sent together only when a group id is
                // present; otherwise just comment_id and action are posted.
                if(data != null && !StringUtils.isEmpty(data.groupId))
                {
                    list.add(new NameValuePair("group_id", String.valueOf(data.groupId)));
                    list.add(new NameValuePair("item_id", String.valueOf(data.itemId)));
                    list.add(new NameValuePair("aggr_type", String.valueOf(data.aggrType)));
                }
                String response = NetworkUtils2.request(8192, SpipeData.COMMENT_ACTION_URL, list);

                if (response != null && response.length() != 0)
                {
                    JSONObject obj = new JSONObject(response);
                    // A rejected response is only logged and then reaches the failure message
                    // below.
                    data.success = isSuccess(obj);
                    if (!data.success)
                    {
                        Logger.d("snssdk", "comment_action error: " + response);
                    }
                    else
                    {
                        data.actionExist = obj.optString("action_exist");
                        if(!StringUtils.isEmpty(data.actionExist))
                        {
                            // A non-empty action_exist marks the result unsuccessful, yet the
                            // message below is still sent with what 1011. Handlers must therefore
                            // check data.success as well as the message code.
                            data.success = false;
                        }

                        // Keys missing from the response leave -1, matching the field defaults.
                        data.diggCount = obj.optInt("digg_count", -1);
                        data.buryCount = obj.optInt("bury_count", -1);

                        data.userDigg = obj.optInt("user_digg", -1);
                        data.userBury = obj.optInt("user_bury", -1);


                        if(handler != null)
                        {
                            Message m = handler.obtainMessage(1011, data);
                            m.arg1 = position;
                            handler.sendMessage(m);
                            // Returning here keeps the failure message below from also being sent.
                            return;
                        }
                    }

                }
            }
        }
        catch (Throwable throwable1)
        {

        }
        // Reached on every path that did not return above. With no handler, nothing is reported.
        if (handler == null)
        {
            return;
        } else
        {
            // Failures are marked with status 18 and, unlike the success message, carry no
            // position in arg1.
            data.status = 18;
            Message message = handler.obtainMessage(1012, data);
            handler.sendMessage(message);
        }

    }
}
