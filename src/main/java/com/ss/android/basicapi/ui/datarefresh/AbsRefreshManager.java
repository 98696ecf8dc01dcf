/*
 * Abstract base for list-refresh managers that gathers its settings through chained setters, each
 * storing one value and returning this, before a subclass runs build(). The static init must come
 * first: it stores the application context and the RefreshConfigProxy that initProxy and
 * initDefRes later use. initProxy turns the configured views into recycler, refresh, empty and
 * loading proxies, and initDefRes fills any empty or error resources the caller left unset.
 * Subclasses supply paging times, data access, notifyChanged and cacheDB. Type-to-model mappings
 * live in one static map shared by every manager, which initMap lets a caller fill.
 */
package com.ss.android.basicapi.ui.datarefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ss.android.basicapi.ui.datarefresh.cache.CacheControl;
import com.ss.android.basicapi.ui.datarefresh.proxy.EmptyProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.HttpProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.JSONProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.LoadingProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.ProviderProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.RecyclerProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.proxy.RefreshProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.SingleJSONProxy;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleDataBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.HashMap;

public abstract class AbsRefreshManager {

    /**
     * Gates the null check at the end of initProxy: only while this is true does a missing proxy
     * throw. Otherwise the null proxy is kept.
     */
    private static boolean mDebugable;

    /**
     * Static and shared by all managers; init keeps the application context, which outlives any
     * single screen.
     */
    protected static Context mContext;
    /**
     * Set by init and shared by every manager. It stays null until init runs, so initProxy and
     * initDefRes throw NullPointerException if called before it.
     */
    public static RefreshConfigProxy sRefreshConfigProxy;
    protected HttpProxy mHttpProxy;
    //配置文件，用于生成proxy
    public JSONProxy mJSONProxy;     //模型解析类
    /**
     * Filled only through setSingleJSONProxy, never by initProxy, so it stays null unless the
     * caller sets it.
     */
    public SingleJSONProxy mSingleJSONProxy;     //模型解析类，用于新反射解析
    protected HttpUserInterceptor mHttpUserInterceptor;    //Http钩子

    //需要配置的控件
    protected View mRecyclerView;
    protected View mPullLoadingView;
    /**
     * Each view below is paired with the proxy that initProxy asks sRefreshConfigProxy to build
     * from it; a view that was never set is passed on as null.
     */
    protected RecyclerProxy mRecyclerProxy;
    protected View mRefreshView;
    protected RefreshProxy mRefreshProxy;
    protected View mEmptyView;
    protected EmptyProxy mEmptyProxy;
    protected View mLoadingView;
    protected LoadingProxy mLoadingProxy;

    protected SimpleAdapter.OnItemListener mItemListener; //recyclerView 的OnItemListener

    protected SimpleModel mFooterModel;    //加载更多底部brick
    /**
     * Holds -1 until minCountToShowFooter replaces it.
     */
    protected int mMinCountToShowFooter = -1;   //至少大于多少条才显示加载更多
    //header 动画回调
    protected RefreshCallback mRefreshCallback;
    protected Drawable mEmptyDrawable; //empty页面图标
    protected String mEmptyTips;       //empty页面文字
    protected String mErrorToastTips;  //error页面吐司文字
    protected Drawable mErrorDrawable; //error页面图标
    protected CharSequence mErrorTips;  //error页面文字
    /**
     * Default text, replaced only through emptyLoadMoreTips.
     */
    protected String mEmptyLoadMoreTips = "\u5c0f\u89c6\u9891\u90fd\u88ab\u4f60\u770b\u5b8c\u4e86";   //加载更多空态文字
    /**
     * The pull and circle defaults start with the same text but are separate fields, changed by
     * emptyModePullTips and emptyModeCircleTips respectively.
     */
    protected String mEmptyModePullTips = "\u6ca1\u6709\u65b0\u5185\u5bb9\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";   //下拉刷新空态文字
    protected String mEmptyModeCircleTips = "\u6ca1\u6709\u65b0\u5185\u5bb9\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"; //轮询刷新空态文字
    protected boolean mEnableHeader = true;//是否允许显示header
    protected boolean mEnableFooter = true;//是否允许显示Footer

