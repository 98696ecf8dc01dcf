/*
 * Configures a refreshable, paged list screen. The static initialize call stores the application
 * context and one ProxyFactory that every builder shares. Callers set views, texts, paging and
 * cache options through chained setters. Then bindProxies asks the factory for a proxy per view,
 * and applyDefaults fills any unset empty, error and loading visuals from the factory. Subclasses
 * supply the adapter and the actual loading through the abstract methods.
 */
package com.ss.android.basicapi.ui.datarefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.cache.CacheFilter;
import com.ss.android.basicapi.ui.datarefresh.api.Database;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshHandler;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshHost;
import com.ss.android.basicapi.ui.datarefresh.api.Refreshable;
import com.ss.android.basicapi.ui.datarefresh.api.RefreshView;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;

import java.util.HashMap;

public abstract class DataRefreshBuilder {


    /**
     * Implementations add entries to the given map, each linking a string key to a SimpleModel
     * subclass.
     */
    public interface ModelRegistrar {

        void registerModels(HashMap<String, Class<? extends SimpleModel>> models);
    }


    /**
     * A single factory supplies the data source, the per-view proxies and the fallback empty,
     * error and loading content; bindProxies and applyDefaults both read it.
     */
    public interface ProxyFactory {

        Database createDataSource(Context context);

        RefreshHost createRefreshProxy(View view);
        RefreshController createListProxy(View view);
        RefreshView createEmptyProxy(View view);
        Refreshable createLoadingProxy(View view);

        RequestBuilder createToolbarProxy();
        Serializer createFooterProxy();

        Drawable getEmptyImage(Context ctx);
        Drawable getErrorImage(Context ctx);
        String getEmptyTitle();
        CharSequence getEmptyDescription();
        String getLoadingText();
    }

    /**
     * Shared by all builders; bindProxies and applyDefaults dereference it, so initialize must run
     * before either.
     */
    public static ProxyFactory proxyFactory;
    /**
     * When true, bindProxies throws if any proxy comes back null; otherwise null proxies are kept
     * as they are.
     */
    private static boolean requireProxies;
    protected static Context appContext;

    public static void initialize(Context context, ProxyFactory factory) {
        // Only the application context is kept, so a static field never holds the caller's own
        // context object.
        appContext = context.getApplicationContext();
        proxyFactory = factory;
    }

    /**
     * The proxy fields are filled by bindProxies, except errorProxy, which only setErrorProxy
     * assigns.
     */
    public Serializer footerProxy;
    protected RefreshController listProxy;
    protected RefreshHost refreshProxy;
    protected RefreshHandler errorProxy;
    protected RefreshView emptyProxy;

    protected Refreshable loadingProxy;
    protected RequestBuilder toolbarProxy;


    protected CacheFilter adapter;
    protected SimpleModel model;
    protected RefreshCallback callback;

    protected View contentView;
    protected View errorView;
    protected View refreshView;
    protected View emptyView;
    protected View loadingView;

    protected boolean loadingEnabled;

    protected boolean emptyEnabled;

    protected boolean pullEnabled;
    protected boolean pullUpEnabled;
    protected boolean pullDownEnabled;

    protected boolean useCache;
    protected boolean hideWhenNoData;

    protected long cacheTimeout;
    protected String dataKey;
    protected String cacheKey;
    protected String pageTag;
    protected String textEnd;
    protected String textEmpty;
    protected String textEmptyRetry;


    protected int maxPage;
    protected int loadMoreType;
    protected int preloadCount;
    protected int pageSize;
    protected int startPage;

    protected Drawable emptyImage;
    protected Drawable errorImage;
    protected String emptyTitle;
    protected CharSequence emptyDescription;
    protected String loadingText;

    public ItemFactory scrollProxy;
    protected ItemEventListener itemDecorator;


