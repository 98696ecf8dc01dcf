/*
 * Shows one category's feed in a RecyclerView whose loading, paging, caching and empty and error
 * states are driven by a RefreshManager, and turns network or cached JSON into SimpleModel cards.
 * Lifecycle calls set things up in order: onCreate reads the arguments and builds the cache URI,
 * then onActivityCreated builds the views, the data, the impression tracking and finally the
 * RefreshManager. After that, visibility changes and refresh requests go through handleRefresh,
 * and parse results come back through doParseForNetwork or doParseForCacheLocal and the success
 * hooks. The field mRefreshFrom holds where a refresh came from; it is set before each request,
 * read when the URL and the load_refresh event are built, and reset to -1 by
 * reportLoadRefreshEvent. Card clicks are routed by handleClick, and EventBus subscribers patch
 * counts and follow state on cards already in the list and then rebind them.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventLogger;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.task.DelayTaskRunner;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.cp.CpHelper;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.adnroid.common.ad.AdClickEvent;
import com.ss.adnroid.common.ad.AdEventReporter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountTimestamp;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.SimpleActionThread;
import com.ss.android.ad.auto.model.AdDetailModel;
import com.ss.android.ad.utils.FeedAdHolder;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autofeed.model.FeedPlayVideoItem;
import com.ss.android.article.base.autofeed.model.FeedPlayVideoModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.article.base.feature.feed.bean.BannerItemBean;
import com.ss.android.article.base.feature.feed.bean.BannerRawAdDataBean;
import com.ss.android.article.base.feature.feed.bean.BannerShareInfoBean;
import com.ss.android.article.base.feature.feed.bean.CarSelectionItemBean;
import com.ss.android.article.base.feature.feed.bean.FeedTimeLineSingleBean;
import com.ss.android.article.base.feature.feed.bean.FeedTopBallsBean;
import com.ss.android.article.base.feature.feed.bean.FeedWeiToutiao;
import com.ss.android.article.base.feature.feed.bean.SeriesItemBean;
import com.ss.android.article.base.feature.feed.event.EventRefresh;
import com.ss.android.article.base.feature.feed.manager.ActionCounter;
import com.ss.android.article.base.feature.feed.manager.ActionRecordManager;
import com.ss.android.article.base.feature.feed.motorcar.MotorCarFeedCache;
import com.ss.android.article.base.feature.feed.presenter.ArticleDetailPreloader;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.article.base.feature.feed.presenter.DislikePopupManager;
import com.ss.android.article.base.feature.feed.provider.FeedDataRefresher;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopBannerAdapter;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSelectionModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedCarSeriesModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedRedPacketModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTimeLineSeriesListModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBallsModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTopBannerModel;
import com.ss.android.article.base.feature.feed.simplemodel.FeedTrialDiaryModel;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.feature.guide.GuideMessageEvent;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;
import com.ss.android.article.base.feature.share.ShareController;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.ui.DealerInquiryDialog;
import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.article.common.ugc.event.ArticleDiggEvent;
import com.ss.android.article.common.event.ConfigInfo;
import com.ss.android.article.common.event.NameHolder;
import com.ss.android.article.common.event.RangeInfo;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.config.comment.CommentTextProvider;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.auto.videoplayer.autovideo.factory.FullscreenMediaUiFactory;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.UgcFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.framework.view.DongKaKaRefreshHeader;
import com.ss.android.basicapi.ui.datarefresh.RefreshCallback;
import com.ss.android.basicapi.ui.datarefresh.RefreshManager;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.datarefresh.api.ItemFactory;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ServerBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.swipetoloadlayout.SwipeToLoadLayout;
import com.ss.android.basicapi.ui.throttle.Throttle;
import com.ss.android.basicapi.ui.exposure.BackgroundThread;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.OrientationUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDigg;
import com.ss.android.event.EventLoadRefresh;
import com.ss.android.event.EventPostComment;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event.UgcCommentEvent;
import com.ss.android.event.UgcDiggEvent;
import com.ss.android.upload.event.StateFlags;
import com.ss.android.globalcard.bean.MotorDislikeInfoBean;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.globalcard.bean.UgcUserInfoBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.visibility.RefreshableVisibility;
import com.ss.android.globalcard.visibility.VisibilityBinder;
import com.ss.android.globalcard.holder.FeedAdItem;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.impression.CardHandlerRegistry;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.DriversPicModel;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;
import com.ss.android.globalcard.simplemodel.FeedAdModel;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.FeedGuessLikeVideoModel;
import com.ss.android.globalcard.simplemodel.IFeedFollowModel;
import com.ss.android.globalcard.simplemodel.MotorThreadCellModel;
import com.ss.android.globalcard.simplemodel.basic.FeedPgcBaseModel;
import com.ss.android.globalcard.simplemodel.callback.IPlayItem;
import com.ss.android.globalcard.simplemodel.callback.IPlayModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedArticleModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedAtlasModel;
import com.ss.android.globalcard.simplemodel.pgc.FeedRecommendVideoModel;
import com.ss.android.globalcard.util.ClickCallbackKeys;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.config.app.remote.FeedConfig;
import com.ss.android.newmedia.config.app.remote.MotorMainConfig;
import com.ss.android.newmedia.config.app.remote.StaggerFeedConfig;
import com.ss.android.newmedia.util.UriOpenUtils;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.permission.PermissionManager;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.common.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedFragment extends UgcFragment implements PrimaryPageFragment,
        ScrollableContainer.ScrollableChild, RefreshableVisibility {

    /**
     * Read from the "need_refresh_head" argument, which defaults to true when the key is missing.
     */
    protected boolean mNeedRefreshHead;//是否刷新头部
    /**
     * Stays null unless MonitorReporter reports its FPS switch as on when onCreate runs.
     */
    FpsMonitor mMonitorFPS;
    public String _carIdType;
    protected View mRootView;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected CommonEmptyView mEmptyView;
    protected LoadingFlashView mLoadingView;
    protected RecyclerView mRecyclerView;
    protected RefreshManager mRefreshManager;
    protected LinearLayoutManager mLinearLayoutManager;
    protected String mCategoryName;
    protected String mSubgoryName;
    private String mCategoryId;
    protected long mConcernId;
    protected String mFromType;
    private String mCateTag;
    protected ImpressionManager mImpressionManager;
    String _seriesId;
    public String mCarSeriesId;
    public String mCarSeriesName;
    /**
     * Content URI of this category's feed database. It is built in onCreate only when the category
     * name is non-empty and isNeedCache() is true, so it is null otherwise.
     * initRefreshManagerCacheSetting later uses it as the RefreshManager data key.
     */
    private String mFeedContentUri;
    /**
     * Code for where the next request comes from, with -1 meaning unset. doCreateContentHttp fills
     * in a default from the refresh mode when it is still -1. constructFeedHttpRequest maps it to
     * the tt_from parameter, and reportLoadRefreshEvent maps it to the event operation and then
     * sets it back to -1.
     */
    int mRefreshFrom = -1;
    /**
     * Used by checkNeedLoadMore as extra lookahead. The default of 3 is replaced in initData by
     * the StaggerFeedConfig value.
     */
    int mPreloadThreshold = 3;
    private String mFirstSwitchCategoryName;
    /**
     * Written after cached data is parsed (isCacheExpire result) and read by checkDbCacheExpire to
     * choose which follow-up task to post. It is volatile because the writer and the reader may
     * run on different threads.
     */
    volatile boolean isDbCacheExpire;
    private ImpressionGroup mImpressionGroup;
    private String mCommentTip;
    private String mExtra;
    private int mReferType = 1;
    private String mCategoryCity;
    private boolean mAutoRefreshFromDetail = true;
    private AppData mAppData;
    private boolean isFirstLoading = true;
    private boolean isFirstCategoryFirstLoading = true;
    private NetworkMonitor mNetworkMonitor;
    private long mUserId = -1;
    private boolean mHasTips;
    /**
     * One-shot flag that makes the next doCacheDB call skip writing and clear the flag. It is set
     * after parsing the local cache, so cached data is not written straight back, and before a
     * scroll-triggered load-more. While it is set, the success hooks also skip the ActionCounter
     * increments.
     */
    private volatile boolean isNoNeedDoDbCache;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whatever thread posts
     * them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), null);
    private ArticleDetailPreloader mFeedArticleDetailLoader;
    /**
     * Adapter position of the play-video card whose detail page was last opened from this feed.
     * handleVideoDiggEvent uses it to apply digg, bury and favourite changes made on that page; -1
     * means none.
     */
    int mVideoItemPosition = -1;

    private int mArticleItemPosition = -1;
    ShareController shareDialogHelper;
    private boolean mIsRecommendCategory;

    /**
     * Registered with ImpressionHelper in initImpression and removed in onDestroyView, both only
     * when isNeedReportImpression() is true.
     */
    private OnPackImpressionsListener mOnPackImpressionsCallback = new FeedImpressionProvider(this);
    Map<String, String> mDriversCommentDraftMap = new HashMap<String, String>();
    private String mCarBrandName;
    private ImpressionGroup mUgcCardListImpressionGroup;
    /**
     * Lets feedMonitor attach its pre-draw listener to the first bound holder only.
     */
    private boolean mIsFeedMonitorFirst = true;
    /**
     * Set after every successful refresh. The next reportAdVisibilityChange that reuses an
     * existing helper resets that helper, so the ad show can be reported again, and then clears
     * the flag.
     */
    private boolean reReportAdShow = false;
    /**
     * Makes sure the data preloaded by MotorCarFeedCache at cold start is used at most once, in
     * handleRefresh.
     */
    private boolean isNeedUseAppColdStartData = true;
    private MotorCarFeedCache.Listener mFeedPreloadAppColdStartCallback = new MotorCarLoadListener(this);
    /**
     * Limits how often a scroll near the bottom may start a load-more in checkNeedLoadMore.
     */
    private Throttle mScrollBottomTC = new Throttle(600);
    VisibilityBinder mCardHolderFiller;
    AccountRefreshListener accountRefreshListener = new AccountRefreshCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy; the @Subscriber methods below get events only in
        // between.
        EventBus.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            handleArguments(bundle);
        }
        // Created here so frame monitoring covers this fragment's whole life; the check skips it
        // when a monitor already exists.
        if (mMonitorFPS == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPS = new FpsMonitor(getContext(), "fps_feed_new");
        }
        // Example of the cache file name: category "car" with sub-category "new" gives
        // "feed_module_car_new.db", and without a sub-category gives "feed_module_car.db". The
        // same name is used for the content URI and for the FeedDataRefresher refresh call.
        if (!TextUtils.isEmpty(mCategoryName) && isNeedCache()) {
            StringBuilder stringBuilder = new StringBuilder("feed_module_");
            stringBuilder.append(mCategoryName);
            if (!TextUtils.isEmpty(mSubgoryName)) {
                stringBuilder.append("_").append(mSubgoryName);
            }
            stringBuilder.append(".db");
            mFeedContentUri = FeedDataRefresher.buildUri("com.ss.android.autoprice", stringBuilder.toString(), "feed_table");
            FeedDataRefresher.refresh(stringBuilder.toString(), "feed_table");
        }
    }

    /**
     * Copies the fragment arguments into fields. Series id, brand name and series name are looked
     * up in order: first the BasicEventField extra on the host activity's intent, then the plain
     * "series_id", "brand_name" or "series_name" extra on that intent, and last the bundle. The
     * first non-empty value wins. Without an attached activity or intent only the bundle is read.
     */
    protected void handleArguments(Bundle bundle) {
        mCategoryName = bundle.getString("category");
        mSubgoryName = bundle.getString("sub_category");
        mCategoryId = bundle.getString("category_id");
        mExtra = bundle.getString("extra");
        mReferType = bundle.getInt("refer_type", 1);
        mConcernId = bundle.getLong("concern_id");
        mFromType = bundle.getString("from_type");
        mCateTag = bundle.getString("cate_tag");
        // The default of true applies when the argument is missing, so a caller must pass false
        // explicitly to turn it off.
        mNeedRefreshHead = bundle.getBoolean("need_refresh_head", true);

        mFirstSwitchCategoryName = bundle.getString("first_switch_category_name");
        mIsRecommendCategory = bundle.getBoolean("is_recommend");

        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent == null) {
            mCarSeriesId = bundle.getString("series_id");
            mCarBrandName = bundle.getString("brand_name");
            mCarSeriesName = bundle.getString("series_name");
        } else {
            mCarSeriesId = intent.getStringExtra(BasicEventField.FIELD_SERIES_ID);
            if (TextUtils.isEmpty(mCarSeriesId)) {
                mCarSeriesId = getActivity().getIntent().getStringExtra("series_id");
                if (TextUtils.isEmpty(mCarSeriesId)) {
                    mCarSeriesId = bundle.getString("series_id");
                }
            }
            mCarBrandName = intent.getStringExtra(BasicEventField.FIELD_BRAND_NAME);
            if (TextUtils.isEmpty(mCarBrandName)) {
                mCarBrandName = getActivity().getIntent().getStringExtra("brand_name");
                if (TextUtils.isEmpty(mCarBrandName)) {
                    mCarBrandName = bundle.getString("brand_name");
                }
            }
            mCarSeriesName = intent.getStringExtra(BasicEventField.FIELD_SERIES_NAME);
            if (TextUtils.isEmpty(mCarSeriesName)) {
                mCarSeriesName = getActivity().getIntent().getStringExtra("series_name");
                if (TextUtils.isEmpty(mCarSeriesName)) {
                    mCarSeriesName = bundle.getString("series_name");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mAppData is first set here, so code that runs before the view exists
        // (updateCategoryTopTime, updateCategoryViewTime, isCacheExpire) checks it for null.
        mAppData = AppData.getInstance();
        mRootView = inflater.inflate(getViewLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The init order matters. initView creates the RecyclerView, swipe layout and loading and
        // empty views that initRefreshManager passes to the manager. initData creates
        // mNetworkMonitor, which handleEnterPrimaryPageRefresh calls without a null check.
        // initImpression must come before initRefreshManager, because updateSimpleAdapter binds
        // mImpressionManager to the adapter only if it already exists.
        mContext = getActivity();
        initView();
        initData();
        initImpression();
        initRefreshManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNetworkMonitor != null) {
            mNetworkMonitor.refreshNetworkType();
        }
        // Halts any article preloading still running when the page comes back to the foreground.
        if (mFeedArticleDetailLoader != null) {
            mFeedArticleDetailLoader.stopLoading();
        }
    }

    @Override
    public void onSetAsPrimaryPage(int pos) {
        // At position 1 the visible-to-user hint follows the primary-page state;
        // onUnsetAsPrimaryPage undoes it.
        if (pos == 1) {
            if (!getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
        // Only the "news_local" category asks for coarse and fine location permissions, with the
        // result handled by FeedLocationPermissionListener.
        if ("news_local".equals(mCategoryName)) {
            PermissionManager.getInstance().requestPermissionsFromFragment(this, new String[]
                    { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" },
                    new FeedLocationPermissionListener(this));
        }
        // The preloader may not exist yet if this runs before initData, so it is created on demand
        // before commitCache is called.
        initDetailLoaderSafely();
        if (mFeedArticleDetailLoader != null) {
            mFeedArticleDetailLoader.commitCache();
        }
    }

    @Override
    public void refreshing() {
        onPullRefresh();
    }

    /**
     * 与用户是否可见耦合在一起
     *
     * @return 是否进行了刷新
     */
    protected boolean handleEnterPrimaryPageRefresh(boolean isVisible) {
        // Decides what refresh, if any, to run when the page becomes visible, checking in this
        // order: empty list, login change, forced refresh, then auto refresh of a stale category.
        // Each refresh that runs clears isVisible, so at most one auto refresh follows. Example:
        // visible, list not empty, same user, not forced, not back from a detail page, category
        // not fresh → mRefreshFrom becomes 4 ("auto"), a 1001 refresh starts, and true is
        // returned.
        if (!isViewValid()) {
            return false;
        }
        //如果无网络
        if (!mNetworkMonitor.isConnected() && !mRefreshManager.isInitialLoad()) {
            return false;
        }
        // An empty, idle list always gets a 1003 load first; if that happened the auto-refresh
        // branch below is skipped.
        boolean hasRefreshed = doRefreshEmpty();
        if (isVisible) {
            isVisible = !hasRefreshed;
        }
        // checkLoginStatus updates mUserId as a side effect, so a user change triggers exactly one
        // refresh here.
        if (checkLoginStatus() && !isLoading() && !isListEmpty()) {
            handleRefresh(1001, false);
            hasRefreshed = true;
            isVisible = false;
        }

        if (isForceRefresh() && !hasRefreshed) {
            handleRefresh(1001, true);
            hasRefreshed = true;
            isVisible = false;
        }
        // When config turns off auto refresh after returning from a detail page, only the auto
        // refresh is suppressed; the empty, login and forced refreshes above have already been
        // decided.
        if (isReturnFromDetail() && !mAutoRefreshFromDetail) {
            isVisible = false;
        }
        if (isVisible) {
            if (isNeedAutoRefresh() && !isLoading() && !isListEmpty() && !mAppData.isCategoryFresh(mCategoryCity)) {
                mRefreshFrom = 4;
                handleRefresh(1001, false);
                hasRefreshed = true;
            }
        }
        // When no request was made, visible rows are still rebound so time-dependent parts can
        // update without a network call.
        if (!hasRefreshed) {
            checkUpdateDate();
        }
        return hasRefreshed;
    }

    /**
     * Loads an empty, idle list with refresh mode 1003 and reports it as "enter_auto"
     * (mRefreshFrom 0).
     */
    protected boolean doRefreshEmpty() {
        if (isListEmpty() && !isLoading()) {
            mRefreshFrom = 0;
            handleRefresh(1003, false);
            return true;
        }
        return false;
    }


    /**
     * True when the previously recorded page id is either the article detail or the UGC video
     * detail page.
     */
    protected boolean isReturnFromDetail() {
        return "page_detail".equals(GlobalStatManager.getPrePageId()) ||
                "page_ugc_video_detail".equals(GlobalStatManager.getPrePageId());
    }

    @Override
    public void onUnsetAsPrimaryPage(int pos) {
        if (pos == 1) {
            if (getUserVisibleHint()) {
                setUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The impression listener is removed here, not in onDestroy, under the same condition
        // under which initImpression added it.
        if (isNeedReportImpression()) {
            ImpressionHelper.getInstance().removeListener(mOnPackImpressionsCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: EventBus unregister, network monitor, preloader cache, pending
        // impressions, handler tasks, card action handlers, and finally any delayed tasks are run
        // at once.
        EventBus.unregister(this);
        if (mNetworkMonitor != null) {
            mNetworkMonitor.unregister();
        }
        if (mFeedArticleDetailLoader != null) {
            mFeedArticleDetailLoader.clearCache();
        }
        if (mImpressionManager != null) {
            // Flushes impressions collected but not yet reported, so they are sent before the
            // fragment goes away.
            ImpressionHelper.getInstance().reportImpressions(mImpressionManager.consumeItems());
        }
        // Pending handler tasks are cancelled unless AppData turns that off, in which case posted
        // tasks may still run after destroy.
        if (!AppData.getInstance().isDisableFeedRemoveMessage() && mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Removes the action handlers that handleClick registered under this page's key.
        CardHandlerRegistry.getInstance().removeActionForAll(getClickCallbackActionKey());
        DelayTaskRunner.getInstance().runDelayTasks();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);

        // On becoming visible: refresh decision, badge visibility when no refresh ran, resume
        // impressions, start banner autoplay and report the show event. On becoming hidden: pause
        // impressions, stop the banner, update the badge, and write the cache unless a load is
        // still running.
        if (visibleToUser) {
            updateLoadingStatus();
            if (handleEnterPrimaryPageRefresh(true)) {
                // do nothing
            } else {
                // The badge is only told the page is visible when no refresh was started, and only
                // for the motor-car category shown as "main_sub_category".
                if (MainTabBadgeManager.isMotorCar(getCategory())
                        && TextUtils.equals(mCateTag, "main_sub_category")) {
                    MainTabBadgeManager.getInstance().onVisibilityChanged(true);
                }
            }
            if (mImpressionManager != null) {
                mImpressionManager.resumeAll();
            }
            switchBannerAutoPlay(true);
            reportShowEvent();
        } else {
            if (mImpressionManager != null) {
                mImpressionManager.pauseAll();
            }
            switchBannerAutoPlay(false);
            if (MainTabBadgeManager.isMotorCar(getCategory()) &&
                    TextUtils.equals(mCateTag, "main_sub_category")) {
                MainTabBadgeManager.getInstance().onVisibilityChanged(false);
            }
            // Writing the cache during a load could store a half-updated list, so the write is
            // left to the success hooks in that case.
            if (!isLoading()) {
                doCacheDB();
            }
        }
    }

    /**
     * Rebinds the visible rows with payload 100 instead of reloading. Example: first visible
     * position 5 with 7 child views notifies positions 5 to 11. Skipped while loading or when the
     * list or manager is not set up.
     */
    private void checkUpdateDate() {
        if (isLoading() || mRecyclerView == null || mRefreshManager == null || mRecyclerView.getLayoutManager() == null) {
            return;
        }

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager && mRefreshManager.getListProxy() != null && mRefreshManager.getListProxy().getAdapter() != null) {
            int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int count = mRecyclerView.getChildCount();
            mRefreshManager.getListProxy().getAdapter().notifyItemRangeChanged(firstVisibleItemPosition, count, 100);
        }
    }

    /**
     * Finds the ad-type items through AdViewTypeMatcher and rebinds each with payload 1 to start
     * autoplay or 2 to stop it, then reports the banner show or show-over event. Nothing happens
     * while the activity is finishing or a load is running.
     */
    private void switchBannerAutoPlay(boolean autoPlay) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null || mRefreshManager.createAdapter() == null || mRefreshManager.isLoading()) {
            return;
        }
        List<SimpleItem> list = mRefreshManager.createAdapter().filterItems(new AdViewTypeMatcher(this));
        if (list.isEmpty()) {
            return;
        }
        for (SimpleItem item : list) {
            mRefreshManager.getListProxy().getAdapter().notifyItemChanged(item.getPos(), autoPlay ? 1 : 2);
            reportBannerAdEvent(autoPlay, item);
        }
    }

    private void reportBannerAdEvent(boolean autoPlay, SimpleItem item) {
        // Only FeedTopBannerAdapter items that are currently attached report; the model decides
        // whether a report is still due.
        if (!(item instanceof FeedTopBannerAdapter) || item.getModel() == null) {
            return;
        }
        FeedTopBannerAdapter adapter = (FeedTopBannerAdapter) item;
        FeedTopBannerModel model = adapter.getModel();
        if (adapter.isAttached) {
            if (autoPlay) {
                model.tryReportAdShowEvent();
            } else {
                model.tryReportAdShowOverEvent();
            }
        }
    }

    /**
     * Hook for subclasses; the default is the shared motor feed path, used as the base of
     * constructFeedHttpRequest.
     */
    protected String getFeedRequestUrl() {
        return Constants.motorFeedPath;
    }

    /**
     * The swipe layout is set up first, and setupRecyclerView relies on mRecyclerView being found
     * just before it.
     */
    protected void initView() {
        setupSwipeToLoadLayout();
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.bb);
        setupRecyclerView();
        setupEmptyView();
        setupLoadingView();
    }

    protected void setupSwipeToLoadLayout() {
        swipeToLoadLayout = (SwipeToLoadLayout) mRootView.findViewById(R.id.ux);
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshCompleteDelayDuration(0);
            swipeToLoadLayout.setRefreshCompleteToDefaultScrollingDuration(200);
            swipeToLoadLayout.setDefaultToRefreshingScrollingDuration(200);
        }
    }

    protected void setupEmptyView() {
        mEmptyView = (CommonEmptyView) mRootView.findViewById(R.id.uy);
    }

    protected void setupLoadingView() {
        mLoadingView = (LoadingFlashView) mRootView.findViewById(R.id.uz);
        // Clicks on the loading view are handled by EmptyClickListener.
        mLoadingView.setOnClickListener(new EmptyClickListener(this));
    }

    protected void setupRecyclerView() {
        if (mRecyclerView == null) {
            return;
        }
        // The layout manager is kept in mLinearLayoutManager and also handed to the load-more
        // scroll listener. The item animator is removed, so payload rebinds do not animate.
        mLinearLayoutManager = new FeedLayoutManager(this, mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new FeedLoadMoreListener(this, mLinearLayoutManager));
        mRecyclerView.addOnScrollListener(new FeedScrollListener(this));
        mRecyclerView.setItemAnimator(null);
    }

    /**
     * Starts a load-more (mode 1002). Exceptions from the manager are printed and swallowed, so a
     * failed trigger does not crash the scroll callback.
     */
    protected void realStartLoadMore() {
        try {
            handleRefresh(1002, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mUserId records the current user as the baseline for checkLoginStatus. mRefreshFrom 0 makes
     * the first request report "enter_auto" and "auto_refresh".
     */
    protected void initData() {
        mUserId = SpipeData.getInstance().getUserId();
        mNetworkMonitor = new NetworkMonitor(getActivity());
        setCategoryCity(mCategoryName);
        mRefreshFrom = 0;
        mHasTips = false;
        setPreloadThreshold();
        mAutoRefreshFromDetail = StaggerFeedConfig.getInstance().isAutoRefreshFromDetail();
        mCommentTip = CommentTextProvider.randomComment();
        initDetailLoaderSafely();
    }

    private void initDetailLoaderSafely(){
        // Creates the preloader only once; enabling follows isNeedPreloadArticleContent() at
        // creation time.
        if (mFeedArticleDetailLoader == null) {
            mFeedArticleDetailLoader = new ArticleDetailPreloader();
            mFeedArticleDetailLoader.setEnabled(isNeedPreloadArticleContent());
        }
    }

    private void setPreloadThreshold() {
        mPreloadThreshold = StaggerFeedConfig.getInstance().getPreLoadThreshold();
    }

    /**
     * Builds the RefreshManager from the views made in initView. The init... calls that follow are
     * overridable hooks, each a no-op when the manager is null. initRefresh(false) runs before
     * updateSimpleAdapter so the adapter exists when its listeners are attached.
     */
    protected void initRefreshManager() {
        DongKaKaRefreshHeader refreshHeader = new DongKaKaRefreshHeader(getActivity());
        refreshHeader.setOnMoveListener(new FeedMoveListener(this));
        mRefreshManager = new FeedRefreshManager(this);
        mRefreshManager.setContentView(mRecyclerView)
                .setRefreshView(swipeToLoadLayout)
                .setErrorView(refreshHeader)
                .setLoadingView(mLoadingView)
                .setEmptyView(mEmptyView)
                .setModel(new FooterModel(mContext.getString(R.string.v2), mContext.getString(R.string.v1), mContext.getString(R.string.v3), 2))
                .setLoadMoreType(1)
                .setScrollProxy(new FeedScrollProxy(this))
                .setErrorProxy(new FeedRefreshMoreCallback(this))
                .setCallback(new FeedDataRefreshCallback(this));
        initRefreshManagerFilterModeSetting();
        initRefreshManagerEmptyViewSetting();
        initRefreshManagerRefreshSetting();
        initRefreshManagerCacheSetting();
        initRefreshManagerMinAndMaxParamName();
        initRefreshManagerSingleJSONProxy();
        mRefreshManager.initRefresh(false);
        updateSimpleAdapter();
    }

    protected Drawable getEmptyIcon() {
        return StatusDrawables.getEmptyDrawable();
    }

    /**
     * Ad cards get a FeedAdHolder visibility helper. A recycled holder keeps its helper and only
     * gets the new model; a reset after a refresh lets the show be reported again. A new helper is
     * wired to the card layout with a FeedAdVisibilityListener.
     */
    final void reportAdVisibilityChange(RecyclerView.ViewHolder holder, int index) {
        if (!(holder instanceof FeedAdItem.FeedAdHolder) || holder.itemView == null) {
            return;
        }
        FeedAdItem.FeedAdHolder feedAdHolder = (FeedAdItem.FeedAdHolder) holder;
        SimpleModel model = (SimpleModel) holder.itemView.getTag();
        if (model == null || !(model instanceof FeedAdModel)) {
            return;
        }
        FeedAdModel feedAdModel = (FeedAdModel) model;
        if (feedAdHolder.impressionHelper != null && feedAdHolder.impressionHelper instanceof FeedAdHolder) {
            ((FeedAdHolder) feedAdHolder.impressionHelper).setFeedAd(feedAdModel);
            if (reReportAdShow) {
                reReportAdShow = false;
                feedAdHolder.impressionHelper.reset();
            }
            return;
        }
        feedAdHolder.impressionHelper = new FeedAdHolder(feedAdModel);
        feedAdHolder.impressionHelper.setListener(new FeedAdVisibilityListener(this, feedAdHolder));
        feedAdHolder.cardLayout.setViewVisibilityHelper(feedAdHolder.impressionHelper);
    }

    /**
     * Only the first holder bound in the fragment's life gets a pre-draw listener; the type and
     * pool arguments are not read.
     */
    final void feedMonitor(RecyclerView.ViewHolder holder, int type, List pool) {
        if (!mIsFeedMonitorFirst) {
            return;
        }
        mIsFeedMonitorFirst = false;
        final View fixedClientView = holder.itemView;
        fixedClientView.getViewTreeObserver().addOnPreDrawListener(new FeedPreDrawListener(this, fixedClientView));
    }


    /**
     * Stores the adapter index as the model's rank, which sendFeedAdEvent later reports, and
     * tracks impressions only for views and models that implement the impression interfaces.
     */
    final void bindImpression(RecyclerView.ViewHolder holder, int index) {
        if (mImpressionManager == null || mImpressionGroup == null) {
            return;
        }
        SimpleModel model = (SimpleModel) holder.itemView.getTag();
        if (model instanceof FeedBaseModel) {
            ((FeedBaseModel) model).rank = index;
        }
        if (holder.itemView instanceof ImpressionView &&
                model instanceof ImpressionItem) {
            mImpressionManager.track(mImpressionGroup, (ImpressionItem) model, (ImpressionView) holder.itemView);
        }
    }

    /**
     * Article-type models are preloaded when bound; removeArticleDetailCache evicts the same model
     * type from the loader.
     */
    final void bindPreloadArticleLoader(RecyclerView.ViewHolder holder) {

        if (holder == null || mFeedArticleDetailLoader == null) {
            return;
        }
        SimpleModel model = (SimpleModel) holder.itemView.getTag();
        if (model instanceof FeedPgcBaseModel) {
            mFeedArticleDetailLoader.preload((FeedPgcBaseModel) model);
        }
    }

    final void removeArticleDetailCache(RecyclerView.ViewHolder holder) {
        if (holder == null || mFeedArticleDetailLoader == null) {
            return;
        }
        SimpleModel model = (SimpleModel) holder.itemView.getTag();
        if (model instanceof FeedPgcBaseModel) {
            mFeedArticleDetailLoader.evict((FeedPgcBaseModel) model);
        }
    }

    /**
     * Try to set Filter Mode.
     */
    protected void initRefreshManagerFilterModeSetting() {
        if (mRefreshManager == null) {
            return;
        }
        // Existing items are not cleared when a refresh starts, and filter mode is enabled on the
        // manager.
        mRefreshManager.setResetOnRefresh(false);
        mRefreshManager.setFilterModeEnabled(true);

    }

    /**
     * Try to set Empty View's text, icon, drawable.
     */
    protected void initRefreshManagerEmptyViewSetting() {
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setTextEmpty("暂无更多内容");
        mRefreshManager.setTextEmptyRetry("暂无更多内容");
        // The icon and description come from the getEmptyIcon and getEmptyTips hooks, so
        // subclasses can change them.
        mRefreshManager.setEmptyImage(getEmptyIcon());
        mRefreshManager.setEmptyDescription(getEmptyTips());
    }

    protected void initRefreshManagerRefreshSetting() {
        if (mRefreshManager == null) {
            return;
        }
        // Whether the empty state is enabled follows isNeedEnableHeader(), which defaults to true.
        mRefreshManager.setEmptyEnabled(isNeedEnableHeader());
    }

    protected void initRefreshManagerSingleJSONProxy() {
        if (mRefreshManager == null) {
            return;
        }
        // Passes a null ItemFactory to the manager; subclasses override this hook to change it.
        mRefreshManager.setScrollProxy((ItemFactory) null);
    }

    /**
     * Try to initial Cache settings.
     */
    private void initRefreshManagerCacheSetting() {
        // Caching is configured only when isNeedCache() holds; this is the same gate that made
        // onCreate build mFeedContentUri.
        if (mRefreshManager == null) {
            return;
        }
        if (!isNeedCache()) {
            return;
        }
        mRefreshManager.setCacheTimeout(getCacheTime()).setDataKey(mFeedContentUri)
                .setAdapter(new FeedCacheValidator(this));
        if (isNeedCacheHeader()) {
            mRefreshManager.enablePullDown();
        }
    }

    /**
     * A non-positive configured maximum becomes -1, which is what is passed to setCacheTimeout.
     */
    protected long getCacheTime() {
        long cacheTime = FeedConfig.getInstance().getMaximumCacheTimeMillis();
        if (cacheTime <= 0) {
            return -1;
        }
        return cacheTime;
    }

    /**
     * Rejects cached entries marked "isNative" and entries with either of two server types; a null
     * object is invalid.
     */
    protected boolean isCacheModelValid(JSONObject json) {
        return json != null
                && !json.optBoolean("isNative", false)
                && !"4001".equals(json.optString("mServerType"))
                && !"2411".equals(json.optString("mServerType"));
    }

    /**
     * Try to initial Min and Max parameter name.
     */
    protected void initRefreshManagerMinAndMaxParamName() {
        // Names the two hot-time paging parameters; updateRefreshManagerMinAndMaxValue fills their
        // values from the list edges.
        if (mRefreshManager == null) {
            return;
        }
        mRefreshManager.setPageTag("min_behot_time");
        mRefreshManager.setCacheKey("max_behot_time");
    }

    /**
     * Attaches bind, click and holder-created listeners only when the manager's adapter is a
     * SimpleRecyclerAdapter. Binding the impression manager needs initImpression to have run
     * first.
     */
    protected void updateSimpleAdapter() {
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null
                || !(mRefreshManager.getListProxy().getAdapter() instanceof SimpleRecyclerAdapter)) {
            return;
        }
        SimpleRecyclerAdapter mAdapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        mAdapter.setBindListener(new FeedRecyclerBindListener(this));
        mAdapter.setItemListener(new FeedItemClickListener(this));
        if (mImpressionManager != null) {
            mImpressionManager.bindAdapter(mAdapter);
        }
        mAdapter.setHolderCreatedListener(new FeedCardHolderCreatedListener(this));
    }

    /**
     * Turns the cached JSON array back into models. Each entry's class is found by its
     * "mServerType", with "modelClass" loaded by reflection as a fallback. Header models are kept
     * apart for doHeaderParseForCacheLocal. In the recommend category at most 8 non-header items
     * are kept, so 12 cached items yield the first 8. Any exception stops the loop but keeps the
     * items parsed so far, and true is always returned.
     */
    final boolean doParseForCacheLocal(int itemPosition, String json, ArrayList resultList,
                                       RefreshCallback.Options options, RequestBuilder request, int refreshType, Serializer serializer) {
        options.enabled = true;
        List<SimpleModel> headerResultList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int recCount = 0;//推荐频道计数
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String itemJson = item.toString();
                String serverType = item.optString("mServerType");
                String modelClass = item.optString("modelClass");
                Class clazz = mRefreshManager.getFooterProxy().findClass(serverType);
                if(clazz == null && !TextUtils.isEmpty(modelClass)) {
                    clazz = Class.forName(modelClass);
                }
                if (itemJson == null || clazz == null) {
                    continue;
                }

                SimpleModel model = (SimpleModel) mRefreshManager.getFooterProxy().fromJson(itemJson, clazz);
                // When the manager has a scroll proxy, it may replace the model built from JSON
                // before it is stored.
                if (mRefreshManager.getScrollProxy() != null) {
                    model = (SimpleModel) mRefreshManager.getScrollProxy().createItem(itemJson, model);
                }
                if (model.isHeader()) {
                    if (useHeaderCache()) {
                        headerResultList.add(model);
                    }
                } else if (mIsRecommendCategory) {
                    if (recCount < 8) {
                        resultList.add(model);
                        recCount++;
                    }
                } else {
                    resultList.add(model);
                }
            }


            updateCategoryTopTime(resultList);
            updateCategoryViewTime(resultList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        doExtraOperationWithDataList(resultList);

        doHeaderParseForCacheLocal(resultList, headerResultList);
        // Cache state is recorded after parsing: isDbCacheExpire guides checkDbCacheExpire, and
        // isNoNeedDoDbCache stops the next doCacheDB from writing back what was just read.
        isDbCacheExpire = isCacheExpire(mCategoryName);
        isNoNeedDoDbCache = true;
        return true;
    }

    protected boolean useHeaderCache() {
        return true;
    }

    protected boolean isCacheExpire(String categoryName) {
        // && binds tighter than ||, so a forced refresh counts as expired even when mAppData is
        // null.
        return (mAppData != null && !mAppData.isCategoryFresh(categoryName) || isForceRefresh());
    }

    /**
     * An itemPosition other than 200 is treated as failure and reports a failed load. Otherwise
     * the old or new response format is parsed. The view time is refreshed except for load-more in
     * the recommend category. insertData runs for every mode except load-more (1002), with the
     * success flag that parsing left in options.
     */
    protected boolean doParseForNetwork(int itemPosition, String json, ArrayList resultList, RefreshCallback.Options options, int refreshMoreFlag) {
        if (itemPosition != 200) {
            options.enabled = false;
            reportLoadRefreshEvent(false, 0);
        } else {
            if (isUseNewNetworkPagingData()) {
                parseNewNetworkResponse(json, resultList, options, refreshMoreFlag);
            } else {
                parseOldNetworkResponse(json, resultList, options, refreshMoreFlag);
            }
            if (!mIsRecommendCategory || refreshMoreFlag != 1002) {
                updateCategoryViewTime(null);
            }

        }
        doExtraOperationWithDataList(resultList);
        if (refreshMoreFlag != 1002) {
            insertData(options.enabled, resultList);
        }
        return true;
    }


    /**
     * Runs the per-model setup on each SimpleModel in the list, skipping nulls and other types; an
     * empty or null list does nothing.
     */
    private void doExtraOperationWithDataList(ArrayList resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }
        for (Object obj : resultList) {
            if (obj == null || !(obj instanceof SimpleModel)) {
                continue;
            }
            doExtraOperationWithSimpleModel((SimpleModel) obj);
        }
    }

    /**
     * Stamps page, tab, series and category context onto feed models so their click and impression
     * events carry it. Outside CMG categories, driver video and picture covers are forced to
     * landscape. Thread cells take their image flag from MotorMainConfig. Banner models report
     * their ad send event at parse time.
     */
    protected void doExtraOperationWithSimpleModel(SimpleModel model) {
        if (model == null) {
            return;
        }
        if (model instanceof FeedBaseModel) {
            FeedBaseModel feedBaseModel = (FeedBaseModel) model;
            feedBaseModel.setPageId(getPageId());
            feedBaseModel.setSubTab(getSubTab());
            feedBaseModel.setSeriesId(mCarSeriesId);
            feedBaseModel.setSeriesName(mCarSeriesName);
            feedBaseModel.setCategoryName(mCategoryName);
            feedBaseModel.setEnterFrom(getEnterFrom());
        }
        if (!CategoryManager.isCmgCategory(getCategory())) {
            if (model instanceof DriversVideoModel) {
                ((DriversVideoModel) model).setForceCoverLandscape(true);
            } else if (model instanceof DriversPicModel) {
                ((DriversPicModel) model).setmForceCoverLandscape(true);
            }
        }
        if (model instanceof MotorThreadCellModel) {
            ((MotorThreadCellModel) model).mShowImage = MotorMainConfig.getInstance().shouldShowSplash();
        }
        if (model instanceof FeedTopBannerModel) {
            ((FeedTopBannerModel) model).tryReportAdSendEvent();
        }
    }

    /**
     * Expects {"message", "has_more", "data":[{"type","unique_id","duplicate","info"}]}. hasMore
     * is applied before the message is checked, even for non-success replies. Entries without
     * "info" or with an unknown type are skipped. Any exception thrown while parsing disables the
     * options and reports a failed load.
     */
    protected void parseOldNetworkResponse(String json, ArrayList resultList,
                                           RefreshCallback.Options options, int refreshMoreFlag) {
        try {
            JSONObject all = new JSONObject(json);
            String message = all.optString("message");
            boolean hasMore = all.optBoolean("has_more");
            mRefreshManager.setHasMore(hasMore);
            if ("success".equals(message)) {
                doLocalParseForNetwork(json, refreshMoreFlag);
                JSONArray array = all.optJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);

                    if (item == null) {
                        continue;
                    }
                    String typeString = item.optString("type");
                    String uniqueId = item.optString("unique_id");
                    boolean isDuplicate = item.optBoolean("duplicate");
                    JSONObject infoItem = item.optJSONObject("info");
                    Class clazz = mRefreshManager.getFooterProxy().findClass(typeString);
                    if (infoItem == null || clazz == null) {
                        continue;
                    }
                    SimpleModel model = (SimpleModel) mRefreshManager.getFooterProxy().fromJson(infoItem.toString(), clazz);
                    if (mRefreshManager.getScrollProxy() != null) {
                        model = (SimpleModel) mRefreshManager.getScrollProxy().createItem(infoItem.toString(), model);
                    }
                    // Each model carries its server type, unique id, duplicate flag and the local
                    // parse time.
                    model.setServerType(typeString);
                    model.setSaveTime(System.currentTimeMillis());
                    model.setDuplicate(isDuplicate);
                    model.setServerId(uniqueId);
                    resultList.add(model);

                }

                // The top time is taken from the first parsed item; updateCategoryTopTime ignores
                // an empty list.
                updateCategoryTopTime(resultList);

                options.enabled = true;
                reportLoadRefreshEvent(resultList != null && !resultList.isEmpty(), 0);
            } else {
                options.enabled = false;
                reportLoadRefreshEvent(false, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            options.enabled = false;
            reportLoadRefreshEvent(false, 0);
        }
    }

    /**
     * Expects "data" to hold "paging" and "list". A missing "paging" means no more pages, and a
     * missing "list" means zero items, which still counts as success. Unlike the old format,
     * hasMore is only changed on a "success" message.
     */
    protected void parseNewNetworkResponse(String json, ArrayList resultList,
                                           RefreshCallback.Options options, int refreshMoreFlag) {
        try {
            JSONObject all = new JSONObject(json);
            String message = all.optString("message");
            if ("success".equals(message)) {
                JSONObject wholeData = all.optJSONObject("data");
                JSONObject paging = wholeData.optJSONObject("paging");
                if (paging != null) {
                    boolean hasMore = paging.optBoolean("has_more");
                    mRefreshManager.setHasMore(hasMore);
                } else {
                    mRefreshManager.setHasMore(false);
                }
                doLocalParseForNetwork(json, refreshMoreFlag);
                JSONArray array = wholeData.optJSONArray("list");
                final int length = (array == null) ? 0 : array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if(item == null) {
                        continue;
                    }
                    String typeString = item.optString("type");
                    String uniqueId = item.optString("unique_id");
                    boolean isDuplicate = item.optBoolean("duplicate");
                    JSONObject infoItem = item.optJSONObject("info");
                    Class clazz = mRefreshManager.getFooterProxy().findClass(typeString);
                    if (infoItem == null || clazz == null) {
                        continue;
                    }
                    SimpleModel model = (SimpleModel) mRefreshManager.getFooterProxy().fromJson(infoItem.toString(), clazz);
                    if (mRefreshManager.getScrollProxy() != null) {
                        model = (SimpleModel) mRefreshManager.getScrollProxy().createItem(infoItem.toString(), model);
                    }
                    model.setServerType(typeString);
                    model.setSaveTime(System.currentTimeMillis());
                    model.setDuplicate(isDuplicate);
                    model.setServerId(uniqueId);
                    resultList.add(model);
                }

                updateCategoryTopTime(resultList);

                options.enabled = true;
                reportLoadRefreshEvent(resultList != null && !resultList.isEmpty(), 0);
            } else {
                options.enabled = false;
                reportLoadRefreshEvent(false, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            options.enabled = false;
            reportLoadRefreshEvent(false, 0);
        }
    }


    /**
     * Chooses between parseNewNetworkResponse and parseOldNetworkResponse; the default uses the
     * old format.
     */
    protected boolean isUseNewNetworkPagingData() {
        return false;
    }

    /**
     * Hook that sees the raw JSON after hasMore is set and before the items are parsed.
     */
    protected void doLocalParseForNetwork(String json, int refreshType) {
    }

    /**
     * After any refresh, the first item's hot time becomes the min hot time and the last item's
     * the max hot time, so the next min/max requests continue from the current edges of the
     * list. The result list and type arguments are not used.
     */
    protected void updateRefreshManagerMinAndMaxValue(ArrayList resultList, int type) {
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null
                || mRefreshManager.createAdapter().getItems() == null
                || mRefreshManager.createAdapter().getItems().isEmpty()) {
            return;
        }
        ArrayList<SimpleItem> dataList = mRefreshManager.createAdapter().getItems();
        SimpleItem firstItem = dataList.get(0);
        SimpleItem lastItem = dataList.get(dataList.size() - 1);
        SimpleModel firstModel = firstItem.getModel();
        SimpleModel lastModel = lastItem.getModel();
        mRefreshManager.setMinHotTime(firstModel.getHotTime());
        mRefreshManager.setMaxHotTime(lastModel.getHotTime());
    }

    protected boolean isNeedUpdateCategoryTopTime() {
        return true;
    }

    /**
     * Stores the first item's hot time as the category top time. A non-numeric value is caught and
     * leaves the stored time unchanged.
     */
    private void updateCategoryTopTime(ArrayList resultList) {
        if (!isNeedUpdateCategoryTopTime()) {
            return;
        }
        if (mAppData == null) {
            return;
        }
        if (resultList != null && !resultList.isEmpty()) {
            ServerBean model = (ServerBean) resultList.get(0);
            try {
                long minTime = Long.parseLong(model.getHotTime());
                mAppData.setCategoryTopTime(mCategoryName, minTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isNeedUpdateCategoryViewTime() {
        return true;
    }

    /**
     * Records when the category was last fetched. With items, the first item's hot time is
     * converted to milliseconds: "120" becomes 120000, and a non-numeric value stores 0. With a
     * null or empty list the current time is stored.
     */
    protected void updateCategoryViewTime(ArrayList resultList) {
        if (!isNeedUpdateCategoryViewTime()) {
            return;
        }
        if (mAppData == null) {
            return;
        }
        long minTime = 0;
        if (resultList != null && !resultList.isEmpty()) {
            String minBehotTime = ((ServerBean) resultList.get(0)).getHotTime();
            try {
                //API返回的时间是秒
                minTime = 1000L * Long.parseLong(minBehotTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAppData.setCategoryLastFetch(mCategoryName, minTime);
        } else {
            mAppData.setCategoryLastFetch(mCategoryName, System.currentTimeMillis());
        }
    }

    /**
     * Writes the current list to the cache on BackgroundThread through FeedRefreshTask, unless
     * caching is off or the one-shot skip flag is set, in which case the flag is consumed and
     * nothing is written.
     */
    protected void doCacheDB() {
        if (!isNeedCache()) {

            return;
        }
        if (isNoNeedDoDbCache) {
            isNoNeedDoDbCache = false;

            return;
        }
        BackgroundThread.post(new FeedRefreshTask(this));
    }

    /**
     * @param resultList the result list.
     */
    protected void doRefreshMoreSuccess(ArrayList resultList) {
        // Called after a refresh succeeds. It re-arms the ad show report, moves the hot-time
        // edges, bumps the refresh count unless the data came from cache, marks the first-category
        // load, writes the cache and posts the cache follow-up task.
        reReportAdShow = true;
        if (mRefreshManager != null) {
            updateRefreshManagerMinAndMaxValue(resultList, mRefreshManager.getRefreshMode());
        }
        if (isFirstLoading) {
            isFirstLoading = false;
        }
        if (!isNoNeedDoDbCache) {
            ActionCounter.getInstance().incrementCount(getCategory());
        }

        checkFirstCategoryRefreshDone();
        doCacheDB();
        checkDbCacheExpire();
        DislikePopupManager.getInstance().dismiss();
    }

    protected void checkDbCacheExpire() {
        if (!isNeedCache()) {
            return;
        }

        // A 10-millisecond post: FeedLoadMoreTask when the cached data was still fresh,
        // FeedDbCacheExpireTask when it had expired.
        if (!isDbCacheExpire) {
            if (mHandler != null) {
                mHandler.postDelayed(new FeedLoadMoreTask(this), 10);
            }
            return;
        }

        if (mHandler != null) {
            mHandler.postDelayed(new FeedDbCacheExpireTask(this), 10);
        }
    }

    /**
     * @param resultList the result list.
     */
    protected void doLoadMoreSuccess(ArrayList resultList) {
        if (mRefreshManager != null) {
            updateRefreshManagerMinAndMaxValue(resultList, mRefreshManager.getRefreshMode());
        }
        if (!isNoNeedDoDbCache) {
            ActionCounter.getInstance().incrementOtherCount(getCategory());
        }
        doCacheDB();
    }

    /**
     * A failed refresh still counts as the first category's first load, so the guide event is not
     * held back.
     */
    protected void doRefreshMoreFail() {
        checkFirstCategoryRefreshDone();
    }

    protected void doLoadMoreFail() {
    }

    protected void doCreateHeaderHttp() {
    }

    protected void doHeaderParseForCacheLocal(ArrayList resultList, List<SimpleModel> headerResultList) {
    }

    /**
     * Fills in mRefreshFrom when it is unset: mode 1001 becomes 7 ("pull"), 1003 becomes 0
     * ("enter_auto") and 1002 becomes 10 ("pre_load_more"). A value already set by
     * handleRefreshClick or handleEnterPrimaryPageRefresh is kept. A FeedBadgeTask is then posted
     * to the main thread.
     */
    final void doCreateContentHttp(RequestBuilder request) {
        if (mRefreshFrom == -1 &&
                mRefreshManager.getRefreshMode() == 1001) {
            mRefreshFrom = 7;
        }

        if (mRefreshFrom == -1 &&
                mRefreshManager.getRefreshMode() == 1003) {
            mRefreshFrom = 0;
        }

        if (mRefreshFrom == -1 &&
                mRefreshManager.getRefreshMode() == 1002) {
            mRefreshFrom = 10;
        }
        request.setUrl(constructFeedHttpRequest(), "get");
        mHandler.post(new FeedBadgeTask(this));
    }

    protected int getVideoPlayPosition() {
        return -1;
    }


    /**
     * Builds the feed URL. Example: mRefreshFrom 2 with tips gives tt_from=click_tip. The category
     * is added unless it equals the concern id as text. refer, count=20, impression info,
     * location, cp and a JSON of feed extras follow. Values 3, 8 and 9 have no case, so no tt_from
     * is added for them.
     */
    protected String constructFeedHttpRequest() {
        String url = getFeedRequestUrl();
        UrlBuilder builder = new UrlBuilder(url);

        String pullType = "";
        switch (mRefreshFrom) {
            case 0:
                pullType = "enter_auto";
                break;
            case 1:
                pullType = mHasTips ? "tab_tip" : "tab";
                break;
            case 2:
                pullType = mHasTips ? "click_tip" : "click";
                break;
            case 4:
                pullType = "auto";
                break;
            case 5:
                pullType = "tip";
                break;
            case 6:
                pullType = "last_read";
                break;
            case 7:
                pullType = "pull";
                break;
            case 10:
                pullType = "pre_load_more";
                break;
            case 11:
                pullType = "load_more";
                break;
            default:
                pullType = "";

        }
        if (!TextUtils.isEmpty(pullType)) {
            builder.addParam("tt_from", pullType);
        }
        if (!TextUtils.isEmpty(mCategoryName) && !mCategoryName.equals(String.valueOf(mConcernId))) {
            builder.addParam("category", mCategoryName);
        }
        builder.addParam("refer", mReferType);
        builder.addParam("count", 20);
        if (!TextUtils.isEmpty(mExtra)) {
            builder.addParam("extra", mExtra);
        }

        addLogV3(getActivity(), builder);

        LocationHelper locationHelper = LocationHelper
                .getInstance(getActivity());
        int[] cellInfo = ArticleQueryThread.getCellInfo(MainProcessApp
                .getAppContext());
        // The first cell-info value is sent as loc_mode only when it is non-negative.
        if (cellInfo[0] >= 0) {
            builder.addParam("loc_mode", cellInfo[0]);
        }

        Address address = locationHelper.getAddress();
        long locTime = locationHelper.getLocationTime();
        if (address != null && address.hasLatitude()
                && address.hasLongitude()) {
            // The location time is divided by 1000 before sending, and it is only sent when
            // positive.
            if (locTime > 0) {
                locTime /= 1000;
            }
            if (locTime > 0) {
                builder.addParam("loc_time", locTime);
            }

            builder.addParam("latitude", address.getLatitude());
            builder.addParam("longitude", address.getLongitude());

            String city = address.getLocality();
            if (!TextUtils.isEmpty(city)) {
                builder.addParam("city", city);
            }
        }

        builder.addParam("cp", CpHelper.getCp());
        try {
            // The extras carry feed type and the per-category refresh and load-more counts.
            // channel_id and actions are added only for a positive fixed id. Any exception drops
            // the whole "motor_feed_extra_params" parameter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("new_feed", true);
            jsonObject.put("feed_type", getFeedType());
            long channelId = ActionCounter.getInstance().getFixedId(getCategory());
            if (channelId > 0) {
                jsonObject.put("channel_id", channelId);
                jsonObject.put("actions", ActionRecordManager.getInstance().isFiltered());
            }
            jsonObject.put("refresh_num", ActionCounter.getInstance().getCount(getCategory()));
            jsonObject.put("loadmore_num", ActionCounter.getInstance().getOtherCount(getCategory()));
            wrapFeedExtraParams(jsonObject);
            wrapFollowInsertExtraPrams(jsonObject);
            builder.addParam("motor_feed_extra_params", jsonObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Subclass hook, run after all shared parameters are in place.
        addExtraParamsForContentHttp(builder);
        return builder.toString();
    }

    protected void addExtraParamsForContentHttp(UrlBuilder builder) {

    }

    protected void wrapFeedExtraParams(JSONObject jsonObject) {

    }

    protected void wrapFollowInsertExtraPrams(JSONObject jsonObject) {
    }

    /**
     * Reports "load_refresh" with page, series and tab context and an operation taken from
     * mRefreshFrom; 0 and 4 both count as "auto_refresh". Every call in this class passes isCache
     * 0. mRefreshFrom is reset to -1 at the end, so the next request starts from a default chosen
     * by its mode.
     */
    private void reportLoadRefreshEvent(boolean hasNewCell, int isCache) {
        EventLoadRefresh.LoadRefreshEntity eventLoadRefreshEntity = new EventLoadRefresh.LoadRefreshEntity();
        eventLoadRefreshEntity.page_id = getPageId();
        eventLoadRefreshEntity.hasNewCell = hasNewCell;
        eventLoadRefreshEntity.brand_name = mCarBrandName;
        eventLoadRefreshEntity.car_series_id = mCarSeriesId;
        eventLoadRefreshEntity.car_series_name = mCarSeriesName;
        if (!TextUtils.isEmpty(getSubTab())) {
            eventLoadRefreshEntity.sub_tab = getSubTab();
        }
        eventLoadRefreshEntity.is_cache = isCache;
        switch (this.mRefreshFrom) {
            case 0:
            case 4:
                eventLoadRefreshEntity.operation = "auto_refresh";
                break;
            case 1:
                eventLoadRefreshEntity.operation = (mHasTips) ? "click_navbar_home_with_tip_refresh" : "click_navbar_home_no_tip_refresh";
                break;
            case 2:
                eventLoadRefreshEntity.operation = "click_sub_tab_refresh";
                break;
            case 6:
                eventLoadRefreshEntity.operation = "click_last_read_refresh";
                break;
            case 7:
                eventLoadRefreshEntity.operation = "pull_refresh";
                break;
            case 8:
                eventLoadRefreshEntity.operation = "click_titlebar_refresh";
                break;
            case 9:
                eventLoadRefreshEntity.operation = "back_btn";
                break;
            case 10:
                eventLoadRefreshEntity.operation = "pre_load_more";
                break;
            case 11:
                eventLoadRefreshEntity.operation = "load_more";
                break;

            default:
                break;

        }

        EventLoadRefresh eventLoadRefresh = new EventLoadRefresh("load_refresh");
        eventLoadRefresh.report(eventLoadRefreshEntity);
        this.mRefreshFrom = -1;
    }

    /**
     * Sends page id and, when present, sub tab as the JSON value of "impression_info"; does
     * nothing without a context or builder.
     */
    public void addLogV3(Context context, UrlBuilder builder) {
        if (context == null || builder == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", getPageId());
            if (!TextUtils.isEmpty(getSubTab())) {
                jsonObject.put("sub_tab", getSubTab());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        builder.addParam("impression_info", jsonObject.toString());
    }

    /**
     * Decide which view layout to show in this feed.
     *
     * @return layout resource id.
     */
    protected int getViewLayout() {
        return R.layout.j5;
    }

    /**
     * When true, isCacheExpire treats the cache as expired and handleEnterPrimaryPageRefresh
     * forces a refresh that resets the min hot time.
     */
    protected boolean isForceRefresh() {
        return false;
    }

    protected boolean isNeedAutoRefresh() {
        return true;
    }

    protected boolean isNeedCache() {
        return true;
    }

    protected boolean isNeedCacheHeader() {
        return false;
    }

    /**
     * Hook called by doParseForNetwork for every mode except load-more, with whether parsing
     * succeeded.
     */
    protected void insertData(boolean hasRefresh, ArrayList resultList) {
    }


    @Override
    public int getFeedType() {
        return 0;
    }

    @Override
    public boolean isNewFeed() {
        return true;
    }

    protected int getImpressionGroupListType() {
        return 1;
    }

    /**
     * Creates the manager, the feed group and the UGC card group, and registers the packing
     * listener; skipped entirely when isNeedReportImpression() is false.
     */
    private void initImpression() {
        if (!isNeedReportImpression()) {
            return;
        }
        mImpressionManager = new ThreadImpressionManager();
        mImpressionGroup = new FeedImpressionGroupListener(this);

        mUgcCardListImpressionGroup = new FeedUgcImpressionGroup(this);
        ImpressionHelper.getInstance().addListener(mOnPackImpressionsCallback);
    }

    /**
     * Each key is written in its own try so a failure leaves the other keys in place; the category
     * and sub tab are added only when non-empty.
     */
    protected JSONObject getImpressionGroupExtra() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("refer", mReferType);
        } catch (JSONException e) {
            jsonObject.remove("refer");
        }
        if (!TextUtils.isEmpty(mCategoryName)) {
            try {
                jsonObject.put("category_id", mCategoryName);
            } catch (JSONException e) {
                jsonObject.remove("category_id");
            }
        }
        try {
            jsonObject.put("page_id", getPageId());
        } catch (JSONException ex) {
            ex.printStackTrace();
            jsonObject.remove("page_id");
        }
        if (!TextUtils.isEmpty(getSubTab())) {
            try {
                jsonObject.put("sub_tab", getSubTab());
            } catch (JSONException ex) {
                ex.printStackTrace();
                jsonObject.remove("sub_tab");
            }
        }
        return jsonObject;
    }

    /**
     * refer type 1 groups impressions by category name; any other refer type groups them by
     * concern id.
     */
    protected String getImpressionGroupKeyName() {
        if (mReferType == 1) {
            return mCategoryName;
        } else {
            return String.valueOf(mConcernId);
        }
    }

    protected boolean isNeedReportImpression() {
        return true;
    }

    /**
     * @param holder          sub view's holder.
     * @param clickedPosition user clicked this item position.
     * @param rootViewId      root view's id.
     */
    final void handleClick(RecyclerView.ViewHolder holder, int clickedPosition, int rootViewId) {
        // Cards from FeedItemAdapter that have a click handler get this page's action handler
        // registered once under getClickCallbackActionKey and take the click. Other cards are sent
        // by view type to the handler methods below. Missing adapters, a missing item or a
        // finishing activity end the call early.
        if (holder == null || mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null || mRefreshManager.createAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        SimpleItem item = adapter.getItem(clickedPosition);
        if (item == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (item instanceof FeedItemAdapter) {
            BaseCardHandler cardClickHandler = ((FeedItemAdapter) item).getItemClickHandler();
            if (cardClickHandler != null) {
                if (cardClickHandler.getActionHandler(getClickCallbackActionKey()) == null) {
                    cardClickHandler.putActionHandler(getClickCallbackActionKey(), new FeedItemActionListener(this, clickedPosition));
                }
                cardClickHandler.onCardClick(getActivity(), holder, clickedPosition, rootViewId, item, adapter);
                return;
            }
        }
        if (holder.getItemViewType() == AppConstants.TYPE_FEED_TOP_BANNER ||
                holder.getItemViewType() == AppConstants.TYPE_FEED_TOP_BANNER_NEW) {
            handleFeedTopBannerItemClick(holder, item, clickedPosition);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_CAR_SELECTION) {
            handleFeedCarSelectionItemClick(holder, rootViewId);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_TOP_BALLS) {
            handleFeedTopBallsItemClick(holder, clickedPosition, rootViewId, item);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_TRIAL_DIARY) {
            handleFeedTrialDiaryItemClick(holder, clickedPosition, rootViewId, item, adapter);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_RED_PACKET) {
            handleFeedRedPacketItemClick(holder, clickedPosition, rootViewId, item);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_TIME_LINE_LIST) {
            handleFeedTimeLineListItemClick(holder, clickedPosition, rootViewId, item);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_CAR_SERIES) {
            handleCarSeriesItemClick(holder, clickedPosition, rootViewId, item);
        } else if (holder.getItemViewType() == AppConstants.TYPE_FEED_PLAY_VIDEO) {
            handlePlayVideoItemClick(holder, clickedPosition, rootViewId, item, adapter);
        }

    }

    protected String getAdOpenUrl(FeedAdModel model) {
        return "";
    }

    /**
     * The same key is used to register handlers in handleClick and to remove them in onDestroy.
     */
    public String getClickCallbackActionKey() {
        return ClickCallbackKeys.buildKey(getPageId(), getSubTab());
    }

    protected void checkAndReleaseVideoControl(IPlayModel model) {
    }

    /**
     * Plays a feed video inline over its cover inside the host's video container. It returns when
     * the host is not a VideoControllerHost, when the same source is already loaded, or when the
     * same video id is already playing. Otherwise the controller is released and reattached at the
     * cover's position relative to the container. Example: cover at window y 640 and container at
     * y 100 gives a top offset of 540.
     */
    final void playFeedModel(final IPlayModel videoModel, final IPlayItem playItem, final int cellPos, boolean isNeedTitle) {
        if (videoModel == null || playItem == null) {
            return;
        }
        FeedVideoControl ttVideoController = null;
        ViewGroup videoContainer = null;
        if (getActivity() instanceof VideoControllerHost) {
            ttVideoController = ((FeedVideoControl) ((VideoControllerHost) getActivity()).getTTVideoController());
            videoContainer = ((VideoControllerHost) getActivity()).getVideoParent();
        }
        if (ttVideoController == null || videoContainer == null) {
            return;
        }
        if (ttVideoController.isCurrentSource(videoModel.getVideoId())) {
            return;
        }
        if (TextUtils.equals(videoModel.getVideoId(), ttVideoController.getVideoId()) && ttVideoController.isPlaying()) {
            return;
        }
        ttVideoController.release();
        View coverImageView = playItem.getVideoCover();
        int width = coverImageView.getMeasuredWidth();
        int height = coverImageView.getMeasuredHeight();
        // Empty group or item ids become 0.
        long groupId = TextUtils.isEmpty(videoModel.getGroupId()) ? 0 : Long.valueOf(videoModel.getGroupId());
        long itemId = TextUtils.isEmpty(videoModel.getItemId()) ? 0 : Long.valueOf(videoModel.getItemId());
        int[] location = new int[2];
        coverImageView.getLocationInWindow(location);
        int[] videoParentLocation = new int[2];
        videoContainer.getLocationInWindow(videoParentLocation);
        ttVideoController.setUiFactory(new FullscreenMediaUiFactory());
        ttVideoController.setStartPosition(0);
        ttVideoController.setLoopEnabled(false);
        ttVideoController.attach(getActivity());
        ttVideoController.attachLayout(videoContainer, getActivity(), width, height, location[1]
                        - videoParentLocation[1],
                location[0] - videoParentLocation[0]);
        ttVideoController.getPlayerView().showThumbnail(videoModel.getVideoCoverUrl(), width, height);
        ttVideoController.getPlayerView().setLayerSize(width, height);
        ttVideoController.getPlayerView().setTitle(isNeedTitle ? videoModel.getTitle() : "");

        ttVideoController.attachFloatingView(coverImageView, 0, cellPos, videoContainer.getHeight());
        ttVideoController.setProgress(cellPos);
        ttVideoController.reportAdEvent(groupId, videoModel.getVideoId(), itemId, mCategoryName, videoModel.getLabel(), videoModel.getLogPb(), "");
        ttVideoController.playVideo(new PlayBean.Builder().playType(PlayTypes.DEFAULT).playMode(4)
                .sp(videoModel.getPlaySp()).videoID(videoModel.getVideoId()).itemId(itemId).category(mCategoryName)
                .adId(videoModel.getAdId()).logoType("").isMuteStatus(false)
                .auth(videoModel.getAuth())
                .ptoken(videoModel.getPtoken())
                .authTokenExpireAt(videoModel.getAuthTokenExpireAt())
                .businessTokenExpireAt(videoModel.getBusinessTokenExpireAt()).build());
        // Sound is on and the player view is set to state 1 as soon as playback starts.
        ttVideoController.setMuted(false);
        ttVideoController.getPlayerView().onStateChanged(1);
        ttVideoController.setEndListener(new VideoControlShareListener(this, videoModel));
    }

    /**
     * Needs a group id, item id and raw ad data. It sends the click event, calls the
     * video-transfer hook when bit value 2 of video_flag is set, opens the detail page with the ad
     * model, raw data, URLs and log_pb, and then rebinds the card with payload 105.
     */
    final void gotoAdDetail(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
        if (model == null || TextUtils.isEmpty(model.groupId) || TextUtils.isEmpty(model.itemId)
                || model.mRawAdDataBean == null) {
            return;
        }
        sendFeedAdEvent(model, "embeded_ad", "click", position);
        if ((model.video_flag & 2) > 0) {
            doSaveVideoTransferInfo(model.video_id);
        }
        String avatarUrl = "";
        String userName = "";
        if (model.ugcUserInfoBean != null) {
            avatarUrl = model.ugcUserInfoBean.avatarUrl;
            userName = model.ugcUserInfoBean.name;
        }
        Intent intent = ProviderRegistry.getInstance(IntentFactory.class).createDetailIntent(getContext(), null);
        long groupId = TextUtils.isEmpty(model.groupId) ? 0 : Long.valueOf(model.groupId);
        long itemId = !TextUtils.isEmpty(model.itemId) ? Long.valueOf(model.itemId) : 0;
        int aggrType = TextUtils.isEmpty(model.aggrType) ? 0 : Integer.parseInt(model.aggrType);
        intent.putExtra("bundle_ad_feed_info",
                new AdDetailModel.Builder().setArticleInfo(groupId, itemId, aggrType, mCategoryName)
                        .setVideoInfo(model.video_id, model.getVideoCoverUrl(), model.getVideoWidth(),
                                model.getVideoHeight(), model.mTitleX).setUserInfo(userName, avatarUrl).build());
        intent.putExtra("bundle_ad_raw_ad_data", model.mRawAdDataBean);
        intent.putExtra("bundle_model_open_url", model.openUrl);
        intent.putExtra("bundle_ad_open_url", model.mAdOpenUrl);
        intent.putExtra("log_pb", model.getLogPb());
        intent.putExtra("new_enter_from", getEnterFrom());
        getContext().startActivity(intent);
        adapter.notifyItemChanged(position, 105);
    }

    /**
     * Builds the ad event extras: the ad event flag, the event position, log_extra when present,
     * and ad_extra_data with rank, current sub tab and series id. JSON errors are printed and the
     * event is still sent.
     */
    private void sendFeedAdEvent(FeedAdModel model, String tag, String label, int position) {
        if (model == null || model.mRawAdDataBean == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(label)) {
            return;
        }
        JSONObject extJson = new JSONObject();
        String logExtra = model.mRawAdDataBean.log_extra;
        try {
            extJson.put("is_ad_event", 1);
            extJson.put("eventpos", 2);
            if (!TextUtils.isEmpty(logExtra)) {
                extJson.put("log_extra", logExtra);
            }
            JSONObject adExtraData = new JSONObject();
            adExtraData.putOpt("rank", model.rank);
            adExtraData.putOpt("sub_category", GlobalStatManager.getCurSubTab());
            adExtraData.putOpt("car_series_id", mCarSeriesId);
            extJson.putOpt("ad_extra_data", adExtraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long groupId = TextUtils.isEmpty(model.groupId) ? 0 : Long.valueOf(model.groupId);
        AdEventReporter.sendEvent(mContext, tag, label, model.mRawAdDataBean.id, groupId, extJson, 2);
    }

    protected void doSaveVideoTransferInfo(String videoId) {

    }
    /**
     * Sends the click-tracking URLs, the ad click event and the carousel_banner click event. If
     * openUrl is an internal URI and the router opens it, the app-open outcome is recorded and the
     * method stops. Otherwise the web outcome is recorded and it falls through: an openable
     * openUrl is opened with the category added, or else a web URL opens the ad landing page with
     * share info.
     */
    public void bannerAdClick(BannerItemBean item, int position, String cardId, int cardPos) {
        if (item == null || item.raw_ad_data == null) {
            return;
        }
        BannerRawAdDataBean adData = item.raw_ad_data;
        String openUrl = adData.open_url;
        String webUrl = adData.web_url;
        AdStats.sendOrCacheUrls(adData.click_track_url_list, mContext, true);
        AdClickEvent adClickEvent = new AdClickEvent(adData.id, adData.log_extra);
        adClickEvent.setPosition(String.valueOf(position));
        adClickEvent.setSubTab(GlobalStatManager.getCurSubTab());
        adClickEvent.send();
        new EventClick().obj_id("carousel_banner")
                .page_id(getPageId())
                .sub_tab(getSubTab())
                .addSingleParam("material_url", item.getImageUrl())
                .addSingleParam("material_id", item.gid)
                .addSingleParam("card_id", cardId)
                .addSingleParam("item_rank", String.valueOf(position))
                .addSingleParam("rank", String.valueOf(cardPos))
                .addSingleParam("ad_req_id", AdStats.parseReqId(item.raw_ad_data.log_extra))
                .addSingleParam("is_ad", "1")
                .addSingleParam("ad_id", "" + item.raw_ad_data.id)
                .addSingleParam("ad_target_url", AdStats.resolveUrl(item.raw_ad_data.open_url, item.raw_ad_data.web_url))
                .addSingleParam("ad_material_id", "")
                .addSingleParam("log_extra", item.raw_ad_data.log_extra)
                .demand_id("101490").report();
        if (UriOpenUtils.isInternalUri(openUrl)) {
            if (UriOpenUtils.canOpenUri(mContext, openUrl)) {
                if (SchemaRouter.open(mContext, openUrl, null, null)) {
                    adClickEvent.onOpenApp();
                    return;
                } else {
                    adClickEvent.onOpenWeb();
                }
            } else {
                adClickEvent.onOpenWeb();
            }
        }

        if (UriOpenUtils.canOpenUri(mContext, openUrl)) {
            UrlBuilder urlBuilderAd = new UrlBuilder(openUrl);
            urlBuilderAd.addParam("category", mCategoryName);
            SchemaRouter.open(mContext, urlBuilderAd.build(), null, null);
            return;
        }
        if (UrlUtils.isWebUrl(webUrl)) {
            AdInfo adInfo = new AdInfo(adData.id, adData.log_extra,
                    webUrl, adData.web_title)
                    .setInterceptFlag(adData.intercept_flag);
            BannerShareInfoBean share_info = adData.share_info;
            if (share_info != null) {
                adInfo.setShareInfo(share_info.share_title,
                        share_info.share_desc, share_info.share_icon,
                        share_info.share_url);
            }
            adInfo.setLandingMoreInfo(adData.landing_back);
            AdStats.openAdInfo(mContext,
                    adInfo);
        }
    }

    /**
     * Returns true only when an internal openUrl was opened by SchemaRouter, with log_pb, category
     * and enter-from added. A failed or impossible open sends "open_url_h5" and returns false.
     */
    protected boolean checkAdCanOpenByByteDance(FeedAdModel model, int position) {
        if (model == null) {
            return false;
        }
        if (UriOpenUtils.isInternalUri(model.openUrl)) {
            if (UriOpenUtils.canOpenUri(mContext, model.openUrl)) {
                UrlBuilder urlBuilder = new UrlBuilder(model.openUrl);
                urlBuilder.addParam("log_pb", model.getLogPb());
                urlBuilder.addParam("category", mCategoryName);
                urlBuilder.addParam("new_enter_from", getEnterFrom());
                if (SchemaRouter.open(mContext, urlBuilder.build(), null, null)) {
                    sendFeedAdEvent(model, "embeded_ad", "open_url_app", position);
                    return true;
                } else {
                    sendFeedAdEvent(model, "embeded_ad", "open_url_h5", position);
                }
            } else {
                sendFeedAdEvent(model, "embeded_ad", "open_url_h5", position);
            }
        }
        return false;
    }

    /**
     * Rebinds the card with payload 105 and sends the click. If the router did not open the ad,
     * the getAdOpenUrl hook decides: an empty URL stops, a non-http URL goes to SchemaRouter with
     * tracking parameters, and an http(s) URL opens the landing page when raw ad data exists.
     */
    final void adContentClick(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
        if (model == null) {
            return;
        }
        adapter.notifyItemChanged(position, 105);
        sendFeedAdEvent(model, "embeded_ad", "click", position);

        if (checkAdCanOpenByByteDance(model, position)) {
            return;
        }

        String openUrl = getAdOpenUrl(model);
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        if (!openUrl.startsWith("http://") && !openUrl.startsWith("https://")) {//app

            UrlBuilder urlBuilder = new UrlBuilder(openUrl);
            urlBuilder.addParam("log_pb", model.getLogPb());
            urlBuilder.addParam("category", mCategoryName);
            urlBuilder.addParam("new_enter_from", getEnterFrom());
            SchemaRouter.open(mContext, urlBuilder.build(), null, null);
        } else {
            if (model.mRawAdDataBean != null) {
                AdInfo adInfo = new AdInfo(model.mRawAdDataBean.id, model.mRawAdDataBean.log_extra,
                        openUrl, model.mRawAdDataBean.web_title).setInterceptFlag(model.mRawAdDataBean.intercept_flag);
                ShareInfoBean shareInfoBean = model.mRawAdDataBean.share_info;
                if (shareInfoBean != null) {
                    adInfo.setShareInfo(shareInfoBean.title, shareInfoBean.share_text,
                            shareInfoBean.share_image, shareInfoBean.share_url);
                }
                adInfo.setLandingMoreInfo(model.mRawAdDataBean.landing_back);
                AdStats.openAdInfo(mContext, adInfo);
            }
        }
    }

    /**
     * Returns "auth_type" from the JSON text, or an empty string for empty input or invalid JSON.
     */
    final String getUserVerifyType(String userAuthInfo) {
        if (TextUtils.isEmpty(userAuthInfo)) {
            return "";
        }
        String authType;
        try {
            authType = new JSONObject(userAuthInfo).optString("auth_type");
        } catch (JSONException e) {
            e.printStackTrace();
            authType = "";
        }
        return authType;
    }

    /**
     * @param position source model's position.
     */
    private void handlePlayVideoItemClick(final RecyclerView.ViewHolder holder, final int position, int rootViewId, final SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (holder == null) {
            return;
        }
        final FeedPlayVideoModel videoModel = (FeedPlayVideoModel) holder.itemView.getTag();
        if (videoModel == null) {
            return;
        }
        final FeedPlayVideoItem.ViewHolder videoHolder = (FeedPlayVideoItem.ViewHolder) holder;
        switch (rootViewId) {
            case R.id.apd:
            case R.id.apc:
                playFeedModel(videoModel, videoHolder, position, true);
                break;
            case R.id.azb:
            case R.id.ao6:
                UgcUserInfoBean ugcUserInfoBean = videoModel.ugcUserInfoBean;
                SchemaRouter.open(getContext(), ugcUserInfoBean.schema, null, null);
                break;
            case R.id.azj: //分享
                shareDialogHelper = new ShareController();
                shareDialogHelper.setCallback(new PgcVideoShareCallback(this, position, videoModel, videoHolder, item));
                ShareEventReporter.getInstance().setSharePosition(5);
                ShareEventReporter.getInstance().setContentType("pgc_video");
                shareDialogHelper.share(getActivity(), videoModel, false);
                break;
            case R.id.azg: //点赞
                // A video already dugg or buried shows a toast and goes no further. Otherwise the
                // count is raised locally and rebound with payload 110 before the server request
                // and the v3 event.
                if (videoModel.user_digg) {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        ToastUtils.showToastResWithIcon(getActivity(), R.string.y0, 0);
                    }
                    return;
                } else if (videoModel.user_bury) {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        ToastUtils.showToastResWithIcon(getActivity(), R.string.xz, 0);
                    }
                    return;
                } else {
                    videoModel.user_digg = true;
                    videoModel.digg_count++;
                    mRefreshManager.getListProxy().getAdapter().notifyItemChanged(position, 110);
                    SimpleActionThread diggTask = new SimpleActionThread(getActivity().getApplicationContext(), videoModel.groupId, videoModel.itemId, videoModel.aggrType, "digg", 2);
                    diggTask.start();
                    onDiggEventV3(videoModel);

                }
                break;

            case R.id.azi:
            case R.id.az_:
                FeedVideoControl ttVideoController = null;
                if (getActivity() instanceof VideoControllerHost) {
                    ttVideoController = ((FeedVideoControl) ((VideoControllerHost) getActivity()).getTTVideoController());
                }
                // When the controller holds this video and the player's release-cache flag is not
                // empty, playback and UI are torn down before the detail page opens.
                if (ttVideoController != null && ttVideoController.isCurrentSource(videoModel.video_id)) {
                    VideoEnginePlayer videoEngine = ttVideoController.getPlayer();
                    if (videoEngine != null && videoEngine.getReleaseCacheFlag() != null
                            && !videoEngine.getReleaseCacheFlag().checkReleaseCacheFlagIsEmpty()) {
                        ttVideoController.stopPlayer();
                        ttVideoController.releaseUi();
                    }
                }
                // Remembered so that digg and favourite changes made on the detail page can be
                // applied back to this card by handleVideoDiggEvent.
                mVideoItemPosition = position;
                Intent controlIntent = ProviderRegistry.getInstance(IntentFactory.class).createVideoDetailIntent(getContext(), null);
                controlIntent.putExtra("view_single_id", true);
                controlIntent.putExtra("group_id", Long.parseLong(videoModel.groupId));
                controlIntent.putExtra("item_id", Long.parseLong(videoModel.itemId));
                controlIntent.putExtra("aggr_type", Integer.parseInt(videoModel.aggrType));
                controlIntent.putExtra("category", mCategoryName);
                controlIntent.putExtra("key_is_use_ttplayer", true);
                controlIntent.putExtra("group_flags", 64);
                controlIntent.putExtra("article_type", 64);
                if (videoModel.log_pb != null) {
                    controlIntent.putExtra("log_pb", videoModel.log_pb.toString());
                }
                controlIntent.putExtra("bussiness_token", videoModel.getPtoken());
                controlIntent.putExtra("auth_token", videoModel.getAuth());
                controlIntent.putExtra("auth_token_expire_at", videoModel.getAuthTokenExpireAt());
                controlIntent.putExtra("business_token_expire_at", videoModel.getBusinessTokenExpireAt());
                controlIntent.putExtra("new_enter_from", getEnterFrom());
                controlIntent.putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(videoModel.groupId));
                getContext().startActivity(controlIntent);
                break;
            case R.id.aze:
                Long.parseLong(videoModel.autoLabelConfigBean.concernId);
                new EventClick().page_id("page_category")
                        .obj_id("category_detail_series_tag")
                        .sub_tab(mCategoryName)
                        .addExtraParamsMap("group_id", String.valueOf(videoModel.groupId))
                        .addExtraParamsMap("group_type", "video")
                        .demand_id("100409")
                        .report();
                SchemaRouter.open(getContext(), videoModel.autoLabelConfigBean.openUrl, null, null);
                break;
            default:
                break;
        }
    }

    @Subscriber
    public void handleVideoDiggEvent(ConfigInfo event) {
        if (mVideoItemPosition < 0  || event == null) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null || mRefreshManager.createAdapter().getItemAt(mVideoItemPosition) == null || mRefreshManager.createAdapter().getItemAt(mVideoItemPosition).getModel() == null
                || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        SimpleModel model = mRefreshManager.createAdapter().getItemAt(mVideoItemPosition).getModel();
        if (model instanceof FeedPlayVideoModel) {
            FeedPlayVideoModel feedPlayVideoModel = (FeedPlayVideoModel) model;
            if (StringUtils2.isEmpty(event.url) || !event.url.equals(feedPlayVideoModel.groupId)) {
                return;
            }
            if (event.width == 2) {
                feedPlayVideoModel.is_favor = event.enabled;
                return;
            }

            if (feedPlayVideoModel.user_digg || feedPlayVideoModel.user_bury) {
                return;
            }

            if (event.width == 0) {
                feedPlayVideoModel.user_digg = true;
                feedPlayVideoModel.digg_count++;
                mRefreshManager.getListProxy().getAdapter().notifyItemChanged(mVideoItemPosition, 110);
            } else if (event.width == 1) {
                feedPlayVideoModel.user_bury = true;
                feedPlayVideoModel.bury_count++;
            }
        }
        // Guess-like video cards use the same matching, but only favourite and digg are applied,
        // and the rebind payload is 1.
        if (model instanceof FeedGuessLikeVideoModel) {
            FeedGuessLikeVideoModel guessLikeVideoModel = (FeedGuessLikeVideoModel) model;
            if (StringUtils2.isEmpty(event.url) || !event.url.equals(guessLikeVideoModel.groupId)) {
                return;
            }
            if (event.width == 2) {
                guessLikeVideoModel.is_favor = event.enabled;
                return;
            }
            if (guessLikeVideoModel.user_digg || guessLikeVideoModel.user_bury) {
                return;
            }

            if (event.width == 0) {
                guessLikeVideoModel.user_digg = true;
                guessLikeVideoModel.digg_count++;
                mRefreshManager.getListProxy().getAdapter().notifyItemChanged(mVideoItemPosition, 1);
            }
        }
    }

    /**
     * Only the t4 view id acts. It opens the sub-item at getSubPos with log_pb and category, then
     * reports the timeline click with the card id. Out-of-range positions are ignored.
     */
    private void handleFeedTimeLineListItemClick(RecyclerView.ViewHolder holder, int clickPos, int rootId, SimpleItem item) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FeedTimeLineSeriesListModel feedTimeLineListItem = (FeedTimeLineSeriesListModel) holder.itemView.getTag();
        if (feedTimeLineListItem == null) {
            return;
        }
        if (rootId == R.id.t4) {
            int pos = item.getSubPos();
            if (feedTimeLineListItem.list == null || feedTimeLineListItem.list.isEmpty() || pos < 0 || pos >= feedTimeLineListItem.list.size()) {
                return;
            }
            FeedTimeLineSingleBean cardContent = feedTimeLineListItem.list.get(pos);
            UrlBuilder urlBuilder = new UrlBuilder(cardContent.open_url);
            urlBuilder.addParam("log_pb", cardContent.getLogPb());
            urlBuilder.addParam("category", getSubTab());
            SchemaRouter.open(getActivity(), urlBuilder.build(), null, null);

            HashMap<String, String> extra = new HashMap<>();
            extra.put("card_id", feedTimeLineListItem.getServerId());

            new EventClick().page_id(getPageId())
                    .obj_id("category_new_car_timelist")
                    .car_series_name(cardContent.name)
                    .car_series_id(cardContent.series_id)
                    .demand_id("100699")
                    .sub_tab(getSubTab())
                    .extra_params(extra.toString())
                    .report();
        }
    }

    /**
     * Only the b00 view id acts. getSubPos is read and reset to -1 so a stale position is not
     * reused on the next click. The inquiry button opens the inquiry page when no city is set,
     * otherwise a dealer dialog limited to the first 3 dealer ids: [a,b,c,d] becomes "a,b,c".
     * Other clicks open the series page.
     */
    private void handleCarSeriesItemClick(RecyclerView.ViewHolder holder, int clickPos, int rootId, SimpleItem item) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FeedCarSeriesModel carListModel = (FeedCarSeriesModel) holder.itemView.getTag();
        if (carListModel == null || carListModel.card_content == null
                || carListModel.card_content.series_list == null
                || carListModel.card_content.series_list.isEmpty()) {
            return;
        }
        if (rootId == R.id.b00) {
            int pos = item.getSubPos();
            item.setSubPos(-1);
            if (pos < 0 || pos >= carListModel.card_content.series_list.size()) {
                return;
            }
            SeriesItemBean series_item = carListModel.card_content.series_list.get(pos);
            if (series_item == null)
                return;
            if (item.getSubId() == R.id.rp) {
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_category_main");
                if (CityManager.getInstance(getContext()).hasNoCity()) {
                    final UrlBuilder builder = new UrlBuilder("sslocal://inquiry_price");
                    builder.addParam("series_id", series_item.series_id);
                    builder.addParam("series_name", series_item.name);
                    builder.addParam("car_id", series_item.car_id);
                    builder.addParam("car_name", series_item.car_name);
                    builder.addParam("brand_name", series_item.brand_name);
                    SchemaRouter.open(mContext, builder.build(), null, null);
                } else {
                    DealerDialogListener callBack = new DealerDialogListener(this);
                    String dealerIds = "";
                    if (!CollectionUtils.isEmpty(series_item.dealer_ids)) {
                        List dealerList = new ArrayList<>();
                        if (series_item.dealer_ids.size() > 3) {
                            dealerList.add(series_item.dealer_ids.get(0));
                            dealerList.add(series_item.dealer_ids.get(1));
                            dealerList.add(series_item.dealer_ids.get(2));
                        } else {
                            dealerList.addAll(series_item.dealer_ids);
                        }
                        dealerIds = TextUtils.join(",", dealerList);
                    }
                    DealerInquiryDialog selectDealer = new DealerInquiryDialog(mContext, callBack);
                    selectDealer.setCarId(series_item.car_id);
                    selectDealer.setCarName(series_item.car_name);
                    selectDealer.setSeriesId(series_item.series_id);
                    selectDealer.setSeriesName(series_item.name);
                    selectDealer.setDealerIds(dealerIds);
                    selectDealer.bindData();
                    selectDealer.show();
                }
                new EventClick().page_id(getPageId())
                        .demand_id("101146").obj_id("category_series_card_inquiry").sub_tab(getSubTab())
                        .car_series_id(series_item.series_id)
                        .car_series_name(series_item.name)
                        .report();
                return;
            }

            new EventClick().page_id(getPageId())
                    .demand_id("101146").obj_id("category_series_card").sub_tab(getSubTab())
                    .car_series_id(series_item.series_id)
                    .car_series_name(series_item.name)
                    .report();

            if (!TextUtils.isEmpty(series_item.open_url)) {
                SchemaRouter.open(getActivity(), series_item.open_url, null, null);
            }
        }
    }

    /**
     * Opens the card's open_url through UrlBuilder and reports the entrance click; a missing model
     * or URL does nothing.
     */
    private void handleFeedRedPacketItemClick(RecyclerView.ViewHolder holder, int clickPos, int rootId, SimpleItem item) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FeedRedPacketModel redPacketModel = (FeedRedPacketModel) holder.itemView.getTag();
        if (redPacketModel == null || TextUtils.isEmpty(redPacketModel.open_url)) {
            return;
        }
        UrlBuilder builder = new UrlBuilder(redPacketModel.open_url);
        SchemaRouter.open(getActivity(), builder.toString(), null, null);
        new EventClick()
                .obj_id("category_act_game_entrance")
                .demand_id("100520")
                .page_id(getPageId())
                .sub_tab(getSubTab())
                .addExtraParamsMap("act_name", "red_package_rain").report();
    }

    /**
     * b75 opens the card with the category as "pre_sub_tab". b76 turns the trial diary off in
     * MediaAppData, removes the card from the headers or the items, reattaches the store and
     * rewrites the cache so the card stays gone.
     */
    private void handleFeedTrialDiaryItemClick(RecyclerView.ViewHolder holder, int clickPos, int rootId, SimpleItem item, SimpleRecyclerAdapter adapter) {
        FeedTrialDiaryModel trialDiaryModel = (FeedTrialDiaryModel) holder.itemView.getTag();
        if (trialDiaryModel == null) {
            return;
        }
        if (rootId == R.id.b75) {
            UrlBuilder urlBuilder = new UrlBuilder(trialDiaryModel.open_url);
            if (!TextUtils.isEmpty(mCategoryName)) {
                urlBuilder.addParam("pre_sub_tab", mCategoryName);
            }
            String url = urlBuilder.build();
            SchemaRouter.open(mContext, url, null, null);
            return;
        }
        // 关闭卡片
        if (rootId == R.id.b76) {
            MediaAppData.disableTrailDiary(mContext);
            RecyclerItemStore store = mRefreshManager.createAdapter();
            if (trialDiaryModel.isHeader()) {
                store.removeHeader(item);
            } else {
                store.removeItem(item);
            }
            mRefreshManager.attachAdapter(store);
            doCacheDB();
        }
    }

    /**
     * Opens the ball at getSubPos with pre_sub_tab and pre_page_position added when a category
     * exists, then reports the click with the ball title.
     */
    private void handleFeedTopBallsItemClick(RecyclerView.ViewHolder holder, int clickPos, int rootId, SimpleItem item) {
        FeedTopBallsModel ballsModel = (FeedTopBallsModel) holder.itemView.getTag();
        if (ballsModel == null) {
            return;
        }
        if (rootId == R.id.a5k) {
            FeedTopBallsBean ballsBean = ballsModel.getFeedTopBallsBean(item.getSubPos());
            if (ballsBean == null) {
                return;
            }
            UrlBuilder urlBuilder = new UrlBuilder(ballsBean.open_url);
            if (!TextUtils.isEmpty(mCategoryName)) {
                urlBuilder.addParam("pre_sub_tab", mCategoryName);
                urlBuilder.addParam("pre_page_position", "category_top_tag");
            }
            String url = urlBuilder.build();
            SchemaRouter.open(mContext, url, null, null);

            EventClick eventClick = new EventClick();
            String pageId = getPageId();
            eventClick.obj_id("category_top_tag").page_id(pageId).sub_tab(mCategoryName)
                    .obj_text(ballsBean.title).demand_id("100502").report();
        }
    }

    /**
     * Opens the comment dialog for a thread card, using this fragment's draft map and a random
     * comment hint. When the keyboard shows, the list scrolls so the card sits above it. Example
     * on a 3x screen: list height 1600, keyboard 700 minus 147 gives 553, card height 400 gives
     * offset 1600 - (400 + 553) = 647. A non-numeric thread id is printed and no dialog is shown.
     */
    public void showDriversCommentDialog(final RecyclerView.ViewHolder holder, final SimpleRecyclerAdapter adapter, final SimpleItem item) {
        if (getActivity() == null || getActivity().isFinishing() || adapter == null || item == null) {
            return;
        }
        final MotorThreadCellModel mtThreadCellModel = (MotorThreadCellModel) item.getModel();
        CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.setAnchorView(mRootView);
        dialog.selectImageFrom = 4;
        dialog.groupId = mtThreadCellModel.thread_id;
        dialog.pageId = getPageId();
        dialog.fromUniqueId = this.hashCode();
        dialog.setDraftStore(new DriversCommentDraftStore(this));
        dialog.setHint(mCommentTip);
        dialog.commentCallback = new FeedCommentCallback(this, mtThreadCellModel, item, adapter, dialog);
        dialog.setKeyboardHeightListener((show, height) -> {
            if (mRecyclerView == null) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }
            if (show) {
                // keep the commented item above the keyboard
                int position = item.getPos();
                int rvHeight = mRecyclerView.getHeight();
                int visibleHeight = height - LayoutUtils.dpToPx(49.0F);
                int scrollOffset = rvHeight - (holder.itemView.getHeight() + visibleHeight);
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, scrollOffset);
            }
        });
        dialog.setCallback(new CommentDialogCallback(this));
        try {
            dialog.showComment(new FeedWeiToutiao(ItemType.WEITOUTIAO, Long.parseLong(mtThreadCellModel.thread_id)));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCommentDialogDismiss() {
    }

    protected void releaseVideo() {
    }

    protected void onCommentDialogCancel() {
    }

    protected void onCommentDialogShow() {
    }

    /**
     * Reports a comment post from the list position; the group id is also sent as the item id.
     */
    final void reportCommentEvent(String status, long groupId, String commentId, String log_pb, boolean has_emotion, boolean isWithImage, long input_time, String extra) {
        new EventPostComment()
                .group_id(groupId)
                .item_id(groupId)
                .enter_from(getEnterFrom())
                .log_pb(log_pb)
                .with_emotion(has_emotion ? "1" : "0")
                .with_pic(isWithImage ? "1" : "0")
                .input_time(String.valueOf(input_time))
                .comment_position("list")
                .obj_text(extra)
                .submit_status(status)
                .comment_id(commentId)
                .report();
    }

    final boolean isInvalid() {
        return getActivity() == null || getActivity().isFinishing();
    }


    /**
     * Each of the three lists (tags, brands, series) uses a click position stored in the card
     * content, where -1 means none and out-of-range values are ignored. Each opens its own route
     * with pre_page_position "hot_feed_tag"; the more button opens show_more.url.
     */
    private void handleFeedCarSelectionItemClick(RecyclerView.ViewHolder holder, int rootId) {
        FeedCarSelectionModel carSelectionModel = (FeedCarSelectionModel) holder.itemView.getTag();
        if (carSelectionModel == null || carSelectionModel.card_content == null) {
            return;
        }
        CarSelectionItemBean cardContent = carSelectionModel.card_content;
        if (rootId == R.id.azx) {
            if (carSelectionModel.show_more == null || TextUtils.isEmpty(carSelectionModel.show_more.url)) {
                return;
            }
            {
                UrlBuilder builder = new UrlBuilder(carSelectionModel.show_more.url);
                builder.addParam("pre_page_position", "hot_feed_tag");
                SchemaRouter.open(mContext, builder.build(), null, null);
                new EventClick().obj_id("hot_category_feed_more_btn")
                        .page_id(getPageId())
                        .sub_tab(getSubTab())
                        .report();
            }
        } else if (rootId == R.id.a53) {
            int clickPos = cardContent.clickTagPos;
            if (clickPos == -1 || cardContent.tag == null || clickPos >= cardContent.tag.size()) {
                return;
            }
            {
                CarSelectionItemBean.TagModel tagModel = cardContent.tag.get(clickPos);
                UrlBuilder builder = new UrlBuilder("sslocal://car_filter");
                builder.addParam("key", tagModel.key);
                builder.addParam("param", tagModel.param);
                builder.addParam("text", tagModel.text);
                builder.addParam("is_multiple", tagModel.is_multiple ? "true" : "false");
                builder.addParam("pre_page_position", "hot_feed_tag");
                SchemaRouter.open(mContext, builder.build(), null, null);
                eventV3CarSelectionClick(tagModel.text, getSubTab(), "tag", clickPos);
            }
        } else if (rootId == R.id.aj2) {
            int clickPos = cardContent.clickBrandPos;
            if (clickPos == -1 || cardContent.brand == null || clickPos >= cardContent.brand.size()) {
                return;
            }
            {
                CarSelectionItemBean.BrandModel brandModel = cardContent.brand.get(clickPos);
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://series_list");
                urlBuilder.addParam("brand_id", brandModel.brand_id);
                urlBuilder.addParam("brand_name", brandModel.brand_name);
                urlBuilder.addParam("pre_page_position", "hot_feed_tag");
                SchemaRouter.open(mContext, urlBuilder.build(), null, null);
                eventV3CarSelectionClick(brandModel.brand_name, getSubTab(), "brand", clickPos);
            }
        } else if (rootId == R.id.azz) {
            int clickPos = cardContent.clickSeriesPos;
            if (clickPos == -1 || cardContent.series == null || clickPos >= cardContent.series.size()) {
                return;
            }
            {
                CarSelectionItemBean.SeriesModel seriesModel = cardContent.series.get(clickPos);
                UrlBuilder builder = new UrlBuilder("sslocal://concern");
                builder.addParam("cid", seriesModel.series_id);
                builder.addParam("pre_page_position", "hot_feed_tag");
                SchemaRouter.open(mContext, builder.build(), null, null);
                eventV3CarSelectionClick(seriesModel.series_name, getSubTab(), "series", clickPos);
            }
        }
    }

    /**
     * rank is reported 1-based, so position 0 is sent as "1".
     */
    private void eventV3CarSelectionClick(String tag, String subTab, String category, int rank) {
        new EventClick()
                .obj_id("hot_category_feed_tag")
                .page_id(getPageId())
                .obj_text(tag)
                .sub_tab(subTab)
                .addExtraParamsMap("category", category)
                .addExtraParamsMap("rank", String.valueOf(rank + 1))
                .report();
    }

    /**
     * The banner item at getSubPos is handled as an ad through bannerAdClick, or else opened with
     * category, gd_label and feed_rank and reported as a carousel_banner click; an empty open_url
     * does nothing.
     */
    private void handleFeedTopBannerItemClick(RecyclerView.ViewHolder holder, SimpleItem item, int clickPos) {
        FeedTopBannerModel topBannerModel = (FeedTopBannerModel) holder.itemView.getTag();
        if (topBannerModel == null) {
            return;
        }
        if (item == null) {
            return;
        }
        int pos = item.getSubPos();
        if (pos < 0 || pos >= topBannerModel.card_content.list.size()) {
            return;
        }
        BannerItemBean bannerItemBean = topBannerModel.card_content.list.get(pos);
        if (bannerItemBean == null) {
            return;
        }

        if (bannerItemBean.isAdType()) {
            bannerAdClick(bannerItemBean, pos, topBannerModel.id, item.getPos());
        } else {
            if (TextUtils.isEmpty(bannerItemBean.open_url)) {
                return;
            }
            UrlBuilder builder = new UrlBuilder(bannerItemBean.open_url);
            builder.addParam("category", mCategoryName);
            builder.addParam("gd_label", "click_category");
            builder.addParam("feed_rank", clickPos);
            SchemaRouter.open(mContext, builder.build(), null, null);

            new EventClick().obj_id("carousel_banner")
                    .page_id(getPageId())
                    .sub_tab(getSubTab())
                    .addSingleParam("material_url", bannerItemBean.img_url)
                    .addSingleParam("material_id", bannerItemBean.gid)
                    .addSingleParam("card_id", topBannerModel.id)
                    .addSingleParam("item_rank", String.valueOf(pos))
                    .addSingleParam("rank", "" + item.getPos())
                    .demand_id("101490").report();
        }
    }

    /**
     * Opens the share dialog with five fixed channels and no extra actions, using the content type
     * last set on ShareEventReporter; a finishing activity or null bean does nothing.
     */
    final void showShareDlg(ShareInfoBean bean, String logPb, String groupId, int position) {
        if (getActivity() == null || getActivity().isFinishing() || bean == null) {
            return;
        }
        JSONObject extJson = new JSONObject();
        String contentType = ShareEventReporter.getInstance().getContentType();
        try {
            extJson.put("position", "list");
            extJson.put("log_pb", logPb);
            extJson.put("enter_from", getEnterFrom());
            extJson.put("group_id", groupId);
            extJson.put("category_name", mCategoryName);
            extJson.put("item_id", groupId);
            extJson.put("content_type", ShareEventReporter.getInstance().getContentType());
            extJson.put("show_share_button_position", ShareEventReporter.getInstance().getSharePosition());
            extJson.put("share_button_position", ShareEventReporter.getInstance().getSharePosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<DialogModel> shareList = new ArrayList<>();
        ArrayList<DialogModel> actionList = new ArrayList<>();
        shareList.add(ShareModels.weixin);
        shareList.add(ShareModels.weixinMoments);
        shareList.add(ShareModels.qzone);
        shareList.add(ShareModels.qq);
        shareList.add(ShareModels.modelType7);
        new ShareDialogBuilder(getActivity(), bean, contentType).setItem(new FeedShareItem(this, bean, contentType))
                .setModels(shareList).setImageUrl(bean.share_image).setExtraItems(actionList)
                .build().show();
    }

    /**
     * Returns an empty list rather than null when the adapter is not ready, so callers only have
     * to check for emptiness.
     */
    private List<SimpleItem> filterUgcCards(String groupId) {
        List<SimpleItem> itemList = new ArrayList<>();
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null
                || mRefreshManager.createAdapter() == null) {
            return itemList;
        }
        itemList = mRefreshManager.createAdapter().filterItems(new ThreadIdFilter(this, groupId));
        return itemList;
    }

    /**
     * Any exception while building or reporting the digg event is swallowed.
     */
    private void onDiggEventV3(FeedPlayVideoModel model) {
        try {
            new EventDigg().log_pb(model.getLogPb())
                    .position("list")
                    .enter_from(getEnterFrom())
                    .item_id(model.itemId)
                    .group_id(model.groupId)
                    .page_id(getPageId())
                    .demand_id("102361")
                    .report();
        }catch (Exception e){

        }
    }

    void onDiggEventV3(FeedGuessLikeVideoModel model){
        try {
            new EventDigg().log_pb(model.getLogPb())
                    .position("list")
                    .item_id(model.itemId)
                    .group_id(model.groupId)
                    .page_id(getPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .demand_id("102361")
                    .report();
        }catch (Exception e){

        }
    }

    final void handleDislikeIconClick(MotorDislikeInfoBean bean, View view, String groupId, DislikeDialog.FilterCallback callback) {
        DislikePopupManager.getInstance().showDislike(getActivity(), view, bean.filterWords, groupId, mCategoryName, callback);
    }

    /**
     * Matches only IFeedFollowModel cards whose own check says the follow state for this user and
     * relation id changed.
     */
    private List<SimpleItem> filterFollowCards(final String userId, final String relationId, final boolean isFollowed) {
        List<SimpleItem> itemList = new ArrayList<>();
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null
                || mRefreshManager.createAdapter() == null) {
            return itemList;
        }
        itemList = mRefreshManager.createAdapter().filterItems(item -> {
            if (item != null && item.getModel() != null) {
                SimpleModel model = item.getModel();
                return model instanceof IFeedFollowModel
                        && ((IFeedFollowModel) model).isFollowChanged(relationId, userId, isFollowed);
            }
            return false;
        });
        return itemList;
    }


    @Subscriber
    public void handleFontChangeEvent(EventRefresh event) {
        if (event == null || mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return;
        }
        mRecyclerView.getAdapter().getItemCount();
        mRecyclerView.getLayoutManager();
        mRecyclerView.getAdapter().notifyItemRangeChanged(0, mRecyclerView.getAdapter().getItemCount(), 106);
    }

    @Subscriber
    public void handleDiggEvent(UgcDiggEvent event) {
        if (event == null || TextUtils.isEmpty(event.thread_id)) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null || itemStore.getItems() == null) {
            return;
        }
        List<SimpleItem> filterList = filterUgcCards(event.thread_id);
        if (filterList == null || filterList.isEmpty()) {
            return;
        }
        int n = filterList.size();
        for (int i = 0; i < n; i++) {
            SimpleItem item = filterList.get(i);
            SimpleModel model = item.getModel();
            if (model instanceof MotorThreadCellModel) {
                MotorThreadCellModel mModel = (MotorThreadCellModel) model;
                mModel.digg_count = event.digg_count;
                mModel.user_digg = true;
                int index = item.getPos();
                if ((index > 0 && index < itemStore.getTotalCount())) {
                    adapter.notifyItemChanged(index);
                }
                if (i == 0 && index == 0) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Subscriber
    public void handleCommentEvent(UgcCommentEvent event) {
        if (event == null || TextUtils.isEmpty(event.thread_id)) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null || itemStore.getItems() == null) {
            return;
        }
        List<SimpleItem> filterList = filterUgcCards(event.thread_id);
        if (filterList == null || filterList.isEmpty()) {
            return;
        }
        int n = filterList.size();
        for (int i = 0; i < n; i++) {
            SimpleItem item = filterList.get(i);
            SimpleModel model = item.getModel();
            if (model instanceof MotorThreadCellModel) {
                MotorThreadCellModel mModel = (MotorThreadCellModel) model;
                mModel.comment_count = event.comment_count;
                int index = item.getPos();
                if ((index > 0 && index < itemStore.getTotalCount())) {
                    adapter.notifyItemChanged(index);
                }
                if (index == 0 && i == 0) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Subscriber
    public void handleEventUgcDetailSync(RangeInfo info) {
        if (info == null || TextUtils.isEmpty(info.label)) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null || itemStore.getItems() == null) {
            return;
        }
        List<SimpleItem> filterList = filterUgcCards(info.label);
        if (filterList == null || filterList.isEmpty()) {
            return;
        }
        int n = filterList.size();
        for (int i = 0; i < n; i++) {
            SimpleItem item = filterList.get(i);
            SimpleModel model = item.getModel();
            if (model instanceof MotorThreadCellModel) {
                MotorThreadCellModel mModel = (MotorThreadCellModel) model;
                boolean isChange = false;
                if (mModel.comment_count != info.end) {
                    mModel.comment_count = info.end;
                    isChange = true;
                }
                if (mModel.digg_count != info.start) {
                    mModel.digg_count = info.start;
                    isChange = true;
                }
                if (isChange) {
                    int index = item.getPos();
                    if (index > 0 && index < itemStore.getTotalCount()) {
                        adapter.notifyItemChanged(index);
                    }
                    if (index == 0 && i == 0) {
                        adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo event) {
        if (event == null){
            return;
        }
        if (TextUtils.isEmpty(event.title) && TextUtils.isEmpty(event.subtitle)) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        if (itemStore == null || itemStore.getItems() == null) {
            return;
        }
        List<SimpleItem> filterList = filterFollowCards(event.title, event.subtitle, event.visible);
        if (CollectionUtils.isEmpty(filterList)) {
            return;
        }

        int n = filterList.size();
        for (int i = 0; i < n; i++) {
            SimpleItem item = filterList.get(i);
            int index = item.getPos();
            if (index > 0 && index < itemStore.getTotalCount()
                    || index == 0 && i == 0) {
                adapter.notifyItemChanged(index, 117);
            }
        }
    }

    @Subscriber
    public void handleArticleCommentEvent(AccountTimestamp event) {
        if (event == null) {
            return;
        }
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null || mRefreshManager.getListProxy() == null || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        RecyclerItemStore store = mRefreshManager.createAdapter();
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        List<SimpleItem> simpleItems = store.filterItems(new TimestampItemFilter(this, event));
        if (!simpleItems.isEmpty()) {
            for (SimpleItem item : simpleItems) {
                SimpleModel model = item.getModel();
                if (model instanceof FeedArticleModel) {
                    ((FeedArticleModel) model).commentCount = String.valueOf(event.count);
                    adapter.notifyItemChanged(item.getPos(), 103);
                } else if (model instanceof FeedAtlasModel) {
                    ((FeedAtlasModel) model).commentCount = String.valueOf(event.count);
                    adapter.notifyItemChanged(item.getPos(), 103);
                } else if (model instanceof FeedRecommendVideoModel) {
                    ((FeedRecommendVideoModel) model).commentCount = String.valueOf(event.count);
                    adapter.notifyItemChanged(item.getPos(), 103);
                } else if (model instanceof FeedPlayVideoModel) {
                    ((FeedPlayVideoModel) model).commentCount = String.valueOf(event.count);
                    adapter.notifyItemChanged(item.getPos(), 103);
                } else if (model instanceof FeedGuessLikeVideoModel) {
                    ((FeedGuessLikeVideoModel) model).commentCount = String.valueOf(event.count);
                    adapter.notifyItemChanged(item.getPos(), 103);
                }
            }
        }
    }

    @Subscriber
    public void handleCarFollowEvent(StateFlags flags) {
        if (flags == null || !flags.hidden) {
            return;
        }
        sendSingleRefreshHeaderRequest();
        if (mRefreshManager == null || mRefreshManager.getListProxy() == null
                || mRefreshManager.createAdapter() == null || mRefreshManager.getListProxy().getAdapter() == null) {
            return;
        }
        RecyclerItemStore store = mRefreshManager.createAdapter();
        SimpleRecyclerAdapter adapter = (SimpleRecyclerAdapter) mRefreshManager.getListProxy().getAdapter();
        List<SimpleItem> simpleItems = store.filterItems(new CarSeriesItemFilter(this));
        if (simpleItems.isEmpty()) {
            return;
        }
        for (SimpleItem item : simpleItems) {
            int index = item.getPos();
            if (index >= 0 && index < store.getTotalCount()) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public String getCategory() {
        return mCategoryName;
    }

    @Override
    public String getSubTab() {
        return mCategoryName;
    }

    @Override
    public String getPageId() {
        return super.getPageId();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Starts a load-more when the last visible index plus the threshold reaches two short of the
     * end. Example: 20 items and threshold 3 start once the last visible index is 15 or more. The
     * throttle limits repeats, and the skip flag stops the next cache write.
     */
    final void checkNeedLoadMore() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisibleIndex = layoutManager.findLastVisibleItemPosition();
            int totalCount = layoutManager.getItemCount();
            if (totalCount - 2 <= lastVisibleIndex + mPreloadThreshold && !isLoading()) {
                if (mScrollBottomTC.allow()) {
                    try {
                        isNoNeedDoDbCache = true;
                        handleRefresh(1002, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean isFirstSwitchCategory() {
        return !TextUtils.isEmpty(getCategory()) && getCategory().equals(mFirstSwitchCategoryName);
    }

    /**
     * Runs doAfterFirstCategoryRefreshDone once, and only for the category named by the
     * first_switch_category_name argument.
     */
    private void checkFirstCategoryRefreshDone() {
        if (isFirstSwitchCategory() && isFirstCategoryFirstLoading) {
            isFirstCategoryFirstLoading = false;
            doAfterFirstCategoryRefreshDone();
        }
    }

    protected void doAfterFirstCategoryRefreshDone() {
        // Marks the category as loaded in AppData and posts a GuideMessageEvent with value 1.
        AppData.getInstance().markCategoryLoaded();
        EventBus.post(new GuideMessageEvent(1));
    }

    public boolean isFirstLoading() {
        return isFirstLoading;
    }

    @Override
    public boolean isLoading() {
        return mRefreshManager != null && mRefreshManager.isLoading();
    }

    protected void showLoadingUI() {
        UiUtils.setVisibilityIfChanged(mLoadingView, View.VISIBLE);
    }

    protected void hideLoadingUI() {
        UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
    }

    protected void showEmptyUI() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.VISIBLE);
    }

    protected void hideEmptyUI() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
    }

    @Override
    public boolean isPullingToRefresh() {
        // Only the top refresh modes (1001 and 1003) count as pulling; a load-more (1002) does
        // not.
        return mRefreshManager != null && mRefreshManager.isLoading()
                && (mRefreshManager.getRefreshMode() == 1003 || mRefreshManager
                .getRefreshMode() == 1001);
    }

    protected void updateLoadingStatus() {
        // The loading indicator is shown only for the motor-car main sub category;
        // LoadingStatusRunnable applies it on the main thread.
        final boolean shouldShow = isLoading()
                && MainTabBadgeManager.isMotorCar(getCategory())
                && TextUtils.equals(mCateTag, "main_sub_category");
        mHandler.post(new LoadingStatusRunnable(this, shouldShow));
    }

    /**
     * Returns true once for each account change and updates mUserId. Example: logged in as 5 after
     * 3 returns true and stores 5; logged out after 5 returns true and stores -1; the same state
     * again returns false.
     */
    boolean checkLoginStatus() {
        if (SpipeData.getInstance().isLogin()) {
            if (mUserId != SpipeData.getInstance().getUserId()) {
                mUserId = SpipeData.getInstance().getUserId();
                return true;
            }
        } else if (mUserId > 0) {
            mUserId = -1;
            return true;
        }
        return false;
    }

    @Override
    public boolean isPageVisibleToUser() {
        return isVisibleToUser();
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[] { R.id.ux };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OrientationUtils.isLargeScreen()) {
            DislikePopupManager.getInstance().dismiss();
            FeedVideoControl ttVideoController = null;
            if (getActivity() instanceof VideoControllerHost) {
                ttVideoController = (FeedVideoControl) ((VideoControllerHost) getActivity()).getTTVideoController();
            }
            if (ttVideoController == null) {
                return;
            }
            mHandler.postDelayed(new VideoRelayoutTask(this, ttVideoController), 300);
        }
    }

    protected boolean isNeedEnableHeader() {
        return true;
    }

    protected String getEmptyTips() {
        return "暂无内容";
    }

    private void setCategoryCity(String categoryCity) {
        mCategoryCity = categoryCity;
    }

    public String getCategoryCity() {
        return mCategoryCity;
    }

    public String getEnterFrom() {
        return "click_category";
    }

    /**
     * Set up tips state
     *
     * @param isHasTips for refresh state.
     */
    public void setHasTips(boolean isHasTips) {
        mHasTips = isHasTips;
    }

    /**
     * A missing manager or store counts as empty, which makes the empty-list paths load data.
     */
    protected boolean isListEmpty() {
        return mRefreshManager == null
                || mRefreshManager.createAdapter() == null
                || mRefreshManager.createAdapter().getItemCount() == 0;
    }

    /**
     * "__all__" logs under tag "new_tab" with the action unchanged. Other categories log under
     * "category", and module actions get the category appended: "refresh_click" in "car" becomes
     * "refresh_click_car".
     */
    protected void onCategoryEvent(String action, boolean isModuleAction) {
        String tag = "new_tab";
        if (!"__all__".equals(mCategoryName)) {
            tag = "category";
            if (isModuleAction && action != null && mCategoryName != null) {
                action = action + "_" + mCategoryName;
            }
        }
        EventParams params = new EventParams();
        params.put("category_id", mCategoryName);
        params.put("refer", mReferType);
        params.put("concern_id", mConcernId);

        EventLogger.onEvent(getActivity(), tag, action, 0, 0,
                params.build());
    }

    /**
     * Central entry for every load. It creates the manager if missing, uses the cold-start preload
     * once if it is ready for this category, resets the min hot time on a forced refresh, scrolls
     * to the top for mode 1001, records the badge click for the motor-car category, and then asks
     * the manager to load.
     */
    protected void handleRefresh(int refreshType, boolean forceRefresh) {
        if (mRefreshManager == null) {
            initRefreshManager();
        }

        // use the data preloaded during app cold start once
        if (MotorCarFeedCache.getInstance().isReadyFor(mCategoryName) && isNeedUseAppColdStartData) {
            // Cleared before the loading check, so the preload is given up even when a load is
            // already running.
            isNeedUseAppColdStartData = false;

            //如果是刷新过程中，则不处理
            if (mRefreshManager.isLoading()) {
                return;
            }
            // With preloaded data the manager is marked loading and prepared, the loading view
            // shows, the header hook runs, and the data arrives through
            // mFeedPreloadAppColdStartCallback instead of a network request.
            mRefreshManager.setLoading(true);
            mRefreshManager.prepareRefresh();
            showLoadingUI();
            doCreateHeaderHttp();
            MotorCarFeedCache.getInstance().subscribe(mFeedPreloadAppColdStartCallback);
            return;
        }

        if (forceRefresh) {
            // Min hot time "0" is passed to the manager for a forced refresh.
            mRefreshManager.setMinHotTime("0");
        }

        if (refreshType == 1001 && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (MainTabBadgeManager.isMotorCar(getCategory())) {
            MainTabBadgeManager.getInstance().recordClick();
        }
        mRefreshManager.loadData(refreshType);
    }

    /**
     * Does nothing while loading; an empty list gets the initial mode 1003, otherwise a pull
     * refresh with mode 1001.
     */
    public void onPullRefresh() {
        if (isLoading()) {
            return;
        }
        if (isListEmpty()) {
            handleRefresh(1003, false);
        } else {
            handleRefresh(1001, false);
        }
    }

    @Override
    public void handlePullRefresh(boolean forceRefresh) {
        handleRefresh(1001, forceRefresh);
    }

    @Override
    public void handleRefreshClick(int refreshType) {
        if (!isViewValid()) {
            return;
        }

        if (mRefreshManager == null) {
            return;
        }

        switch (refreshType) {
            case 1:
                onCategoryEvent(mHasTips ? "refresh_click_tip" : "refresh_click", true);
                mRefreshFrom = 2;
                break;
            case 3:
                EventLogger.onEvent(getActivity(), "new_tab", "refresh_guide");
                break;
            case 4:
                mRefreshFrom = 9;
                break;
            case 2:
                mRefreshFrom = 3;
                break;
            default:
                mRefreshFrom = 1;

                if ("__all__".equals(mCategoryName)) {
                    EventLogger.onEvent(getActivity(),
                            "new_tab", mHasTips ? "tab_refresh_tip" : "tab_refresh");
                } else {
                    EventLogger.onEvent(getActivity(),
                            "category",
                            (mHasTips ? "tab_refresh_tip_" : "tab_refresh_") + mCategoryName);
                }
                break;
        }

        onPullRefresh();
    }

    @Subscriber
    public void handleUgcDetailDelete(final NameHolder event) {
        if (event != null && !TextUtils.isEmpty(event.title)) {
            deleteCardItem(event.title);
        }
    }


    /**
     * Removes only the first matching card, reattaches the store and rewrites the cache.
     */
    private void deleteCardItem(final String groupId) {
        if (mRefreshManager == null || mRefreshManager.createAdapter() == null) {
            return;
        }
        RecyclerItemStore itemStore = mRefreshManager.createAdapter();
        List<SimpleItem> itemList = filterUgcCards(groupId);
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        itemStore.removeItem(itemList.get(0));
        mRefreshManager.attachAdapter(itemStore);
        doCacheDB();
    }

    @Subscriber
    private void HandleArticleDiggEvent(ArticleDiggEvent event) {
    }

    /**
     * Read once, when initDetailLoaderSafely creates the preloader.
     */
    protected boolean isNeedPreloadArticleContent() {
        return true;
    }

    protected void performCreativeAdAction(FeedAdModel model, int position, SimpleRecyclerAdapter adapter) {
    }

    /**
     * Hook run each time the page becomes visible, after the refresh decision and banner autoplay.
     */
    protected void reportShowEvent() {
    }

    /**
     * Hook run by handleCarFollowEvent before the car series cards are rebound.
     */
    protected void sendSingleRefreshHeaderRequest() {

    }
}