    //获取缓存需要的字段
    protected CacheControl mCacheControl;
    /**
     * Milliseconds: 60 * 60 * 1000 = 3,600,000, one hour, used until cacheTime replaces it.
     */
    protected long mCacheTime = 60 * 60 * 1000L;
    /**
     * Default of 40, replaced through cacheCount.
     */
    protected int mCacheCount = 40;
    protected String mCacheProviderUrl;
    protected String mMinTimeParam;
    protected String mMaxTimeParam;
    protected boolean mPullClearMode; //下拉刷新不拉状态，仅当只有一个filter时候有用
    protected boolean mCircleClearMode; //轮询不拉状态
    protected boolean mEnableFilterMode; //开启filter模式
    protected boolean mEnableCacheHeader; //开启cache头
    protected boolean mDisableClearDataInFilterMode; //禁止filter模式删除数据

    //重试
    protected int mRetryCount = 1;


    /**
     * Must run before any manager calls initProxy or initDefRes. A null context throws at
     * getApplicationContext. A later call replaces both static values for every manager at once.
     */
    public static void init(Context context, RefreshConfigProxy refreshConfigProxy) {
        mContext = context.getApplicationContext();
        sRefreshConfigProxy = refreshConfigProxy;
    }

    /**
     * Hands the shared static map to the caller's implementation, so whatever it adds or replaces
     * is seen by all managers, not just one.
     */
    public static void initMap(JsonTypeToModelImpl jsonTypeToModelImpl) {
        jsonTypeToModelImpl.refreshImpl(JsonType2Model.sHashMap);
    }

    /**
     * Each call rebuilds all six proxies from the current views and overwrites the earlier ones,
     * including mJSONProxy. Views not yet configured reach the factory as null.
     */
    public void initProxy() {
        mRecyclerProxy = sRefreshConfigProxy.getRecyclerProxy(mRecyclerView);
        mRefreshProxy = sRefreshConfigProxy.getRefreshProxy(mRefreshView);
        mEmptyProxy = sRefreshConfigProxy.getEmptyProxy(mEmptyView);
        mLoadingProxy = sRefreshConfigProxy.getLoadingProxy(mLoadingView);
        mHttpProxy = sRefreshConfigProxy.getHttpProxy();
        mJSONProxy = sRefreshConfigProxy.getJsonProxy();
        // Only in debug mode does a missing proxy fail fast here. Otherwise a null proxy is kept,
        // and any error appears later when it is used.
        if ((null == mRecyclerProxy
                || null == mRefreshProxy
                || null == mEmptyProxy
                || null == mLoadingProxy
                || null == mHttpProxy
                || null == mJSONProxy) && mDebugable) {
            throw new IllegalArgumentException("Proxy group must be initial.");
        }
    }

    /**
     * Fills only fields that are still null, so values set through emptyIcon, emptyTips,
     * errorIcon, errorTips or errorTostTips take precedence. mRecyclerView must already be set, or
     * the first lookup throws NullPointerException.
     */
    void initDefRes() {
        if (null == mEmptyDrawable) {
            mEmptyDrawable = sRefreshConfigProxy.getEmptyDrawable(mRecyclerView.getContext());
        }
        if (null == mEmptyTips) {
            mEmptyTips = sRefreshConfigProxy.getEmptyTips(mRecyclerView.getContext());
        }
        if (null == mErrorDrawable) {
            mErrorDrawable = sRefreshConfigProxy.getErrorDrawable(mRecyclerView.getContext());
        }
        if (null == mErrorTips) {
            mErrorTips = sRefreshConfigProxy.getErrorTips(mRecyclerView.getContext());
        }
        if (null == mErrorToastTips) {
            // This context comes from mRecyclerProxy rather than the view, so initProxy must have
            // run first or this throws NullPointerException.
            mErrorToastTips = sRefreshConfigProxy.getErrorToastTips(mRecyclerProxy.getContext());
        }
    }

    //RecyclerView 必传
    public AbsRefreshManager recyclerView(View view) {
        // Its context is used by initDefRes, so it must be set before that runs.
        mRecyclerView = view;
        return this;
    }

    //PullLoadingView 必传
    public AbsRefreshManager pullLoadingView(View view) {
        mPullLoadingView = view;
        return this;
    }

    //RefreshView 非必填
    public AbsRefreshManager refreshView(View view) {
        mRefreshView = view;
        return this;
    }

