/*
 * Background task that fetches one entry's profile from the server and writes its subscribed state
 * to the database. It then posts the entry as message 5 to the owning SubscribeDataManager's
 * handler, which merges it into the subscribed list.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

final class EntryLoadThread extends ApiRequest {

	final SubscribeDataManager owner;
	final long entryId;

	EntryLoadThread(SubscribeDataManager manager, long entryId) {
		super();
		this.owner = manager;
		this.entryId = entryId;
	}

	@Override
	public final void run() {
		try {
			// Without a network nothing is fetched or posted. Failures inside are swallowed too,
			// so in both cases the caller gets no message at all.
			if (!NetworkUtils2.isNetworkAvailable(this.owner.mContext)) {
				return;
			}

			EntryItem entry = SubscribeHelper.fetchEntryProfile(this.entryId);
			if (entry != null) {
            ArticleDbHelper.getInstance(owner.mContext).setEntrySubscribed(entry, entry.isSubscribed());
				owner.mHandler.obtainMessage(5, entry)
						.sendToTarget();
			}
		} catch (Exception ignore) {
		}
	}

}
