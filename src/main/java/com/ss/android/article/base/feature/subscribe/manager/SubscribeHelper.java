/*
 * Static helpers that turn server JSON into entry items. One parses a subscription list array into
 * wrappers; the other downloads and parses a single entry's profile. Both fill an EntryItem taken
 * from EntryItem.obtain through extractFields.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscribeHelper {

	/**
	 * Returns an empty list for a null array. Elements that are not objects, or whose "id" is
	 * missing or not positive, are skipped, so the result can be shorter than the array.
	 */
	static List<EntryItemWrapper> parseEntryItems(JSONArray array) {
		List<EntryItemWrapper> rv = new ArrayList<EntryItemWrapper>();
		if (array == null) {
			return rv;
		}

		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}

			long entryId = json.optLong("id");
			if (entryId <= 0) {
				continue;
			}

			EntryItem entry = EntryItem.obtain(entryId);
			entry.extractFields(json);
			EntryItemWrapper wrapper = new EntryItemWrapper(entry);
			wrapper.sortOrder = json.optInt("badge");
			wrapper.label = json.optString("item_description");
			wrapper.timestamp = json.optLong("last_time");
			rv.add(wrapper);
		}

		return rv;
	}

	/**
	 * Returns null in several cases: a non-positive id, an empty response, or an unsuccessful
	 * result. It also returns null for a profile whose "id" differs from the one asked for, or for
	 * anything thrown on the way, such as a missing "data" object.
	 */
	public static EntryItem fetchEntryProfile(long entryId) {
		if (entryId <= 0) {
			return null;
		}

		try {
			UrlBuilder builder = new UrlBuilder(Constants.pgcMediaProfilePath);
			builder.addParam("entry_id", entryId);
			String url = builder.build();

			String response = NetworkUtils2.executeGet(-1, url);
			if (StringUtils.isEmpty(response)) {
				return null;
			}

			JSONObject json = new JSONObject(response);
			if (!ApiRequest.isSuccess(json)) {
				Logger.d("SubscribeHelper", "get entry profile error: " + json);
				return null;
			}

			json = json.getJSONObject("data");
			final long entryId2 = json.optLong("id");
			if (entryId2 != entryId) {
				return null;
			}
			EntryItem entry = EntryItem.obtain(entryId);
			entry.extractFields(json);
			return entry;

		} catch (Throwable t) {
			Logger.w("SubscribeHelper", "get entry profile exception: " + t);
			return null;
		}
	}

}