    //emptyView 非必填
    public AbsRefreshManager emptyView(View view) {
        // A null view also fails the instanceof test and throws, so once set, the empty view
        // cannot be cleared through this method.
        if (view instanceof EmptyProxy) {
            mEmptyView = view;
        } else {
            throw new RuntimeException("empty view must implements EmptyProxy");
        }
        return this;
    }

    //loadingView 非必填
    public AbsRefreshManager loadingView(View view) {
        // Same rule as emptyView: only a LoadingProxy view is accepted, and null throws.
        if (view instanceof LoadingProxy) {
            mLoadingView = view;
        } else {
            throw new RuntimeException("loading view must implements LoadingProxy");
        }
        return this;
    }

    //footerView 非必填
    public AbsRefreshManager footerView(SimpleModel simpleModel) {
        mFooterModel = simpleModel;
        return this;
    }

    //至少大于多少条才显示加载更多
    public AbsRefreshManager minCountToShowFooter(int count) {
        // Stored as given with no range check; a value of -1 leaves it at its default.
        mMinCountToShowFooter = count;
        return this;
    }

    //http钩子
    public AbsRefreshManager httpProxyCreator(HttpUserInterceptor httpUserInterceptor) {
        mHttpUserInterceptor = httpUserInterceptor;
        return this;
    }

    //是否显示下拉刷新
    public AbsRefreshManager enableHeader(boolean enable) {
        mEnableHeader = enable;
        return this;
    }

    //是否显示加载更多
    public AbsRefreshManager enableFooter(boolean enable) {
        mEnableFooter = enable;
        return this;
    }

    //空数据icon
    public AbsRefreshManager emptyIcon(Drawable drawable) {
        mEmptyDrawable = drawable;
        return this;
    }

    //空数据tips
    public AbsRefreshManager emptyTips(String tips) {
        mEmptyTips = tips;
        return this;
    }

    //error吐司tips
    public AbsRefreshManager errorTostTips(String tips) {
        mErrorToastTips = tips;
        return this;
    }

    //error icon
    public AbsRefreshManager errorIcon(Drawable drawable) {
        mErrorDrawable = drawable;
        return this;
    }

    //error tips
    public AbsRefreshManager errorTips(CharSequence tips) {
        mErrorTips = tips;
        return this;
    }

    //EmptyLoadMoreTips
    public AbsRefreshManager emptyLoadMoreTips(String tips) {
        mEmptyLoadMoreTips = tips;
        return this;
    }

    public AbsRefreshManager emptyModePullTips(String tips) {
        mEmptyModePullTips = tips;
        return this;
    }

    public AbsRefreshManager emptyModeCircleTips(String tips) {
        mEmptyModeCircleTips = tips;
        return this;
    }

    //animation callback
    public AbsRefreshManager refreshCallBack(RefreshCallback callBack) {
        mRefreshCallback = callBack;
        return this;
    }

    //缓存控制器
    public AbsRefreshManager cacheControl(CacheControl callBack) {
        mCacheControl = callBack;
        return this;
    }

    //缓存时间，默认1小时
    public AbsRefreshManager cacheTime(long time) {
        // Milliseconds, matching the one-hour default in mCacheTime.
        mCacheTime = time;
        return this;
    }

    //缓存数量，默认40条
    public AbsRefreshManager cacheCount(int count) {
        mCacheCount = count;
        return this;
    }

    //缓存provider的url
    public AbsRefreshManager cacheProviderUrl(String url) {
        mCacheProviderUrl = url;
        return this;
    }

    //设置最大时间参数名
    public AbsRefreshManager maxTimeParam(String param) {
        mMaxTimeParam = param;
        return this;
    }

    //设置最小时间参数名
    public AbsRefreshManager minTimeParam(String param) {
        mMinTimeParam = param;
        return this;
    }

    /**
     * 下拉不显示空状态
     * 仅当只有一个filter时候有用
     */
    public AbsRefreshManager pullClearMode(boolean clear) {
        // Only stores the flag; its effect belongs to the subclass.
        mPullClearMode = clear;
        return this;
    }

    /**
     * 轮询不显示空状态
     */
    public AbsRefreshManager circleClearMode(boolean clear) {
        mCircleClearMode = clear;
        return this;
    }

