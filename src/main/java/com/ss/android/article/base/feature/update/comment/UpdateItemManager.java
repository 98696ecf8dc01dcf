/*
 * Process-wide singleton that caches update feed items in memory and loads and refreshes their
 * details over the network through two TaskExecutors whose callbacks call back into it. It
 * persists changed items and notifies registered listeners about loaded, updated and deleted items
 * and removed comments. Saves and comment-deletion results come back through a main-looper handler
 * to handleMsg: what 10 saves an item under the current user id, and what 10001 applies a
 * DeleteResult. Account switches must be reported through onAccountChanged so cached items of a
 * previous user are dropped. Message list managers per type are also created lazily here as static
 * singletons.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CacheMap;
import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.message.UpdateMessageListManager;
import com.ss.android.article.base.feature.update.model.Comment2;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.autoprice.R;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.task.TaskExecutor;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.digg.RepostConfig;
import com.ss.android.model.ItemActionV3;
import com.ss.android.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public final class UpdateItemManager implements WeakHandler.WeakHandlerCallback {
    /**
     * Created on the first getInstance call; only that first call's context is used.
     */
    private static UpdateItemManager instance;

    public static UpdateItemManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateItemManager(context);
        }

        return instance;
    }

    /**
     * One shared message list manager per type, each created on first request.
     */
    private static UpdateMessageListManager diggMessages;
    private static UpdateMessageListManager commentMessages;
    private static UpdateMessageListManager defaultMessages;
    private static UpdateMessageListManager generalMessages;
    /**
     * Holds the newest detail-load result not yet applied; set by DetailLoadCallback and cleared
     * by UpdateTask.run.
     */
    public Runnable pendingTask;
    /**
     * 0 when logged out; compared in onAccountChanged and used as the owner id when handleMsg
     * saves items.
     */
    private long currentUserId;
    private ListenerList<UpdateListener> listeners;
    private ListenerList<Object> pendingItems;
    /**
     * Told about deletions through onItemDeleted and asked to reload through onRefresh.
     */
    public final ListenerList<ItemListener> detailListeners;
    private UpdateHolder<UpdateFeedItem> selectedItem;
    /**
     * Keyed by getItemKey, so each key maps to one shared item instance that later data is copied
     * into.
     */
    protected CacheMap<String, UpdateFeedItem> itemCache;
    /**
     * While true, a finished detail load is applied immediately; otherwise it waits in
     * pendingTask.
     */
    public boolean refreshing;
    TaskExecutor.TaskCallback<Long, Void, RequestParams, Void, UpdateFeedItem> detailLoadCallback;
    TaskExecutor<Long, Void, RequestParams, Void, UpdateFeedItem> detailLoader;
    TaskExecutor.TaskCallback<Long, UpdateFeedItem, RequestParams, Void, UpdateFeedItem> refreshLoadCallback;
    TaskExecutor<Long, UpdateFeedItem, RequestParams, Void, UpdateFeedItem> refreshLoader;
    final Context appContext;
    private final SpipeData accountData;
    Handler handler;

    private UpdateItemManager(Context context) {
        this.currentUserId = 0L;
        this.listeners = new ListenerList();
        this.pendingItems = new ListenerList();
        this.detailListeners = new ListenerList();
        this.selectedItem = null;
        this.itemCache = new CacheMap();
        this.refreshing = false;
        this.detailLoadCallback = new DetailLoadCallback(this);
        this.detailLoader = new TaskExecutor(3, 1, this.detailLoadCallback);
        this.refreshLoadCallback = new RefreshLoadCallback(this);
        this.refreshLoader = new TaskExecutor(5, 1, this.refreshLoadCallback);
        // Only the application context is kept, because this singleton outlives any activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.accountData = SpipeData.getInstance();
        if (this.accountData.isLogin()) {
            this.currentUserId = this.accountData.getUserId();
        }

        // Messages obtained from this handler are delivered to handleMsg on the main thread.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public final void addListener(UpdateListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public final void removeListener(UpdateListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * The cache is purged on every call but fully cleared only when the user id changes, e.g. from
     * 0 after logging in, or from one user to another.
     */
    public final void onAccountChanged() {
        this.itemCache.purge();
        long userId;
        if (this.accountData.isLogin()) {
            userId = this.accountData.getUserId();
        } else {
            userId = 0L;
        }

        // An unchanged id, such as a repeated call while logged out (0 to 0), keeps the cached
        // items.
        if (this.currentUserId != userId) {
            this.currentUserId = userId;
            this.itemCache.clear();
        }

    }

    /**
     * "comment" and "digg" get their own managers; any other type, null included, shares the one
     * created with an empty type.
     */
    public static UpdateMessageListManager getMessageManager(Context context, String type) {
        if ("comment".equals(type)) {
            if (commentMessages == null) {
                commentMessages = new UpdateMessageListManager(context.getApplicationContext(), "comment");
            }

            return commentMessages;
        } else if ("digg".equals(type)) {
            if (diggMessages == null) {
                diggMessages = new UpdateMessageListManager(context.getApplicationContext(), "digg");
            }

            return diggMessages;
        } else {
            if (defaultMessages == null) {
                defaultMessages = new UpdateMessageListManager(context.getApplicationContext(), "");
            }

            return defaultMessages;
        }
    }

    public static UpdateMessageListManager getGeneralMessageManager(Context context) {
        if (generalMessages == null) {
            generalMessages = new UpdateMessageListManager(context.getApplicationContext());
        }

        return generalMessages;
    }

    /**
     * A null item gives null. Otherwise the item goes through mergeItems as a one-element list,
     * and the holder returned wraps the cached instance when one already existed, so callers see
     * the shared object.
     */
    private UpdateHolder<UpdateFeedItem> cacheItem(UpdateFeedItem item) {
        if (item == null) {
            return null;
        } else {
            List holders = new ArrayList();
            UpdateHolder holder = new UpdateHolder(item);
            holders.add(holder);
            this.accountData.isLogin();
            List merged = this.mergeItems(holders);
            return !merged.isEmpty() ? (UpdateHolder) merged.get(0) : holder;
        }
    }

    /**
     * For each holder, an uncached key stores the item and keeps the holder as is. A cached key
     * copies the new data into the cached instance and returns a new holder around it. Example:
     * two items with key A give two holders that both wrap the first A instance. An item's origin
     * is cached or merged the same way but is not added to the result.
     */
    private List<UpdateHolder<UpdateFeedItem>> mergeItems(List<UpdateHolder<UpdateFeedItem>> holders) {
        this.itemCache.purge();
        ArrayList result = new ArrayList();
        if (holders.isEmpty()) {
            return result;
        } else {
            CacheMap cache = this.itemCache;
            Iterator iterator = holders.iterator();

            while (true) {
                UpdateHolder holder;
                String key;
                UpdateFeedItem cached;
                do {
                    if (!iterator.hasNext()) {
                        return result;
                    }

                    holder = (UpdateHolder) iterator.next();
                    key = ((UpdateFeedItem) holder.item).getItemKey();
                    cached = (UpdateFeedItem) cache.get(key);
                    if (cached == null) {
                        cache.put(key, holder.item);
                        result.add(holder);
                    } else {
                        cached.copyFrom((UpdateFeedItem) holder.item);
                        result.add(new UpdateHolder(cached));
                    }
                } while (((UpdateFeedItem) holder.item).origin == null);

                UpdateFeedItem origin = ((UpdateFeedItem) holder.item).origin;
                key = origin.getItemKey();
                UpdateFeedItem cachedOrigin = (UpdateFeedItem) cache.get(key);
                if (cachedOrigin == null) {
                    cache.put(key, origin);
                } else {
                    cachedOrigin.copyFrom(origin);
                }
            }
        }
    }

    public final void setSelectedItem(UpdateHolder<UpdateFeedItem> holder) {
        this.selectedItem = holder;
    }

    public final UpdateHolder<UpdateFeedItem> getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Each call builds a new holder around the cached instance, or returns null when the id is not
     * cached.
     */
    public final UpdateHolder<UpdateFeedItem> getItemHolder(long itemId) {
        UpdateFeedItem item = this.getCachedItem(itemId);
        return item == null ? null : new UpdateHolder(item);
    }

    /**
     * The lookup key is the id's decimal string, so it finds only items whose getItemKey returns
     * that string; ids of 0 or below never match.
     */
    public final UpdateFeedItem getCachedItem(long itemId) {
        if (itemId <= 0L) {
            return null;
        } else {
            String key = String.valueOf(itemId);
            return this.itemCache.get(key);
        }
    }

    /**
     * Runs on the loader's worker. It builds a GET request whose path and id parameter name depend
     * on params.type, plus modify_time when refreshing a held item and source when type is 0 or
     * more. It returns a newly parsed item stamped with the current time, or null for an empty
     * body, a non-success response, empty data or any exception. A null params throws inside the
     * try and so also yields null.
     */
    static UpdateFeedItem requestItemDetail(long itemId, UpdateFeedItem current, RequestParams params) {
        UpdateFeedItem result = null;

        try {
            // Example: type 5 with statusCode 200 uses the comment detail path, and any other pair
            // uses the v7 path; the parameter name is "comment_id" whenever type is 5.
            String url = params.type == 5 && params.statusCode == 200 ? Constants.commentDetailPath : Constants.dongtaiDetailV7Path;
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam(params.type == 5 ? "comment_id" : "id", itemId);
            if (current != null) {
                builder.addParam("modify_time", current.modifyTime);
            }

            int source = params.type;
            if (source >= 0) {
                builder.addParam("source", source);
            }

            String response = NetworkUtils2.executeGet(-1, builder.build());
            if (StringUtils.isEmpty(response)) {
                return null;
            }

            JSONObject json = new JSONObject(response);
            if (!ApiRequest.isSuccess(json)) {
                return null;
            }

            JSONObject data = json.optJSONObject("data");
            if (data != null && data.length() > 0) {
                long id = data.optLong("id");
                result = new UpdateFeedItem(id);
                result.parseJson(data);
                // Callers treat a positive refreshTime as proof the fetch succeeded.
                result.refreshTime = System.currentTimeMillis();
            } else {
                result = null;
            }
        } catch (Exception e) {
            Logger.w("UpdateItemMgr", "refresh update detail exception: " + e);
        }

        return result;
    }

    public final void clearPendingItems(long itemId) {
        if (itemId <= 0L) {
            return;
        }
        for (Object pending : this.pendingItems) {
        }
    }

    /**
     * Non-positive ids are ignored. A deleted item goes to markItemDeleted and skips onItemLoaded.
     * Otherwise the item is merged into the cache, time-stamped, persisted, and every listener
     * gets onItemLoaded. The holder is null when item was null, e.g. after a failed load.
     */
    public final void updateItem(long itemId, UpdateFeedItem item) {
        if (itemId <= 0L) {
            return;
        }
        if (item != null && item.deleted) {
            markItemDeleted(itemId);
            return;
        }

        UpdateHolder holder = null;
        if (item != null) {
            holder = this.cacheItem(item);
        }

        if (holder != null) {
            ((UpdateFeedItem) holder.item).refreshTime = System.currentTimeMillis();
            this.persistItem((UpdateFeedItem) holder.item);
        }

        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            UpdateListener listener = (UpdateListener) iterator.next();
            if (listener != null) {
                listener.onItemLoaded(itemId, holder);
            }
        }
    }

    /**
     * Non-positive ids are not queued; the result arrives through DetailLoadCallback and
     * pendingTask.
     */
    public final void loadItem(long itemId, RequestParams params) {
        if (itemId > 0L) {
            this.detailLoader.execute(Long.valueOf(itemId), null, params, null);
        }
    }

    /**
     * true only means the refresh was queued; the outcome reaches listeners through
     * mergeItemDetail.
     */
    public final boolean refreshItem(UpdateFeedItem item, RequestParams params) {
        if(item == null) return false;
        this.refreshLoader.execute(Long.valueOf(item.itemId), item, params, null);
        return true;
    }

    /**
     * Ignores a missing detail or one for another item. A deleted detail flags the held item and
     * propagates the deletion. Otherwise the detail is cached and the held item's refreshTime is
     * stamped even if nothing else changes. Data is copied, persisted and announced through
     * onItemUpdated only when the detail carries a positive refreshTime, as any successful
     * requestItemDetail result does.
     */
    public final void mergeItemDetail(UpdateFeedItem item, UpdateFeedItem detail) {
        if (item == null || detail == null || item.itemId != detail.itemId) {
            return;
        }

        if (detail != null && detail.deleted) {
            item.deleted = true;
            markItemDeleted(detail.itemId);
            return;
        }


        this.cacheItem(detail);
        item.refreshTime = System.currentTimeMillis();
        if (detail.refreshTime <= 0L) {
            return;
        } else {
            item.copyFrom(detail);
            this.persistItem(item);
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                UpdateListener listener = (UpdateListener) iterator.next();
                if (listener != null) {
                    listener.onItemUpdated(item.itemId);
                }
            }

        }
    }

    /**
     * Passes the item to the database helper along with a what-10 message from this handler;
     * handleMsg saves an UpdateFeedItem carried in such a message under currentUserId.
     */
    public final void persistItem(UpdateFeedItem item) {
        if (item == null) {
            return;
        } else {
            ArticleDbHelper.getInstance(this.appContext).postUpdate(item, this.handler.obtainMessage(10));
        }
    }

    /**
     * Flags and persists the cached copy when there is one, but detail listeners hear
     * onItemDeleted even when the id is not cached.
     */
    private void markItemDeleted(long itemId) {
        if (itemId <= 0L) {
            return;
        } else {
            UpdateFeedItem item = this.getCachedItem(itemId);
            if (item != null) {
                item.deleted = true;
                this.persistItem(item);
            }

            Iterator iterator = this.detailListeners.iterator();

            while (iterator.hasNext()) {
                ItemListener listener = (ItemListener) iterator.next();
                if (listener != null) {
                    listener.onItemDeleted(itemId);
                }
            }

        }
    }

    /**
     * Non-positive ids and an empty listener list do nothing; otherwise every detail listener gets
     * onRefresh.
     */
    public final void flushPendingItems(long itemId) {
        if (itemId <= 0L) {
            return;
        } else if (!this.detailListeners.isEmpty()) {
            Set deletedIds = new HashSet();
            Iterator iterator = this.detailListeners.iterator();

            while (iterator.hasNext()) {
                ItemListener listener = (ItemListener) iterator.next();
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            if (deletedIds.isEmpty()) {
                return;
            }

            iterator = deletedIds.iterator();

            while (iterator.hasNext()) {
                Long id = (Long) iterator.next();
                UpdateFeedItem item = this.getCachedItem(id.longValue());
                if (item != null) {
                    item.deleted = true;
                    this.persistItem(item);
                }
            }
        }
    }

    /**
     * Returns true only for a positive id that equals the logged-in user's id while the network is
     * up. Being logged out or offline shows a toast, while a different user fails silently.
     */
    public final boolean checkReplyPermission(long userId) {
        if (userId <= 0L) {
            return false;
        } else if (!this.accountData.isLogin()) {
            ViewUtils.showToastWithIcon(this.appContext, R.drawable.yl, R.string.y2);
            return false;
        } else if (this.accountData.getUserId() != userId) {
            return false;
        } else if (!NetworkUtils2.isNetworkAvailable(this.appContext)) {
            ViewUtils.showToastWithIcon(this.appContext, R.drawable.yl, R.string.l3);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null context shows nothing; only the positive button runs the given listener.
     */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        if (context == null) {
            return;
        }

        AppData.getInstance();
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);
        builder.setMessage(R.string.a0j);
        builder.setNegativeButton(R.string.of, null);
        builder.setPositiveButton(R.string.os, listener);
        builder.show();
    }

    /**
     * The comment author's id, or 0 when there is no author, must pass checkReplyPermission, so
     * the dialog appears only for the logged-in author. On confirm, the reply is removed locally
     * before the server delete task starts.
     */
    public final void showReplyConfirm(Context context, final UpdateFeedItem item, final Comment2 comment, final int source) {
        if (context == null || item == null || comment == null) {
            return;
        }

        long userId = 0L;
        if (comment.user != null) {
            userId = comment.user.userId;
        }

        if (!this.checkReplyPermission(userId)) {
            return;
        }

        showConfirmDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Source 0 logs "reply_update"; any other source logs "none".
                String event = source == 0 ? "reply_update" : "none";
                UpdateItemManager.this.reportEvent(event);
                UpdateItemManager.this.deleteReply(item, comment.id);
                (new DeleteCommentTask(UpdateItemManager.this.appContext, UpdateItemManager.this.handler, comment.id, 6)).start();
            }
        });
    }

    /**
     * Every comment with the matching id is removed, but commentCount drops by one however many
     * matched. When nothing matched, nothing is persisted and no listener is called. When
     * something was removed, each listener gets onItemUpdated and then onCommentDeleted.
     */
    private void deleteReply(UpdateFeedItem item, long commentId) {
        if (commentId > 0L) {
            if (item == null) {
                return;
            } else {
                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    UpdateListener listener = (UpdateListener) iterator.next();
                    if (listener instanceof RefreshMarker) {
                        String.valueOf(item.itemId);
                        String.valueOf(commentId);
                    }
                }

                boolean removed = false;
                Iterator commentIterator = item.commentState.comments.iterator();

                while (commentIterator.hasNext()) {
                    Comment2 comment = (Comment2) commentIterator.next();
                    if (comment.id == commentId) {
                        commentIterator.remove();
                        removed = true;
                    }
                }

                if (!removed) {
                    return;
                } else {
                    --item.commentCount;
                    this.persistItem(item);
                    Iterator listenerIterator = this.listeners.iterator();

                    while (listenerIterator.hasNext()) {
                        UpdateListener listener = (UpdateListener) listenerIterator.next();
                        if (listener != null) {
                            listener.onItemUpdated(item.itemId);
                            listener.onCommentDeleted(commentId);
                        }
                    }

                }
            }
        }
    }

    /**
     * Non-positive ids do nothing; the task's result comes back to handleMsg.
     */
    public final void confirmDeleteComment(long commentId) {
        if (commentId > 0L) {
            EventLogger.onEvent(this.appContext, "comment", "delete_confirm");
            (new DeleteCommentTask(this.appContext, this.handler, commentId, 4)).start();
        }
    }

    /**
     * what 10 saves the carried item for the current user. what 10001 applies a DeleteResult of
     * type 5 or 6 and ignores other types and ids of 0 or below.
     */
    @Override
    public final void handleMsg(Message message) {
        switch (message.what) {
            case 10:
                if (message.obj instanceof UpdateFeedItem) {
                    ArticleDbHelper.getInstance(this.appContext).saveUpdateItems(this.currentUserId, (UpdateFeedItem) message.obj);
                }
                break;
            case 10001:
                if (message.obj instanceof DeleteCommentTask.DeleteResult) {
                    DeleteCommentTask.DeleteResult result = (DeleteCommentTask.DeleteResult) message.obj;
                    if (result != null && result.id > 0L) {
                        if (result.type != 5 && result.type != 6) {
                            return;
                        }

                        // A positive errorCode sends a "delete" item action with the result's id,
                        // type and current time and skips all local cleanup.
                        if (result.errorCode > 0) {
                            long now = System.currentTimeMillis();
                            ItemActionV3 action = new ItemActionV3("delete", result.id, result.type, now, null);
                            RepostConfig.getInstance();
                            RepostConfig.sendItemAction(action);
                            return;
                        }

                        // Each positive dongtai id is marked deleted, and then each (item id,
                        // comment id) pair with both ids positive removes that reply from the
                        // cached item.
                        Iterator iterator = result.dongtaiIds.iterator();

                        while (iterator.hasNext()) {
                            long id = (Long) iterator.next();
                            if (id > 0L) {
                                this.markItemDeleted(id);
                            }
                        }

                        iterator = result.replyPairs.iterator();

                        while (iterator.hasNext()) {
                            Pair pair = (Pair) iterator.next();
                            long itemId = (Long) pair.first;
                            long commentId = (Long) pair.second;
                            if (itemId > 0L && commentId > 0L) {
                                UpdateFeedItem item = this.getCachedItem(itemId);
                                if (item != null) {
                                    this.deleteReply(item, commentId);
                                }
                            }
                        }

                        return;
                    }

                    return;
                }
        }

    }

    /**
     * Null or empty labels are not logged.
     */
    protected final void reportEvent(String label) {
        if (StringUtils.isEmpty(label)) {
            return;
        } else {
            EventLogger.onEvent(this.appContext, "delete", label);
        }
    }

    /**
     * type picks the request path and id parameter name and is also sent as source when 0 or more;
     * statusCode matters only when type is 5. Both default to 0.
     */
    public static final class RequestParams {
        public int type;
        public int statusCode;

        public RequestParams() {
        }
    }

    public interface ItemListener {
        void onRefresh();

        void onItemDeleted(long itemId);
    }

    public interface UpdateListener {
        void onItemLoaded(long itemId, UpdateHolder<UpdateFeedItem> holder);

        void onCommentDeleted(long commentId);

        void onItemUpdated(long itemId);
    }

    public interface RefreshMarker {
    }

    /**
     * Carries one detail-load result. run hands it to updateItem, where a null id becomes 0 and is
     * ignored. It then clears refreshing and pendingTask, so the next result waits instead of
     * running at once.
     */
    final class UpdateTask implements Runnable {
        Long itemId;
        Void firstVoid;
        RequestParams params;
        Void secondVoid;
        UpdateFeedItem item;

        public UpdateTask(Long itemId, Void firstVoid, RequestParams params, Void secondVoid, UpdateFeedItem item) {
            this.itemId = itemId;
            this.firstVoid = firstVoid;
            this.params = params;
            this.secondVoid = secondVoid;
            this.item = item;
        }

        @Override
        public final void run() {
            UpdateItemManager.this.updateItem(this.itemId != null ? this.itemId.longValue() : 0L, this.item);
            UpdateItemManager.this.refreshing = false;
            UpdateItemManager.this.pendingTask = null;
        }
    }
}
