/*
 * Re-fetches the detail of an item the caller already holds, for the refresh loader. The held item
 * is passed along so its modify time goes into the request. The fresh copy comes back to the
 * manager's mergeItemDetail together with the original item.
 */
package com.ss.android.article.base.feature.update.comment;

import com.ss.android.article.base.feature.update.comment.UpdateItemManager.RequestParams;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.common.task.TaskExecutor;

final class RefreshLoadCallback implements TaskExecutor.TaskCallback<Long, UpdateFeedItem, RequestParams, Void, UpdateFeedItem> {
    final UpdateItemManager owner;

    RefreshLoadCallback(UpdateItemManager manager) {
        this.owner = manager;
    }

    @Override
    public final UpdateFeedItem doInBackground(Long itemId, UpdateFeedItem item, RequestParams params) {
        if (item == null) {
            return null;
        } else {
            // The id comes from the item itself; refreshItem queues item.itemId as the key, so
            // both agree.
            return UpdateItemManager.requestItemDetail(item.itemId, item, params);
        }
    }

    @Override
    public final void onPostExecute(Long itemId, UpdateFeedItem item, RequestParams params, Void unused, UpdateFeedItem detail) {
        // detail is null when the request failed, and mergeItemDetail then returns without
        // touching item.
        owner.mergeItemDetail(item, detail);
    }
}