    public DataRefreshBuilder() {
        // 1000 * 60 * 60 = 3,600,000, which is one hour if read as milliseconds; setCacheTimeout
        // should use the same unit.
        cacheTimeout = 1000 * 60 * 60;
        // Forty items per page by default; useSmallPageSize lowers it to 20.
        pageSize = 40;
        // The default end-of-list and empty texts; textEmpty and textEmptyRetry start equal and
        // can be changed separately.
        textEnd = "小视频都被你看完了";
        textEmpty = "没有新内容了，请稍后再试";
        textEmptyRetry = "没有新内容了，请稍后再试";

        loadingEnabled = true;
        emptyEnabled = true;

        // -1 as the page limit by default; paging starts at page 1, not 0.
        maxPage = -1;
        startPage = 1;
    }

    /**
     * The factory receives the views set so far, so setContentView, setRefreshView, setEmptyView
     * and setLoadingView must come first; a view left unset reaches the factory as null.
     */
    public final void bindProxies() {
        listProxy = proxyFactory.createListProxy(contentView);
        refreshProxy = proxyFactory.createRefreshProxy(refreshView);
        emptyProxy = proxyFactory.createEmptyProxy(emptyView);
        loadingProxy = proxyFactory.createLoadingProxy(loadingView);
        toolbarProxy = proxyFactory.createToolbarProxy();
        footerProxy = proxyFactory.createFooterProxy();

        if (listProxy == null || refreshProxy == null || emptyProxy == null || loadingProxy == null || toolbarProxy == null || footerProxy == null) {
            if (requireProxies) {
                throw new IllegalArgumentException("Proxy group must be initial.");
            }
        }
    }


    /**
     * Package-private. Only null fields are filled, so values given through the setters win. It
     * needs contentView and listProxy to be non-null, so it must run after setContentView and
     * bindProxies.
     */
    final void applyDefaults() {
        if (emptyImage == null) {
            emptyImage = proxyFactory.getEmptyImage(contentView.getContext());
        }
        if (emptyTitle == null) {
            contentView.getContext();
            emptyTitle = proxyFactory.getEmptyTitle();
        }

        if (errorImage == null) {
            errorImage = proxyFactory.getErrorImage(contentView.getContext());
        }
        if (emptyDescription == null) {
            contentView.getContext();
            emptyDescription = proxyFactory.getEmptyDescription();
        }

        if (loadingText == null) {
            listProxy.getContext();
            loadingText = proxyFactory.getLoadingText();
        }
    }


    public final DataRefreshBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public final DataRefreshBuilder setErrorView(View errorView) {
        this.errorView = errorView;
        return this;
    }

    public final DataRefreshBuilder setRefreshView(View refreshView) {
        this.refreshView = refreshView;
        return this;
    }

    /**
     * The type check runs when the view is set, so bindProxies always gets a RefreshView here. A
     * null view also fails instanceof and throws.
     */
    public final DataRefreshBuilder setEmptyView(View emptyView) {
        if (emptyView instanceof RefreshView) {
            this.emptyView = emptyView;
        } else {
            throw new RuntimeException("empty view must implements EmptyProxy");
        }
        return this;
    }

    /**
     * A null view or a view that is not a Refreshable throws, as with the empty view.
     */
    public final DataRefreshBuilder setLoadingView(View loadingView) {
        if (loadingView instanceof Refreshable) {
            this.loadingView = loadingView;
        } else {
            throw new RuntimeException("loading view must implements LoadingProxy");
        }
        return this;
    }

    public final DataRefreshBuilder setModel(SimpleModel model) {
        this.model = model;
        return this;
    }

    public final DataRefreshBuilder setMaxPage(int max) {
        maxPage = max;
        return this;
    }

    public final DataRefreshBuilder setCallback(RefreshCallback callback) {
        this.callback = callback;
        return this;
    }

    public final DataRefreshBuilder setLoadingEnabled(boolean enable) {
        this.loadingEnabled = enable;
        return this;
    }

    public final DataRefreshBuilder setEmptyEnabled(boolean enable) {
        this.emptyEnabled = enable;
        return this;
    }

