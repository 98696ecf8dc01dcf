/*
 * Runs the load cycle of a paged list. A load type (1003 for the initial load, 1001, or 1002 for
 * load-more) passes through loadData and dispatchLoading to RefreshListener.onPageLoad. On the
 * first load that method may answer from the local cache; otherwise it sends a request carrying
 * the type as payload plus a hot-time cursor. RequestCallback parses the reply on the calling
 * thread, then posts SuccessTask, FailureTask or ErrorTask to the handler, where items are merged,
 * placed by the host callback or the default handlers, and the loading flag is cleared. That flag
 * blocks a second load while one is in flight, and refreshMode holds the active type until
 * SuccessTask or FailureTask resets it to 1000. initRefresh must run before any load, since it
 * creates the callback, listener and proxy wiring the rest uses.
 */
package com.ss.android.basicapi.ui.datarefresh;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.datarefresh.cache.CacheStore;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.LoadingView;
import com.ss.android.basicapi.ui.swipetoloadlayout.RefreshTrigger;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefreshManager extends DataRefreshBuilder{

    /**
     * Registered with the refresh, loading and empty proxies and called directly by
     * dispatchLoading for type 1002; each call starts at most one load and is ignored while
     * another is in flight.
     */
    final class RefreshListener implements com.ss.android.basicapi.ui.datarefresh.api.RefreshListener
    {
        final RefreshManager manager;

        RefreshListener(RefreshManager refreshManager) {
            this.manager = refreshManager;
        }

        /**
         * Takes a load type, raises that type's indicator, then either answers from the cache on
         * the very first call or sends a request; the type travels as the request payload so the
         * result tasks know which path to take.
         */
        @Override
        public final void onPageLoad(int i) {
            if (!this.manager.isLoading()) {
                // Set before any other step so that a call coming back here through
                // dispatchLoading or a proxy is ignored; only one of the result tasks clears it.
                this.manager.setLoading(true);
                this.manager.hideEmptyState();
                // Type 1001 turns on the refresh proxy's loading-more indicator, 1003 makes the
                // loading proxy visible when it is a View, and 1002 puts the footer into status 1.
                if (i == 1001) {
                    this.manager.dispatchLoading(i, true);
                } else if (i == 1003) {
                    if (this.manager.loadingProxy instanceof View) {
                        ((View) this.manager.loadingProxy).setVisibility(View.VISIBLE);
                    }
                } else if (i == 1002 && this.manager.listProxy != null) {
                    this.manager.listProxy.setRefreshStatus(1);
                }
                if (this.manager.refreshMode != i) {
                    this.manager.refreshMode = i;
                }
                // Only the first call reads the cache, unless markInitialLoadDone ran earlier; the
                // flag is cleared even on a miss, so every later call goes to the network.
                if (this.manager.initialLoad) {
                    this.manager.initialLoad = false;
                    String str = "";
                    if (!TextUtils.isEmpty(this.manager.dataKey)) {
                        str = new CacheStore(this.manager.appContext, this.manager.adapter).load(this.manager.dataKey, this.manager.cacheTimeout);
                    }
                    // A cache hit skips the request: onSuccess gets a null request, which
                    // parseResponse takes as cache data and the result tasks treat as type 1003
                    // whatever type was asked for. The loading flag stays set until the posted
                    // task clears it.
                    if (!TextUtils.isEmpty(str)) {
                        this.manager.requestCallback.onSuccess(null, str);
                        return;
                    }
                }
                // The payload holds the load type as an Integer, and every result task unboxes it
                // back, so it must stay an Integer.
                RequestBuilder callback = this.manager.toolbarProxy.build().setCallback(this.manager.requestCallback).setPayload(Integer.valueOf(i)).setRetryCount(this.manager.startPage);
                if (this.manager.contentView != null) {
                    callback.context = this.manager.contentView.getContext();
                } else {
                    callback.context = null;
                }
                this.manager.currentRequest = callback;
                // The host callback is handed the stored request before the cursor parameter is
                // added and before it is sent.
                this.manager.callback.onStateChanged(this.manager.currentRequest);
                // Type 1001 sends minBehotTime and 1002 sends maxBehotTime, under pageTag or
                // cacheKey when those are set, else under the default names; type 1003 sends
                // neither. Example: after an initial load whose last item's hot time was 500, a
                // 1002 request carries max_behot_time=500.
                if (i == 1001) {
                    if (TextUtils.isEmpty(this.manager.pageTag)) {
                        this.manager.currentRequest.putParam("min_behot_time", this.manager.minBehotTime);
                    } else {
                        RequestBuilder requestBuilder = this.manager.currentRequest;
                        RefreshManager refreshManager = this.manager;
                        requestBuilder.putParam(refreshManager.pageTag, refreshManager.minBehotTime);
                    }
                } else if (i == 1002) {
                    if (TextUtils.isEmpty(this.manager.cacheKey)) {
                        this.manager.currentRequest.putParam("max_behot_time", this.manager.maxBehotTime);
                    } else {
                        RequestBuilder requestBuilder2 = this.manager.currentRequest;
                        RefreshManager refreshManager2 = this.manager;
                        requestBuilder2.putParam(refreshManager2.cacheKey, refreshManager2.maxBehotTime);
                    }
                }
                this.manager.currentRequest.execute();
            }
        }
    }

    /**
     * Receives results on whichever thread calls it, including onPageLoad's own thread for a cache
     * hit, and moves all list and view work onto the handler's thread as a posted task.
     */
    final class RequestCallback implements RequestBuilder.Callback
    {
        final RefreshManager manager;

        RequestCallback(RefreshManager refreshManager) {
            this.manager = refreshManager;
        }

        @Override
        public final void onFailure(RequestBuilder requestBuilder, String str) {
            // The request layer's failure message is carried to the handler thread unchanged.
            this.manager.handler.post(new ErrorTask(this, requestBuilder, str));
        }

        @Override
        public final void onSuccess(RequestBuilder requestBuilder, String str) {
            // Parsing runs here, before the post; options.enabled, as left by the parser, chooses
            // between the success task and the failure task.
            ArrayList arrayList = new ArrayList();
            RefreshCallback.Options options = new RefreshCallback.Options();
            // A null request means cache data, which is parsed as type 1003.
            this.manager.parseResponse(str, arrayList, options, requestBuilder, requestBuilder != null ? ((Integer) requestBuilder.getPayload()).intValue() : 1003);
            if (options.enabled) {
                this.manager.handler.post(new SuccessTask(this, requestBuilder, arrayList));
            } else {
                this.manager.handler.post(new FailureTask(this, requestBuilder));
            }
        }
    }

    /**
     * Created by initRefresh; dispatchLoading calls it for type 1002, so loadData must not run
     * before initRefresh.
     */
    private com.ss.android.basicapi.ui.datarefresh.api.RefreshListener refreshListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the manager; all three result tasks run there.
     */
    protected Handler handler = new Handler();
    protected RequestBuilder.Callback requestCallback;
    /**
     * The most recent request built by onPageLoad, kept after it is sent.
     */
    RequestBuilder currentRequest;
    /**
     * Paging cursors: taken from the first and last parsed items by updateHotTimes, or set by the
     * host through setMinHotTime and setMaxHotTime, and sent by onPageLoad as request parameters.
     */
    String maxBehotTime;
    String minBehotTime;
    /**
     * True until the first onPageLoad or markInitialLoadDone; while true, the next load tries the
     * local cache first.
     */
    boolean initialLoad = true;
    /**
     * Guards against overlapping loads; set in onPageLoad and cleared by whichever result task
     * runs.
     */
    private boolean loading;
    private boolean resetOnRefresh = true;
    /**
     * The load type in progress, 1000 when idle; SuccessTask and FailureTask reset it to 1000.
     */
    int refreshMode = 1000;

    /**
     * 设置是否清空列表，默认每次下拉刷新都会清空列表
     */
    public final void setResetOnRefresh(boolean resetOnRefresh) {
        this.resetOnRefresh = resetOnRefresh;
    }

    public final int getRefreshMode() {
        return this.refreshMode;
    }

    /**
     * Marks the coming result as an initial load (1003) without starting a request, for data that
     * is delivered from elsewhere, such as the cold start preload.
     */
    public final void prepareRefresh() {
        this.refreshMode = 1003;
    }

    /** Whether the server has more pages; set by the page parsers. */
    protected boolean dataHasMore = true;

    public final void setHasMore(boolean hasMore) {
        this.dataHasMore = hasMore;
    }

    public final boolean hasMore() {
        return this.dataHasMore;
    }


    /**
     * Runs on the handler's thread after a parse that set options.enabled. Order matters: merge
     * first, then read the list, clear indicators and let the host or handleLoadResult place the
     * items; only then clear the loading flag, so no new load starts mid-update.
     */
    private static final class SuccessTask implements Runnable
    {
        final RequestCallback parent;
        final RequestBuilder request;
        final ArrayList results;

        SuccessTask(RequestCallback requestCallback, RequestBuilder requestBuilder, ArrayList arrayList) {
            this.parent = requestCallback;
            this.request = requestBuilder;
            this.results = arrayList;
        }

        @Override
        public final void run() {
            int i = 1003;
            RequestBuilder requestBuilder = this.request;
            if (requestBuilder != null) {
                i = ((Integer) requestBuilder.getPayload()).intValue();
            }
            // Already shown items that come again are removed before the old list is read, so the
            // handlers see the list after that cleanup.
            this.parent.manager.mergeWithExisting(i, this.results);
            ArrayList arrayList = this.parent.manager.listProxy.getItems();
            this.parent.manager.dispatchLoading(i, false);
            // The 1001 indicator is turned off after every load, not only after type 1001; for
            // type 1002 the line above does nothing, since dispatchLoading ignores 1002 with
            // false.
            this.parent.manager.dispatchLoading(1001, false);
            // A true return from the host's onLoadComplete means it placed the items itself, and
            // the default handleLoadResult is skipped.
            if (!this.parent.manager.callback.onLoadComplete(this.parent.manager.listProxy, arrayList, this.results, i)) {
                this.parent.manager.handleLoadResult(this.parent.manager.listProxy, arrayList, this.results, i);
            }
            this.parent.manager.setLoading(false);
            this.parent.manager.refreshMode = 1000;
        }
    }

    /**
     * Posted when parsing left options.enabled false, such as unparsable JSON or a message other
     * than success and Service Unavailable; it reports the fixed no-network text through
     * handleLoadError, then frees the manager for the next load.
     */
    private static final class FailureTask implements Runnable
    {
        final RequestCallback parent;
        final RequestBuilder request;

        FailureTask(RequestCallback requestCallback, RequestBuilder requestBuilder) {
            this.parent = requestCallback;
            this.request = requestBuilder;
        }

        @Override
        public final void run() {
            ArrayList<?> arrayList = this.parent.manager.listProxy.getItems();
            int intValue = this.request != null ? ((Integer) this.request.getPayload()).intValue() : 1003;
            this.parent.manager.dispatchLoading(intValue, false);
            this.parent.manager.dispatchLoading(1001, false);
            this.parent.manager.handleLoadError(this.parent.manager.listProxy, arrayList, "没有网络连接，请稍后再试", intValue);
            this.parent.manager.setLoading(false);
            this.parent.manager.refreshMode = 1000;
        }
    }

    /**
     * Posted when the request layer reports failure; passes that layer's message to
     * handleLoadError and clears the loading flag.
     */
    private static final class ErrorTask implements Runnable
    {
        final RequestCallback parent;
        final RequestBuilder request;
        final String message;

        ErrorTask(RequestCallback requestCallback, RequestBuilder requestBuilder, String str) {
            this.parent = requestCallback;
            this.request = requestBuilder;
            this.message = str;
        }

        @Override
        public final void run() {
            int intValue = this.request != null ? ((Integer) this.request.getPayload()).intValue() : 1003;
            ArrayList arrayList = this.parent.manager.listProxy.getItems();
            this.parent.manager.dispatchLoading(intValue, false);
            this.parent.manager.dispatchLoading(1001, false);
            this.parent.manager.handleLoadError(this.parent.manager.listProxy, arrayList, this.message, intValue);
            this.parent.manager.setLoading(false);
        }
    }


    @Override
    public final RecyclerItemStore createAdapter() {
        return listProxy.getDataManager();
    }

    @Override
    public final void attachAdapter(RecyclerItemStore adapter) {
        if (adapter.getItems().size() == 0) {
            showEmptyView(emptyImage, emptyTitle, 1);
        } else {
            hideEmptyState();
        }
        listProxy.setDataManager(adapter);
    }

    @Override
    public final void loadData()
    {
        initRefresh(true);
    }

    /**
     * Wires the proxies and listeners and, when needLoading is true, starts a type 1003 load. It
     * must run before any load or result callback, since those use requestCallback,
     * refreshListener and the proxies set here. Calling it again builds fresh listener and
     * callback objects.
     */
    public final void initRefresh(boolean needLoading)
    {
        // The error view becomes the swipe layout's header only when it is both a LoadingView and
        // a RefreshTrigger and the refresh view is a SwipeToLoadLayout.
        if ((errorView instanceof LoadingView) &&
                (errorView instanceof RefreshTrigger) &&
                ((refreshView instanceof SwipeToLoadLayout))) {
            ((SwipeToLoadLayout)refreshView).setHeaderView(errorView);
        }

        // Without a factory, UnconfiguredProxies is installed; its request and serializer proxy
        // methods throw, so a host that sets no factory fails as soon as those proxies are
        // created.
        if (proxyFactory == null) {
            initialize(this.appContext, new UnconfiguredProxies(this));
        }

        bindProxies();

        applyDefaults();

        // Created here, before loadData(1003), because onPageLoad passes it to every request and
        // calls it directly on a cache hit.
        this.requestCallback = new RequestCallback(this);
        this.listProxy.setFooter(this.model,this.maxPage);
        // A FooterModel's retry action starts a type 1002 load through FooterRetryListener.
        if (this.model instanceof FooterModel) {
            ((FooterModel)this.model).setRetryListener(new FooterRetryListener(this));
        }
        this.listProxy.initAdapter(itemDecorator);
        this.refreshProxy.setRefreshing(emptyEnabled);
        this.refreshProxy.setLoading(loadingEnabled);
        this.refreshListener = new RefreshListener(this);
        // All three proxies share one listener, and its loading guard keeps their triggers from
        // starting overlapping loads.
        this.refreshProxy.setRefreshListener(this.refreshListener);
        this.loadingProxy.setOnRefreshListener(this.refreshListener);
        this.emptyProxy.setOnRefreshListener(this.refreshListener);
        if (needLoading) {
            // For type 1003 this only sets the loading proxy's refreshing state; dispatchLoading
            // starts no request for 1003 itself.
            loadData(1003);
        }
    }

    /**
     * 下拉刷新时刷新自身
     */
    public final boolean isResetOnRefresh() {
        return this.resetOnRefresh;
    }

    /**
     * Ignored while a load is running; otherwise records the type and raises its indicator through
     * dispatchLoading, which for 1002 goes on to start the request.
     */
    public final void loadData(int type)
    {
        if (isLoading()) {
            return;
        }
        refreshMode = type;
        dispatchLoading(type,true);
    }

    /**
     * Maps a load type to its indicator: 1001 to the refresh proxy's loading-more state, 1002 to
     * footer status 1 plus a direct onPageLoad call when starting, and 1003 to the loading proxy's
     * refreshing state. Any other type, such as 1000, does nothing, and with loading false type
     * 1002 does nothing.
     */
    private void dispatchLoading(int type, boolean loading)
    {
        if (type == 1001)
        {
            this.refreshProxy.setLoadingMore(loading);
            return;
        }
        if (type == 1002)
        {
            if (loading){
                this.listProxy.setRefreshStatus(1);
                this.refreshListener.onPageLoad(type);
            }
            return;
        }
        if (type ==1003)
        {
            this.loadingProxy.setRefreshing(loading);
        }
    }

    /**
     * Callers here use mode 1 for no data and mode 2 for errors; a null icon or empty title leaves
     * the proxy's current image or message untouched before the state is shown.
     */
    private void showEmptyView(Drawable icon,CharSequence title,int mode)
    {
        if (icon != null) {
            this.emptyProxy.setImage(icon, mode);
        }
        if (!TextUtils.isEmpty(title)) {
            this.emptyProxy.setMessage(title, mode);
        }

        this.emptyProxy.showLoading();
    }

    final void hideEmptyState() {
        this.emptyProxy.hideLoading();
    }


    /**
     * Chooses the parser by source: cache data (null request) is a JSON array for onLoadPage or
     * parseJsonArray, and network data is a JSON object for onLoadData or parseJsonObject. In each
     * case the host callback goes first, and a true return skips the built-in parser. Results go
     * into arrayList and the success flag into options.
     */
    protected final boolean parseResponse(String response, ArrayList arrayList, RefreshCallback.Options options, RequestBuilder requestBuilder, int loadDataType)
    {
        // a missing request means the data was read from the local cache
        boolean fromCache = requestBuilder == null;

        if (fromCache) {
            if (!this.callback.onLoadPage(response, arrayList, options, requestBuilder, loadDataType, this.footerProxy)) {
                parseJsonArray(response, arrayList, options, loadDataType);
            }
            // Cache input always returns true; unless the host's onLoadPage took it,
            // parseJsonArray marks options.enabled, so the data reaches SuccessTask even when it
            // parses to no items.
            return true;
        }
        return (this.callback.onLoadData(response, arrayList, options, loadDataType) || parseJsonObject(response, arrayList, options, loadDataType));
    }

    /**
     * Reads the cache format, an array of item objects whose mServerType names the model class. An
     * item without a type is read as type 1, and an item whose type has no class is logged and
     * skipped.
     */
    private boolean parseJsonArray(String json, ArrayList arrayList, RefreshCallback.Options options, int type)
    {
        // Set before parsing, so even unreadable cache data counts as success and reaches
        // SuccessTask with whatever items were added before the failure.
        options.enabled = true;
        try {
            JSONArray items = new JSONArray(json);

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    String itemJson = item.toString();

                    String serverType = item.optString("mServerType");
                    if (TextUtils.isEmpty(serverType)) {
                        serverType = "1";
                    }

                    // footerProxy maps the type string to a model class and deserializes the item;
                    // scrollProxy, when set, may return a different bean built from the same JSON.
                    Class<?> findClass = footerProxy.findClass(serverType);

                    if ((itemJson == null) || (findClass == null)) {
                        Log.e("RefreshManager", "[doParse]   没有对应的model");
                    } else {
                        ServerBean serverBean = (ServerBean)footerProxy.fromJson(itemJson.toString(), findClass);
                        if (this.scrollProxy != null) {
                            serverBean = (ServerBean)this.scrollProxy.createItem(itemJson.toString(), serverBean);
                        }
                        serverBean.setServerType(serverType);
                        arrayList.add(serverBean);
                    }
                }
            }
            // Skipped if parsing throws, which leaves the cursors as they were.
            updateHotTimes(type, arrayList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return true;
    }

    /**
     * Reads a network reply of the form message plus a data array of type and content pairs. It
     * returns true and sets options.enabled only for message success with a data array. Service
     * Unavailable sets options.enabled with no items, so it reaches SuccessTask as an empty
     * result. Any other message, success without data, or unparsable JSON leaves options untouched
     * and returns false.
     */
    protected boolean parseJsonObject(String json, ArrayList arrayList, RefreshCallback.Options options, int type)
    {
        boolean parsed = false;

        try {
            JSONObject root = new JSONObject(json);
            String message = root.optString("message");
            if ("success".equals(message)) {
                JSONArray data = root.optJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++)
                    {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            // Example: an entry whose type is an empty string is read with the
                            // class registered for type 1.
                            String serverType = item.optString("type");
                            if (TextUtils.isEmpty(serverType)) {
                                serverType = "1";
                            }

                            String content = item.optString("content");

                            Class<?> findClass = this.footerProxy.findClass(serverType);

                            if ((content == null) || (findClass == null)) {
                                Log.e("RefreshManager", "[doParse]   没有对应的model");
                            } else {
                                ServerBean serverBean = (ServerBean)this.footerProxy.fromJson(content.toString(), findClass);
                                if (this.scrollProxy != null) {
                                    serverBean = (ServerBean)this.scrollProxy.createItem(content.toString(), serverBean);
                                }
                                serverBean.setServerType(serverType);

                                if ((serverBean instanceof SimpleModel)) {
                                    ((SimpleModel)serverBean).setSaveTime(System.currentTimeMillis());
                                }
                                arrayList.add(serverBean);
                            }

                        }

                    }

                    // The first and last items parsed here set the cursors; an empty data array
                    // leaves them unchanged but still counts as success.
                    updateHotTimes(type, arrayList);
                    options.enabled = true;
                    parsed = true;
                }
            } else if ("Service Unavailable".equals(message)) {
                options.enabled = true;
            }
        }
        catch (JSONException e) {
            Log.d("RefreshManager", "[doParse]  exception = " + e.getMessage());
        }
        return parsed;
    }
    /**
     * Moves the paging cursors after a parse: type 1003 sets both, minBehotTime from the first
     * item and maxBehotTime from the last; 1001 sets only minBehotTime and 1002 only maxBehotTime.
     * A null or empty list, or any other type, changes nothing. Example: a 1002 page with hot
     * times 90, 80, 70 sets maxBehotTime to 70, which the next 1002 request sends.
     */
    public void updateHotTimes(int type, ArrayList arrayList) {
        if ((arrayList != null) && (arrayList.size() > 0)) {
            ServerBean firstSB = (ServerBean)arrayList.get(0);
            ServerBean lastSB = (ServerBean)arrayList.get(arrayList.size() - 1);

            if (type == 1003) {
                minBehotTime = firstSB.getHotTime();
                maxBehotTime = lastSB.getHotTime();
            } else if (type == 1001) {
                minBehotTime = firstSB.getHotTime();
            } else if (type == 1002)
                maxBehotTime = lastSB.getHotTime();
        }
    }

    @Override
    public final void setMinHotTime(String minBehotTime) {
        this.minBehotTime = minBehotTime;
    }

    @Override
    public final void setMaxHotTime(String maxBehotTime)
    {
        this.maxBehotTime = maxBehotTime;
    }

    /**
     * Places new items according to whether the old and new lists are empty and according to the
     * load type. Afterwards it tells errorProxy, if set, that a refresh (1001 or 1003) or a
     * load-more (1002) finished.
     */
    public void handleLoadResult(RefreshController controller, ArrayList oldList, ArrayList newList, int type) {
        // No old items: an empty result shows the empty view, otherwise the items go in at
        // position 0.
        if ((oldList == null) || (oldList.isEmpty())) {
            if ((newList == null) || (newList.isEmpty()))
            {
                showEmptyView(this.emptyImage,this.emptyTitle,1);
            } else {
                controller.insertItems(0, newList);
                if ((!this.resetOnRefresh) &&
                        (this.model != null)) {
                    this.listProxy.setRefreshStatus(2);
                }
            }
        }else if ((newList == null) || (newList.isEmpty())) {
            // Old items but nothing new: 1001 shows the textEmpty toast, and 1002 sets footer
            // status 2 or, with no footer model, shows textEnd. Other types show textEmptyRetry
            // when pulling is off; otherwise they add an empty list and show the empty view.
            if (type == 1001) {
                ToastUtils.showToast(controller.getContext(), this.textEmpty);
            } else if (type == 1002) {
                if (this.model != null) {
                    this.listProxy.setRefreshStatus(2);
                }
                else {
                    ToastUtils.showToast(controller.getContext(), this.textEnd);
                }
            } else if (!this.pullEnabled) {
                ToastUtils.showToast(controller.getContext(), this.textEmptyRetry);
            } else {
                controller.addItems(new ArrayList());

                showEmptyView(this.emptyImage,this.emptyTitle,1);

            }
        }else {
            // Both lists have items: 1001 goes in at the top, or through addItems when useCache is
            // set. 1002, or any type when pulling is off, is inserted at the old list's size, and
            // 1003 with pulling on uses addItems. Example: with 20 old items, a 1002 page is
            // inserted at position 20.
            if (type == 1001) {
                if (this.useCache) {
                    controller.addItems(newList);
                } else {
                    controller.insertItems(0, newList);
                }
            }else if ((type == 1002) || (!this.pullEnabled)) {
                controller.insertItems(oldList.size(), newList);
            } else {
                controller.addItems(newList);
            }
            if ((!this.resetOnRefresh) &&
                    (this.model != null)) {
                this.listProxy.setRefreshStatus(2);
            }
        }

        if (this.errorProxy != null)
        {
            if ((1001 == type) || (1003 == type))
            {
                this.errorProxy.onRefreshed(newList);
            } else if (1002 == type)
            {
                this.errorProxy.onLoadMoreFinished(newList);
            }
        }
    }

    /**
     * Shows a failure in one of three ways: the error empty view in mode 2 when the list is empty,
     * footer status 3 for a failed 1002 load with a footer model, otherwise a short toast. When
     * set, emptyDescription and loadingText replace the passed message in the empty view and the
     * toast.
     */
    public final void handleLoadError(RefreshController controller, ArrayList oldList, CharSequence message, int type)
    {
        if ((oldList == null) || (oldList.isEmpty())) {
            CharSequence text = message;
            if (!TextUtils.isEmpty(this.emptyDescription)) {
                text = this.emptyDescription;
            }
            showEmptyView(this.errorImage,text,2);
        }
        else if ((type == 1002) && (this.model != null))
            this.listProxy.setRefreshStatus(3);
        else {
            CharSequence text = message;
            if (!TextUtils.isEmpty(this.loadingText)) {
                text = this.loadingText;
            }
            Toast.makeText(controller.getContext(), text, Toast.LENGTH_SHORT).show();
        }

        if (this.errorProxy != null) {
            if ((1001 == type) || (1003 == type)) {
                this.errorProxy.onRefreshFailed();
            } else if (1002 == type) {
                this.errorProxy.onLoadMoreFailed();
            }
        }
    }

    /**
     * Shows the list view, or hides it (keeping its place) while a page loads its list anew.
     */
    public final void setContentShown(boolean shown) {
        if (this.contentView != null) {
            this.contentView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * The host callback's onRefresh runs on every change, both when a load starts and when it
     * ends.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        if (this.callback != null)
            this.callback.onRefresh();
    }

    /**
     * Writes the first pageSize list entries to the cache under dataKey, one slot per index, for
     * the next first load to read; it does nothing without a data manager or a dataKey.
     */
    public final void saveCache()
    {
        RecyclerItemStore adapter = this.listProxy.getDataManager();
        if (adapter == null) {
            return;
        }
        if (TextUtils.isEmpty(this.dataKey)) {
            return;
        }

        CacheStore cacheStore = new CacheStore(this.appContext, this.adapter);
        // Slots 0 to pageSize-1 are cleared first, so a shorter list leaves no entries from an
        // earlier save.
        for (int i = 0; i < this.pageSize; i++) {
            cacheStore.delete(this.dataKey, i);
        }

        ArrayList arrayList = new ArrayList();
        // Header items, when pullDownEnabled, come before the regular items and count toward
        // pageSize.
        if (this.pullDownEnabled) {
            arrayList.addAll(adapter.getHeaders());
        }
        arrayList.addAll(adapter.getItems());
        int pageSize = this.pageSize;
        int index = 0;
        // Example: pageSize 20 with 2 headers and 30 items saves slots 0 and 1 for the headers and
        // slots 2 to 19 for the first 18 items.
        while ((index < arrayList.size()) && (index != pageSize)) {

            SimpleModel simpleModel = ((SimpleItem)arrayList.get(index)).getModel();
            String str = this.footerProxy.toJson(simpleModel);
            if (str != null) {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(str);
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                // An entry whose JSON does not parse, or that this.adapter's accept rejects, is
                // skipped, but index still advances, so its slot stays empty.
                if ((jSONObject != null) &&
                        ( (this.adapter == null) || (this.adapter.accept(jSONObject)) )) {

                    cacheStore.save(this.dataKey, index, str);
                }
            }
            index++;
        }
    }

    public final boolean isInitialLoad() {
        return this.initialLoad;
    }

    /**
     * Stops the next onPageLoad from reading the cache.
     */
    public final void markInitialLoadDone() {
        this.initialLoad = false;
    }

    // Drops already shown models that come again in the new items and hands the rest to the adapter's data builder.
    protected void mergeWithExisting(int type, ArrayList<?> newItems)
    {
        // Nothing is merged unless pullUpEnabled is set.
        if (!this.pullUpEnabled) {
            return;
        }
        if ((newItems != null) && (!newItems.isEmpty()) && (this.listProxy != null) && (this.listProxy.getDataManager() != null) && (this.listProxy.getDataManager().getItems() != null))
        {
            ArrayList currentItems = this.listProxy.getDataManager().getItems();
            // With nothing on screen there is nothing to drop, and the store is left as it is.
            if (currentItems.isEmpty()) {
                return;
            }
            // list holds the models of the current items; existingList is the same object, so
            // removals through its iterator change list.
            ArrayList list = new ArrayList();
            for (Object object : currentItems)
                list.add(((SimpleItem)object).getModel());
            ArrayList existingList = list;

            // Only new SimpleModel items with a non-empty server id take part, and an existing
            // model marked isDuplicate is never dropped. Example: shown ids a, b, c and new ids b,
            // d leave a and c.
            HashSet serverIds = new HashSet();
            for (Object object : newItems)
                if ((object instanceof SimpleModel))
                {
                    SimpleModel simpleModel = (SimpleModel)object;
                    if (!TextUtils.isEmpty(simpleModel.getServerId())) {
                        serverIds.add(simpleModel.getServerId());
                    }
                }

            Iterator iterator = existingList.iterator();
            while (iterator.hasNext()) {
                SimpleModel simpleModel = (SimpleModel)iterator.next();
                if ((!simpleModel.isDuplicate()) && (serverIds.contains(simpleModel.getServerId()))) {
                    iterator.remove();
                }

            }

            // For 1003 and 1001, with resetOnRefresh on and hideWhenNoData off, every existing
            // model is dropped instead.
            if ((type == 1003) || (type == 1001))
            {
                if ((this.resetOnRefresh) && (!this.hideWhenNoData))
                {
                    list.clear();
                }

            }

            // The remaining models replace the adapter's data source; the new items are placed
            // afterwards by handleLoadResult or the host callback.
            SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter)this.listProxy.getAdapter();
            if (adapter != null)
                adapter.getDataSource().clearItems().addItems(list);
        }
    }
}
