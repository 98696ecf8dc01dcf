/*
 * Keeps one paged list of update items for the logged-in account and loads more of it in the
 * background. startLoading bumps requestId, captures a cursor and the account id in a LoadRequest
 * and starts a LoadTask, whose run calls executeLoad. fetchList fills that request from the server
 * reply, and executeLoad posts it to the WeakHandler as message 10 on success or 11 on failure.
 * handleMsg merges the request only while its requestId still matches, so replies from before a
 * restart or an account change are dropped. Subclasses supply the list check, the request, item
 * parsing and wrapping, and saving of the top entries, while listeners hear of starts, stops and
 * account changes.
 */
package com.ss.android.article.base.feature.update.comment;

import android.content.Context;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.ad.action.AdAction;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.UpdateHolder;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateMark;
import com.ss.android.common.ApiRequest;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.newmedia.util.ListMergeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class UpdateListManager<T extends UpdateItem>
  implements WeakHandler.WeakHandlerCallback, AccountRefreshListener {
    public boolean disabled = false;
    protected final int listType;
    protected final Context appContext;
    protected final ListenerContainer<UpdateListManager.UpdateListener> listeners;
    protected final SpipeData accountData;
    protected AppData appSettings;
    protected boolean refreshing = false;
    /**
     * minCursor holds the largest cursor seen and is sent for loads with loadingMore set;
     * maxCursor holds the smallest positive cursor and is sent otherwise.
     */
    protected long minCursor = 0;
    protected long maxCursor = 0;
    protected boolean hasMoreData;
    /**
     * -1 before any load and 0 after an account change; otherwise the loadTime of the last
     * loadingMore reply. tryLoadMoreIfEmpty only fires while it is 0 or less.
     */
    protected long lastLoadTime = -1;
    protected boolean loading;
    protected boolean loadingMore;
    protected boolean paused = false;
    /**
     * Incremented for each load and when a running load is abandoned; handleMsg ignores replies
     * that carry an older value.
     */
    protected int requestId;
    protected volatile boolean stopped = false;
    protected final List<UpdateHolder<T>> items;
    /**
     * The prefix of items that the marks last passed to saveTopN were built from.
     */
    protected final List<UpdateHolder<T>> topItems = new ArrayList<>();
    protected long accountUserId;
    protected long cachedUserId = 0L;
    protected boolean loadedOnce = false;
    /**
     * Ids of the cellType 1 items turned into marks during the last merge, at most 30.
     */
    protected HashSet<Long> itemIds = new HashSet<>();
    protected final WeakHandler handler = new WeakHandler(this);
    /**
     * Set to the current time when a load reported more data but added nothing, otherwise 0.
     */
    protected long loadStartTime = 0;
    public UpdateListManager(Context context, int listType) {
        appContext = context.getApplicationContext();
        this.listType = listType;
        listeners = new ListenerContainer<>();
        items = new ArrayList<>();
        appSettings = AppData.getInstance();
        accountData = com.ss.android.account.SpipeData.getInstance();
        accountData.registerAccountListener(this);
        accountUserId = 0L;
        if (accountData.isLogin()) {
            accountUserId = accountData.getUserId();
        }

        // initData runs from this constructor, before any subclass field initializers, so it can
        // rely only on the fields set above.
        initData();
    }

    protected abstract boolean checkListType(int listType);

    protected abstract T parseItem(JSONObject itemJson);

    protected abstract UpdateHolder<T> wrapItem(T item);

    protected abstract void initData();

    // Performs the request and returns the raw JSON response body.
    protected abstract String buildUrl(UpdateListManager.LoadRequest<T> loadRequest);

    protected abstract void saveTopN(long currentLoadUserId, long lastLoadTime, List<UpdateMark> markList);

    @Override
    public void onAccountRefresh(boolean logined, int currentFlag) {
        if (!disabled) {
            long prevUserId = accountUserId;
            accountUserId = 0L;
            if (accountData.isLogin()) {
                accountUserId = accountData.getUserId();
            }
            // On a user change a running load is abandoned by bumping requestId, so its reply
            // fails the check in handleMsg. The list and cursors then reset, and listeners get a
            // stop reported as successful with code 0.
            if (prevUserId != accountUserId) {
                if (loading) {
                    loading = false;
                    ++requestId;
                }

                items.clear();
                lastLoadTime = 0;
                maxCursor = 0;
                minCursor = 0;
                hasMoreData = true;
                notifyLoadingStopped(true, 0, -1, null);
            }

            // A logged-out account never reports more data.
            if (!accountData.isLogin()) {
                hasMoreData = false;
            }

            Iterator listener = listeners.iterator();
            UpdateListManager.UpdateListener updateListener;
            while (listener.hasNext()) {
                updateListener = (UpdateListManager.UpdateListener) listener.next();
                if (updateListener != null) {
                    updateListener.onAccountRefreshed();
                }
            }
        }
    }

    public final void addListener(UpdateListManager.UpdateListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(UpdateListManager.UpdateListener listener) {
        listeners.remove(listener);
        // When the last listener leaves and no load runs, the list is cut to its first 50 entries
        // and maxCursor is set to the 50th entry's cursor, so the next non-loadingMore load
        // continues after the kept part. For example, with 80 items, entries 50 to 79 are dropped.
        if (listeners.isEmpty() && !loading && items.size() > 50) {
            List<UpdateHolder<T>> dataList = new ArrayList<>();
            dataList.addAll(items.subList(0, 50));
            items.clear();
            items.addAll(dataList);
            maxCursor = items.get(49).cursor;
            hasMoreData = true;
        }
    }


    public final void tryLoadMoreIfEmpty() {
        // Loads only when nothing has been loaded yet, or again after an account change reset
        // lastLoadTime to 0.
        if (!loading && !paused && items.isEmpty() && accountData.isLogin() && lastLoadTime <= 0 && NetworkUtils2.isNetworkAvailable(appContext)) {
            startLoading(true, 2);
        }
    }

    public final void tryLoadMore() {
        if (!loading && accountData.isLogin() && NetworkUtils2.isNetworkAvailable(appContext)) {
            startLoading(true, 2);
        }
    }

    public final void loadMore() {
        startLoading(true, 2);
    }

    /**
     * With items present, the load runs with loadingMore false from maxCursor and appends to the
     * end of the list.
     */
    public final void refresh() {
        if (items.isEmpty()) {
            startLoading(true, 2);
        } else {
            startLoading(false, 2);
        }
    }

    public final List<UpdateHolder<T>> getItems() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(items);
    }

    public final boolean hasMore() {
        return hasMoreData;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public void handleMsg(Message msg) {
        int status;
        // 10 and 11 come from executeLoad; any other code is ignored.
        switch (msg.what) {
            case 10:
                status = 1;
                break;
            case 11:
                status = 0;
                break;
            default:
                return;
        }

        if (msg.obj instanceof UpdateListManager.LoadRequest) {
            UpdateListManager.LoadRequest<T> request = (UpdateListManager.LoadRequest) msg.obj;
            // Replies from a superseded request are dropped without touching loading or the list.
            if (request != null && request.requestId == requestId) {
                // -1 means the server sent no login_status, so the current login state is used
                // instead.
                if (request.loginStatus < 0) {
                    request.loginStatus = accountData.isLogin() ? 1 : 0;
                }

                loading = false;
                boolean notifyNothing = true;
                if (status == 0) {
                    // A missing or non-positive error code is reported as 18.
                    int userId = request.errorCode;
                    if (userId <= 0) {
                        userId = 18;
                    }

                    notifyLoadingStopped(false, userId, -1, null);
                } else {
                    loadedOnce = true;
                    refreshing = false;
                    long userId = request.userId;
                    // A reply fetched for a different user, while items exist, clears the list
                    // instead of merging. If anyone listens, it restarts a loadingMore load, or
                    // reports code 12 when offline. Because loading was set to false just above,
                    // startLoading proceeds.
                    if (!items.isEmpty() && accountUserId != userId) {
                        items.clear();
                        minCursor = 0;
                        maxCursor = 0;
                        if (!listeners.isEmpty()) {
                            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                                startLoading(true, request.sourceType);
                            } else {
                                notifyLoadingStopped(true, 12, -1, null);
                            }
                        }
                    } else {
                        List<UpdateHolder<T>> addItems = request.items;
                        // onItemsLoaded is a subclass hook; skipAppend suppresses it.
                        if (addItems != null && addItems.size() > 0 && !request.skipAppend) {
                            onItemsLoaded(addItems);
                        }

                        // Items from a loadingMore reply go in front. With hasMore, the old items
                        // are dropped and the list becomes only the merged new items; without it,
                        // the old items follow the new ones.
                        if (loadingMore) {
                            boolean cleared = false;
                            // A request cursor of 0 or less means the first page, so the list is
                            // cleared before merging.
                            if (request.cursor <= 0) {
                                cleared = true;
                                items.clear();
                            }

                            int loadedCount = 0;
                            List<UpdateHolder<T>> items = ListMergeUtils.mergeDedupList(this.items, addItems);
                            if (items == null || items.isEmpty()) {
                                if (minCursor < request.minCursor) {
                                    minCursor = request.minCursor;
                                }

                                if (this.items.isEmpty()) {
                                    hasMoreData = false;
                                }

                                // With nothing new, listeners see success only if the list was
                                // just cleared.
                                notifyNothing = cleared;
                            } else {
                                // loadedCount counts only the new items, taken before the old ones
                                // are appended; 5 new plus 20 old gives a 25-item list and
                                // loadedCount 5.
                                loadedCount = items.size();
                                if (minCursor < request.minCursor) {
                                    minCursor = request.minCursor;
                                }

                                if (request.hasMore) {
                                    hasMoreData = true;
                                } else {
                                    items.addAll(this.items);
                                }

                                // maxCursor is taken from the reply only when more data exists or
                                // the old list was empty.
                                if (request.hasMore || this.items.isEmpty()) {
                                    maxCursor = request.maxCursor;
                                }

                                this.items.clear();
                                this.items.addAll(items);
                                this.cachedUserId = accountUserId;

                                this.itemIds.clear();
                                JSONObject itemObject = null;
                                List<UpdateMark> markList = new ArrayList<>();

                                try {
                                    boolean attachDetails = this.shouldAttachDetails();
                                    int add = 0;
                                    UpdateHolder<T> item = null;
                                    // Builds up to 30 marks from cellType 1 items in list order.
                                    // add counts every item passed, so topItems ends at the 30th
                                    // mark, or spans the whole list if fewer marks exist.
                                    for (Iterator<UpdateHolder<T>> iterator = this.items.iterator(); iterator.hasNext(); ) {
                                        item = iterator.next();
                                        ++add;
                                        if (item.cellType == 1) {
                                            this.itemIds.add(item.item.itemId);
                                            UpdateMark updateMark = new UpdateMark(item.item.itemId);
                                            updateMark.startTime = item.cursor;
                                            updateMark.endTime = item.item.createTime;
                                            updateMark.name = item.reason;
                                            updateMark.updateTime = item.item.refreshTime;
                                            itemObject = item.item.toJson();
                                            // Subclasses that return true from shouldAttachDetails
                                            // get cursor and create_time added to each stored item
                                            // JSON.
                                            if (attachDetails) {
                                                itemObject.put("cursor", item.cursor);
                                                itemObject.put("create_time", item.item.createTime);
                                            }

                                            updateMark.label = itemObject.toString();
                                            markList.add(updateMark);
                                            if (markList.size() >= 30) {
                                                break;
                                            }
                                        }
                                    }

                                    this.topItems.clear();
                                    if (add > this.items.size()) {
                                        add = this.items.size();
                                    }

                                    if (add > 0) {
                                        this.topItems.addAll(this.items.subList(0, add));
                                    }

                                    // Receives the previous lastLoadTime, because the new one is
                                    // only stored after this block.
                                    this.saveTopN(this.accountUserId, this.lastLoadTime, markList);
                                } catch (Exception e) {
                                    Logger.w("BaseUpdateListManager", "trySaveTopN exception: " + e);
                                }
                            }

                            lastLoadTime = request.loadTime;
                            notifyLoadingStopped(notifyNothing, 0, loadedCount, request.tips);
                            setLoadStartTime(false);
                        } else {
                            // maxCursor only moves lower: with 500 stored, a reply of 300 sets 300
                            // and a reply of 600 leaves 500.
                            if (request.maxCursor > 0 && (maxCursor <= 0 || maxCursor > request.maxCursor)) {
                                maxCursor = request.maxCursor;
                            }

                            hasMoreData = request.hasMore;
                            List<UpdateHolder<T>> items = ListMergeUtils.mergeDedupList(this.items, addItems);
                            boolean status1 = false;
                            if (items != null && !items.isEmpty()) {
                                // Older pages are appended to the end of the list.
                                this.items.addAll(items);
                                status1 = true;
                            }

                            // Records a start time when the server claims more data but nothing
                            // new was added; otherwise clears it.
                            setLoadStartTime(hasMoreData && !status1);
                            // Success here means something was appended; no count is reported
                            // (-1).
                            notifyLoadingStopped(status1, 0, -1, request.tips);
                        }
                    }
                }

            }
        }
    }

    protected void onItemsLoaded(List<UpdateHolder<T>> items) {
    }

    protected boolean shouldAttachDetails() {
        return false;
    }

    /**
     * loadedCount is -1 when no count applies; tips may be null.
     */
    protected final void notifyLoadingStopped(boolean successful, int errorCode, int loadedCount, AdAction tips) {
        if (!listeners.isEmpty()) {
            Iterator listener = listeners.iterator();
            UpdateListManager.UpdateListener updateListener;
            while (listener.hasNext()) {
                updateListener = (UpdateListManager.UpdateListener) listener.next();
                if (updateListener != null) {
                    updateListener.onLoadingStoped(successful, errorCode, loadedCount, tips);
                }
            }
        }
    }

    private void startLoading(boolean nextPage, int sourceType) {
        // Does nothing while a load runs, so at most one request is in flight; nextPage selects
        // loadingMore and thus minCursor, otherwise maxCursor.
        if (!loading) {
            loadingMore = nextPage;
            loading = true;
            ++requestId;
            long cursor;
            if (loadingMore) {
                cursor = this.minCursor;
            } else {
                cursor = this.maxCursor;
            }

            // The account id is captured here so handleMsg can detect a reply fetched for a former
            // user.
            UpdateListManager.LoadRequest<T> loadRequest = new UpdateListManager.LoadRequest(requestId, loadingMore, cursor, accountUserId, sourceType);
            (new UpdateListManager.LoadTask(loadRequest)).start();
            Iterator listener = listeners.iterator();
            UpdateListManager.UpdateListener updateListener;
            while (listener.hasNext()) {
                updateListener = (UpdateListManager.UpdateListener) listener.next();
                if (updateListener != null) {
                    updateListener.onLoadingStarted();
                }
            }
        }
    }

    /**
     * Any throwable from fetchList, including JSON errors and ones from buildUrl, becomes
     * request.errorCode. A false return keeps the code fetchList set, or the default 18.
     */
    final void executeLoad(UpdateListManager.LoadRequest<T> request) {
        boolean successful = false;
        try {
            successful = fetchList(request);
        } catch (Throwable error) {
            request.errorCode = NetworkUtils2.checkApiException(appContext, error);
        }

        int what;
        if (successful) {
            what = 10;
        } else {
            what = 11;
        }
        // The filled request goes back to handleMsg through the WeakHandler, which checks
        // requestId before using it.
        Message msg = this.handler.obtainMessage(what);
        msg.obj = request;
        handler.sendMessage(msg);
    }

    private boolean fetchList(UpdateListManager.LoadRequest<T> request) throws Throwable {
        // When offline, code 12 is set before any request is made.
        if (NetworkUtils2.getNetworkType(appContext) == NetworkUtils.NetworkType.NONE) {
            request.errorCode = 12;
            return false;
        } else if (!checkListType(listType)) {
            request.errorCode = 18;
            return false;
        } else {
            String url = buildUrl(request);
            // An empty body fails with the default code 18.
            if (StringUtils.isEmpty(url)) {
                return false;
            } else {
                JSONObject json = new JSONObject(url);
                // getString throws if message is missing; executeLoad catches that.
                String message = json.getString("message");
                if (!"success".equals(message)) {
                    JSONObject data = null;
                    // Only an error reply whose data name is session_expired gets code 105; other
                    // failures keep 18 and log the body.
                    if ("error".equals(message)) {
                        data = json.getJSONObject("data");
                        if ("session_expired".equals(data.optString("name"))) {
                            request.errorCode = 105;
                            return false;
                        }
                    }

                    Logger.w("UserListManager", "get update list failed: " + url);
                    return false;
                } else {
                    List<UpdateHolder<T>> dataList = new ArrayList<>();
                    JSONObject data = json.getJSONObject("data");
                    if (data == null) {
                        return false;
                    } else {
                        long minCursor = 0;
                        long maxCursor = 0;
                        JSONArray rows = null;
                        if (data != null) {
                            rows = data.optJSONArray("data");
                        }

                        if (rows != null && rows.length() > 0) {
                            int length = rows.length();

                            for (int i = 0; i < length; i++) {
                                // Rows that parseItem returns as null are skipped, and each kept
                                // item is stamped with the current time.
                                T model = parseItem(rows.getJSONObject(i));
                                if (model != null) {
                                    model.refreshTime = System.currentTimeMillis();
                                    UpdateHolder<T> holder = wrapItem(model);
                                    dataList.add(holder);
                                    // The largest cursor becomes minCursor and the smallest
                                    // positive one maxCursor: cursors 300, 200 and 100 give 300
                                    // and 100.
                                    if (holder.cursor > minCursor) {
                                        minCursor = holder.cursor;
                                    }

                                    if (holder.cursor > 0 && (maxCursor <= 0 || holder.cursor < maxCursor)) {
                                        maxCursor = holder.cursor;
                                    }
                                }
                            }
                        }

                        request.items = dataList;
                        request.hasMore = ApiRequest.hasMore(data, true);
                        // -1 when absent; handleMsg then substitutes the local login state.
                        request.loginStatus = data.optInt("login_status", -1);
                        request.minCursor = minCursor;
                        request.maxCursor = maxCursor;
                        // The server bounds only widen the range: min_cursor 350 raises 300 to
                        // 350, and max_cursor 80 lowers 100 to 80, while 0 is ignored for
                        // maxCursor.
                        minCursor = data.optLong("min_cursor");
                        maxCursor = data.optLong("max_cursor");
                        if (request.minCursor < minCursor) {
                            request.minCursor = minCursor;
                        }

                        if ((request.maxCursor == 0 || request.maxCursor > maxCursor) && maxCursor > 0) {
                            request.maxCursor = maxCursor;
                        }

                        JSONArray changeList = null;
                        if (data != null) {
                            changeList = data.optJSONArray("change_list");
                        }

                        long[] array = ParseUtils.jsonToLongArray(changeList);
                        // changeIds stays null unless the list has entries, and only positive ids
                        // are kept.
                        if (array != null && array.length > 0) {
                            request.changeIds = new ArrayList<>();
                            long[] arrayOfLong = array;
                            int length = array.length;

                            for (int i = 0; i < length; i++) {
                                long element = arrayOfLong[i];
                                if (element > 0) {
                                    request.changeIds.add(element);
                                }
                            }
                        }

                        request.loadTime = System.currentTimeMillis();
                        // Tips are read only for loadingMore loads, and a tips parse failure
                        // leaves tips null without failing the load.
                        if (request.isLoadingMore) {
                            try {
                                JSONObject tipsObject = data.optJSONObject("tips");
                                if (tipsObject != null) {
                                    request.tips = AdAction.fromJson(tipsObject);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        return true;
                    }
                }
            }
        }
    }

    private void setLoadStartTime(boolean start) {
        loadStartTime = start ? System.currentTimeMillis() : 0;
    }

    /**
     * Runs executeLoad for a single request; startLoading creates and starts one per load.
     */
    final class LoadTask extends ApiRequest {
        UpdateListManager.LoadRequest<T> request;

        public LoadTask(UpdateListManager.LoadRequest<T> loadRequest) {
            super("UpdateListManager-Thread");
            request = loadRequest;
        }

        @Override
        public final void run() {
            UpdateListManager.this.executeLoad(this.request);
        }
    }

    public interface UpdateListener {
        void onLoadingStarted();

        /**
         * loadedCount is -1 when no count applies.
         */
        void onLoadingStoped(boolean successful, int errorCode, int loadedCount, AdAction tips);

        void onAccountRefreshed();
    }

    /**
     * Carries one load's inputs from startLoading in its final fields, and its results, filled by
     * fetchList, back to handleMsg.
     */
    public static final class LoadRequest<T extends UpdateItem> {
        public int sourceType;
        public final int requestId;
        public final long cursor;
        public final boolean isLoadingMore;
        public List<UpdateHolder<T>> items;
        public boolean hasMore;
        public int loginStatus;
        public long minCursor;
        public long maxCursor;
        /**
         * Reported when no more specific code was set.
         */
        public int errorCode = 18;
        public long loadTime;
        public final long userId;
        public boolean skipAppend;
        public AdAction tips;
        public List<Long> changeIds;

        public LoadRequest(int requestId, boolean isLoadingMore, long cursor, long userId, int sourceType) {
            this.requestId = requestId;
            this.isLoadingMore = isLoadingMore;
            this.cursor = cursor;
            this.userId = userId;
            this.sourceType = sourceType;
        }
    }
}