    public final DataRefreshBuilder setEmptyImage(Drawable image) {
        this.emptyImage = image;
        return this;
    }

    public final DataRefreshBuilder setEmptyTitle(String title) {
        this.emptyTitle = title;
        return this;
    }

    public final DataRefreshBuilder setErrorImage(Drawable image) {
        this.errorImage = image;
        return this;
    }

    public final DataRefreshBuilder setEmptyDescription(CharSequence description) {
        this.emptyDescription = description;
        return this;
    }

    public final DataRefreshBuilder setTextEnd(String textEnd) {
        this.textEnd = textEnd;
        return this;
    }

    public final DataRefreshBuilder setTextEmpty(String textEmpty) {
        this.textEmpty = textEmpty;
        return this;
    }

    public final DataRefreshBuilder setTextEmptyRetry(String textEmptyRetry) {
        this.textEmptyRetry = textEmptyRetry;
        return this;
    }

    public final DataRefreshBuilder setErrorProxy(RefreshHandler proxy) {
        this.errorProxy = proxy;
        return this;
    }

    public final DataRefreshBuilder setAdapter(CacheFilter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public final DataRefreshBuilder setCacheTimeout(long timout) {
        this.cacheTimeout = timout;
        return this;
    }

    /**
     * This is the only page-size setter; it fixes the size at 20 rather than taking a value.
     */
    public final DataRefreshBuilder useSmallPageSize() {
        this.pageSize = 20;
        return this;
    }

    public final DataRefreshBuilder setDataKey(String dataKey) {
        this.dataKey = dataKey;
        return this;
    }

    public final DataRefreshBuilder setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public final DataRefreshBuilder setPageTag(String pageTag) {
        this.pageTag = pageTag;
        return this;
    }

    public final DataRefreshBuilder setUseCache(boolean use) {
        this.useCache = use;
        return this;
    }

    /**
     * Filter mode: items already shown that the server sends again are dropped before new data is
     * added.
     */
    public final DataRefreshBuilder setFilterModeEnabled(boolean enable) {
        this.pullUpEnabled = enable;
        return this;
    }

    /**
     * This only turns pull-down on; nothing in this class turns it off again.
     */
    public final DataRefreshBuilder enablePullDown() {
        this.pullDownEnabled = true;
        return this;
    }

    public final DataRefreshBuilder setLoadMoreType(int loadMoreType) {
        this.loadMoreType = loadMoreType;
        return this;
    }

    public final int getLoadMoreType() {
        return this.loadMoreType;
    }

    /**
     * How many items before the end of the list the next page is asked for.
     */
    public final DataRefreshBuilder setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
        return this;
    }

    public final int getPreloadCount() {
        return this.preloadCount;
    }

    /**
     * The builder itself carries the load settings (load more type, preload count).
     */
    public final DataRefreshBuilder getLoadConfig() {
        return this;
    }

    public final DataRefreshBuilder setHideWhenNoData(boolean hide) {
        this.hideWhenNoData = hide;
        return this;
    }

    public final DataRefreshBuilder setItemDecorator(ItemEventListener decorator) {
        this.itemDecorator = decorator;
        return this;
    }

    public final DataRefreshBuilder setScrollProxy(ItemFactory scrollProxy) {
        this.scrollProxy = scrollProxy;
        return this;
    }

    public final ItemFactory getScrollProxy() {
        return this.scrollProxy;
    }

    public final RefreshHost getRefreshProxy() {
        return this.refreshProxy;
    }

    public final Serializer getFooterProxy() {
        return this.footerProxy;
    }

    public final RefreshController getListProxy() {
        return this.listProxy;
    }

    /**
     * Subclasses create the adapter, attach it to their list and run the load, using the settings
     * gathered here.
     */
    public abstract RecyclerItemStore createAdapter();

    public abstract void attachAdapter(RecyclerItemStore adapter);

    public abstract void loadData();

    public abstract void setMinHotTime(String text);

    public abstract void setMaxHotTime(String text);
}
