/*
 * Loads the subscription list in the background in up to two stages, each posted to the handler as
 * message 4 with the error code in arg1. When local loading is requested, it first reads the list
 * and its version from the database and posts that (arg2 1). When remote loading is requested, it
 * then fetches the list from the server and posts that (arg2 2). Each stage posts its own copy of
 * the SubscribeList, so the two results share no item list.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class SubscribeListThread extends ApiRequest {

	private final Context appContext;
	private final Handler handler;

	private SubscribeData.SubscribeList request;

	protected final boolean needRefresh;

	public SubscribeListThread(//
			Context context, Handler handler, int reqId, int type, String source, //
			boolean forceRefresh, boolean loadLocal, boolean loadRemote) {
		super("SubscribeListThread");
		this.appContext = context.getApplicationContext();
		this.handler = handler;
		this.needRefresh = forceRefresh;

		this.request = new SubscribeData.SubscribeList( //
				reqId, type, source, loadLocal, loadRemote);
	}

	@Override
	public final void run() {
		// Request type 4 comes from SubscribeDataManager.refresh; in that case the stored list is
		// cleared before anything is read.
		if (this.request.from == 4) {
			ArticleDbHelper.getInstance(this.appContext).clearSubscribe();
		}

		String loadLocalVersion = null;
		if (this.request.fetchLocal) {
			final SubscribeData.SubscribeList request = new SubscribeData.SubscribeList(this.request);
			request.items = new ArrayList<EntryItemWrapper>();
			String[] version = new String[1];
			ArticleDbHelper.getInstance(this.appContext).loadSubscribeList(request.items, version);
			request.errorMessage = version[0];
			request.error = 0;
			request.isLocalData = true;
			loadLocalVersion = request.errorMessage;
			handler.obtainMessage(
					4, request.error, 1, request).sendToTarget();
		}

		if (this.request.fetchRemote) {
			final SubscribeData.SubscribeList request = new SubscribeData.SubscribeList(this.request);

			// The version read from the database becomes the request's version when the caller
			// gave none, so the server call sends it as the "version" parameter.
			if (!StringUtils.isEmpty(loadLocalVersion) && StringUtils.isEmpty(request.source)) {
				request.source = loadLocalVersion;
			}

			// Without a network, error 12 is posted with no items and the run ends.
			if (!NetworkUtils2.isNetworkAvailable(this.appContext)) {
				request.error = 12;
				handler.obtainMessage(
						4, request.error, 2, request)
						.sendToTarget();
				return;
			}

			request.items = new ArrayList<EntryItemWrapper>();
			request.error = requestSubscribeList(this.appContext, request);
			request.isLocalData = false;
			handler.obtainMessage(
					4, request.error, 2, request).sendToTarget();
		}
	}

	private int requestSubscribeList(Context context, SubscribeData.SubscribeList request) {
		try {
			UrlBuilder builder = new UrlBuilder(Constants.pgcSubscriptionListPath);

			// Types above 1 are sent as 1: for example 4 and 5 both go out as req_type 1, while 0
			// and 1 are sent as they are.
			builder.addParam("req_type", request.from > 1 ? 1 : request.from);

			if (!StringUtils.isEmpty(request.source)) {
				builder.addParam("version", request.source);
			}

			if (request.forceRefresh) {
				builder.addParam("has_tip_new", 1);
			}

			String url = builder.build();
			String response = NetworkUtils2.executeGet(200 * 1024, url);
			if ((response == null) || (response.length() == 0)) {
				return 18;
			}

			JSONObject json = new JSONObject(response);
			boolean success = ApiRequest.isSuccess(json);
			if (!success) {
				return 18;
			}

			// Items and version are set only when the response has a "data" object.
			json = json.optJSONObject("data");
			if (json != null) {
				List<EntryItemWrapper> entries = SubscribeHelper.parseEntryItems(
						json.optJSONArray("data"));
				request.items.addAll(entries);
				request.errorMessage = json.optString("version");
			}

			// load tip
			request.refreshing = optFlag(json, "tip_new", false);
			request.loading = optFlag(json, "refresh", false);

			// save to local.
			if (request.loading) {
				// The list is saved only when the response's "refresh" flag is true. The same flag
				// decides in SubscribeDataManager whether the in-memory list is replaced.
				ArticleDbHelper.getInstance(context).saveSubscribeList(//
						request.items, this.needRefresh, request.errorMessage);
			}

			return 0;
		} catch (Exception e) {
			// Any exception, including malformed JSON, becomes an error code from
			// NetworkUtils2.checkApiException.
			return NetworkUtils2.checkApiException(context, e);
		}
	}
}
