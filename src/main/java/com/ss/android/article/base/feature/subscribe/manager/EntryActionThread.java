/*
 * Background request that subscribes or unsubscribes one media entry on the server and reports the
 * outcome to a handler. The constructor marks the entry as loading and packs the action into a
 * SubscribeData.IndexedEntry. run posts the like or unlike request and, on success, adjusts the
 * entry's count, flag and database row. It always sends message 3 carrying the error code, which
 * SubscribeDataManager handles on the main thread by clearing the loading mark.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import org.json.JSONObject;

final class EntryActionThread extends ApiRequest {

	private final Context appContext;
	private final Handler handler;

	private SubscribeData.IndexedEntry request;

	private String source;

	public final void setSource(String log) {
		this.source = log;
	}

	public EntryActionThread(//
			Context context, Handler handler, EntryItem entry2, boolean subscribed) {
		super("EntryActionThread");

		// Locked during action is running.
		entry2.mIsLoading = true;

		this.appContext = context.getApplicationContext();
		this.handler = handler;
		// 1 = subscribe, 2 = unsubscribe
		final int type = subscribed ? 1 : 2;
		// Here the IndexedEntry's position field carries the action (1 subscribe, 2 unsubscribe).
		// Its type field is later overwritten with the error code.
		this.request = new SubscribeData.IndexedEntry(type, entry2);
	}

	@Override
	public final void run() {
		final SubscribeData.IndexedEntry request = this.request;

		final Context context = this.appContext;

		EntryItem entry = this.request.entry;

		final int type = this.request.position;
		int error = doSubscribe(context, entry, type);

		if (error == 0) {
			if (type == 1) {
				entry.mSubscribeCount++;
			} else {
				// The count never drops below zero: an unsubscribe seen on a count of 0 leaves it
				// at 0 rather than -1.
				entry.mSubscribeCount = Math.max(0, entry.mSubscribeCount - 1);
			}
			entry.setSubscribed(type == 1);
			ArticleDbHelper.getInstance(context).setEntrySubscribed(entry,
					type == 1);
		}

		// 0 means success, and 18 is returned for an empty or unsuccessful response. Other values
		// come from NetworkUtils2.checkApiException.
		request.type = error;

		// arg1 repeats the error code and the request object travels as obj, so the receiver gets
		// both the entry and the result.
		handler.obtainMessage(3, request.type, 2, request)
				.sendToTarget();
	}

	private int doSubscribe(Context context, EntryItem entry2, int type) {
		int error = 0;
		try {
			final UrlBuilder builder = new UrlBuilder();
			builder.addParam("media_id", entry2.mId);
			// The source is sent only when one was set through setSource before start.
			if (!StringUtils.isEmpty(source)) {
				builder.addParam("source", source);
			}
			final String path;
			// Any type other than 2 uses the like path.
			if (type == 2) {
				path = Constants.pgcUnlikePath;
			} else {
				path = Constants.pgcLikePath;
			}
			String response = NetworkUtils2.executePost(20480, path, builder.getParams());
			if ((response == null) || (response.length() == 0)) {
				return 18;
			}

			final JSONObject json = new JSONObject(response);
			final boolean success = ApiRequest.isSuccess(json);
			if (!success) {
				return 18;
			}

			final long userId = json.optLong("user_id");
			com.ss.android.newmedia.helper.SubscribeDataManager.setSubscribed(userId, type != 2);
			return 0;
		} catch (Exception e) {
			error = NetworkUtils2.checkApiException(context, e);
		}

		return error;
	}

}
