/*
 * Posts an action on a comment from a background request and parses the reply into a
 * CommentActionData. The constructor wraps the item in a weak reference and builds the data
 * object. run then builds the form parameters, posts them, and writes success, counts and the
 * error code into that data. Messages carrying the data go out only through the handler field, and
 * only when it is non-null.
 */
package com.ss.android.comment.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.model.ItemIdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Sends an action on a comment and reads back its digg and bury counts.
 */
public final class CommentActionThread extends ApiRequest {
	private final Context context;
	private final Handler handler;
	private final ItemIdInfo itemIdInfo;
	private final CommentActionData data;
	
	public CommentActionThread(Context context, String action, CommentItem item, long commentId) {
		this(context, action, item, new ItemIdInfo(commentId));
	}
	
	private CommentActionThread(Context context, String action, CommentItem item, ItemIdInfo itemIdInfo) {
		super("CommentActionThread");
		// Only the application context is kept, so the request does not hold on to the caller's
		// context.
		this.context = context.getApplicationContext();
		this.handler = null;
		// A weak reference lets the comment item be collected while the request is still running.
		WeakReference<CommentItem> listenerRef = new WeakReference<CommentItem>(item);
		data = new CommentActionData(action, item.commentId, listenerRef);
		this.itemIdInfo = itemIdInfo;
	}
	
	@Override
	public final void run() {
		int errorCode;
		try {
			// An empty action sends nothing, but the code still falls through and records error
			// code 18.
			if (!StringUtils.isEmpty(data.action)) {
				final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new NameValuePair("comment_id", String.valueOf(data.commentId)));
				postParams.add(new NameValuePair("action", data.action));
				// Group, item and aggregation ids are sent only when a positive group id is known.
				if (itemIdInfo != null && itemIdInfo.mGroupId > 0) {
					postParams.add(new NameValuePair("group_id", String.valueOf(itemIdInfo.mGroupId)));
					postParams.add(new NameValuePair("item_id", String.valueOf(itemIdInfo.mItemId)));
					postParams.add(new NameValuePair("aggr_type", String.valueOf(itemIdInfo.mAggrType)));
				}
				final String url = SpipeData.COMMENT_ACTION_URL;
				final String response = NetworkUtils2.post(8192, url, postParams);
				if (response != null && response.length() != 0) {
					JSONObject responseObj = new JSONObject(response);
					data.success = isSuccess(responseObj);
					if (!data.success) {
						Logger.d("snssdk", "comment_action error: " + response);
					} else {
						data.actionExist = responseObj.optString("action_exist");
						// A non-empty action_exist turns a successful response into a failure, but
						// the counts below are still read into data.
						if (!StringUtils.isEmpty(data.actionExist)) {
							data.success = false;
						}
						data.diggCount = responseObj.optInt("digg_count", -1);
						data.buryCount = responseObj.optInt("bury_count", -1);
						data.userDigg = responseObj.optInt("user_digg", -1);
						data.userBury = responseObj.optInt("user_bury", -1);
						if (handler != null) {
							final Message msg = handler.obtainMessage(1011, data);
							handler.sendMessage(msg);
						}
					}
				}
			}
			// 18 is recorded whenever the block finishes without throwing, whatever the server
			// returned.
			errorCode = 18;
		} catch (Throwable t) {
			errorCode = NetworkUtils2.handleException(context, t);
		}

		// Without a handler, run returns before errorCode is stored, so data.errorCode stays 0.
		if (handler == null) {
			return;
		}
		
		data.errorCode = errorCode;
		Message msg = handler.obtainMessage(1012, data);
		handler.sendMessage(msg);
	}
}
