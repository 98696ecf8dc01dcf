/*
 * Shows one category's feed in a pull-to-refresh list, loads it page by page and keeps it in step
 * with login, city, detail pages and list video playback. onActivityCreated reads the arguments
 * and builds the adapter and refresh listeners. queryData turns the list state and a pending
 * trigger code into an ArticleQueryObj and runs it on an ArticleQueryThread. Results come back
 * through FeedQueryHandler to onArticleListReceived, which merges them into mData and redraws.
 * mIsLoading, mIsPullingToRefresh, mRefreshFrom and mQueryId are shared by these steps. A trigger
 * code must be set before queryData, which consumes it, and any response whose query id is not the
 * latest is dropped.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.ArticleCommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.handmark.pulltorefresh.library.NestedPullToRefreshSectionListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.account.bus.event.PlayCountSyncEvent;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.article.base.feature.adapter.FeedAdapterImpl;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.app.FeedDataUtils;
import com.ss.android.article.base.feature.app.category.CategoryConfigManager;
import com.ss.android.image.BaseImageManager;
import com.ss.android.article.base.feature.category.util.CategoryManager;
import com.ss.android.article.base.feature.detail.model.ArticleDetailCache;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.FeedLastReadManager;
import com.ss.android.article.base.feature.feed.IFeedListContext;
import com.ss.android.article.base.feature.feed.IFeedVideoDocker;
import com.ss.android.article.base.feature.feed.IFeedVideoHolder;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryListener;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryThread;
import com.ss.android.article.base.feature.feed.presenter.CachedFeedData;
import com.ss.android.article.base.feature.feed.presenter.FeedQueryHandler;
import com.ss.android.article.base.feature.feed.presenter.LastReadDataStore.LastReadInfo;
import com.ss.android.article.base.feature.feed.presenter.QueryLogHelper;
import com.ss.android.article.base.feature.feed.presenter.FeedAdManager;
import com.ss.android.article.base.feature.main.MainPageCallback;
import com.ss.android.article.base.feature.main.PrimaryPageFragment;
import com.ss.android.article.base.feature.main.IRecentFragmentHost;
import com.ss.android.article.base.feature.model.AppAdv18;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.FeedVideoModel;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.globalcard.ui.view.DiggAnimationView;
import com.ss.android.article.base.ui.AdPullLoadingLayout;
import com.ss.android.article.base.utils.FeedListSync;
import com.ss.android.article.base.utils.JsonBuilder;
import com.ss.android.article.base.utils.PendingActionHelper;
import com.bytedance.plugin.PluginLoader;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.permission.PermissionManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.event.EventCallback;
import com.ss.android.event2.EventTypes;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.HandlerUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.view.ScrollDownLayout;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.event.EventLoadRefresh;
import com.ss.android.event.EventParams;
import com.ss.android.feed.R;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.baseframework.helper.AppSingletonHelper;
import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.theme.ThemeUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新新闻列表 Fragment
 * <p/>
 * 通过 category 参数来实现各 Category 列表。
 */
