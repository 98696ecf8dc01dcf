/*
 * Loads one item's detail on a worker for the detail loader and hands the result back to the
 * manager. doInBackground fetches only for a positive id and keeps the item only if it came back
 * stamped with a refresh time. onPostExecute wraps the result in an UpdateTask stored as the
 * manager's pendingTask, and runs it at once only while the manager's refreshing flag is set.
 */
package com.ss.android.article.base.feature.update.comment;

import com.ss.android.article.base.feature.update.comment.UpdateItemManager.RequestParams;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.common.task.TaskExecutor;

final class DetailLoadCallback implements TaskExecutor.TaskCallback<Long, Void, RequestParams, Void, UpdateFeedItem> {
    final UpdateItemManager owner;

    DetailLoadCallback(UpdateItemManager manager) {
        this.owner = manager;
    }

    @Override
    public final UpdateFeedItem doInBackground(Long itemId, Void unused, RequestParams params) {
        // A null or non-positive id skips the network call and yields null.
        if (itemId != null && itemId > 0L) {
            UpdateFeedItem item = UpdateItemManager.requestItemDetail(itemId, null, params);
            // requestItemDetail stamps refreshTime with the current time only after a successful
            // parse, so a positive value marks a real response.
            if (item != null && item.refreshTime > 0L) {
                return item;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final void onPostExecute(Long itemId, Void firstVoid, RequestParams params, Void secondVoid, UpdateFeedItem item) {
        // The task is stored even when it does not run now, so the latest result waits here until
        // something runs it; UpdateTask.run then clears both pendingTask and refreshing.
        owner.pendingTask = owner.new UpdateTask(itemId, firstVoid, params, secondVoid, item);
        if (this.owner.refreshing) {
            this.owner.pendingTask.run();
        }
    }
}
