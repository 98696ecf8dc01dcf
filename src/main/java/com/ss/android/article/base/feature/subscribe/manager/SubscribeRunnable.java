/*
 * Background request that applies a subscribe or unsubscribe change to one entry. It looks the
 * entry up in the local database first, and if it finds it, sets the flag, writes it back and
 * posts message 5 with the item to the owner's handler. If the entry is not stored, it fetches the
 * profile over the network when one is available, stores it and posts it the same way. Any
 * exception is swallowed, so a failure simply results in no message.
 */
package com.ss.android.article.base.feature.subscribe.manager;

import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;

final class SubscribeRunnable extends ApiRequest {
    final long entryId;
    final boolean subscribed;
    final SubscribeDataManager owner;

    SubscribeRunnable(SubscribeDataManager subscribeDataManager, long entryId, boolean subscribed) {
        this.owner = subscribeDataManager;
        this.entryId = entryId;
        this.subscribed = subscribed;
    }

    @Override
    public final void run() {
        try {
            ArticleDbHelper db = ArticleDbHelper.getInstance(owner.mContext);
            EntryItem item = db.getEntryItem(entryId);
            if (item != null) {
                item.setSubscribed(subscribed);
                // Right after setSubscribed, the item's tag matches the global generation, so
                // item.isSubscribed() here equals the requested subscribed value.
                db.setEntrySubscribed(item, item.isSubscribed());
                owner.mHandler.obtainMessage(5, item).sendToTarget();
                return;
            }
            if (!NetworkUtils2.isNetworkAvailable(owner.mContext)) {
                return;
            }
            // The fetched item is stored with the flag carried by its profile; the requested
            // subscribed value is not applied on this path.
            if ((item = SubscribeHelper.fetchEntryProfile(entryId)) != null) {
                db.setEntrySubscribed(item, item.isSubscribed());
                owner.mHandler.obtainMessage(5, item).sendToTarget();
            }
        } catch (Exception ignore) {
        }
    }
}