public class ArticleRecentFragment extends ArticleListFragment implements IFeedListContext, ArticleQueryListener,
		PrimaryPageFragment, IAssociatedScrollDownLayout, EventCallback {

	/**
	 * Handler message codes handled in handleMsg. The dislike-tip message is removed in onPause,
	 * handleResume and queryData, so a tip queued for an old list never fires over a newer one.
	 */
	private static final int MSG_TRY_SHOW_DISLIKE_TIP = 101;
	/**
	 * Sent with a delay after the first successful refresh while the first-refresh-tips setting is
	 * on; it forces a category tip check that ignores the last tip time.
	 */
	private static final int MSG_FORCE_CHECK_GLOBAL_TIP = 102;

	protected String extra;
	/**
	 * Total foreground time: onPause adds the time since mResumeTime, which handleResume sets.
	 */
	private long mActiveStayDuration;
	private AdPullLoadingLayout mAdHeader;
	private String mApiParam;
	private AvatarImageLoader mAuthorVideoAvatarLoader;
	CategoryManager mCateMgr;
	protected int mCategoryArticleType;
	protected String mCategoryCity;
	private String mCategoryId;
	protected String mCategoryName;
	protected String mCity;
	protected String mConcernDetailVideoQueryDict;
	protected long mConcernId;
	private LoadingFlashView mEmptyView;
	private boolean mHasTips;
	private BaseImageManager mImageManager;
	private boolean mIsAdShowFull;
	private boolean mIsAdShowPart;
	/**
	 * True until the first queryData call; while it holds, a query for the category "all" is
	 * marked as the first query.
	 */
	private boolean mIsFristQueryData;
	protected boolean mIsFromConcernDetailVideo;
	private long mLastMaxBehotTime;
	private long mLastReadTime;
	/**
	 * Largest pull offset seen while the header is in RELEASE_TO_REFRESH;
	 * handleRefreshAdTouchEvent turns it into an ad show percentage and then resets it to 0.
	 */
	private int mMaxOffset;
	private FpsMonitor mMonitorFPS;
	protected long mMovieId;
	private PullToRefreshBase.OnTouchHook mOnTouchHook;
	private boolean mOnVideoTab;
	private String mPostContentHint;
	private String mRefreshFromString;
	private long mResumeTime;
	/**
	 * Screen height in pixels, read lazily the first time checkPlayVideo needs it.
	 */
	private Integer mScreenHeight;
	private int mShowEtStatus;
	protected String mSubgoryName;
	private TaskInfo mTaskInfo;
	/**
	 * Incremented for every query issued and in onActivityCreated; callbacks whose queryId differs
	 * are ignored, so a late answer to a superseded request cannot overwrite the list.
	 */
	protected int mQueryId = 0;
	/**
	 * Set when the detail page started by doHandleItemClick returns RESULT_OK; handleResume then
	 * tries to reload the list the detail page may have changed, and clears the flag.
	 */
	protected boolean mPendingDetailResult = false;
	/**
	 * Set by the city-change event in onCallback and consumed by handleResume.
	 */
	protected boolean mPendingChoseCityResult = false;
	private boolean mLocalNewsFailedSent = false;
	protected List<LinearLayout> mSubchannelLayoutList = new ArrayList<LinearLayout>();
	private int mMorePos = -1;
	/**
	 * Receives the query thread's callbacks and forwards them to onQueryNetwork and
	 * onArticleListReceived.
	 */
	protected final FeedQueryHandler mQueryHandler = new FeedQueryHandler(this);
	/**
	 * Weak reference to the most recent query thread, so it can be cancelled without keeping it
	 * alive.
	 */
	private WeakReference<ArticleQueryThread> mQueryRef = null;
	private boolean mFirstResume = true;
	private boolean mShowDislikeTip = false;
	/**
	 * Code for what triggered the next refresh, with -1 meaning none. queryData reads it once,
	 * resets it and maps it to a log string and operation: 0 enter_auto, 1 tab, 2 click, 4 auto, 5
	 * tip, 6 last_read, 7 pull, 8 title bar, 9 back button.
	 */
	int mRefreshFrom = -1;
	/**
	 * Set to 1 by onLoadMoreClick and reset to 0 at the start of each queryData.
	 */
	private int mLoadMoreFrom = 0;
	/**
	 * Page offset returned by the last network load-more; the concern-video query uses it as the
	 * next offset when it is positive.
	 */
	private int mOffsetRes = 0;
	/**
	 * -1 means unset; any other value makes queryData build the query with the constructor that
	 * takes this refer type and mApiParam.
	 */
	private int mWendaReferType = -1;
	/**
	 * Id of the user the current list was loaded for, -1 when logged out; checkLoginStatus
	 * compares the session against it.
	 */
	private long mUserId = -1L;
	private boolean mIsPullRefreshManual = false;
	/**
	 * True when no ad show percentage is waiting to be reported. A pull that crosses the ad header
	 * sets it false, and the next touch hook report sets it back to true.
	 */
	private boolean mIsAdShowPct = true;
	private Map<String, String> mEnterEventContext = new HashMap<String, String>();
	/**
	 * Cells that, when non-empty, are moved to just after the leading sticky and panel items on
	 * each refresh.
	 */
	private List<CellRef> mDraftsList = null;
	private boolean mIsEnterRefresh = false;
	/**
	 * Start times used by statQueryResult for the click, pull, pull-to-refreshing and load-more
	 * paths; each report clears all four to 0.
	 */
	long mClickRefreshStartTime = 0L;
	long mPullRefreshStartTime = 0L;
	long mPullRefreshStartRefreshingTime = 0L;
	private long mLoadMoreStartTime = 0L;
	/**
	 * True until the first response has been handled; while true, becoming visible shows the
	 * loading flash view.
	 */
	private boolean mIsFirstLoading = true;
	/**
	 * Read from the arguments; when set, resume work waits until the page first becomes visible to
	 * the user.
	 */
	private boolean isFromConcern = false;
	private boolean hasRequestConcernData = false;
	/**
	 * Extra category parameters copied from the arguments and passed into every normal
	 * ArticleQueryObj.
	 */
	private HashMap<String, String> mCategorySubParams = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		EventBus.register(this);
		// Cleared before copying so a second onCreate on the same instance does not keep
		// parameters from the old arguments.
		mCategorySubParams.clear();
		if (args != null) {
			this.mCategoryName = args.getString("category");
			mSubgoryName = args.getString("sub_category");
			mCategoryId = args.getString("category_id");
			Serializable categorySubParams = args.getSerializable("bundle_category_all_sub_params");
			if (null != categorySubParams) {
				// The argument is cast straight to a HashMap of strings.
				mCategorySubParams.putAll((HashMap<String, String>) categorySubParams);
			}
		}

		// The FPS monitor exists only when the reporter switch is on; onScrollStateChanged starts
		// it whenever the list moves.
		if (mMonitorFPS == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPS = new FpsMonitor(getContext(), "feed");
        }
		isFromConcern = args != null && args.getBoolean("from_concern");
		// Marks the next query as the first one for this fragment.
		mIsFristQueryData = true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The extra layout is inflated into the root before the base class sets up its views, so
		// its views are part of the tree the base class searches.
		int layoutId = getExtraLayout();
		if (layoutId > 0) {
			LayoutInflater.from(getActivity())
					.inflate(layoutId, (ViewGroup) view, true);
		}
		mRootView = view;
		// The digg animation view is attached only to a ViewGroup that is not an AdapterView,
		// since AdapterView does not support addView; if attaching throws, mDiggAnimationView
		// keeps its earlier value.
		if (mRootView instanceof ViewGroup
				&& !(mRootView instanceof AdapterView<?>)) {
			try {
				mDiggAnimationView = DiggAnimationView.attachTo((ViewGroup) mRootView);
			} catch (Exception e) {
				// ignore
			}
		}
		super.onViewCreated(view, savedInstanceState);
		FeedCellStyleConfig.applyListStyle(mListView);
		// May be null if the layout has no such id; every later use checks for null.
		mEmptyView = (LoadingFlashView) mRootView.findViewById(R.id.empty_load_view);
	}

	protected int getExtraLayout() {
		return R.layout.fragment_recent_extra;
	}

	@Override
	protected int getViewLayout() {
		return R.layout.fragment_recent;
	}

	protected String getCategoryNameWithTab() {
		// For example, category "car" gives "car_video" on the video tab and "car_main" otherwise;
		// used as the key for the top subscribed-video list setting.
		return mCategoryName + "_" + (mOnVideoTab ? "video" : "main");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        if (mAppData.shouldShowItemDislikeTip())
        {
            mShowDislikeTip = true;
        }

		// Bumps the query id so answers to queries issued before this point are ignored.
		mQueryId++;
		mUserId = mSpipe.getUserId();
		mFirstResume = true;
		// Makes the first query count as entering the page automatically ("enter_auto").
		mRefreshFrom = 0;
		mLocalNewsFailedSent = false;

		Context activity = getActivity();
		if( activity instanceof MainPageCallback ){
            ((MainPageCallback) activity).addIRecentFragment(this);
		}

		mTaskInfo = new TaskInfo();
		mImageManager = new BaseImageManager(activity);
		// The avatar loader is given the author-avatar dimension as the padding and twice that
		// value as the size.
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.author_video_avatar_size);
		mAuthorVideoAvatarLoader = new AvatarImageLoader(R.drawable.author_video_avatar_placeholder, mTaskInfo,
				mImageManager, (2 * padding), false, padding, true);
		mAuthorVideoAvatarLoader.setNightMode(mAppData.isNightModeToggled());

		// The last-read feature is on only when the host activity is a FeedHost.
		this.mLastReadLocalEnable = activity instanceof FeedHost;

		Bundle bundle = getArguments();
		if (bundle != null) {
			mCategoryArticleType = bundle.getInt("category_article_type");
			mOnVideoTab = bundle.getBoolean("on_video_tab");
			extra=bundle.getString("extra");
			// Refer type defaults to 1; type 2 changes how refresh timings and requery decisions
			// are handled.
			mReferType=bundle.getInt("refer_type",1);
            mConcernId=bundle.getLong("concern_id");
            mMovieId=bundle.getLong("forum_movie_id",0);
			mConcernDetailVideoQueryDict=bundle.getString("concern_video_query_dict");
			mIsFromConcernDetailVideo=bundle.getBoolean("from_concern_video",false);
			mWendaReferType=bundle.getInt("wenda_refer_type",-1);
			mApiParam=bundle.getString("api_param");
		}

		// Must run after mOnVideoTab is read from the arguments, because the key it looks up
		// depends on it.
		mShowTopPgcList = mSubscribedVideoPgcManager.isShowTopPgcList(getCategoryNameWithTab());

		if ("video".equals(mCategoryName)) {
			UIUtils.updateLayoutMargin(mNotifyView, 0, -3, 0, -3);
		}
		String tagName = mCategoryName;

		mCateMgr = CategoryManager.getInstance(activity);

		mArticleActionHelper = new DiggBuryHelper(mContext);

		mDetailHelper = new DetailBottomBarPresenter(getActivity(), ItemType.ARTICLE, mHandler, mArticleActionHelper, "xiangping");

		mArticleShareHelper = new ArticleShareHelper(getActivity(), mArticleActionHelper, mDetailHelper, 201);
		mArticleShareHelper.setCategoryName(mCategoryName);
		mArticleShareHelper.setExtraJson(null);

		// Created after the share, digg and detail helpers because the adapter takes them all.
		mAdapter = new FeedAdapterImpl(activity, this,
				mNetworkMonitor, mRootView,
				this, 1, mDiggAnimationView,
				mArticleActionHelper,
				mArticleShareHelper,
				mDetailHelper,
				mCategoryName, mCategoryArticleType, mReferType);
		mAdapter.setConcernId(mConcernId);
		mAdapter.setShowCategoryTag(false);
		// Runs after mAdapter exists so that a "news_local" adapter also gets the city.
		setCategoryCity(tagName);
		mAdapter.setCallback(new RecentAdapterCallback(this));
		registerLifeCycleMonitor(mAdapter);

		mAdapter.setListView(mListView);

		// Headers are added before setAdapter, so they are in place when the list first binds.
		addListHeader();

		mListView.setAdapter(mAdapter);
		mListView.setRecyclerListener(mAdapter);

		mPullRefreshList.setOnRefreshListener(new RecentRefreshListener(this));
		mPullRefreshList.setStatisticsListener(new RefreshStatisticsListener(this));
		mPullRefreshList.setOverScrollListener(new RefreshOverScrollListener(this));

		mOnTouchHook = new RefreshAdTouchHook(this);
		mPullRefreshList.setOnTouchHook(mOnTouchHook);

		mLoadMore.setText(R.string.load_more);
		mPullRefreshList.getLoadingLayoutProxy().setRefreshingLabel(
				getString(R.string.loading));
		mPullRefreshList.getLoadingLayoutProxy().setPullLabel(
				getString(R.string.pull_to_refresh_label));
		mPullRefreshList.getLoadingLayoutProxy().setReleaseLabel(
				getString(R.string.release_to_refresh_label));

		// Ad binding happens only when the pull header is an AdPullLoadingLayout; otherwise
		// mAdHeader stays null and every ad method returns early.
		if( mPullRefreshList.getHeaderLayout() instanceof AdPullLoadingLayout ){
			mAdHeader = (AdPullLoadingLayout) mPullRefreshList.getHeaderLayout();
			FeedAdManager.AdCreative adConfig = FeedAdManager
					.getInstance(activity).getAd(mCategoryName);
			if(mAdHeader != null && adConfig != null){
				mAdHeader.bindAd(adConfig, mCategoryName);
			}
		}

		// Registers for city change events; onDestroy unregisters.
		com.ss.android.common.event.EventBus.register(EventTypes.cityChangeClient, this);

		// The local news category asks for coarse location when it is already the primary page on
		// creation; onSetAsPrimaryPage asks again each time it becomes primary.
		if(isPrimaryPage() && "news_local".equals(mCategoryName)){
			PermissionManager.getInstance().requestPermissionsFromFragment(this,
					new String[] {"android.permission.ACCESS_COARSE_LOCATION"},
					new ActivityCreatedPermissionCallback(this));
		}
	}

	public void doPullDownToRefresh() {

		// The refresh runs first; the manual flag is set afterwards, on the first call.
		onPullRefresh();

		if (!mIsPullRefreshManual) {
			mIsPullRefreshManual = true;
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// A refresh that the restored view state shows as running is completed, since no query
		// belongs to this view yet.
		if(mPullRefreshList.isRefreshing()){
			mPullRefreshList.onRefreshComplete();
		}

	}

    /**
     * 上报频道请求各阶段耗时
     */
    private void statQueryResult(ArticleQueryObj queryObj) {
        if( queryObj != null) {

            // Every duration is measured against now plus 200 ms.
            long currentTime = System.currentTimeMillis() + 200;
            long totalRefreshDuration = 0;
            // A positive minBehotTime means a load-more, timed from mLoadMoreStartTime; otherwise
            // the pull start wins over the click start. Example: pull started at 1000 and now is
            // 3000, so total is 3000 + 200 - 1000 = 2200.
            if(queryObj.minBehotTime > 0){
				if(mLoadMoreStartTime > 0){
					totalRefreshDuration = currentTime - mLoadMoreStartTime;
				}
			}else if(mPullRefreshStartTime > 0){
				totalRefreshDuration = currentTime - mPullRefreshStartTime;
			}else if(mClickRefreshStartTime > 0){
				totalRefreshDuration = currentTime - mClickRefreshStartTime;
			}
            // Nothing is reported unless both the network time and the total are positive.
            if (queryObj != null && queryObj.responseTime > 0 && totalRefreshDuration > 0) {
                JSONObject refreshLog = new JSONObject();
				try {
					 // Refer type 2 logs the concern id under both the concern and the category
					 // keys.
					 if (mReferType == 2) {
						 refreshLog.put("concern_id",mConcernId);
						 refreshLog.put("category",mConcernId);
					 } else {
						 refreshLog.put("category", mCategoryName);
					 }
					 if(queryObj.minBehotTime > 0){
                         refreshLog.put("is_refresh",0);
                     }else{
                         refreshLog.put("is_refresh",1);
                     }
                     if( queryObj.isRetried ){
                         refreshLog.put("has_retryed",1);
                     }else{
                         refreshLog.put("has_retryed",0);
                     }
                     refreshLog.put("total",totalRefreshDuration);
					 // The gesture split is logged only for a refresh whose pull began before the
					 // list entered the refreshing state.
					 if(queryObj.minBehotTime <= 0 && mPullRefreshStartTime > 0 && mPullRefreshStartRefreshingTime > mPullRefreshStartTime){
						 refreshLog.put("gesture_duration",mPullRefreshStartRefreshingTime - mPullRefreshStartTime);
						 refreshLog.put("gesture_to_net",queryObj.requestTime - mPullRefreshStartRefreshingTime);
					 }
					 refreshLog.put("network",queryObj.responseTime);
					 refreshLog.put("net_to_parse",queryObj.parseStartTime -  queryObj.lastRefreshTime);
					 refreshLog.put("parse_data_duration",queryObj.parseDuration);
					 refreshLog.put("parse_to_db",queryObj.saveStartTime - queryObj.parseEndTime);
					 refreshLog.put("db_duration",queryObj.saveDuration);
					 if(queryObj.minBehotTime > 0){
						 refreshLog.put("db_to_show",currentTime - queryObj.saveEndTime);
					 }else{
						 refreshLog.put("db_to_show",currentTime - queryObj.saveEndTime);
					 }

				} catch (JSONException exception) {
					exception.printStackTrace();
				}

                MonitorReporter.reportEvent("channel_fetch",refreshLog);
                if(Logger.debug()){
                    Logger.v("channel_fetch",refreshLog.toString());
                }

            }

            // All start times are cleared even when nothing was reported, so the next query is not
            // timed from an old start.
            mPullRefreshStartTime = 0;
            mClickRefreshStartTime = 0;
            mPullRefreshStartRefreshingTime = 0;
            mLoadMoreStartTime = 0;
        }
    }


	@Override
	public void onPause() {
		super.onPause();

        // Adds this resumed period to the total; mResumeTime is set again in handleResume.
        mActiveStayDuration += System.currentTimeMillis() - mResumeTime;
		mResumeTime = 0;

		mHandler.removeMessages(MSG_TRY_SHOW_DISLIKE_TIP);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		// A page opened from a concern defers resume work until onVisibleToUserChanged first
		// reports it visible; later resumes run normally.
		if(!isFromConcern||hasRequestConcernData){
			handleResume();
		}

	}

	private void handleResume(){

		// Loads the saved last-read point for this category into the fields that
		// onArticleListReceived later advances.
		if(IsLastReadEnable()) {
			LastReadInfo info = FeedLastReadManager.getInstance().getLastReadInfo(mCategoryName);
			if(info != null) {
				mLastReadTime = info.lastReadTime;
				mLastMaxBehotTime = info.maxBehotTime;
			}
        }

		mResumeTime = System.currentTimeMillis();

		mSubscribedVideoPgcManager.resume();

		mHandler.removeMessages(MSG_TRY_SHOW_DISLIKE_TIP);

        boolean shouldQueryData;
		// The first resume only reports loading state; auto refresh on resume is considered only
		// from the second resume on.
		if(mFirstResume){
			mFirstResume = false;
			updateLoadingStatus();
			shouldQueryData = false;
		} else {
			shouldQueryData = true;
		}

		int topPosition = -1;
        boolean listChanged = false;

		//显示的文章，可能已经被Detail页修改（增删改），需要更新到Recent
		if (mPendingDetailResult && !mIsLoading) {
			// Reads the list that doHandleItemClick saved under list type 1 for this category
			// before opening the detail page.
			CachedFeedData cachedData = mAppData.getListData(1, mCategoryName);

			//只有当DB中的缓存数据比当前内存的缓存数据多，才刷新到现在List中
			if (cachedData != null && cachedData.data != null && cachedData.data.size() >= mData.size()) {

				//保存此Top Position，在更新缓存后，会跳回到当前Position。
				topPosition = cachedData.position;

				// The cached list replaces the shown one only when it is strictly larger and
				// valid; with equal sizes only its saved position is reused.
				if (cachedData.data.size() > mData.size() && cachedData.isDataValid(cachedData.data, mSpipe)) {
					mListData.copyFrom(cachedData);
					mData.clear();
					mData.addAll(cachedData.data);
					if (mAdapter != null) {
						topPosition = refreshList(topPosition);
						listChanged = true;
					}
					mPendingChoseCityResult = false;
				}
			}

			// Cleared whether or not it was applied, so the same cache is never applied twice.
			mAppData.clearListData();
			shouldQueryData = false;
		}

		// An empty list triggers the initial query, but only on the primary page.
		if (mData != null && mData.isEmpty() && !mIsLoading && !mPendingChoseCityResult) {
			if (isPrimaryPage()) {
				if (!isLocalNotRecognized()) {
					queryData();
				}
			}
			shouldQueryData = false;
		} else if (mPendingChoseCityResult) {
			checkCityChange();
			topPosition = -1;
			listChanged = true;
			shouldQueryData = false;
		}

		mPendingChoseCityResult = false;

		if (isPrimaryPage()) {
			// If the account changed while a list is shown and the network is up, the list is
			// wiped and reloaded; loginType is 0 when logged in and 1 otherwise.
			if (checkLoginStatus() && !mIsLoading && !mData.isEmpty() && mNetworkMonitor.isConnected()) {
				mData.clear();
				mListData.reset();
				refreshList();
				if (mSpipe.isLogin()) {
					mListData.loginType = 0;
				} else {
					mListData.loginType = 1;
				}
				if (!isLocalNotRecognized()) {
					queryData();
				}
                topPosition = -1;
                listChanged = true;
                shouldQueryData = false;
			}
		} else {
			shouldQueryData = false;
		}

		mPendingDetailResult = false;

		// When the shared refresh flag is set or the list changed here, the position is used as
		// is; otherwise refreshList(topPosition, false) redraws and returns the position to
		// restore. The shared flag is cleared either way.
		boolean doRefresh = FeedListSync.sListRefreshed ? true : listChanged;
		FeedListSync.sListRefreshed = false;

		setSelectionFromTop(!doRefresh ? refreshList(topPosition, false) : topPosition);

		// On a later resume of a primary page with data, an online host that is a MainPageCallback
		// auto-refreshes a category that is not fresh, with trigger code 4 ("auto").
		if(!mIsLoading && shouldQueryData && mData != null && !mData.isEmpty() && getActivity() instanceof MainPageCallback && mNetworkMonitor.isConnected() && (!mAppData.isCategoryFresh(mCategoryCity))) {
			mRefreshFrom = 4;
			mIsPullingToRefresh = true;
			queryData();
		}

		if(!mIsLoading && mData != null && !mData.isEmpty() && isPrimaryPage()){
            checkCategoryTip();
		}

		if(PendingActionHelper.sHasPending){
            PendingActionHelper.handlePending(getActivity(), false);
        }

        // 恢复下载头像的功能
        if (mAuthorVideoAvatarLoader != null) {
			mAuthorVideoAvatarLoader.resume();
		}

        // Only the "__all__" category resumes a video that was paused from the list.
        if ("__all__".equals(mCategoryName)) {
        	IVideoController videoController = getVideoController();
        	if (videoController != null && videoController.isPauseFromList()) {
        		checkPlayVideo(true);
        	}
        }

	}

	@Override
	public void onStop() {
		super.onStop();

		// 停止下载头像的功能
        if (mAuthorVideoAvatarLoader != null) {
			mAuthorVideoAvatarLoader.stop();
		}
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
        EventBus.unregister(this);

        // The adapter is dropped before the query is cancelled; callbacks that still arrive are
        // filtered by isViewValid and the query id.
        mAdapter = null;

		tryCancelPrevQuery();

		com.ss.android.common.event.EventBus.unregister(EventTypes.cityChangeClient, this);
		// Clears the detail cache's current map and the shared refresh flag so they do not outlive
		// this list.
		ArticleDetailCache.setCurrentCache((Map) null);
		FeedListSync.sListRefreshed = false;
		if (mTaskInfo != null) {
            mTaskInfo.cancel();
        }
        if (mAuthorVideoAvatarLoader != null) {
        	mAuthorVideoAvatarLoader.destroy();
        }
        mAuthorVideoAvatarLoader = null;

	}

	/**
	 * Tries to cancel previous query
	 */
	private void tryCancelPrevQuery() {
		ArticleQueryThread task =
				(mQueryRef != null) ? mQueryRef.get() : null;
		// The thread may already be collected; then there is nothing to cancel.
		if( task != null ){
			task.cancel();
		}
		mQueryRef = null;
	}

	private boolean checkCityChange(){
		return false;
	}

	/**
	 * Checks if local news not recognized or not
	 *
	 * @return true if local news not recognized, otherwise false.
	 */
	private boolean isLocalNotRecognized(){
		return false;
	}

	boolean checkLoginStatus(){
		// Returns true once per change and records the new state. Example: logged in as 42 while
		// mUserId is -1 gives true and stores 42; logging out later gives true and stores -1.
		boolean statusChanged = false;
		if (mSpipe.isLogin()) {
			if( mUserId != mSpipe.getUserId() ){
				statusChanged = true;
				mUserId = mSpipe.getUserId();
			}
		} else {
			if( mUserId > 0 ){
				statusChanged = true;
				mUserId = -1;
			}
		}
		return statusChanged;
	}

	@Override
	public boolean isPrimaryPage() {
		Activity activity = getActivity();
		// Defaults to primary when the host is not a MainPageCallback.
		boolean primary = true;
		if( activity instanceof MainPageCallback ){
			primary = ((MainPageCallback) activity).isPrimaryPage(this);
		}
		return primary;
	}

	public void onRefreshByTitle(){
		// Trigger code 8 is logged as a title bar refresh.
		mRefreshFrom = 8;
		onPullRefresh();
	}

	@Override
	protected void onDayNightThemeChanged(Resources resources, boolean isNightTheme) {
		super.onDayNightThemeChanged(resources, isNightTheme);
        FeedCellStyleConfig.applyListStyle(mListView);
		//对背景以及子频道title的主题进行额外处理
		if (mSubchannelLayoutList != null && mSubchannelLayoutList.size() > 0) {
			for (int i = 0; i < mSubchannelLayoutList.size(); i++) {
				LinearLayout mSubchannelLayout = mSubchannelLayoutList.get(i);
				if (mSubchannelLayout != null) {
					FeedCellStyleConfig
							.applyBackgroundColor(mSubchannelLayout, getResources().getColor(ThemeUtils.getThemedResId(R.color.subchannel_background, isNightTheme)));
					LinearLayout subchannelLayout = (LinearLayout) mSubchannelLayout.getParent();
					if (subchannelLayout != null) {
						FeedCellStyleConfig.applyBackgroundColor(subchannelLayout, getResources().getColor(ThemeUtils.getThemedResId(R.color.subchannel_background, isNightTheme)));
						int childNums = subchannelLayout.getChildCount();
						for (int j = 0; j < childNums; j++) {
							View childMoreView = subchannelLayout.getChildAt(j);
							if (childMoreView instanceof ImageView) {
								((ImageView) childMoreView).setBackgroundColor(getResources().getColor(ThemeUtils.getThemedResId(R.color.subchannel_divider, isNightTheme)));
							}
						}
					}
					int childCount = mSubchannelLayout.getChildCount();
					for (int j = 0; j < childCount; j++) {
						View childView = mSubchannelLayout.getChildAt(j);
						if (childView instanceof TextView) {
							((TextView) childView).setTextColor(getResources().getColorStateList(ThemeUtils.getThemedResId(R.color.subchannel_text, mIsNightMode)));
							((TextView) childView).setBackgroundResource(ThemeUtils.getThemedResId(R.drawable.subchannel_item_bg, isNightTheme));
						}
					}
				}

			}
		}
		// ad header 夜间模式设置
		if(mAdHeader != null){
			FeedAdManager.AdCreative adConfig = FeedAdManager.getInstance(mContext)
					.getAd(mCategoryName);
			if(adConfig != null){
				mAdHeader.bindAd(adConfig, mCategoryName);
			}else{
				mAdHeader.resetAd();
			}
		}
	}

	@Override
	protected void refreshListHook() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 110 is the request code doHandleItemClick uses for the detail page.
		if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                if( mAppData != null) {
                    mPendingDetailResult = true;
                }
            }
        } else {

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean isLoading() {
		return mIsLoading;
	}

	@Override
	public boolean isPullingToRefresh() {
		// True only while a query is running and that query is a refresh.
		if (mIsLoading) {
			return mIsPullingToRefresh;
		}
        return mIsLoading;
    }

	protected void updateLoadingStatus() {
		Activity activity = getActivity();
		if (activity instanceof MainPageCallback) {
			((MainPageCallback) activity).onLoadingStatusChanged(this);
		}
	}

	@Override
	public void handleRefreshClick(int refreshType) {
		// Maps the click type to a trigger code: 1 gives 2, 2 gives 3, 4 gives 9, 3 only logs a
		// guide event and leaves the code as it was, and any other type gives 1 with a tab refresh
		// event.
		if( isViewValid() && !mIsLoading ){
            if( isLocalNotRecognized() ){
				showNotify(R.string.local_news_not_recognized);
			}else {
				if( refreshType == 1 ){
					onCategoryEvent(mHasTips ? "refresh_click_tip" : "refresh_click");
					mRefreshFrom = 2;
				}else if (refreshType == 3 ) {
					EventLogger.onEvent(getActivity(), "new_tab", "refresh_guide");
				}else if(refreshType == 4){
					mRefreshFrom = 9;
				}else if (refreshType == 2){
					mRefreshFrom = 3;
				}else{
					mRefreshFrom = 1;
					if("__all__".equals(mCategoryName)){
						EventLogger.onEvent(getActivity(), "new_tab", mHasTips ? "tab_refresh_tip" : "tab_refresh");
					}else {
						EventLogger.onEvent(getActivity(), "category", mHasTips ? ("tab_refresh_tip_" + mCategoryName) : ("tab_refresh_" + mCategoryName));
					}
				}

				// The click start time lets statQueryResult time this refresh.
				mClickRefreshStartTime = System.currentTimeMillis();
				mPullRefreshList.setRefreshing();
			}
		}
	}

	@Override
	public void onSetAsPrimaryPage(int pageType) {

		// Page type 1 makes the fragment visible to the user and clears the enter-event context.
		if (pageType == 1 && !getUserVisibleHint()) {
			mEnterEventContext.clear();
			setUserVisibleHint(true);
		}

		if("news_local".equals(mCategoryName)) {
			PermissionManager.getInstance().requestPermissionsFromFragment(this,
					new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
					new PrimaryPagePermissionCallback(this));
		}

		// Work below needs the view; the permission request above does not.
		if( !isViewValid() ){
			Logger.d("ArticleRecentFragment", "onSetAsPrimaryPage !viewValid " + mCategoryCity);
			return;
		}
		if (mData.isEmpty()) {
			showLoadingAnim();
		}
		Logger.d("ArticleRecentFragment", "onSetAsPrimaryPage " + mCategoryCity + " " + mIsLoading);
		updateLoadingStatus();
		//再次点击该Tab，如果切换了登录账号，需要重新请求数据
		boolean loginStatusChanged = checkLoginStatus();

		// While loading, only a tip check without force runs.
		if(mIsLoading){
			checkCategoryTip(false);
		}else{
			if(!mLocalNewsFailedSent && isLocalNotRecognized()){
				mLocalNewsFailedSent = true;
				onCategoryEvent("local_news_failed",false);
			}

			// Replays the post state that the last refresh response stored.
			if(mAppData.hasFlagTwo()){
				com.ss.android.common.event.EventBus.dispatch(EventTypes.enablePostStateChanged, Integer.valueOf(mShowEtStatus), mCategoryName, Long.valueOf(mConcernId), mPostContentHint);
			}

			if(!"news_local".equals(mCategoryName) || !checkCityChange()) {
				boolean needCheckTip;
				// An account change with data shown and the network up wipes the list and reloads
				// it for the new account.
				if (loginStatusChanged && !mData.isEmpty() && mNetworkMonitor.isConnected()) {

					mData.clear();
					mListData.reset();
					refreshList();
					if (mSpipe.isLogin()) {
						mListData.loginType = 0;
					} else {
						mListData.loginType = 1;
					}
					queryData();
					needCheckTip = false;
				} else {
					boolean needRefresh;
					// An empty list always refreshes; otherwise a stale category refreshes only
					// when online, with trigger code 0 so it is logged as "enter_auto".
					if (mData.isEmpty()) {
						needRefresh = true;
					} else if (!StringUtils.isEmpty(mCategoryName)) {
						needRefresh = !mAppData.isCategoryFresh(mCategoryCity);
						if (needRefresh && mNetworkMonitor.isConnected()) {
							mRefreshFrom = 0;
						} else {
							needRefresh = false;
						}
					} else {
						needRefresh = false;
					}
					if (needRefresh) {
						doPullDownToRefresh();
						needCheckTip = false;
					} else {
						needCheckTip = true;
					}
				}
				// The tip is forced only when no refresh was started here.
				if (needCheckTip) {
					checkCategoryTip();
				} else {
					checkCategoryTip(false);
				}
				if(mAdapter != null){
					mAdapter.setPrimaryPage(true);
				}
			}
		}

	}

	@Override
	public void onUnsetAsPrimaryPage(int pageType) {
		if (pageType == 1 && getUserVisibleHint()) {
			setUserVisibleHint(false);
		}
		if(mAdapter != null){
			mAdapter.setPrimaryPage(false);
		}
	}

	@Override
	public String getCategory() {
		return mCategoryName;
	}

	/**
	 * The list of a category, feed type 0.
	 */
	@Override
	public int getFeedType() {
		return 0;
	}

	/**
	 * The list-view feed, not the new recycler feed.
	 */
	@Override
	public boolean isNewFeed() {
		return false;
	}

	public String getCategoryCity(){
		return mCategoryCity;
	}

	/**
	 * The adapter is told the city only for the "news_local" category.
	 */
	private void setCategoryCity(String city){
		mCategoryCity=city;
		 if(mAdapter != null && "news_local".equals(mCategoryName)){
			mAdapter.setCategoryCity(mCategoryCity);
		}
	}

	public void handleCategoryTip(String category, String tip) {
		if (isViewValid() && !StringUtils.isEmpty(category)
				&& !StringUtils.isEmpty(tip) && category.equals(mCategoryCity)) {
			// The tip is checked only for this category, on the primary page, and not in the
			// middle of a pull refresh.
			if (isPrimaryPage() && (!mIsLoading || !mIsPullingToRefresh)) {
				checkCategoryTip();
			}
		}
	}

	void checkCategoryTip() {
		// Defaults: force the check and respect the last tip time.
		checkCategoryTip(true);
	}

	void checkCategoryTip(boolean force){
		checkCategoryTip(force,false);
	}

	void checkCategoryTip(boolean force, boolean ignoreLastTipTime) {

	}

	@Override
	protected void doHideNotify( int pStyle ) {
		// Style 100 is the category tip; its hide time is stored per category so later tips can
		// respect it.
		if(pStyle == 100){
			mAppData.setCategoryTipHideTime(mCategoryCity,System.currentTimeMillis());
		}
		super.doHideNotify(pStyle);
	}

	@Override
	protected void onClickNotifyText( int pStyle ) {
		switch (pStyle){
			case 100: {
				if (isViewValid()) {
					if (!mIsLoading) {
						// Tapping the tip text starts a refresh with trigger code 5 ("tip").
						mRefreshFrom = 5;
						mPullRefreshList.setRefreshing();
					}
				}

				break;
			}
			default:
				super.onClickNotifyText(pStyle);
				break;
		}
	}

	@Override
	protected void onClickNotifyCancel( int pStyle ) {
		switch (pStyle){
			case 100: {
				// Cancelling the category tip is consumed here without calling the base class.
				break;
			}

			default:
				super.onClickNotifyCancel(pStyle);
				break;
		}
	}

	public void onPullRefresh() {
		// A pull that starts while loading, or while local news is not recognized, closes the
		// header and clears the trigger code so it does not leak into the next query.
		if( mIsLoading ){
			showNotify(R.string.list_loading_notify);
			mPullRefreshList.onRefreshComplete();
			mRefreshFrom = -1;
		}else if( isLocalNotRecognized() ){
			showNotify(R.string.local_news_not_recognized);
			mPullRefreshList.onRefreshComplete();
			mRefreshFrom = -1;
		}else {
			boolean loginStatusChanged = false;
			mIsPullingToRefresh = true;
			// Load-more timestamps are off during a refresh; onArticleListReceived turns them back
			// on after a load-more.
			enableLoadMoreTimeStamp(false);
			loginStatusChanged = checkLoginStatus();
			// An account change empties the list first, so the refresh loads the new account's
			// feed from the top.
			if( loginStatusChanged && !mData.isEmpty() ){
				mData.clear();
				mListData.reset();
				refreshList();
				if (mSpipe.isLogin()) {
					mListData.loginType = 0;
				} else {
					mListData.loginType = 1;
				}
			}
			queryData();
			Activity activity = getActivity();
			// Clears the host's badge for the refreshed feed.
			if (activity != null && activity instanceof FeedHost) {
				((FeedHost) activity).setBadge(0, 0);
			}
            // Any video playing in the list is released because its cell may be replaced.
            dismissVideo();
		}
	}

    private void dismissVideo() {
        IVideoController controller = getVideoController();
        if (null != controller) {
            controller.releaseMedia();
		}
	}

	@Override
	protected String getGoDetailLabel() {
		// Null when the category name is empty.
		String label = null;
		if("__all__".equals(mCategoryName)){
			label = "click_headline";
		}else if(!StringUtils.isEmpty(mCategoryName)){
			label = "click_" + mCategoryName;
		}
		return label;
	}

	@Override
	protected void doHandleItemClick(int position, CellRef cellRef, View view, boolean needComment, boolean showWriteDialog) {
		FragmentActivity activity = getActivity();
		if (activity == null || cellRef == null) {
			return;
		}

		Article app = cellRef.article;
		String clickLabel = getGoDetailLabel();

		// The comment click event passes the comment's commentId, or 0 when there is no comment,
		// as its second value.
		if (needComment && app != null && app.mGroupId > 0) {
			long count = 0;
			if( app.mComment != null ) {
				count = app.mComment.commentId;
			}

			JSONObject extJson = new JSONObject();
			try {
				extJson.put("item_id",app.mItemId);
				extJson.put("aggr_type",app.mAggrType);
			} catch (JSONException exception) {
			}

			EventLogger.onEventWithExtra(getActivity(), "click_list_comment", clickLabel,app.mGroupId, count, extJson);
		}

		onCategoryEvent("detail_click");
        // Top cells opened inside ConcernDetailActivity also report a click event with brand and
        // series values from the activity intent.
        if(cellRef.isTop && getActivity()!=null && "ConcernDetailActivity".equals(getActivity().getClass().getSimpleName())){
            Intent intent=getActivity().getIntent();
            HashMap param=intent != null ? (HashMap) intent.getSerializableExtra(EventParams.EXTRA_EVENT_PARAMS) : null;
            new StatEvent("top_content_click")
                    .group_id(String.valueOf(app.mGroupId))
                    .addSingleParam("is_first", position == 0 ? "1" : "0")
                    .brand_name(param != null ? (String)param.get("brand_name") : null)
                    .car_series_name(param != null ? (String)param.get("car_series_name") : null)
                    .car_series_id(param != null ? (String)param.get("car_series_id") : null)
                    .report();

        }
		// The list and position are saved so handleResume can restore them after the detail page
		// returns.
		mListData.position = position;
		mListData.data = mData;
		mAppData.setListData(mListData, 1, mCategoryName);
		Intent detailData = new Intent();
		detailData.putExtra("list_type", 1);
		detailData.putExtra("category", mCategoryName);
		detailData.putExtra("view_comments", needComment);
		detailData.putExtra("is_jump_comment",needComment);
		detailData.putExtra("show_write_comment_dialog", showWriteDialog);
		// Bit 0x80 of the cell flags is passed as the UGC style flag.
		detailData.putExtra("is_ugc_style", (cellRef.cellFlag & 0x80) > 0);
        detailData.putExtra("ext_json", app.mExtJson);
		detailData.putExtra("group_id",app.mGroupId);

		Activity currentActivity=getActivity();
		if(currentActivity!=null){
			Intent currentIntent=currentActivity.getIntent();
			if(currentIntent!=null){
				HashMap param=(HashMap) currentIntent.getSerializableExtra(EventParams.EXTRA_EVENT_PARAMS);
				long concernID=currentIntent.getLongExtra("concern_id",-1);
				// Inside ConcernDetailActivity the concern id is passed as the temporary category
				// and the series id.
				if("ConcernDetailActivity".equals(currentActivity.getClass().getSimpleName())){
					detailData.putExtra("category_temp", "" + concernID);
					detailData.putExtra("series_id",String.valueOf(concernID));
				}
				// Event parameters for the detail page are rebuilt with just the group id and
				// category.
				if(param!=null&&!TextUtils.isEmpty(mCategoryName)) {
					HashMap ext = new HashMap();
					ext.put("group_id","" + app.mGroupId);
					ext.put(EventParams.KEY_CATEGORY_NAME,mCategoryName);
					detailData.putExtra(EventParams.EXTRA_EVENT_PARAMS, ext);
				}
			}
		}

		detailData.putExtra("activity_name",getActivity().getClass().getSimpleName());
		Intent detailIntent;
		// Video articles go to the video detail page. If the player is bound to this article and
		// has started (position above 0 or playback completed) in a FeedHost, the position is
		// passed and playback pauses; otherwise the player is released. Example: a style 2
		// list-play auto-play cell at 5000 ms also sets direct play.
		if (app != null && DetailPlayerPolicy.hasFlag64(app.mGroupFlags)) {
            boolean canDirectPlay = false;
			IVideoController videoController = getVideoController();
			if (videoController != null) {
				if (videoController.getBindedTag() == app) {
					long position2 = videoController.getCurrentPlayPosition();
					if (position2 <= 0 && !videoController.isVideoPlaybackCompleted()
							|| !(getActivity() instanceof FeedHost)) {
						videoController.releaseMedia();
					} else {
						detailData.putExtra("video_play_position", position2);
						videoController.pauseAtList();
						if (cellRef.shouldAutoPlayVideoInFeed() && cellRef.isListPlay() && cellRef.videoStyle == 2 && position2 > 0) {
							detailData.putExtra("video_direct_play_in_feed", true);
	                        canDirectPlay = true;
						}
					}
					if (canDirectPlay) {
						videoController.onEnterDetailEvent();
					}
				} else {
					videoController.releaseMedia();
				}
			}

			detailIntent = ProviderRegistry.getInstance(IntentFactory.class).createVideoDetailIntent(activity, detailData.getExtras());
		} else {
			detailIntent = ProviderRegistry.getInstance(IntentFactory.class).createDetailIntent(activity, detailData.getExtras());
		}
		// Request code 110 lets onActivityResult know the detail page returned.
		startActivityForResult(detailIntent, 110);
	}

	@Override
	protected void onVideoDislike() {
		IVideoController videoController = getVideoController();
		if( videoController != null ) {
			boolean video = false;
			// Releases the player only when a video is visible.
			if (videoController.isVideoVisible()) {
				video = true;
			}

			if (video) {
				videoController.releaseMedia();
			}
		}
	}

	private IVideoController getVideoController() {
		// The player lives in the host activity; null when the host does not provide one.
		if (getActivity() instanceof IVideoControllerContext) {
			return ((IVideoControllerContext)getActivity()).getVideoController();
		} else {
			return null;
		}
	}

	public List<CellRef> getData() {
		return mData;
	}

	void onScrollBottom() {
		// Nothing runs while loading or for an empty list; the footer is hidden before deciding.
		if (mIsLoading || mData.isEmpty())
            return;

        mFooter.hide();
        if (mListData.hasMore || mListData.hasMoreLocal) {
            if (mNetworkMonitor.isConnected()) {
                if (mListData.hasMore) {
                    long currentTime = System.currentTimeMillis();
                    // Online preload needs the page to be active and at least 1000 ms since the
                    // last load-more timestamp; offline, more local data is enough.
                    if (isActive() && currentTime - mLastLoadMoreTimestamp > 1000) {
                        mRefreshFromString = "pre_load_more";
                        onCategoryEvent("pre_load_more");
                        queryData();
                    }
                } else {
                    mFooter.showText(R.string.no_more_content);
                }
            } else {
                if (mListData.hasMoreLocal) {
                    mRefreshFromString = "pre_load_more";
                    onCategoryEvent("pre_load_more");
                    queryData();
                }
            }
        }
    }

	@Override
	protected void queryData() {
		// The load/refresh log records the page id, the host intent's brand and series values, and
		// the category as the sub tab.
		EventLoadRefresh.LoadRefreshEntity mLoadRefreshEntity = new EventLoadRefresh.LoadRefreshEntity();
		mLoadRefreshEntity.page_id = EventParams.buildPageId(getClass().getSimpleName(), getActivity() == null ? "" : getActivity().getClass().getSimpleName());
		if (getActivity() != null && getActivity().getIntent() != null) {
			HashMap param= (HashMap) getActivity().getIntent().getSerializableExtra(EventParams.EXTRA_EVENT_PARAMS);
			if (param != null) {
				mLoadRefreshEntity.brand_name = (String) param.get("brand_name");
				mLoadRefreshEntity.car_series_name = (String) param.get("car_series_name");
				mLoadRefreshEntity.car_series_id = (String) param.get("car_series_id");
			}
		}
		if (!TextUtils.isEmpty(mCategoryName)) {
			mLoadRefreshEntity.sub_tab = mCategoryName;
		}
		// The trigger fields are read and reset at once, so each trigger applies to exactly one
		// query even if the query is then skipped.
		int refreshFrom = mRefreshFrom;
		int loadMoreFrom = mLoadMoreFrom;
		mLoadMoreFrom = 0;
		mRefreshFrom = -1;
		String refreshFromString = mRefreshFromString;
		mRefreshFromString = null;
		mHandler.removeMessages(MSG_TRY_SHOW_DISLIKE_TIP);
		if (mData != null) {
			// A second query while loading only shows a notice.
			if( mIsLoading ){
				showNotify(R.string.list_loading_notify);
			}else{
				Activity activity = getActivity();
				if (activity != null) {
					// An empty list is always fetched as a refresh.
					if (mData.isEmpty()) {
						mIsPullingToRefresh = true;
					}
					boolean networkNotAvaiable = false;
					// Offline, a refresh with data, or one with no local data either, stops with a
					// notice; a load-more stops unless local data remains.
					if( !mNetworkMonitor.isConnected() ){
						networkNotAvaiable = true;
						//没有网络的情况下，不能点击加载更多
						mFooter.hide();
						if( mIsPullingToRefresh ){
							if( !mData.isEmpty() || ( mData.isEmpty() && !mListData.hasMoreLocal ) ){
								mIsPullingToRefresh = false;
								mPullRefreshList.onRefreshComplete();
								showNotify(getString(R.string.network_unavailable),true);
								return;
							}
						}else{
							if( !mListData.hasMoreLocal ) {
								return;
							}
						}
					} else {
						// Online, a load-more stops when the server reported no more data.
						if( !mIsPullingToRefresh ) {
							if (!mListData.hasMore) {
								return;
							}
						}
					}

					// Trigger code 0 makes this an automatic refresh on entry, which
					// onQueryNetwork logs.
					if(refreshFrom == 0){
						mIsEnterRefresh = true;
						refreshFromString = "enter_auto";
						mLoadRefreshEntity.operation = "auto_refresh";
					}else{
						mIsEnterRefresh = false;
					}

					// A load-more is logged as "load_more" unless it was the scroll preload, which
					// keeps its own name.
					if( !mIsPullingToRefresh ){
						if(!"pre_load_more".equals(refreshFromString)) {
							onCategoryEvent("load_more");
							mLoadRefreshEntity.operation = "load_more";
							refreshFromString = "load_more";
						}else{
							mLoadRefreshEntity.operation = "pre_load_more";
						}
					}else{
						if(refreshFrom == 4){
							onCategoryEvent("refresh_auto");
						}else if (refreshFrom == 5) {
							onCategoryEvent("tip_refresh");
							onCategoryEvent("refresh_pull");
						}
					}

					// A visible category tip is hidden once a refresh starts.
					if( mIsPullingToRefresh
							&& mNotifyView != null
							&& mNotifyView.getVisibility() == View.VISIBLE
							&& getNotifyAction() == 100 ){
						doHideNotify();
					}
					// Cleared in onArticleListReceived when the answer to this query id arrives.
					mIsLoading = true;
					updateLoadingStatus();

					mQueryId++;
					if (!mData.isEmpty() && !mIsPullingToRefresh) {
						mFooter.showLoading();
						mFootLoading.setText(R.string.loading);
					} else {
						mFooter.hide();
					}

					hideNoDataView();
					long maxBehotTime;
					long minBehotTime;
					long maxConcernTime;
					// A refresh with data asks for items newer than max(topTime, first item's
					// behotTime), e.g. topTime 1700 and first item 1650 give 1700; without data or
					// when the top must be reset, all bounds are 0.
					if (mIsPullingToRefresh) {
						if (!mData.isEmpty() && !mListData.needResetTop) {
							long behotTime = mData.get(0).behotTime;
							maxConcernTime = mData.get(0).cursor;
							maxBehotTime = mListData.topTime > behotTime ? mListData.topTime : behotTime;
							Logger.d("ArticleRecentFragment", "query top: " + mListData.topTime + " " + behotTime);
							minBehotTime = 0;
						} else {
							maxConcernTime = 0;
							maxBehotTime = 0;
							minBehotTime = 0;
						}
					} else {
						// A load-more asks below bottomTime when that is positive and older than
						// the last item or the last item has no time, otherwise below the last
						// item; e.g. bottomTime 1500 and last item 1600 give 1500.
						long behotTime = mData.get(mData.size() - 1).behotTime;
						if (mListData.bottomTime > 0 && (mListData.bottomTime < behotTime || behotTime <= 0)) {
							minBehotTime = mListData.bottomTime;
						} else {
							minBehotTime = behotTime;
						}
						Logger.d("ArticleRecentFragment", "query bottom: " + mListData.bottomTime + " " + behotTime);
						if (minBehotTime > 0) {
							mLoadMoreStartTime = System.currentTimeMillis();
						}
						maxConcernTime = 0;
						maxBehotTime = 0;
					}
					// Fallback log strings come from the trigger code only when none was set
					// earlier.
					if (TextUtils.isEmpty(refreshFromString)) {
						switch (refreshFrom) {
							case 1:
								refreshFromString = (mHasTips ? "tab_tip" : "tab");
								mLoadRefreshEntity.operation = (mHasTips ? "click_navbar_home_with_tip_refresh" : "click_navbar_home_no_tip_refresh");
								break;
							case 2:
								refreshFromString = (mHasTips ? "click_tip" : "click");
								mLoadRefreshEntity.operation = "click_sub_tab_refresh";
								break;
							case 4:
								mLoadRefreshEntity.operation = "auto_refresh";
								refreshFromString = "auto";
								break;
							case 5:
								refreshFromString = "tip";
								break;
							case 6:
								mLoadRefreshEntity.operation = "click_last_read_refresh";
								refreshFromString = "last_read";
								break;
							case 7:
								mLoadRefreshEntity.operation = "pull_refresh";
								refreshFromString = "pull";
								break;
							case 8:
								mLoadRefreshEntity.operation = "click_titlebar_refresh";
								break;
							case 9:
								mLoadRefreshEntity.operation = "back_btn";
								break;
							default:
								break;
						}
					}

					// Local data is tried first only for an online refresh of an empty list, and
					// not once topTime is known, not for a concern-video page, and not when flag
					// two is set without a wenda refer type unless the category is local-first.
					boolean loc = !networkNotAvaiable && mIsPullingToRefresh && mData.isEmpty();
					if (mListData != null && mListData.topTime > 0) {
						loc = false;
					}

					if (mWendaReferType == -1 && mAppData.hasFlagTwo()
							&& !CategoryConfigManager.getInstance(mContext).isLocalFirst(mCategoryName)) {
						loc = false;
					}
                    if (mIsFromConcernDetailVideo) {
                        networkNotAvaiable = false;
                        loc = false;
                    }

					// Each query asks for 20 items.
					ArticleQueryObj queryData = new ArticleQueryObj(
							mQueryId, mCategoryName, networkNotAvaiable, maxBehotTime,
							minBehotTime, 20, loc, false, refreshFromString, mCity, extra,
							mOnVideoTab ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab)
									: null, mReferType, mConcernId,mLoadRefreshEntity, mCategorySubParams);
					queryData.stickData = mStickDatas;
					queryData.pullToRefresh = mIsPullingToRefresh;
					if (mMovieId > 0) {
                        queryData.movieId = mMovieId;
					}
					// Concern-video queries use offset 0 on refresh, else the last page offset if
					// positive, else the current size; e.g. 30 items and no offset give 30.
					if (mIsFromConcernDetailVideo) {
                        int concernVideoWatchCount=mData==null?0:mData.size();
                        int concernVideoOffset=mIsPullingToRefresh ? 0 : mOffsetRes > 0 ? mOffsetRes : concernVideoWatchCount;
						queryData = new ArticleQueryObj(
								mQueryId, mCategoryName, networkNotAvaiable, maxBehotTime,
								minBehotTime, concernVideoOffset, 20, loc, false, refreshFromString, mCity, extra,
								mOnVideoTab ? EnumSet.of(ArticleQueryObj.CtrlFlag.onVideoTab)
										: null, mReferType, mConcernId,mConcernDetailVideoQueryDict,mLoadRefreshEntity);
					}
					// When both apply, the wenda query object is the one sent.
					if (mWendaReferType != -1) {
						queryData= new ArticleQueryObj(
								mQueryId, mCategoryName, networkNotAvaiable, maxBehotTime,
								minBehotTime, 20, loc, false, refreshFromString, extra,mWendaReferType,mConcernId,mApiParam,maxConcernTime,mLoadRefreshEntity);
					}
					if("all".equals(mCategoryName) && mIsFristQueryData ){
                        queryData.setFirstQuery(true);
                    }

					queryData.categoryTypeHolder = mSubgoryName;
					ArticleQueryThread task = new ArticleQueryThread(activity, mQueryHandler, queryData);
					// The new task starts before the old one is cancelled; mQueryRef still points
					// to the old task during the cancel and is then replaced.
					startTask(task, refreshFromString, mCategoryName, refreshFrom);
					mIsFristQueryData=false;
					// cancel prev request
					tryCancelPrevQuery();
					mQueryRef = new WeakReference<ArticleQueryThread>(task);

					// The refreshing header is shown now unless the thread will first try local
					// data; onQueryNetwork shows it once the network is used.
					if (mIsPullingToRefresh && !mPullRefreshList.isRefreshing() && !task.needTryLocal()) {
						mPullRefreshList.setRefreshing(false);
					}
				}
			}
		}
	}

	private void startTask(ArticleQueryThread task, String refreshFromString, String categoryName, int refreshFrom) {
		// 设备 id 为空时，motor_car 频道的首次自动刷新延迟 4 秒再发起
		if (TextUtils.isEmpty(AppLog.getDeviceId()) && "enter_auto".equals(refreshFromString) && "motor_car".equals(categoryName) && refreshFrom == 0 && AppSingletonHelper.isFirstLaunch(mContext)) {
			HandlerUtils.postDelayed(new DelayedQueryStarter(this, task), 4000L);
		} else {
			task.start();
		}
	}

	protected void refreshHeaderView(ArticleQueryObj queryObj){
		if( queryObj != null && mAdapter == null ){
		}

	}

	@Override
	public void onArticleListReceived(boolean success, ArticleQueryObj queryObj) {
        // Drops answers for detached views and for any query except the latest.
        if (!isViewValid() || queryObj == null || mQueryId != queryObj.queryId) {
            return;
        }

		final EventLoadRefresh.LoadRefreshEntity log = queryObj.loadRefreshEntity;
		if (log != null) {
			// The refresh log notes whether any cells arrived, before filtering.
			log.hasNewCell = (queryObj.data != null && queryObj.data.size() > 0);
			new EventLoadRefresh("load_refresh").report(log);
		}

		if(mEmptyView!=null){
			mEmptyView.setVisibility(View.GONE);
		}
		// For a refresh in a FeedHost with flag two, the response's concern id and post state are
		// stored and broadcast; onSetAsPrimaryPage replays them.
		if(mAppData.hasFlagTwo()&&queryObj.pullToRefresh&&getActivity() instanceof FeedHost ){
            mConcernId=queryObj.responseConcernId;
            if(mAdapter != null){
                mAdapter.setConcernId(mConcernId);
            }
			mShowEtStatus=queryObj.loadType;
			mPostContentHint=queryObj.lastItemCursor;
			com.ss.android.common.event.EventBus.dispatch(EventTypes.enablePostStateChanged, Integer.valueOf(queryObj.loadType), queryObj.cacheKey, Long.valueOf(queryObj.lastUpdate), queryObj.lastItemCursor);
		}

        boolean doRefresh = false;
        if (mIsPullingToRefresh && success) {
            doRefresh = true;
        }

		// Only a successful network refresh updates whether the top subscribed-video list is
		// shown.
		if (doRefresh && !queryObj.fromCache) {
            mShowTopPgcList = queryObj.isPreload;
            mSubscribedVideoPgcManager.setShowTopPgcList(getCategoryNameWithTab(), mShowTopPgcList);
		}
		if (mShowTopPgcList && !mSubscribedVideoPgcManager.isTopPgcListShown()) {
            mSubscribedVideoPgcManager.refreshData();
		}

		// Tab type 1 removes the previous sticky cells from the list and type 2 clears their
		// sticky style; either marks the list for redraw.
		int stickCtrl = queryObj.tabType;
		boolean topStickDataDeleted = false;
		switch (stickCtrl) {
            case 1:
				if (mStickDatas != null) {
                    if (mStickDatas.size() == 0) {
                        break;
                    }
                    for (CellRef cellRef : mStickDatas) {
                        if (mData != null && mData.size() > 0) {
                            mData.remove(cellRef);
                            topStickDataDeleted = true;
                        }
                    }
                }
                break;
            case 2:
                if (mStickDatas != null) {
                    if (mStickDatas.size() == 0) {
                        break;
                    }
                    for (CellRef cellRef : mStickDatas) {
                        cellRef.stickStyle = 0;
                        if (mData != null && mData.size() > 0 && mData.contains(cellRef)) {
                            int index = mData.indexOf(cellRef);
                            mData.get(index).stickStyle = 0;
                            topStickDataDeleted = true;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // A successful refresh takes the new sticky cells; otherwise a positive tab type drops the
        // old ones.
        if (doRefresh) {
			mStickDatas = queryObj.bottomCells;
        } else if (stickCtrl > 0) {
			mStickDatas = null;
		}

		mIsLoading = false;
		updateLoadingStatus();

		//统计请求返回时间
		if(queryObj.minBehotTime > 0) {
            statQueryResult(queryObj);
		}

		mFooter.hide();
		if( mIsPullingToRefresh ){
			mPullRefreshList.onRefreshComplete();
            statQueryResult(queryObj);
		}else{
			enableLoadMoreTimeStamp(true);
		}

		String label;
		if ("__all__".equals(mCategoryName)) {
			label = "newtab";
		} else {
			label = "category";
		}

		String scene;
		if( mIsPullingToRefresh ){
			scene = "refresh";
		}else{
			scene = "load_more";
		}

		// Failures show an error tip, except error 19 while the list already has data, and are
		// logged with an operation named from the error code.
		if (!success) {
            if (queryObj.errorCode != 19 || mData.isEmpty()) {
                showNotify(ArticleCommonUtils.getErrorTip(queryObj.errorCode));
            }
			if( mIsPullingToRefresh ){
				mIsPullingToRefresh = false;
			}
			String operation;
			switch (queryObj.errorCode){
				case 12:
					operation = "no_connections";
					break;
				case 13:
					operation = "connect_timeout";
					break;
				case 14:
					operation = "network_timeout";
					break;
				case 15:
					operation = "network_error";
					break;
				case 16:
					operation = "server_error";
					break;
				case 17:
					operation = "api_error";
					break;
				case 19:
					operation = "service_unavailable";
					break;
				default:
					operation = "unknown_error";
					break;
			}
			EventLogger.onEventWithExtra(getActivity(), "load_status", label +
                    "_" + scene + "_" + operation, queryObj.errorValue, 0, QueryLogHelper.buildExtra(mContext, queryObj));
			if (topStickDataDeleted) {
                refreshList();
                refreshHeaderView(queryObj);
			}
			mIsFirstLoading = false;
		} else {
			EventLogger.onEventWithExtra(getActivity(), "load_status", label + "_" + scene +
					"_" + "done", 0, 0,
					QueryLogHelper.buildExtra(mContext, queryObj));

			// A cached result that asks for a requery, or any local result, means the network may
			// have more.
			boolean requery = queryObj.needRequery && queryObj.fromCache;
			boolean hasMore = queryObj.localQuery || requery;
			// Taken before merging, so it records whether this response fills an empty list.
			boolean viewTop = mData.isEmpty();
            // Hidden and duplicate-reback cells are removed from the response, then the article
            // cache filter runs.
            filterItem(queryObj.data,queryObj.adsAppItem);
			List<CellRef> dataList = ArticleCache.getInstance().filterCellRefs(queryObj.data);
            List<CellRef> localDataList=new ArrayList<CellRef>();

			// The last fetch time comes from the cache for cached data and is now for network
			// data.
			if (dataList != null && !dataList.isEmpty()) {
				long currentTime = queryObj.lastRefreshTime;
				if( !queryObj.fromCache ){
					currentTime = System.currentTimeMillis();

					// A network refresh moves the last-read point. Example: with mLastMaxBehotTime
					// 1000, mLastReadTime becomes 1000 and mLastMaxBehotTime becomes now, and both
					// are saved.
					if( (queryObj.maxBehotTime > 0 || (queryObj.maxBehotTime == 0 && queryObj.minBehotTime == 0)) && IsLastReadEnable()) {
						if (mLastMaxBehotTime > 0) {
							mLastReadTime = mLastMaxBehotTime;
						}
						mLastMaxBehotTime = currentTime;
						FeedLastReadManager.getInstance().clear(mCategoryName);

						FeedLastReadManager.getInstance().save(mCategoryName, mLastReadTime, queryObj.responseBehotTime, queryObj.maxBehotTime, mLastMaxBehotTime, queryObj.responseCursor);
					}
				}
				if( currentTime > 0 ){
					mAppData.setCategoryLastFetch(mCategoryCity, currentTime);
				}
			} else if( mIsPullingToRefresh && !queryObj.fromCache ){
				mAppData.setCategoryLastFetch(mCategoryCity, System.currentTimeMillis());
			}

			boolean loadMoreEnable;
			boolean scrollToTop;
			if( mIsPullingToRefresh ){
				mIsPullingToRefresh = false;
				int unreadCount = 0;

				// For cached data filling an empty list, no requery is made when the cache is
				// younger than the refresh interval (e.g. 600 s interval, 300 s old) or within 10
				// s of the last APN time; refer type 2 always requeries.
				if (viewTop&&!dataList.isEmpty()&&queryObj.lastRefreshTime>0) {

					long ct = System.currentTimeMillis();
					long interval = mAppData.getRefreshInterval();
					long latestReadTime = queryObj.lastRefreshTime;
					if ((ct -latestReadTime)< interval*1000L) {
						Logger.v("ArticleRecentFragment","lastTime is "+latestReadTime+" and interval is "+interval*1000L);
						requery=false;
					}
					if(requery&&(ct-mAppData.getLastApnTime())<10*1000L){
						Logger.v("ArticleRecentFragment","lastApnTime is "+latestReadTime+" and interval is 10s");
						requery=false;
						mAppData.setLastApnTime(0L);
					}

					if (mReferType==2){
						requery=true;
					}
				}

				// For a full refresh, or a network refresh that reports more, new items replace
				// the list; unread counts new items without a read timestamp.
				if (!mData.isEmpty() && !dataList.isEmpty() && (queryObj.maxBehotTime <= 0 || (!queryObj.localQuery && queryObj.hasMore))) {

					List<CellRef> diffDataList = FeedDataUtils.filterDuplicates(mData, dataList);
					unreadCount = diffDataList.size();
					for (CellRef cellRef : diffDataList) {
						if (cellRef.article != null && cellRef.article.mReadTimestamp > 0) {
							unreadCount--;
						}
					}
					if (unreadCount < 0) {
						unreadCount = 0;
					}

					mData.clear();
					topStickDataDeleted = true;
				}

				// An empty list takes its login type from the session when more data is expected,
				// else from the response.
				if (mData.isEmpty()) {
					if (hasMore? mSpipe.isLogin(): queryObj.isLogin) {
						mListData.loginType = 0;
					} else {
						mListData.loginType = 1;
					}
				} else {
					// Otherwise only items not already shown are kept and counted as unread.
					dataList = FeedDataUtils.filterDuplicates(mData, dataList);
					unreadCount = dataList.size();
					for (CellRef cellRef : dataList) {
						if (cellRef.article != null && cellRef.article.mReadTimestamp > 0) {
							unreadCount--;
						}
					}
					if (unreadCount < 0) {
						unreadCount = 0;
					}
					mListData.setLogin(queryObj.isLogin);
					topStickDataDeleted = true;
				}

				int dataSize = dataList.size();

				// topTime only moves forward.
				if( mListData.topTime < queryObj.pageStartTime){
					mListData.topTime = queryObj.pageStartTime;
				}

				// With nothing new, the refresh ends here after a notice, a redraw if sticky cells
				// changed, and a no-data view for wenda or concern pages.
				if( dataSize <= 0 ){

					if( viewTop && queryObj.pageEndTimeHolder > 0 ){
						mListData.bottomTime = queryObj.pageEndTimeHolder;
					}

					if( queryObj.localQuery){
						showNotify(R.string.network_unavailable,true);
						if( viewTop ){
							mListData.hasMoreLocal = false;
						}
					}else {
						if( queryObj.adsAppItem == null ){
							showNotify((AdsAppItem) null,true);
						}else{
							showNotify(queryObj.adsAppItem,false);
						}

					}
					if (topStickDataDeleted){
						refreshList();
						refreshHeaderView(queryObj);
					}
					if( ((mWendaReferType != -1) ||isFromConcern)&& mData.isEmpty() && mNetworkMonitor.isConnected() ){
						showNoDataView();
					}
					mIsFirstLoading = false;
					return;
				}

				boolean tipShown;
				// An ad tip takes the place of the new-article count notice.
				if (queryObj.adsAppItem != null) {
					tipShown = true;
					showNotify(queryObj.adsAppItem,false, dataSize);
				}else{
					tipShown = false;
				}

				// New items go in front of the old ones; mData is refilled from this list below.
				dataList.addAll(mData);
				mData.clear();

				// When more data is expected, the next refresh resets the top unless this list was
				// empty and the response reached the top.
				if( hasMore ){
					if( viewTop && queryObj.reachedTop ){
						mListData.needResetTop = false;
					}else{
						mListData.needResetTop = true;
					}
					mListData.hasMoreLocal = true;
					mListData.hasMore = true;
				}else{
					// Unread is capped at the number of new items, e.g. 25 unread with 20 new
					// items shows 20.
					if (unreadCount < 0 || unreadCount > dataSize) {
						unreadCount = dataSize;
					}

					if (unreadCount > 0 && !tipShown && !mIsFromConcernDetailVideo) {
						showNotify(String.format(getString(R.string.new_article_count_format), Integer.valueOf(unreadCount)));
					}

					if (queryObj.hasMore) {
						mListData.needResetTop = false;
						mListData.hasMoreLocal = true;
						mListData.hasMore = true;
					} else if (mFooter != null&& mWendaReferType!=-1&&mNetworkMonitor.isConnected()) {
						mFooter.showText(R.string.no_more_content);
					}

				}

				// Drafts are removed wherever they are and put back after the leading sticky and
				// panel items.
				if (!CollectionUtils.isEmpty(mDraftsList)) {
					dataList.removeAll(mDraftsList);
					int firstNormalItem = findInsertDraftsPos(dataList);
					dataList.addAll(firstNormalItem, mDraftsList);
				}

				if( queryObj.pageEndTimeHolder > 0 ){
					mListData.bottomTime = queryObj.pageEndTimeHolder;
				}
				loadMoreEnable = false;
				scrollToTop = true;
			}else{
				boolean doStick = queryObj.localQuery || queryObj.fromCache;
				// A load-more appends only items not already shown.
				dataList = FeedDataUtils.filterDuplicates(mData, dataList);
				// Local paging continues while it returns items and forces a top reset on the next
				// refresh; network paging follows the server's flag and records the page offset.
				if( queryObj.localQuery ){
					loadMoreEnable = !dataList.isEmpty();
					mListData.hasMoreLocal = loadMoreEnable;
					if( loadMoreEnable ){
						mListData.needResetTop = true;
					}
				}else{
					loadMoreEnable = queryObj.hasMore;
					mListData.hasMore = loadMoreEnable;
					mListData.setLogin(queryObj.isLogin);
					mOffsetRes = queryObj.pageOffset;
				}
				// bottomTime only moves to older values.
				if( queryObj.pageEndTimeHolder > 0 && mListData.bottomTime > queryObj.pageEndTimeHolder ){
					mListData.bottomTime = queryObj.pageEndTimeHolder;
				}

				if( mListData.hasMoreLocal ){
					mFooter.showLoadMore();
				}
				scrollToTop = false;
			}

            filterLoginItem(dataList);
			// Both paths redraw; an empty page also restores load-more timestamps.
			if (!dataList.isEmpty()) {
				mData.addAll(dataList);
				refreshList();
				refreshHeaderView(queryObj);
			} else {
				enableLoadMoreTimeStamp(loadMoreEnable);
				refreshList();
				refreshHeaderView(queryObj);
			}
			// Refreshes scroll to the top so the new items are seen.
			if (scrollToTop) {
				mListView.setSelection(0);
			}

			// A requery runs at once as a network refresh with trigger code 0.
			if( requery && mNetworkMonitor.isConnected() ){
				mIsPullingToRefresh = true;
				mRefreshFrom = 0;
				queryData();
			}else if( !mData.isEmpty() ) {
				// Stores the top time for freshness checks; the first tip after install waits the
				// configured seconds.
				long latestTime = mListData.topTime;
				mAppData.setCategoryTopTime(mCategoryCity, latestTime);
                if (isPrimaryPage()) {
                    if (mAppData.getAppSettings().isFirstRefreshTips()) {
                        mAppData.getAppSettings().setFirstRefreshTips(false);
                        mHandler.sendEmptyMessageDelayed(MSG_FORCE_CHECK_GLOBAL_TIP, mAppData.getAppSettings().getFirstRefreshTipsInterval() * 1000L);
                    } else {
                        checkCategoryTip();
                    }
                }
			}
            // The dislike tip waits 1000 ms so the new rows are laid out first.
            if (mShowDislikeTip && !mData.isEmpty())
            {
                mHandler.sendEmptyMessageDelayed(MSG_TRY_SHOW_DISLIKE_TIP, 1000);
            }
            if(dislikeDialogManager != null){
                DislikeDialog dialog = dislikeDialogManager.getDialog();
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
			onArticleListReceivedFinish();
			mIsFirstLoading = false;
		}
	}

	private void onArticleListReceivedFinish() {
		// On first launch, the first load of "motor_car" preloads two plugins.
		if ("motor_car".equals(mCategoryName) && mIsFirstLoading && AppSingletonHelper.isFirstLaunch(mContext)) {
			PluginLoader.getInstance().preload(getContext(),"AutoLiveChat");
			PluginLoader.getInstance().preload(getContext(),"AutoDrivers");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The loading flash view shows only until the first response; hiding the page always hides
		// it.
		if(mEmptyView!=null){
			if (isVisibleToUser){
				if (mIsFirstLoading){
					mEmptyView.setVisibility(View.VISIBLE);
				}
			}else{
				mEmptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onQueryNetwork(final ArticleQueryObj queryObj) {
		// Called when the thread goes to the network; it shows the refreshing header that
		// queryData held back for a local-first try.
		if( isViewValid() && queryObj != null && mQueryId == queryObj.queryId ) {
			if (mIsPullingToRefresh && mPullRefreshList != null && !mPullRefreshList.isRefreshing() ) {
				mPullRefreshList.setRefreshing(false);
			}
			if (mIsEnterRefresh) {
                if ("__all__".equals(mCategoryName)) {
                    EventLogger.onEvent(getActivity(), "new_tab", "refresh_enter_auto");
                } else {
                    EventLogger.onEvent(getActivity(), "category", "refresh_enter_auto_" + mCategoryName);
                }
            }

		}
	}

    private void filterLoginItem(List<CellRef> list) {
        if(mSpipe != null && mSpipe.isLogin()) {
            Iterator<CellRef> itr = list.iterator();
            while (itr.hasNext()) {
                CellRef cell = itr.next();
            }
        }
    }

	private void filterItem(List<CellRef> list, AdsAppItem tip) {

		// Removes cells in place from the response list. Null cells and type 0 cells without an
		// article stay. Type 0 articles go when they hide themselves, or when a reback article's
		// cached copy was already seen. Type 10 ad cells go when invalid, or when installed and
		// hiding.
		Iterator<CellRef> iterator = null;
		if (list != null && getActivity() != null) {
			iterator = list.iterator();
			JSONObject jo=new JSONObject();
			boolean rebackFilted = false;
			JSONArray gids=new JSONArray();
			while (iterator.hasNext()) {
				CellRef cellRef = iterator.next();
				if (cellRef != null) {
					boolean filted = false;
					if (cellRef.cellType == 0) {
						Article article = cellRef.article;
						if (article == null) {
							continue;
						}
						if (article.checkIfHide(mContext)) {
							filted = true;
						} else if (article.isReback()) {
							Article upto = ArticleCache.getInstance().getArticle(article.getItemKey());
							if(upto != null && upto.hasImpression()){
								rebackFilted = true;
								filted = true;
								gids.put(upto.mGroupId);
							}
						}
					} else if (cellRef.cellType == 10) {
						// 校验item
						AppAdv18 appAdv18 = cellRef.appAdv18;
						if (appAdv18 != null && appAdv18.isValid()) {
							if (PackageUtils.isInstalled(mContext, appAdv18.mPackage)){
								if(appAdv18.checkHide(mContext)) {
									filted = true;
								}
							}
						} else {
							filted = true;
						}
					}
					if (filted) {
						iterator.remove();
					}
				}
			}
			// Removed reback items are logged with their group ids, and the tip is marked so its
			// text can reflect the filtering.
			if(rebackFilted && gids.length() > 0){
				try {
					jo.put("gids",gids);
				} catch (JSONException e) {
				}
				EventLogger.onEventWithExtra(mContext,"recommend_feed","reback_dup",0,0,jo);
			}
			if(tip!=null){
				if(rebackFilted){
					tip.rebackFiltered = true;
				}
			}
		}
	}

	void tryShowItemDislikeTip() {
		// Shows the tip only on a resumed primary page, with the tip setting on and a dislike
		// button found on screen.
		if (isViewValid() && isResumed() && (mAppData.shouldShowItemDislikeTip())
				&& isPrimaryPage()) {
			Activity activity = getActivity();
			if (activity instanceof IRecentFragmentHost) {
				IRecentFragmentHost mainHost = (IRecentFragmentHost) activity;
				int[] buttonPos = new int[2];
				if (mAdapter.findDislikeButtonPosition(mListView, buttonPos)) {
					mainHost.tryShowItemDislikeTip(buttonPos[0], buttonPos[1]);
				}
			}
		}
	}

	@Override
	public void handleMsg(Message msg) {
		if (!isViewValid()){
			return;
		}
		switch (msg.what) {

			case MSG_TRY_SHOW_DISLIKE_TIP:
				tryShowItemDislikeTip();
				break;
			case MSG_FORCE_CHECK_GLOBAL_TIP:
				checkCategoryTip(true, true);
				break;
			default:
				super.handleMsg(msg);
				break;

		}
	}

	@Override
	protected void onCategoryEvent(final String label, final boolean addCategory){
		final String tag;
		final String event;
		// Example: label "load_more" with category "car" and addCategory true logs "load_more_car"
		// under "category"; "__all__" logs the plain label under "new_tab".
		if (!"__all__".equals(mCategoryName)) {
			tag = "category";
			if ( addCategory && label != null && mCategoryName != null ) {
				event = label + "_" + mCategoryName;
			} else {
				event = label;
			}
		} else {
			tag = "new_tab";
			event = label;
		}
		JsonBuilder params = new JsonBuilder();
		params.putString("category_id",mCategoryName);
		params.putInt("refer",mReferType);
		params.putLong("concern_id",mConcernId);
		EventLogger.onEventWithExtra(getActivity(), tag, event,0, 0, params.create());

	}

	@Override
	protected void onEvent(final String label) {
		EventLogger.onEvent(getActivity(), "new_tab", label);
	}

	@Override
	public void onDeleteFavorClick(CellRef item) {
	}

	/**
	 * 获取当前记录列表
	 *
	 * @param top 是否只得到最上面前top个记录
	 * @param list 返回列表，如果列表没有数据，则不修改list的内容
	 */
	public void getCurrentList(int top, List<CellRef> list){
		if(list != null && mData != null && !mData.isEmpty()) {
			// Example: top 5 with 20 items copies the first 5; top 0 copies all 20.
			if(top > 0 && mData.size() > top) {
				list.addAll(mData.subList(0, top));
			}else{
				list.addAll(mData);
			}
		}
	}

	@Override
	public void addListHeader(){
	}

	private boolean isCellTabVideoStyle(CellRef cellRef) {
		int screenWidth = UIUtils.getScreenWidth(mContext);
		int screenHeight = UIUtils.getScreenHeight(mContext);
		int maxWidth = screenWidth - getResources().getDimensionPixelOffset(R.dimen.feed_item_padding) * 2;
		int maxHeight = (screenHeight > 0 ? screenHeight : screenWidth) * 2;
		// True for article cells with display type 2 and a video style above 2.
		return cellRef.cellType == 0 && cellRef.article != null && cellRef.article.getDisplayType() == 2
				&& cellRef.videoStyle > 2;
	}

	/**
	 * 在列表中插入“上次看到这里”的分隔条目，并调整相邻条目的分隔线
	 */
	@Override
	protected void futureResolveData(List<CellRef> list) {
		// Runs when last-read is on and the category is not switched off in categoryShowLastRead;
		// a missing entry counts as on.
		if(IsLastReadEnable() && list != null && (!mAppData.categoryShowLastRead.containsKey(mCategoryName) || mAppData.categoryShowLastRead.get(mCategoryName).booleanValue())) {
			if (list.size() > 0) {
				Iterator<CellRef> itr = list.iterator();

				// Divider flags are reset and old markers (type -1) removed, so the list holds at
				// most one marker.
				while (itr.hasNext()) {
					CellRef cell = itr.next();
					cell.hideBottomDivider = false;
					cell.hideTopDivider = false;
					if(cell.cellType == -1) {
						itr.remove();
					}
				}
			}

			LastReadInfo info = FeedLastReadManager.getInstance().getLastReadInfo(mCategoryName);

			if(info != null) {
				long curTime = System.currentTimeMillis();

				int idx = 0;
				int showIdx;
				// The scan stops before the last item, so nextItem is set whenever it is read.
				while (true) {
					if (idx >= list.size() - 1) {
						showIdx = -1;
						idx = -1;
						break;
					}
					CellRef item = list.get(idx);
					// 超过一天的数据
					if(curTime - item.behotTime * 1000L > 86400000L) {
						if (!mRefreshFromDislike && idx < 60) {
							showIdx = -1;
							idx = -1;
						} else {
							CellRef preLine = new CellRef(-1);
							preLine.behotTime = item.behotTime;
							preLine.isLastReadTooEarly = true;
							preLine.lastReadTime = -1;
							list.add(idx, preLine);
							showIdx = idx + 1;
							// Steps back so the divider fix below applies to the cell before the
							// marker; at index 0 this gives -1 and no fix.
							idx--;
						}
						break;
					}
					CellRef nextItem = null;
					if (idx + 1 < list.size()) {
						nextItem = list.get(idx + 1);
					}

					long last1 = info.cursor;
					long last2 = item.cursor;
					long last3 = nextItem.cursor;

					// 本地，并且offset为0为刷完的情况
					if(last1 == 0) {
						// 全部认为为同一组
						last2 = 0;
						last3 = 0;
					}

					// The marker goes after the first item, from index 5 on unless after a
					// dislike, whose key is not older and whose next item's key is not newer.
					// Example: items 1010,1009,1008,1007,1006,1001,999 and last read 1000 place it
					// after 1001.
					if (info.lastReadTime <= 0 || info.behotTime * 1000L + last1 > last2 + item.behotTime * 1000L
							|| nextItem != null && info.behotTime * 1000L + last1 < nextItem.behotTime * 1000L + last3
							|| !mRefreshFromDislike && idx < 5) {
						idx++;
						continue;
					}
					CellRef preLine = new CellRef(-1);
					preLine.behotTime = info.behotTime;
					preLine.isLastReadTooEarly = false;
					preLine.lastReadTime = info.lastReadTime;
					preLine.clickable = info.clickable;
					preLine.cursor = info.cursor;
					list.add(idx + 1, preLine);
					showIdx = idx + 2;
					break;
				}

				// Cells drawn without a bottom divider stop the marker from drawing a double line.
				if(idx >= 0) {
					CellRef preCellRef = list.get(idx);
					if (isCellTabVideoStyle(preCellRef) || preCellRef.cellType == 36 || preCellRef.cellType == 43 || preCellRef.cellType == 44) {
						preCellRef.hideBottomDivider = true;
					}
				}

				// The first cell after the marker hides its top divider.
				if (showIdx >= 0 && showIdx < list.size()) {
					CellRef curItem = list.get(showIdx);
					curItem.hideTopDivider = true;
				}

			}
		}
	}

	@Override
	public Object onCallback(Object ... params){
		if (params != null && params.length >= 1) {
			com.ss.android.common.event.EventBus.EventType param = (com.ss.android.common.event.EventBus.EventType)params[0];
			if (EventTypes.cityChangeClient.equals(param)) {
				// A city change is only recorded here and handled on the next resume.
				mPendingChoseCityResult = true;
				if(checkCityChange()){
                    com.ss.android.common.event.EventBus.abortDispatch();
                }
			}
		}
		return null;
	}

	@Override
	public String getCategoryName() {
		return mCategoryName;
	}

	@Override
	public long getConcernId() {
		return mConcernId;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		// FPS monitoring starts whenever the list moves.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mMonitorFPS != null) {
			mMonitorFPS.start();
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (mListView == null || mAdapter == null) {
				return;
			}
			if(!this.isViewValid())
				return;
			try {
				boolean netAvaiable = mNetworkMonitor.isConnected();
				if (netAvaiable) {
					// When idle and online, the adapter preloads up to the last visible row, with
					// header rows subtracted from the position.
					int lastVisiblePosition = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
					mAdapter.preloadUntil(lastVisiblePosition);
				}
			} catch (Exception e) {}
		}

        if (mContext instanceof IRecentFragmentHost) {
			((IRecentFragmentHost) mContext).onListViewScrollStateChanged(scrollState);
		}

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            checkPlayVideo(false);
		}
    }

    /**
     * Auto-play bookkeeping applies only to the "__all__" category with auto-play on and play mode
     * other than 2.
     */
    public void checkPlayVideo(boolean fromPause) {
		if (mListView == null) return;
		if (mContext == null) return;
		if (mAdapter == null) return;

		if (!"__all__".equals(mCategoryName)) {
			return;
		}
		if (!mAppData.isFeedAutoPlayEnabled()) {
			return;
		}
		if (mAppData.getVideoAutoPlayMode() == 2) {
			return;
		}

		int firstVisiblePos = mListView.getFirstVisiblePosition();
        int lastVisiblePos = mListView.getLastVisiblePosition();

        View child;
        CellRef cellRef;

        boolean hasPlayed = false;

		for (int i = firstVisiblePos; i <= lastVisiblePos && i < (mAdapter.getCount()); i++) {
			// Child views are indexed from the first visible row, so row i is child i minus the
			// first visible position.
			child = mListView.getChildAt(i- firstVisiblePos);
			if (child != null) {
				Object holder = child.getTag();
				if(holder instanceof IFeedVideoHolder) {
					IFeedVideoHolder vh = (IFeedVideoHolder)holder;
					cellRef = vh.getCellRef();
					if (cellRef != null && cellRef.shouldAutoPlayVideoInFeed() && cellRef.isListPlay() && cellRef.videoStyle == 2) {
						int[] loctionArray = new int[2];
						View view = vh.getVideoView();
						if (view == null) {
							view = child;
						}
						view.getLocationOnScreen(loctionArray);
						if (mScreenHeight == null) {
							mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
						}
						if (!fromPause){
							hasPlayed = true;
							// A style 2 list-play video is marked out of screen when more than
							// half lies above the top bar (47 dp plus the status bar) or below the
							// last 47 dp, and back in when fully between them.
							if ((-loctionArray[1] + UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)) > view.getHeight()/2 || (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) < view.getHeight() / 2) {
								vh.setOutOfScreen(true);
							}
							if (loctionArray[1] > UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)
									&& (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) > view.getHeight()) {
								vh.setOutOfScreen(false);
							}
						} else {
							if ((-loctionArray[1] + UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)) > view.getHeight()/2 || (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) < view.getHeight() / 2) {
								vh.setOutOfScreen(true);
							}
							if (loctionArray[1] > UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)
									&& (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) > view.getHeight()) {
								vh.setOutOfScreen(false);
							}
							hasPlayed = true;
						}
					}
				} else if (holder instanceof IFeedVideoDocker){
					IFeedVideoDocker vh = (IFeedVideoDocker)holder;
					cellRef = vh.getBoundCellRef();
					if (cellRef != null && cellRef.shouldAutoPlayVideoInFeed() && cellRef.isListPlay() && cellRef.videoStyle == 2) {
						int[] loctionArray = new int[2];
						View view = vh.getPlayerView();
						if (view == null) {
							view = child;
						}
						view.getLocationOnScreen(loctionArray);
						if (mScreenHeight == null) {
							mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
						}
						if (!fromPause) {
							hasPlayed = true;
							if ((-loctionArray[1] + UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)) > view.getHeight() / 2 || (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) < view.getHeight() / 2) {
								vh.setPlayerOutOfScreen(true);
							}
							if (loctionArray[1] > UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)
									&& (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) > view.getHeight()) {
								vh.setPlayerOutOfScreen(false);
							}
						} else {
							if ((-loctionArray[1] + UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)) > view.getHeight() / 2 || (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) < view.getHeight() / 2) {
								vh.setPlayerOutOfScreen(true);
							}
							if (loctionArray[1] > UIUtils.dip2Px(mContext, 47) + UIUtils.getStatusBarHeight(mContext)
									&& (mScreenHeight - loctionArray[1] - UIUtils.dip2Px(mContext, 47)) > view.getHeight()) {
								vh.setPlayerOutOfScreen(false);
							}
							hasPlayed = true;
						}
					}
				}
			}
		}

        // When no auto-play cell is on screen, a visible video, or one paused from the list that
        // is not a patch video, is released.
        if (!hasPlayed) {
        	IVideoController videoController = getVideoController();
        	if (videoController != null && (videoController.isVideoVisible() || (videoController.isPauseFromList() && !videoController.isPatchVideo()))) {
        		videoController.releaseMedia();
        	}
        }
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
		// Loads more within 5 rows of the end; e.g. 40 rows with 30 first and 6 visible gives 40
		// <= 41, so it fires.
		if (totalItemCount > 1 && totalItemCount <= firstVisibleItem + visibleItemCount + 5){
			onScrollBottom();
		}
		notifyAdapterListScroll();
	}
	@Override
	public void onViewScrollChanged(int l, int t, int oldl, int oldt) {
		super.onViewScrollChanged(l, t, oldl, oldt);
		notifyAdapterListScroll();
		// The pull offset is the negated vertical scroll.
		handleRefreshAdScroll(-t);
	}

	private void handleRefreshAdScroll(int offset) {
		if(mAdHeader != null && mAdHeader.hasAd()){
			if( PullToRefreshBase.State.RELEASE_TO_REFRESH == mPullRefreshList.getState() ){
				// During RELEASE_TO_REFRESH each show event fires once per pull; e.g. ad 200 and
				// content 100 give "part" past 100 and "full" at 300. RESET clears both flags.
				if( offset > mMaxOffset ){
					mMaxOffset = offset;
				}

				if( !mIsAdShowFull || !mIsAdShowPart ){
					int width = mAdHeader.getAdHeight();
					int contentSize = mAdHeader.getContentSize();
					if( width > 0 && contentSize > 0){
						if( !mIsAdShowFull && offset >= ( width + contentSize ) ){
							mIsAdShowFull = true;
							mAdHeader.onAdShowFull(mContext);
						}
						if( !mIsAdShowPart && offset > contentSize ){
							mIsAdShowPart = true;
							mAdHeader.onAdShowPart(mContext);
						}
						mIsAdShowPct = false;
					}
				}
			}else if( PullToRefreshBase.State.RESET == mPullRefreshList.getState() ){
				mIsAdShowFull = false;
				mIsAdShowPart = false;
			}
		}
	}
	final void handleRefreshAdTouchEvent(){
		if( mAdHeader != null && mAdHeader.hasAd() ){
			int adHeight = mAdHeader.getAdHeight();
			if( !mIsAdShowPct && adHeight > 0 ){
				int contentSize = mAdHeader.getContentSize();
				int pct  = 0;
				// The percentage is the visible share of the ad at the deepest pull; e.g. max 200,
				// content 100, ad 200 gives 50.
				if( mMaxOffset >= ( adHeight + contentSize ) ){
					pct = 100;
				}else{
					pct = (int)(((mMaxOffset - contentSize)*1.0f/ adHeight) * 100);
				}

				mIsAdShowPct = true;
				mAdHeader.onAdShowPercent(mContext,pct);
				mMaxOffset = 0;
			}
		}
	}

	public void notifyAdapterListScroll() {
		if( mAdapter != null ){
			// Idle means a notify helper exists and is not showing.
			boolean idle = (mNotifyViewHelper != null && !mNotifyViewHelper.isShowing());
			mAdapter.onListScroll(idle);
		}
	}

	public int supportRefreshButton(){
		return 1;
	}

	@Override
	public int contextType() {
		if ("video".equals(mCategoryName) || mOnVideoTab) {
			return 1;
		} else {
			return super.contextType();
		}
	}

	@Override
	public void onAdDeleted(long adId) {
		super.onAdDeleted(adId);

		// When the deleted ad is the one shown in the pull header, the header is reset and its
		// container hidden.
		if(mAdHeader != null && mAdHeader.hasAd() && adId == mAdHeader.getCurrentAd().creativeId){
			mAdHeader.resetAd();
			mAdHeader.adContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 发帖草稿箱插入位置：跳过置顶和面板条目
	 * @param therads 当前列表
	 * @return 草稿插入的 position
	 */
	private int findInsertDraftsPos(List<CellRef> therads){
		int insert = 0;
		for(CellRef ref : therads){
			// Example: sticky, panel, normal gives 2.
			if( ref.stickStyle > 0 || ref.isPanel()){
				insert++;
			}else{
				break;
			}
		}
		return insert;
	}

	@Override
	protected void onLoadMoreClick() {
		// Set before the base class runs so the query it starts sees the value; queryData resets
		// it.
		mLoadMoreFrom = 1;
		super.onLoadMoreClick();
	}

	@Override
	public void associateScrollDownLayout(){
		if (mPullRefreshList != null && mListView != null) {
			ViewParent parent = mPullRefreshList.getParent();
			// Finds the nearest ScrollDownLayout ancestor and links it to the list.
			while (parent != null) {
				if (parent instanceof ScrollDownLayout) {
					break;
				}
				parent = parent.getParent();
			}

			if (parent instanceof ScrollDownLayout) {
				ScrollDownLayout layout = (ScrollDownLayout) parent;
				layout.setAssociatedScrollView(mListView,0);
			}
		}
	}

	@Override
	public void attachEasyScrollView(GestureCallback SnapView){
		if(mPullRefreshList instanceof NestedPullToRefreshSectionListView){
			((NestedPullToRefreshSectionListView) mPullRefreshList).setCompeteListener(SnapView);
		}
	}
	public void setHasTips(boolean hasTips) {
		mHasTips = hasTips;
	}

	@Override
	public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisibleAllowed) {
		super.onVisibleToUserChanged(visibleToUser, invokeInvisibleAllowed);
		// 来自关注页时，首次对用户可见才加载数据
		if(!hasRequestConcernData&&isFromConcern&&visibleToUser){
			hasRequestConcernData=true;
			handleResume();
		}

	}

	@Subscriber
	public void SycPlayCount(PlayCountSyncEvent sycPlayCountEvent){
		if(sycPlayCountEvent != null){
            long groupid = sycPlayCountEvent.groupId;
            Map<Integer, Integer> wactchCount = sycPlayCountEvent.watchCounts;

            CellRef cellRef = null;
			// Finds the first cell whose id equals the group id, then updates each listed video's
			// watch count before one redraw.
			for(int i = 0;i<mData.size();i++){
				CellRef item = mData.get(i);
				if(item.id == groupid){
					cellRef = item;
					break;
				}
			}
			if (cellRef != null){
                for (Map.Entry<Integer, Integer> entry : wactchCount.entrySet()) {
                    if(cellRef.ugcVideoModes != null){
                        FeedVideoModel feedVideoModes = cellRef.ugcVideoModes.get(entry.getKey());
                        if (feedVideoModes != null && feedVideoModes.video_detail_info != null){
                            feedVideoModes.video_detail_info.video_watch_count = entry.getValue();
                        }
                    }
                }
				refreshList();
			}
		}
	}
}