    /**
     * 开启filter模式
     */
    public AbsRefreshManager enableFilterMode(boolean enable) {
        // Only stores the flag; mDisableClearDataInFilterMode is set separately through
        // disableClearDataInFilterMode.
        mEnableFilterMode = enable;
        return this;
    }

    /**
     * 开启cache模式下头部
     */
    public AbsRefreshManager enableCacheHeader(boolean enable) {
        mEnableCacheHeader = enable;
        return this;
    }

    /**
     * 禁用filter模式清除数据
     */
    public AbsRefreshManager disableClearDataInFilterMode(boolean disable) {
        mDisableClearDataInFilterMode = disable;
        return this;
    }

    /**
     * 设置recycler的OnItemListener
     */
    public AbsRefreshManager setOnItemListener(SimpleAdapter.OnItemListener onItemListener) {
        mItemListener = onItemListener;
        return this;
    }

    /**
     * 设置新反射解析
     */
    public AbsRefreshManager setSingleJSONProxy(SingleJSONProxy singleJSONProxy) {
        this.mSingleJSONProxy = singleJSONProxy;
        return this;
    }


    /**
     * 设置接口重试次数
     */
    public AbsRefreshManager setRetryCount(int count) {
        // Any int is kept, including zero or negative values.
        mRetryCount = count;
        return this;
    }

    public abstract void build();

    public abstract void setMinTime(String time);

    public abstract void setMaxTime(String time);

    public abstract String getMinTime();

    public abstract String getMaxTime();

    public abstract SimpleDataBuilder getData();

    public abstract void notifyChanged(SimpleDataBuilder simpleDataBuilder);

    public abstract void cacheDB();

    /**
     * Null unless setSingleJSONProxy was called.
     */
    public SingleJSONProxy getSingleJSONProxy() {
        return mSingleJSONProxy;
    }

    /**
     * This getter and the two below return null until initProxy has run.
     */
    public RefreshProxy getRefreshProxy() {
        return mRefreshProxy;
    }

    public JSONProxy getJSONProxy() {
        return mJSONProxy;
    }

    public RecyclerProxy getRecyclerProxy() {
        return mRecyclerProxy;
    }

    /**
     * A factory that init supplies once for all managers. Each method that takes a View receives
     * exactly what the caller configured, possibly null. The Context methods let initDefRes load
     * default resources for a given screen.
     */
    public static interface RefreshConfigProxy {

        /**
         * 配置recyclerView的配置代理
         *
         * @return RecyclerProxy
         */
        RecyclerProxy getRecyclerProxy(View view);

        /**
         * 配置RefreshView的配置代理
         *
         * @return RefreshProxy
         */
        RefreshProxy getRefreshProxy(View view);

        /**
         * 配置EmptyView的配置代理
         *
         * @return EmptyProxy
         */
        EmptyProxy getEmptyProxy(View view);

        /**
         * 配置LoadingView的配置代理
         *
         * @return LoadingProxy
         */
        LoadingProxy getLoadingProxy(View view);

        /**
         * 配置HttpProxy的配置代理
         *
         * @return HttpProxy
         */
        HttpProxy getHttpProxy();

        /**
         * 配置JSONProxy的配置代理
         *
         * @return JSONProxy
         */
        JSONProxy getJsonProxy();

        /**
         * 配置ProviderProxy的配置代理
         *
         * @return ProviderProxy
         */
        ProviderProxy getProviderProxy(Context context);

        /**
         * 配置空数据icon
         *
         * @return Drawable
         */
        Drawable getEmptyDrawable(Context context);

        /**
         * 配置空数据tips
         *
         * @return String
         */
        String getEmptyTips(Context context);

        /**
         * 配置错误tips
         *
         * @return CharSequence
         */
        CharSequence getErrorTips(Context context);

        /**
         * 配置错误吐司
         *
         * @return String
         */
        String getErrorToastTips(Context context);

        /**
         * 配置错误icon
         *
         * @return Drawable
         */
        Drawable getErrorDrawable(Context context);
    }

    /**
     * 在此控制一些模型映射
     */
    public static interface JsonTypeToModelImpl {
        /**
         * Receives the live shared map rather than a copy, so an entry written under an existing
         * type key replaces the earlier class for every manager.
         */
        void refreshImpl(HashMap<String, Class<? extends SimpleModel>> hashMap);
    }


}
