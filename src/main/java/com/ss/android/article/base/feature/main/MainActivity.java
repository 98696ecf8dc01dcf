/*
 * Runs the app's main screen: a bottom tab host plus the feed container, banners, badges and the
 * inline feed video player. The base class calls goMainActivity, which inflates the main layout
 * once and then runs doMainCreate, doMainPostCreate and doMainResume in that order. Create reads
 * the launch channel and intent to pick a start tab, builds the tab indicators and creates the
 * category container. Post-create selects that tab and builds the helper controllers that later
 * resumes and clicks rely on. Event-bus subscribers and handler message codes then feed tab
 * switches, refreshes, badges and prompts back into the same shared fields, chiefly
 * mTabIndicators, mTabHost and mLastTabId.
 */
package com.ss.android.article.base.feature.main;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.bytedance.article.common.monitor.AppLaunchMonitor;
import com.bytedance.article.common.monitor.AppLaunchTimer;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.monitor.LaunchMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ItemContainer;
import com.bytedance.common.utility.compat.SharedPrefsCompat;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountNameHolder;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.helper.BindPhonePrefs;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareModelListener;
import com.ss.android.account.share.model.AccountShareModel;
import com.ss.android.article.base.VideoControllerHost;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.article.base.app.account.ResultCallback;
import com.ss.android.article.base.app.account.UnreadMessageSource;
import com.ss.android.article.base.event.CommunityGuideEvent;
import com.ss.android.article.base.event.JumpMainTabEvent;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.feed.event.EventText;
import com.ss.android.article.base.feature.feed.listener.TabChangeListener;
import com.ss.android.article.base.feature.feed.presenter.SubscribedVideoPgcManager;
import com.ss.android.article.base.feature.feed.presenter.WebArticlePreloadHelper;
import com.ss.android.article.base.feature.guide.GuideMessageEvent;
import com.ss.android.article.base.feature.main.category.CategoryTabManager;
import com.ss.android.article.base.feature.main.promo.BannerAdController;
import com.ss.android.article.base.feature.main.promo.CategoryBallBanner;
import com.ss.android.article.base.feature.main.promo.GoBackBannerController;
import com.ss.android.article.base.feature.main.promo.GuideQuestionController;
import com.ss.android.article.base.feature.main.promo.MainTabBadgeManager;
import com.ss.android.article.base.feature.main.promo.NpsPromptHelper;
import com.ss.android.article.base.feature.main.promo.PageEventReporter;
import com.ss.android.article.base.feature.main.promo.PublishTipsHelper;
import com.ss.android.article.base.feature.main.promo.ShareLoginHelper;
import com.ss.android.article.base.feature.main.promo.TabGuideController;
import com.ss.android.article.base.feature.main.promo.TopLeftCornerBanner;
import com.ss.android.article.base.feature.main.subtab.SubCategoryFragment;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.search.SearchQuery;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.user.account.StartServiceTask;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.helper.LocationPrompt;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.article.base.model.ArticleTabConfig;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.article.common.detail.DetailDependManager;
import com.ss.android.article.common.detail.MineFragmentProvider;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.FeedVideoControl;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.fragment.UgcFragment;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.location.CityLocationHelper;
import com.ss.android.common.location.listener.ServerChangeListenerHolder;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.NetworkMonitor;
import com.ss.android.event.EventConcernCar;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.startup.DelayTaskState;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.CommunityGuideModel;
import com.ss.android.newmedia.AppLaunchState;
import com.ss.android.newmedia.MediaAppData;
import com.ss.android.newmedia.config.app.remote.FeedConfig;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.newmedia.util.SplashLaunchHelper;
import com.ss.android.retrofit.ISearchServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.showcheck.PromptManager;
import com.ss.android.showcheck.event.ShowIndexEvent;
import com.ss.android.upload.event.PlaceholderEvent;
import com.ss.android.eventcenter.EventCenter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseSplashActivity implements TabHost.OnTabChangeListener, ShareModelListener, VideoControllerHost<FeedVideoControl>, FeedHost, MainPageMarker, MainPageCallback, SSTabHost.OnLayoutChangeListener {
    /**
     * Grey title color for tabs that are not selected; makeTabIndicator, updateIndicatorStyle and
     * onTabClick all use it.
     */
    protected static final int TAB_TEXT_COLOR_OTHER_NOMOR = Color.parseColor("#FF999999");

    /**
     * Dark title color for the selected tab; it pairs with the 17dp title size set in
     * updateIndicatorStyle.
     */
    protected static final int TAB_TEXT_COLOR_OTHER_SELECTED = Color.parseColor("#FF333333");
    protected RelativeLayout mRootView;
    protected RelativeLayout mRlUploadProxyContainer;
    protected FrameLayout videoHolder;
    /**
     * Margins remembered for the video holder.
     */
    int oldVideoHolderMarginTop = 0;
    int oldVideoHolderMarginBottom = 0;
    protected boolean mIsFirstResume = true;
    private boolean mFirstWindowGetFocus = false;
    private boolean isWindowFocus;
    protected NetworkMonitor mNetworkMonitor;
    CategoryTabManager mMainHomePageContainer;
    BannerAdController mOperationADViewHelper;
    CategoryBallBanner mFloatingViewHelper;
    PublishTipsHelper mTipsViewHelper;
    ShareLoginHelper mShareLoginViewHelper;
    GuideQuestionController mGuideHelper;
    GoBackBannerController mGoBackViewHelper;
    TabGuideController mBindPhoneDialogHelper;
    PageEventReporter mPushSetDialogHelper;
    TopLeftCornerBanner mScreenLeftTopIconHelper;
    private String mGoBackUrl;
    private String mGoBackSource;
    private String mGdExtJson;
    /**
     * Feed pages that registered themselves through addIRecentFragment; null fragments are dropped
     * before they are added.
     */
    ItemContainer<PrimaryPageFragment> mRecentFragments = new ItemContainer<>();
    protected int mColorId;
    protected AppData mAppData;
    protected TaskInfo mTaskInfo;
    protected String unReadNumber;
    protected String feedNumber;
    /**
     * Cached result of getUseTabTip: -1 means not yet read from settings, 0 means off, 1 means on.
     */
    protected int mUseTabTip = -1;
    protected MainTabIndicator mMainTabIndicator;
    protected SpipeData mSpipe;
    protected WebArticlePreloadHelper mPreloadHelper;
    /**
     * Shared by the three main indicators in doMainInitTab; every click goes through onTabClick.
     */
    protected View.OnClickListener mTabClickListener = new MainTabClickListener(this);
    /**
     * Time of the previous tab click in milliseconds, used by onTabClick to ignore clicks that
     * come less than 200 ms apart.
     */
    private long mLastTabClickTime = 0L;
    private ResultCallback mUnreadMessageListener; //消息未读小红点
    private UnreadMessageSource mUnreadMessagePoller; //消息未读小红点

    protected MainActivityHelper mMainHelper;

    protected View mMainLayout;
    /**
     * Tab to open at start. doMainInitParams may set it from the channel, otherwise
     * doMainHandleIntent may take it from the intent; empty keeps the tab host's default.
     */
    private String mTabTag = "";

    protected SSTabHost mTabHost;
    protected TabWidget mTabWidget;
    protected View mTabShadow;
    protected View mTabBottomLine;

    /**
     * Indicator slots by position: 0 is the stream tab, 1 the garage tab and 2 the mine tab.
     * updateTabBadge and updateTabIconRefreshStatus take these same positions, and the publish
     * indicator is kept apart in mMainTabIndicator.
     */
    protected MainTabIndicator[] mTabIndicators = new MainTabIndicator[3];

    /**
     * Read by handleRefreshStatus and updateTabIconRefreshStatus. While false, a pull gesture
     * alone does not update the stream tab icon, and ending a refresh puts the stream tab back
     * into mode 2.
     */
    private boolean mTabCanShowRefreshButton;
    /**
     * Last mode applied by setStreamTabMode, starting in mode 2; a request for the mode already
     * stored returns early.
     */
    private int mLastStreamMode = 2;
    /**
     * Set when a click on the already selected stream tab starts a refresh of an idle page, so
     * that handleRefreshStatus updates the tab icon once for that refresh and then clears it.
     */
    private boolean mIsClickStreamTabToRefresh;

    /**
     * True when the launch channel asks the garage page to open on its used-car section;
     * doMainInitTab passes it to the garage fragment as "locate_used_car".
     */
    private boolean mLocateUsedCar;


    /**
     * Supplies views inflated ahead of time (tab items, the publish item and the stream header);
     * each poll method can return null, and callers inflate their own view in that case.
     */
    private MainActivityBooster mMainActivityBooster = new MainActivityBooster(this);

    @Override
    public void goMainActivity() {
        // The base class handles its own state first; mJumped records that the main content has
        // been entered.
        super.goMainActivity();
        mJumped = true;
        // The view stub can be inflated only once, so a later call reuses the root found the first
        // time. doMainInit needs mRootView to exist before it runs.
        if (mRootView == null) {
            mViewStubMain.inflate();
            mRootView = (RelativeLayout) findViewById(R.id.ip);
        }
        // The three phases must run in this order. Create builds the tab host and container,
        // post-create selects the tab and builds the helpers, and resume uses those helpers, for
        // example mScreenLeftTopIconHelper.reportShow.
        doMainCreate();
        doMainPostCreate();
        doMainResume();

        mCurrentStatus = 3;

        AppLaunchMonitor.markMainShown();
        LaunchMonitor.trySetMainShowEndTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the fragment state that the support fragment manager saved. Because of this,
        // recreation does not bring back old tab fragments; the tab host builds new ones in
        // doMainInitTab.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts inflating the tab items, the publish item and the stream header early;
        // makeTabIndicator, makePublishIndicator and doMainInitTab take these views later.
        mMainActivityBooster.prefetchItems();
        mMainActivityBooster.prefetchRight();
        mMainActivityBooster.prefetchHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Main-screen work runs only once the base class reports the main state. A resume caused
        // by returning from a permission check uses up the flag once and skips the refresh.
        if (isStatusInMain()) {
            if (mCheckPermissionStatus) {
                mCheckPermissionStatus = false;
            } else {
                doMainResume();
                doUpdateSearchSuggestions();
            }
        }
        // Runs on every resume, including while the splash state is still active, because
        // tryShowNpsPopu does its own checks.
        tryShowNpsPopu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShareLoginViewHelper != null) {
            mShareLoginViewHelper.hide();
        }
        // The three-argument startActivityForResult override, which also hides the go-back banner,
        // exists only from API 16. On older devices the banner is hidden here instead.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (mGoBackViewHelper != null) {
                mGoBackViewHelper.hide();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTipsViewHelper != null) {
            // The tip is dismissed only when the shared event center holds Boolean true under this
            // key; a missing key or any other type leaves it showing.
            Object showPublishTip = EventCenter.getInstance().get("publish_page_tips_shown");
            if (showPublishTip instanceof Boolean && (boolean) showPublishTip) {
                mTipsViewHelper.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag on this static state so that delayed startup work can run again if the
        // activity is created again.
        DelayTaskState.hasRun = false;
        EventBus.unregister(this);
        if (mNetworkMonitor != null) {
            mNetworkMonitor.unregister();
        }
        if (mTipsViewHelper != null) {
            mTipsViewHelper.register();
        }
        if (mTaskInfo != null) {
            mTaskInfo.cancel();
        }
        if (serverChangeListener != null) {
            CityLocationHelper.getInstance(this);
            CityLocationHelper.removeServerChangeListener(serverChangeListener);
        }
        CityLocationHelper.getInstance(this).release();
        if (mMainHelper != null) {
            mMainHelper.cleanUp();
        }
        // With the helper set to null, a later back press goes to finish() instead of asking the
        // helper to confirm the exit.
        mMainHelper = null;

        // Detaches the feed video player, so no controller stays tied to this activity after it is
        // destroyed.
        releaseController();
        DetailDependManager.getInstance().ArticleReadingRecorderTrySaveRecord(true);
        PromptManager.getInstance().reset();
        AccountShareRegistry.unregister(this);
        OperationManager.getInstance().clearListener();
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.onDestroy();
        }

        if (mPushSetDialogHelper != null) {
            mPushSetDialogHelper.flush();
        }
        MainTabBadgeManager.getInstance().release();
        ArticleTabConfig.getInstance().clearPageName();
    }

    protected void doMainCreate() {
        // Registered first so that no bus events sent while the screen is being built are lost.
        EventBus.register(this);

        // Reads the channel and then the intent, in that order. The channel choice of tab wins,
        // because doMainHandleIntent only reads the intent tag while mTabTag is still empty, and
        // mLocateUsedCar must be known before doMainInitTab builds the garage bundle.
        doMainInitParams();
        doMainHandleIntent();
        doMainInit();
        doMainInitTab();
        doMainFindView();

        // Built after the tab views exist, because the category container fills the stream tab's
        // header layout (mMainLayout).
        mMainHomePageContainer = new CategoryTabManager(this);
        mMainHomePageContainer.setupViews();
    }

    protected void doMainPostCreate() {
        initNotifyMessage();
        SubscribeDataManager.fetchSubscribeList();

        // An empty tag keeps the stream tab that addTab selected. For other tabs, the category
        // pages are told to update their visibility, since the stream tab is no longer showing.
        if (!StringUtils.isEmpty(mTabTag)) {
            mTabHost.setCurrentTabByTag(mTabTag);
            updateIndicatorStyle(mTabTag);

            if (!"tab_stream".equals(mTabTag) && mMainHomePageContainer != null) {
                mMainHomePageContainer.resetPagesVisibility();
            }
        }

        // Lets the tab host know that creation is done, after the first tab has been chosen.
        mTabHost.setActivityOnCreateFinish(true);

        // The helpers are built here, after the tab bar exists, because MainTabBadgeManager binds
        // to mTabIndicators[0].
        doMainPageAttachedFunction();
    }

    protected void doMainInit() {
        mNetworkMonitor = new NetworkMonitor(this);
        mAppData = AppData.getInstance();
        mSpipe = SpipeData.getInstance();

        // Registers this activity as the feed host in the shared app data, so feed code can reach
        // it through AppData.
        mAppData.setFeedFragment((FeedHost) this);
        mAppData.refreshActiveSettings();
        mMainHelper = new MainActivityHelper(this);
        mMainHelper.init();


        UpdateItemManager.getMessageManager(this, "digg");
        UpdateItemManager.getMessageManager(this, "comment");
        UpdateItemManager.getGeneralMessageManager(this);
        mTaskInfo = new TaskInfo();
        SubscribeManager.init(this);
        mAppData.startLocationService((Context) this);

        // When the server reports a city change, the change is passed on to AppData. The listener
        // is kept in a field so onDestroy can remove it.
        serverChangeListener = (oldCity, newCity, from) -> mAppData.updateCity(oldCity, newCity, from);
        CityLocationHelper.getInstance(this);
        CityLocationHelper.addServerChangeListener(serverChangeListener);

        // Watches pre-draw on the root view; it is attached before the first frame so that this
        // first frame can be detected.
        mRootView.getViewTreeObserver().addOnPreDrawListener(new MainPreDrawListener(this));
    }

    private void doMainInitParams() {
        AppLaunchState appLaunchState = AppLaunchState.getInstance();
        // The channel-based switch happens only once per install. After setSwitchedGarage is
        // stored, later launches return here and leave mTabTag for the intent to decide.
        if (appLaunchState.hasSwitchedGarage(getApplicationContext())) {
            return;
        }

        String channel = MainProcessApp.getCommonContext().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            boolean shouldSwitch = false;
            // For example, channel "qiche_and_2_2hands_a" matches the prefix test, so it sets
            // mLocateUsedCar and opens the garage tab. Channel "qiche_and1" opens the garage tab
            // without the used-car flag.
            if (channel.startsWith("qiche_and_2_2hands") || channel.equals("qiche_and_2_used_car")) {
                mLocateUsedCar = true;
                shouldSwitch = true;
            }

            if (shouldSwitch || channel.equals("qiche_and1") || channel.equals("qiche_and_2_buy")) {
                mTabTag = "tab_garage";
                AppLaunchState.getInstance();
                AppLaunchState.setSwitchedGarage(getApplicationContext());
            }
        }
    }

    private void doMainHandleIntent() {
        Intent intent = getIntent();
        // With no intent, the go-back URL, source and extra JSON stay null, and the start tab
        // stays whatever the channel step chose.
        if (intent == null) {
            return;
        }

        mGoBackUrl = intent.getStringExtra("extra_back_url");
        mGoBackSource = intent.getStringExtra("extra_evoke_source");
        mGdExtJson = intent.getStringExtra("gd_ext_json");

        // The intent may pick the start tab only when the channel step did not.
        if (TextUtils.isEmpty(mTabTag)) {
            mTabTag = intent.getStringExtra("extra_tab_host_tag");
        }
    }

    private void doMainFindView() {
        mRlUploadProxyContainer = (RelativeLayout) findViewById(R.id.os);
        videoHolder = (FrameLayout) findViewById(R.id.ol);
    }

    protected void doMainResume() {
        // Runs on every main resume: recent cached articles are cleared and the network type is
        // read again before the pages refresh.
        ArticleCache.getInstance().clearRecentArticles();
        mNetworkMonitor.refreshNetworkType();
        // On later resumes the pages are told they are visible again without animation, and the
        // guide for the current tab is offered. The first resume skips this because idleInit does
        // the animated version once the first frame has been drawn.
        if (!mIsFirstResume) {
            commonInit(false);
            if (mBindPhoneDialogHelper != null) {
                int index = mTabHost.getCurrentTab();
                mBindPhoneDialogHelper.showGuideForTab(index);
            }

        }

        mScreenLeftTopIconHelper.reportShow();
        // Must run before mIsFirstResume is cleared below, because reportEnterLaunch logs only
        // while that flag is still true.
        reportEnterLaunch();
        if (mIsFirstResume) {
            mIsFirstResume = false;
        }

        // Sends handler message 10, which handleMsg passes to the category container, but only
        // when the tab-tip setting is on.
        if (getUseTabTip()) {
            mHandler.sendEmptyMessageAtTime(10, 30 * 1000L);
        }
        // Reports how long it took from the recorded resume time to this point, in milliseconds.
        // It happens once per tracked launch, because the timer is reset and tracking is stopped
        // right after.
        if (AppLaunchTimer.getResumeTime() > 0 && AppLaunchTimer.isTracking()) {
            float clickAdToMainTime = System.currentTimeMillis() - AppLaunchTimer.getResumeTime();
            MonitorReporter.reportFloat("clickAdToMainTime", "duration", clickAdToMainTime);
        }
        AppLaunchTimer.resetResumeTime();
        AppLaunchTimer.stopTracking();
        String tabTagCurrent = mTabHost.getCurrentTabTag();
        switchStatusBar(tabTagCurrent);

        tryShowPrivacyPolicy();
        // When the ugc tab is current, its fragment is marked visible unless the event center says
        // the user came from "AdsActivity". The "from" marker is removed either way, so it affects
        // only this one resume.
        if (!TextUtils.isEmpty(tabTagCurrent) && tabTagCurrent.equals("tab_ugc")) {
            Fragment fragment = mTabHost.getTabFragment("tab_ugc");
            if (fragment != null && !"AdsActivity".equals(EventCenter.getInstance().get("from"))) {
                fragment.setUserVisibleHint(true);
            }
            EventCenter.getInstance().remove("from");
        }
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.startSearchRoll();
        }

        if (mFloatingViewHelper != null) {
            mFloatingViewHelper.loadOperation();
        }

        // Reports the current tab index and feed category on every resume, the same way onTabClick
        // does when the tab changes.
        if (mMainHomePageContainer != null && mPushSetDialogHelper != null) {
            String categoryName = mMainHomePageContainer.getCurrentCategoryName();
            int index = mTabHost.getCurrentTab();
            mPushSetDialogHelper.reportPage(index, categoryName);
        }

        // The share-login prompt is only for users who are logged out, so it is closed once a
        // login is found.
        if (SpipeData.getInstance().isLogin()) {
            if (mShareLoginViewHelper != null && mShareLoginViewHelper.isShowing()) {
                mShareLoginViewHelper.hide();
            }
        }

        doUoloadLocation();
        LaunchMonitor.stopListenerMainThread();
    }

    private void tryShowNpsPopu() {
        // Returns early unless the app has reached its NPS request threshold and some page has
        // left a pending page name.
        if (!AppData.getInstance().hasNpsMaxReqThreshold() || TextUtils.isEmpty(ArticleTabConfig.getInstance().getPageName())) {
            return;
        }
        ArticleTabConfig tabConfig = ArticleTabConfig.getInstance();
        // Reads the task's top activity. The request goes ahead only when this activity is on top
        // and the pending page belongs to the tab that is showing.
        final ComponentName topActivity = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity;
        ComponentName componentName = getComponentName();
        String currentTabTag = ArticleTabConfig.mapPageToTab(tabConfig.getPageName());
        if (mTabHost != null && topActivity != null && componentName != null && !TextUtils.isEmpty(currentTabTag)) {
            if (TextUtils.isEmpty(mTabHost.getCurrentTabTag())) {
                return;
            }
            // The pending page name is cleared after the check even when the tabs do not match, so
            // one pending name gets a single chance.
            if (componentName.equals(topActivity) && currentTabTag.equals(mTabHost.getCurrentTabTag())) {
                NpsPromptHelper builder = new NpsPromptHelper(this, tabConfig);
                builder.setPage(GlobalStatManager.getCurPageId());
                builder.requestNps();
            }
            tabConfig.clearPageName();
        }
    }

    private void reportEnterLaunch() {
        try {
            JSONObject jsonObject = null;
            // The extra JSON from the intent is added only to the first-resume event. If it cannot
            // be parsed, the JSONObject constructor throws before onEvent and no event is logged
            // for that launch.
            if (mIsFirstResume && !StringUtils.isEmpty(mGdExtJson)) {
                jsonObject = new JSONObject(mGdExtJson);
            }
            if (mIsFirstResume) {
                EventLogger.onEvent(this, "new_tab", "enter_launch", 0L, 0L, jsonObject);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void doUoloadLocation() {
        // When no location prompt is needed, prompt 6 is marked as not to be shown, so the prompt
        // queue can go on without it.
        if (!LocationPrompt.needsLocationPrompt()) {
            PromptManager.getInstance().shouldShow(6, false);
        }
        // Locating and checking the city can throw; this is caught so that a failure here does not
        // stop the resume.
        try {
            CityLocationHelper.getInstance(this).tryLocate();
            AppData.getInstance().checkLocationCity(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void doUpdateSearchSuggestions() {
        io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
        // Fetches search suggestions and delivers them on the scheduler set by RxSchedulers. Each
        // result becomes a SearchQuery on the bus, which handleSearchSuggestEvent passes to the
        // category container's hot-search display.
        disposable.add(RetrofitFactory.createService(ISearchServices.class).getSuggestList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model == null)
                        return;
                    EventBus.post(new SearchQuery(model.suggest_str, model));
                    // The history-rows value is saved to preferences only when it is not empty, so
                    // an empty reply keeps the value saved earlier.
                    if (!TextUtils.isEmpty(model.history_rows)) {
                        SharedPreferences.Editor editor = SettingsStore.getInstance().getEditor("main_app_settings");
                        editor.putString("article_search_model_history_rows", model.history_rows);
                        SharedPrefsCompat.apply(editor);
                    }
                }, throwable -> {
                    // A failure still posts a SearchQuery, with text "fail" and a null model, so
                    // subscribers always get a reply for each request.
                    EventBus.post(new SearchQuery("fail", null));
                }));
    }

    protected boolean mFirstFrameDrawn;

    protected void onFirstFrameDraw() {
        // Both handler message 14 and other callers may report a first frame; the flag makes the
        // idle setup run only once.
        if (mFirstFrameDrawn) {
            return;
        }
        mFirstFrameDrawn = true;
        SplashLaunchHelper.resetFlags();
        // Defers heavier setup until the main looper has no work, so it does not compete with the
        // first frames.
        Looper.myQueue().addIdleHandler(new MainIdleHandler(this));
    }

    protected void idleInit() {
        commonInit(true);
        doMainPageInitVideoHolder();
        SubscribedVideoPgcManager.getInstance(getApplicationContext()).refreshData();
        // The setting is in seconds. For example, 3 schedules StartServiceTask 3000 ms later, and
        // 0 or a negative value does not schedule it.
        final int delay = mAppData.getAppSettings().getRequestMobileDelay();
        if (delay > 0) {
            mHandler.postDelayed(new StartServiceTask(), delay * 1000L);
        }
    }

    protected void commonInit(boolean isAnimated) {
        // Safe to call before the container exists: without a container nothing happens.
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.onPageVisibilityChanged(isAnimated);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.isWindowFocus = hasFocus;
        // Latches to true on the first gain of window focus and never goes back to false.
        if (!mFirstWindowGetFocus && this.isWindowFocus) {
            mFirstWindowGetFocus = true;
        }
    }

    private void doMainPageAttachedFunction() {
        // Every banner and helper is built here, during post-create, after the intent's go-back
        // URL and source have been read in doMainHandleIntent.
        OperationManager.getInstance().setListener(new OperationCallback(this));
        mGoBackViewHelper = new GoBackBannerController(this, mGoBackUrl, mGoBackSource);
        mGoBackViewHelper.show();
        mFloatingViewHelper = new CategoryBallBanner(this);
        mTipsViewHelper = new PublishTipsHelper(this);
        mOperationADViewHelper = new BannerAdController(this);
        mOperationADViewHelper.createView();
        mShareLoginViewHelper = new ShareLoginHelper(this);
        mShareLoginViewHelper.shareAccount();
        mGuideHelper = new GuideQuestionController(this);
        // The static guard is reset for each new main screen, so the guide in
        // handleOnGetGuideEvent can show once per activity instance.
        GuideQuestionController.hasShownGuide = false;

        mBindPhoneDialogHelper = new TabGuideController(this);
        mBindPhoneDialogHelper.initPageNames();

        mPushSetDialogHelper = new PageEventReporter(this);
        mPushSetDialogHelper.initPages();
        mScreenLeftTopIconHelper = new TopLeftCornerBanner(mMainLayout);
        // Binds the badge manager to the stream indicator, so it needs doMainInitTab to have
        // filled slot 0 already.
        MainTabBadgeManager.getInstance().init(mTabIndicators[0]);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Any activity launched from the main screen hides the go-back banner first.
        if (mGoBackViewHelper != null) {
            mGoBackViewHelper.hide();
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    private void doMainInitTab() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mTabHost = (SSTabHost) findViewById(android.R.id.tabhost);
        mTabWidget = (TabWidget) findViewById(android.R.id.tabs);
        mTabShadow = findViewById(R.id.om);
        mTabBottomLine = findViewById(R.id.oo);
        // Tab fragments are placed in the container view R.id.an and managed by the support
        // fragment manager. Tab changes are reported to onTabChanged.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.an);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setOnLayoutChangeListener(this);

        // 首页栏
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec("tab_stream");
        MainTabIndicator indicator = makeTabIndicator(layoutInflater, "tab_stream", getTabTitle("sp_pos_stream_tip", R.string.pu));
        tabSpec.setIndicator(indicator);
        // Uses the stream header that initViews inflated early, if it is ready; otherwise inflates
        // it here.
        if (mMainActivityBooster != null) {
            mMainLayout = mMainActivityBooster.pollHeader();
        }
        if (mMainLayout == null) {
            mMainLayout = layoutInflater.inflate(R.layout.c1, mTabHost, false);
        }
        // The stream tab holds a prebuilt view instead of a fragment class, and the third argument
        // is true.
        mTabHost.addTab(tabSpec, mMainLayout, true);
        mTabIndicators[0] = indicator;

        tabSpec = mTabHost.newTabSpec("tab_garage");
        indicator = makeTabIndicator(layoutInflater, "tab_garage", getTabTitle("sp_pos_garage_tip", R.string.pq));
        tabSpec.setIndicator(indicator);
        // The garage page class comes from a module service. When it is null, the tab is not
        // added, but its indicator still takes slot 1 so that the positions stay fixed.
        Class<?> carPage = ModuleLoader.getService(CarPageNavigator.class).getFragmentClass();
        Bundle carBundle = new Bundle();
        // Bundle given to the garage fragment.
        carBundle.putInt("default_index", 1);
        carBundle.putBoolean("locate_used_car", mLocateUsedCar);
        if (carPage != null)
            mTabHost.addTab(tabSpec, carPage, carBundle);
        mTabIndicators[1] = indicator;

        // 发布
        tabSpec = mTabHost.newTabSpec("tab_publish");
        mMainTabIndicator = makePublishIndicator(layoutInflater, "tab_publish");
        tabSpec.setIndicator(mMainTabIndicator);

        // 服务
        tabSpec = mTabHost.newTabSpec("tab_service");
        indicator = makeTabIndicator(layoutInflater, "tab_service", getTabTitle("sp_pos_service_tip", R.string.pt));
        tabSpec.setIndicator(indicator);

        try {
            Class.forName(CLASS_FEED_SERVICE_FRAGMENT);
            Bundle bundle = new Bundle();
            bundle.putString("category", "motor_car_service");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // 我的
        tabSpec = mTabHost.newTabSpec("tab_mine");
        // The mine tab title depends on login state. restoreTab and updateTabHost choose it the
        // same way with the same keys.
        if (mSpipe.isLogin()) {
            indicator = makeTabIndicator(layoutInflater, "tab_mine", getTabTitle("sp_pos_mine_login_tip", R.string.pr));
        } else {
            indicator = makeTabIndicator(layoutInflater, "tab_mine", getTabTitle("sp_pos_mine_not_login_tip", R.string.ps));
        }
        tabSpec.setIndicator(indicator);
        Class<?> minePage = ModuleLoader.getService(MineFragmentProvider.class).getMineFragmentClass();
        if (minePage != null) {
            mTabHost.addTab(tabSpec, minePage, null);
        }
        mTabIndicators[2] = indicator;


        // Connects each of the three main indicators to the shared click listener and clears any
        // tag style they had.
        for (MainTabIndicator mainTabIndicator : mTabIndicators) {
            if (mainTabIndicator != null) {
                mainTabIndicator.setOnClickListener(mTabClickListener);
            }

            if (mainTabIndicator.tagView != null) {
                mainTabIndicator.tagView.setTagType(-1);
            }
        }
    }

    private MainTabIndicator makeTabIndicator(LayoutInflater layoutInflater, String tag, String name) {
        // Takes a tab item inflated early when one is ready, otherwise inflates a new one. Either
        // way the item is reset here: notify view hidden, title, color, size, typeface and
        // background.
        MainTabIndicator indicator = mMainActivityBooster != null ? (MainTabIndicator) mMainActivityBooster.pollItems() : null;
        if (indicator == null) {
            indicator = (MainTabIndicator) layoutInflater.inflate(R.layout.xp, mTabWidget, false);
        }
        TextView titleView = (TextView) indicator.findViewById(R.id.asn);
        View notifyView = indicator.findViewById(R.id.b6k);
        notifyView.setVisibility(View.GONE);
        titleView.setText(name);
        // Only the stream tab starts in the selected color, because it is the tab shown by
        // default.
        if ("tab_stream".equals(tag)) {
            titleView.setTextColor(TAB_TEXT_COLOR_OTHER_SELECTED);
        } else {
            titleView.setTextColor(TAB_TEXT_COLOR_OTHER_NOMOR);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.dpToPx(17));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // setBackground is available only from API 16, so older devices clear the background
        // through the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            indicator.setBackground(null);
        } else {
            indicator.setBackgroundDrawable(null);
        }
        indicator.setTag(tag);
        return indicator;
    }

    private String getTabTitle(String settingKey, int defaultTitleRes) {
        // A title stored in local settings wins; the string resource is used when the key has no
        // value.
        return (LocalSettings.getInstance(getApplicationContext()).getString(settingKey, getString(defaultTitleRes)));
    }

    private MainTabIndicator makePublishIndicator(LayoutInflater layoutInflater, String tag) {
        // Uses the publish item inflated early when one is ready, otherwise inflates it. The tag
        // is what onTabClick reads to know which tab was tapped.
        MainTabIndicator indicator = mMainActivityBooster != null ? (MainTabIndicator) mMainActivityBooster.pollRight() : null;
        if (indicator == null) {
            indicator = (MainTabIndicator) layoutInflater.inflate(R.layout.xr, mTabWidget, false);
        }
        indicator.setTag(tag);
        return indicator;
    }

    final void onTabClick(Object tab) {
        long now = System.currentTimeMillis();
        // The timestamp is updated even for clicks that are ignored. For example, clicks at 1000,
        // 1150 and 1300 ms are 150 ms apart each, so the second and third are both dropped.
        final long interval = now - mLastTabClickTime;
        mLastTabClickTime = now;

        if (interval < 200) {
            //continuous double click, do nothing
            return;
        }
        if (tab == null) {
            return;
        }
        String tabTag;
        // A click can arrive as a tab view whose tag is the tab name, or as the tab name itself.
        // Any other object is ignored.
        if (tab instanceof View) {
            Object tabId = ((View) tab).getTag();
            if (tabId instanceof String) {
                tabTag = (String) tabId;
            } else {
                tabTag = null;
            }
        } else if (tab instanceof String) {
            tabTag = (String) tab;
        } else {
            return;
        }

        String originTabTag = mTabHost.getCurrentTabTag();
        getMainTabHostCurrentTab();

        if (mIsClickStreamTabToRefresh) {
            mIsClickStreamTabToRefresh = false;
        }
        // Titles are colored from the tab that is current before the switch; updateIndicatorStyle
        // then sets the final size and color for the tab that was clicked.
        if (!"tab_publish".equals(tabTag)) {
            updateSubTabView(TAB_TEXT_COLOR_OTHER_NOMOR, TAB_TEXT_COLOR_OTHER_SELECTED, 1, 1, 0);
        }
        updateIndicatorStyle(tabTag);
        // Tapping the tab that is already selected refreshes it instead of switching. On the
        // stream tab the current page reloads, and if that page was idle, the refresh is marked so
        // handleRefreshStatus updates the tab icon.
        if (tabTag.equals(originTabTag)) {
            if ("tab_stream".equals(tabTag)) {
                if (mMainHomePageContainer != null) {
                    PrimaryPageFragment primaryPage = mMainHomePageContainer.getCurrentPrimaryPage();
                    if (primaryPage != null && !primaryPage.isLoading()) {
                        mIsClickStreamTabToRefresh = true;
                    }
                    mMainHomePageContainer.refreshCurrentPage(false);
                }
                MainTabBadgeManager.getInstance().refresh();
            } else if ("tab_ugc".equals(tabTag)) {
                Fragment tabFragment = mTabHost.getTabFragment("tab_ugc");
                if (tabFragment != null && tabFragment instanceof UgcFragment) {
                    ((UgcFragment) tabFragment).refreshing();
                }
            }
        } else {
            // When the stream tab is entered, the category floating banner is shown again. Going
            // to any other tab except publish hides it.
            if ("tab_stream".equals(tabTag)) {
                if (mFloatingViewHelper != null) {
                    mFloatingViewHelper.onTabStreamSelected();
                }
                mScreenLeftTopIconHelper.reportShow();
            } else if (!"tab_publish".equals(tabTag) && mFloatingViewHelper != null) {
                mFloatingViewHelper.hideBanner();
            }
            // Publish does not switch tabs; it only releases the feed video player.
            if ("tab_publish".equals(tabTag)) {
                releaseController();
            } else {
                // After the switch come the status bar color, the video holder position, the
                // per-tab guide and the page report. The video player is released last so it does
                // not keep playing under a tab that is hidden.
                mTabHost.setCurrentTabByTag(tabTag);
                switchStatusBar(tabTag);
                updateVideoHolderMargin(tabTag);
                if (mBindPhoneDialogHelper != null) {
                    int index = mTabHost.getCurrentTab();
                    mBindPhoneDialogHelper.showGuideForTab(index);
                }
                if (mMainHomePageContainer != null && mPushSetDialogHelper != null) {
                    String categoryName = mMainHomePageContainer.getCurrentCategoryName();
                    int index = mTabHost.getCurrentTab();
                    mPushSetDialogHelper.reportPage(index, categoryName);
                }
                releaseController();
            }
        }
    }

    private int getMainTabHostCurrentTab() {
        if (mTabHost != null) {
            int originTabIndex = mTabHost.getCurrentTab();
            // Maps the tab host index to a fragment position: indexes above 2 move down by one.
            // For example, index 3 becomes 2, while 0, 1 and 2 stay the same. With no tab host it
            // returns 0.
            return originTabIndex > 2 ? originTabIndex - 1 : originTabIndex;
        }
        return 0;
    }

    /**
     * @param pos    0.首页 2.消息
     */
    public void updateTabBadge(int pos, String number) {
        // Positions outside 0 to 2 are ignored. The stream badge (0) is also ignored when the feed
        // red-point setting is off.
        if (pos < 0 || pos >= 3) {
            return;
        } else if (pos == 0 && !FeedConfig.getInstance().redPointFeedEnabled) {
            // ignore red point
            return;
        }

        // The stream count also goes to the badge manager, and position 2 keeps the unread count.
        // Position 1 updates its indicator without storing the value.
        if (pos == 0) {
            this.feedNumber = number;
            MainTabBadgeManager.getInstance().setBadgeText(number);
        } else if (pos == 2) {
            this.unReadNumber = number;
        }

        MainTabIndicator indicator = mTabIndicators[pos];
        if (indicator == null) {
            return;
        }

        int tagVisible = View.INVISIBLE;
        int dotVisible = View.VISIBLE;
        // "." shows the plain dot only. A number such as "5" shows the number tag with the count.
        // null, an empty string or text that is not a number hides both.
        if (!".".equals(number)) {
            dotVisible = View.INVISIBLE;
            if (!StringUtils.isEmpty(number) && indicator.tagView != null) {
                try {
                    int num = Integer.parseInt(number);// 判断消息中心的小红点是否是数字
                    indicator.tagView.setNumber(num);
                    tagVisible = View.VISIBLE;
                } catch (Exception e) {
                }
            }
        }
        ViewUtils.setVisibility(indicator.tagView, tagVisible);
        ViewUtils.setVisibility(indicator.dotView, dotVisible);
        int tagY = (int) ViewUtils.dpToPx(this, 15);
        if (tagVisible == View.VISIBLE && indicator.tagView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicator.tagView.getLayoutParams();
            params.topMargin = (int) (tagY - indicator.tagView.getTagHeight() / 2.0f);
        }
    }

    private void updateSubTabView(int unSelectColor, int selectColor, float unSelectSize, float selectSize, float unSelectDx) {
        // Sets all three titles to the unselected color, then sets the current tab's title to the
        // selected color. On the service tab or any other tag, all three stay unselected.
        mTabIndicators[0].titleView.setTextColor(unSelectColor);
        mTabIndicators[1].titleView.setTextColor(unSelectColor);
        mTabIndicators[2].titleView.setTextColor(unSelectColor);

        String tabTag = mTabHost.getCurrentTabTag();
        if ("tab_stream".equals(tabTag)) {
            mTabIndicators[0].titleView.setTextColor(selectColor);
        } else if ("tab_garage".equals(tabTag)) {
            mTabIndicators[1].titleView.setTextColor(selectColor);
        } else if ("tab_mine".equals(tabTag)) {
            mTabIndicators[2].titleView.setTextColor(selectColor);
        } else if ("tab_service".equals(tabTag)) {
        }
    }

    private final String CLASS_FEED_SERVICE_FRAGMENT = "com.ss.android.auto.afterhavingcar.FeedServiceFragment";

    private void updateIndicatorStyle(String tabTag) {
        // Publish opens no page, so the selected style stays on the tab that was current before.
        if ("tab_publish".equals(tabTag)) {
            return;
        }

        // The tab that matches gets the 17dp title in the selected color, and every other tab gets
        // the 16dp title in the grey color.
        for (int i = 0; i < mTabIndicators.length; i++) {
            if ("tab_publish".equals(mTabIndicators[i].getTag())) {
                continue;
            }
            if ("tab_stream".equals(tabTag)) {
                if (tabTag.equals(mTabIndicators[i].getTag())) {
                    mTabIndicators[i].titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.dpToPx(17));
                    mTabIndicators[i].titleView.setTextColor(TAB_TEXT_COLOR_OTHER_SELECTED);
                } else {
                    mTabIndicators[i].titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.dpToPx(16));
                    mTabIndicators[i].titleView.setTextColor(TAB_TEXT_COLOR_OTHER_NOMOR);
                }
            } else {
                if (tabTag.equals(mTabIndicators[i].getTag())) {
                    mTabIndicators[i].titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.dpToPx(17));
                    mTabIndicators[i].titleView.setTextColor(TAB_TEXT_COLOR_OTHER_SELECTED);
                } else {
                    mTabIndicators[i].titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.dpToPx(16));
                    mTabIndicators[i].titleView.setTextColor(TAB_TEXT_COLOR_OTHER_NOMOR);
                }
            }
        }
    }

    protected void doMainPageInitVideoHolder() {
        // Looks the holder up again instead of using the field, and does nothing when the layout
        // has no holder.
        FrameLayout videoHolder = (FrameLayout) findViewById(R.id.ol);
        if (videoHolder != null) {
            updateStreamVideoHolderMargin(videoHolder);
        }
    }

    private void updateStreamVideoHolderMargin(View holder) {
        if (holder != null) {
            // Top offset = base dimension + status bar height when immersive mode is supported +
            // the sub-category page's vertical offset − the container's slide offset. For example,
            // 120 + 60 + 40 − 30 = 190px.
            int heightOffset = getResources().getDimensionPixelOffset(R.dimen.g4);

            getImmersedStatusBarHelper();
            if (ImmersiveStatusBar.isImmersiveSupported()) {
                heightOffset += getImmersedStatusBarHelper().getStatusBarHeight();
            }

            // Uses the category container without a null check, so it must be called only after
            // doMainCreate.
            Fragment currentFragment = mMainHomePageContainer.getCurrentFragment();
            if (currentFragment instanceof SubCategoryFragment) {
                heightOffset += ((SubCategoryFragment) currentFragment).getVideoVerticalOffset();
            }

            heightOffset -= mMainHomePageContainer.getSlideOffset();
            LayoutUtils.setMargins(holder, -100, heightOffset, -100, -100);
        }
    }

    @Override
    public void releaseController() {
        try {
            if (mVideoController != null) {
                // The player is stopped only when it is playing, but it is always detached and
                // dropped, so the next getTTVideoController call builds a new one. Exceptions are
                // logged and not thrown.
                if (mVideoController.isPlaying()) {
                    mVideoController.release();
                }
                mVideoController.onDetach();
                mVideoController = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected FeedVideoControl mVideoController;
    private ServerChangeListenerHolder serverChangeListener;

    @Override
    public FeedVideoControl getTTVideoController() {
        // Built lazily on the first request. Its visibility listener links it to this activity's
        // page state.
        if (mVideoController == null) {
            mVideoController = new FeedVideoControl();
            mVideoController.setVisibilityListener(new MainPageVisibilityListener(this));
        }
        return mVideoController;
    }

    @Override
    public ViewGroup getVideoParent() {
        return videoHolder;
    }

    public void updateVideoHolderMargin(String tag) {
        FrameLayout videoHolder = (FrameLayout) findViewById(R.id.ol);
        if (videoHolder != null) {
            // The service tab uses its own offset dimension plus the status bar height. Every
            // other tab uses the stream tab's offset calculation.
            if ("tab_service".equals(tag)) {
                int heightOffset = getResources().getDimensionPixelOffset(R.dimen.ie);
                getImmersedStatusBarHelper();
                if (ImmersiveStatusBar.isImmersiveSupported()) {
                    heightOffset += getImmersedStatusBarHelper().getStatusBarHeight();
                }

                LayoutUtils.setMargins(videoHolder, -100, heightOffset, -100, -100);
            } else {
                updateStreamVideoHolderMargin(videoHolder);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The stream badge is refreshed on every back press, even one that the steps below
        // consume.
        MainTabBadgeManager.getInstance().refresh();
        // Back presses during the splash or ad state are ignored completely.
        if (isStatusInSplash() || isStatusInShowAD()) {
            return;
        }

        // Handlers are tried in order: the operation banner, the video player (for example,
        // leaving full screen), then the current tab's fragment. The first one that consumes the
        // press stops the rest.
        if (mOperationADViewHelper != null && mOperationADViewHelper.dismiss()) {
            return;
        }

        if (mVideoController != null && mVideoController.handleBackPress()) {
            return;
        }

        if (consumeBackPress()) {
            return;
        }

        // Without the helper, which onDestroy sets to null, the activity simply finishes.
        if (mMainHelper != null) {
            backPressRefreshAction();
            mMainHelper.requestExit();
        } else {
            finish();
        }
    }

    private boolean consumeBackPress() {
        // The fragment is looked up by the position from getMainTabHostCurrentTab; only a
        // BaseFragment can consume the back press.
        Fragment fragment = mTabHost.getFragment(getMainTabHostCurrentTab());
        if (fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).consumeBackPress();
        }
        return false;
    }

    private void backPressRefreshAction() {
        long now = System.currentTimeMillis();
        long lastTipClickTime = mMainHelper.getLastExitRequestTime();
        // A refresh happens only when the last exit request is older than the exit window. For
        // example, with a 2000 ms window and a last request 5000 ms ago, the feed refreshes. A
        // second press within 2000 ms goes straight to the exit request.
        if (now - lastTipClickTime > mMainHelper.getExitWindowMillis()) {
            doBackPressRefresh();
        }
    }

    private void doBackPressRefresh() {
        boolean backPressActionEnable = false;
        // The refresh on back press needs setting "back_press_action_enable" equal to 1 and the
        // stream tab to be showing.
        if (LocalSettings.getInstance(this, "app_setting").getInt("back_press_action_enable") == 1) {
            backPressActionEnable = true;
        }

        if (backPressActionEnable && "tab_stream".equals(mTabHost.getCurrentTabTag())) {
            String disableCategories = LocalSettings.getInstance(this, "app_setting").getString("back_press_action_disable_list", "");
            // The disable list is comma-separated. For example, "video,local" means pages of those
            // two categories are not refreshed on back press. An empty setting disables none.
            String[] split = TextUtils.split(disableCategories, ",");
            List<String> disableCategoryList = Arrays.asList(split);
            if (mMainHomePageContainer != null) {
                PrimaryPageFragment primaryPage = mMainHomePageContainer.getCurrentPrimaryPage();
                // categories in the disable list are not refreshed on back press
                if (primaryPage != null && !disableCategoryList.contains(primaryPage.getCategory())) {
                    primaryPage.handleRefreshClick(4);
                }
            }
        }
    }


    @Override
    public void onAppSettingRefreshed() {
        if (!isViewValid()) {
            return;
        }
        // Settings can change the titles stored in local settings, so the tab titles are read
        // again.
        updateTabHost();
    }

    @Override
    public void handleCategoryTip(String categoryName, String tip, String newChoiceUrl) {
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.handleCategoryTip(categoryName, tip, newChoiceUrl);
        }
    }

    public void switchCategory(CategoryItem item, int index) {
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.selectCategory(item);
        }
    }

    @Override
    public void getCurrentList(int type, List<CellRef> data) {
        MainPageCallback proxy = getMainContextProxy();
        if (proxy != null) {
            proxy.getCurrentList(type, data);
        }
    }

    @Override
    public void setBadge(int pos, long number) {
        // A count of zero or less is passed on as null, which hides both the number tag and the
        // dot.
        if (number > 0) {
            updateTabBadge(pos, String.valueOf(number));
        } else {
            updateTabBadge(pos, null);
        }
    }

    private String mLastTabId;

    final void tryShowPrivacyPolicy() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onTabChanged(String tab) {
        if (Logger.debug()) {
            Logger.d("SplashMainTag", "onTabChanged " + tab + " " + mLastTabId);
        }
        // Before the container exists, or after the activity is destroyed, only the last tab is
        // recorded, so later changes are compared with the right tab.
        if (isDestroyed() || mMainHomePageContainer == null) {
            mLastTabId = tab;
            return;
        }

        tryShowPrivacyPolicy();

        // Every tab switch resets the tag style on all three indicators.
        for (MainTabIndicator li : mTabIndicators) {
            if (li.tagView != null) {
                li.tagView.setTagType(-1);
            }
        }
        // Logs a show event when the stream tab becomes current and the container says its tab is
        // visible.
        if (mLastTabId != tab && "tab_stream".equals(tab) && mMainHomePageContainer.isTabVisible()) {
            new EventConcernCar("show_event")
                    .obj_id("start_question")
                    .page_id("page_category")
                    .sub_tab("motor_car_qa")
                    .btn_size("small")
                    .report();
        }
        // Selecting the same tab again clears the last tab id. As a result the leave-stream step
        // below does not run: stream to stream calls only onSetAsPrimaryPage(1), while stream to
        // garage also calls onUnsetAsPrimaryPage(1).
        if (!StringUtils.isEmpty(mLastTabId) && mLastTabId.equals(tab)) {
            mLastTabId = null;
        }
        // The current category fragment learns whether the stream tab is visible, but only while
        // the activity is active.
        if (!"tab_stream".equals(tab)) {
            if (isActive()) {
                Fragment f = mMainHomePageContainer.getCurrentFragment();
                if (f instanceof TabChangeListener) {
                    ((TabChangeListener) f).onTabChangeListener(false);
                }
            }
        } else if (isActive()) {
            Fragment f = mMainHomePageContainer.getCurrentFragment();
            if (f instanceof TabChangeListener) {
                ((TabChangeListener) f).onTabChangeListener(true);
            }
        }
        if ("tab_stream".equals(tab)) {
            if (isActive()) {
                Fragment f = mMainHomePageContainer.getCurrentFragment();
                if (f instanceof PrimaryPageFragment) {
                    ((PrimaryPageFragment) f).onSetAsPrimaryPage(1);
                }
            }
        } else if ("tab_garage".equals(tab)) {
            // Slot 2's badge container is the mine tab's. When the user comes to the garage tab
            // from another tab while that badge shows, the operation entry "3009" is recorded as
            // closed, and the container is hidden 100 ms later.
            FrameLayout badgeContainer = mTabIndicators[2].badgeContainer;
            if (mLastTabId != null && !mLastTabId.equals("tab_garage") && badgeContainer != null && badgeContainer.getVisibility() == View.VISIBLE) {
                OperationManager.getInstance().recordCloseById("3009");
            }
            mHandler.postDelayed(new HideViewTask(this, badgeContainer), 100);
        }

        if ("tab_stream".equals(mLastTabId)) {
            Fragment f = mMainHomePageContainer.getCurrentFragment();
            if (f instanceof PrimaryPageFragment) {
                ((PrimaryPageFragment) f).onUnsetAsPrimaryPage(1);
                Logger.d("SplashMainTag", "IMainTab onUnsetAsPrimaryPage");
            }
        }
        // Recorded last, so every check above compares with the tab that was current before.
        mLastTabId = tab;
        if (mGoBackViewHelper != null) {
            mGoBackViewHelper.hide();
        }
    }

    @Override
    public boolean isPrimaryPage(PrimaryPageFragment f) {
        // The proxy is always null here, so the answer comes from the category container. It is
        // false while the container does not exist.
        MainPageCallback jointPage = getMainContextProxy();
        if (jointPage != null)
            return jointPage.isPrimaryPage(f);

        return mMainHomePageContainer != null && mMainHomePageContainer.isCurrentPage(f);
    }

    public boolean getUseTabTip() {
        if (mUseTabTip == -1) {
            // Reads the setting once and caches it in mUseTabTip; any value other than 0 counts as
            // on.
            if (AppSettings2.getInstance(this).useTabTip.value.intValue() == 0) {
                mUseTabTip = 0;
            } else {
                mUseTabTip = 1;
            }
        }
        return mUseTabTip != 0;
    }

    @Override
    public void insertOrUpdateResult(boolean insertSuccess) {

    }

    @Override
    public void onLayoutChanged(int index) {
    }

    @Override
    public void onLoadingStatusChanged(PrimaryPageFragment sourcePage) {
        if (sourcePage == null) {
            return;
        }

        MainPageCallback jointPage = getMainContextProxy();
        if (jointPage != null) {
            jointPage.onLoadingStatusChanged(sourcePage);
            return;
        }

        // Only the primary page, while the views are valid, may change the stream tab's icon
        // state.
        if (!isViewValid()) {
            return;
        }

        if (!isPrimaryPage(sourcePage)) {
            return;
        }

        // The loading state is passed on as the refresh state of the tab icon.
        final boolean loading = sourcePage.isLoading();
        final boolean isPull = sourcePage.isPullingToRefresh();
        handleRefreshStatus(sourcePage, loading, isPull);
    }

    @Override
    public void addIRecentFragment(PrimaryPageFragment fragment) {
        if (fragment == null) {
            return;
        }
        mRecentFragments.add(fragment);
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Messages that arrive after the views become invalid are dropped, after the base class
        // has handled them.
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            // 10 goes to the category container, 12 forces the current page to reload, 13
            // refreshes subscriptions, and 14 reports the first frame.
            case 10: {
                if (mMainHomePageContainer != null) {
                    mMainHomePageContainer.onHandlerMessage(msg);
                }
                break;
            }
            case 12: {
                if (mMainHomePageContainer != null) {
                    mMainHomePageContainer.forceRefreshCurrentPage();
                }
                break;
            }
            case 13: {
                // Refreshes and schedules itself again at the manager's interval. The loop stops
                // at the first message that arrives while the activity is not active.
                if (isActive()) {
                    SubscribeManager.getInstance().refresh();
                    mHandler.sendEmptyMessageDelayed(13, SubscribeManager.getRefreshInterval());
                }
                break;
            }
            case 14: {
                onFirstFrameDraw();
                break;
            }
        }
    }

    @Override
    public void queryDataResult(AccountShareModel accountShareModel) {
        // The share model is stored before the prompt is shown, so the prompt can read it.
        ShareUtils.setShareModel(accountShareModel);
        if (mShareLoginViewHelper != null) {
            mShareLoginViewHelper.showShareLogin(mHandler);
        }
    }

    final void switchStatusBar(String tab) {
        int colorId;
        // The stream tab, and any tag not listed, uses R.color.su; the ugc, garage, mine and
        // service tabs use R.color.st.
        if ("tab_stream".equals(tab)) {
            colorId = R.color.su;
        } else if ("tab_ugc".equals(tab)
                || "tab_garage".equals(tab)
                || "tab_mine".equals(tab)
                || "tab_service".equals(tab)) {
            colorId = R.color.st;
        } else {
            colorId = R.color.su;
        }
        // The bar is rebuilt only when the color changes. mColorId starts at 0, so the first call
        // always applies it.
        if (mColorId != colorId) {
            mColorId = colorId;
            ImmersiveStatusBar.Config build = new ImmersiveStatusBar.Config();
            build.setStatusBarColor(colorId).setPaddingEnabled(true).setForceDarkIcons(false);
            ImmersiveStatusBar hostImmersiveStatusBar = new ImmersiveStatusBar(this, build);
            hostImmersiveStatusBar.applyStatusBarColor();
        }
    }

    public View getMainPageHomePageLayout() {
        return mMainLayout;
    }

    public boolean isMainPageInStreamTab() {
        if (mTabHost != null && !TextUtils.isEmpty(mTabHost.getCurrentTabTag()) && mTabHost.getCurrentTabTag().equals("tab_stream")) {
            return true;
        } else {
            return false;
        }
    }

    public Handler getMainPageHandler() {
        return mHandler;
    }

    public void doMainPageInitPreloadHelper() {
        mPreloadHelper = new WebArticlePreloadHelper(this, mNetworkMonitor);
        registerLifeCycleMonitor(mPreloadHelper);
    }

    public void doMainPageUpdateVideoHolderMargin() {
        updateVideoHolderMargin("tab_stream");
    }

    public boolean getMainPageFirstFrameDrawnStatus() {
        return mFirstFrameDrawn;
    }

    public void doMainPageSyncVideoPosition() {
        if (mVideoController != null) {
            mVideoController.setMuted(false);
        }
    }

    public CategoryBallBanner getFloatingViewHelper() {
        return mFloatingViewHelper;
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // Default status bar setup for this activity: padding enabled, light icons, and the color
        // that the non-stream tabs use.
        config.setPaddingEnabled(true).setForceDarkIcons(false).setStatusBarColor(R.color.st);
        return config;
    }

    @Subscriber
    public void onAppDataUpdate(MediaAppData.SettingsUpdatedEvent event) {
        tryShowPrivacyPolicy();
    }

    @Subscriber
    public void onEvent(JumpMainTabEvent event) {
        if (event == null)
            return;
        // Switches to the tab named in the event and restyles the indicators; an empty title keeps
        // the current tab.
        if (!StringUtils.isEmpty(event.tabTitle)) {
            mTabHost.setCurrentTabByTag(event.tabTitle);
            updateIndicatorStyle(event.tabTitle);
        }
        if ("tab_stream".equals(event.tabTitle) && mMainHomePageContainer != null) {
            mMainHomePageContainer.onJumpMainTab(event);
        }

        // A source in the event sets the go-back banner, but only while the stream tab is showing.
        // The banner is created on first use and updated in place after that.
        if (!TextUtils.isEmpty(event.source) && isMainPageInStreamTab()) {
            if (mGoBackViewHelper == null) {
                mGoBackUrl = event.source;
                mGoBackSource = event.target;
                mGoBackViewHelper = new GoBackBannerController(this, mGoBackUrl, mGoBackSource);
                mGoBackViewHelper.show();
            } else {
                mGoBackUrl = event.source;
                mGoBackSource = event.target;
                mGoBackViewHelper.update(mGoBackUrl, mGoBackSource);
            }
        }
    }

    @Subscriber
    public void restoreTab(AccountPlaceholder event) {
        if (event == null) {
            return;
        }
        MainTabIndicator indicator = mTabIndicators[2];
        // Account changes update the mine tab title the same way doMainInitTab chose it, then
        // fetch the subscription list again.
        if (mSpipe.isLogin()) {
            indicator.titleView.setText(getTabTitle("sp_pos_mine_login_tip", R.string.pr));
        } else {
            indicator.titleView.setText(getTabTitle("sp_pos_mine_not_login_tip", R.string.ps));
        }
        SubscribeDataManager.fetchSubscribeList();
    }

    @Subscriber
    public void handleMainShowEvent(ShowIndexEvent event) {
        if (event != null) {
            // Runs the queued prompt for the given index on the main thread, after any work
            // already queued there.
            Runnable runnable = PromptManager.getInstance().getRunnable(event.index);
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Subscriber
    public void handleSearchSuggestEvent(SearchQuery query) {
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.updateHotSearch(query);
        }
    }

    @Subscriber
    public void syncPosition(EventText event) {
        if (mMainHomePageContainer != null) {
            mMainHomePageContainer.updateSpringFestivalTip(event.text);
        }
    }

    @Subscriber
    public void handleBindPhoneEvent(AccountNameHolder accountNameHolder) {
        if (accountNameHolder == null || TextUtils.isEmpty(accountNameHolder.name)) {
            return;
        }
        String bindPhoneInfo = BindPhonePrefs.getInstance().getBindPhoneInfo();
        // Stored info is replaced only when some is stored and it differs after trimming. For
        // example, " 138 " and "138" count as equal, so nothing changes. When it differs, the
        // shown flag is cleared so the bind-phone prompt can show again.
        if (bindPhoneInfo != null && !bindPhoneInfo.trim().equals(accountNameHolder.name.trim())) {
            BindPhonePrefs.setBindPhoneInfo(accountNameHolder.name);
            BindPhonePrefs.setBindPhoneShown(false);
        }
    }

    @Subscriber
    public void handleOnGetGuideEvent(GuideMessageEvent event) {
        if (event == null)
            return;
        if (mGuideHelper != null) {
            // Type 1 shows the guide at most once per activity instance, and only when the
            // controller allows it. Type 2 starts a pull refresh of the stream tab.
            if (event.type == 1) {
                if (GuideQuestionController.hasShownGuide) {
                    return;
                }

                if (GuideQuestionController.canShowGuide()) {
                    mGuideHelper.showGuideIfNeeded();
                }
            } else if (event.type == 2) {
                pullDownRefreshStreamTab();
            }
        }
    }

    protected boolean pullDownRefreshStreamTab() {
        if (mMainHomePageContainer == null) {
            return false;
        }
        // Returns the container's result, or false when there is no container yet.
        return mMainHomePageContainer.pullRefreshCurrent();
    }

    @Subscriber
    public void handlePublishTipsEvent(PlaceholderEvent event) {
        if (event == null) {
            return;
        }
        if (mTipsViewHelper != null) {
            mTipsViewHelper.dismiss();
        }
    }

    @Subscriber
    public void handleCommunityGuideEvent(CommunityGuideEvent event) {
        if (event == null) {
            return;
        }
        CommunityGuideModel guideModel = event.guideModel;
        // Does nothing when the event, the model or its list is missing or empty.
        if (guideModel == null || guideModel.list == null || guideModel.list.isEmpty()) {
            return;
        }

        // Selects the community category for the first entry named "community" that has its red
        // dot set, then stops. Entries that are null are skipped.
        for (int i = 0; i < guideModel.list.size(); i++) {
            CommunityGuideModel.CommunityGuideData data = guideModel.list.get(i);
            if (data == null) {
                continue;
            }
            if ("community".equals(data.category_name) && data.show_red_dot) {
                mMainHomePageContainer.selectCategoryByName(data.category_name, true);
                return;
            }
        }

    }

    public RelativeLayout getUploadProxyContainer() {
        return mRlUploadProxyContainer;
    }

    private void handleRefreshStatus(PrimaryPageFragment sourcePage, boolean isRefreshFinished, boolean isPull) {
        // Read as (flag && pull) || clicked || !loading. When loading stops, the icon is always
        // updated. When loading starts, it is updated only for a pull while the flag is set, or
        // for a refresh started by clicking the stream tab.
        if (mTabCanShowRefreshButton && isPull || mIsClickStreamTabToRefresh || !isRefreshFinished) {
            if (mIsClickStreamTabToRefresh) {
                mIsClickStreamTabToRefresh = false;
            }
            updateTabIconRefreshStatus(0, isRefreshFinished);
        }
    }

    private void updateTabIconRefreshStatus(int position, boolean refreshing) {
        Logger.d("SplashMainTag", "[updateTabIconRefreshStatus]   postion = " + position + "      refreshing = " + refreshing);
        if (position < 0 || position >= 3) {
            return;
        }
        MainTabIndicator indicator = mTabIndicators[position];
        if (indicator == null) {
            return;
        }
        // The icon's view tag holds the last refresh state, so repeated reports of the same state
        // do nothing.
        if (indicator.iconView.getTag() instanceof Boolean && ((Boolean) indicator.iconView.getTag()).booleanValue() == refreshing) {
            return;
        }
        if (refreshing) {
            // The refreshing state applies only while tab index 0 is showing. It also hides the
            // stream badge and dot.
            if (mTabHost.getCurrentTab() != 0) {
                return;
            }
            setStreamTabMode(1);
            updateTabBadge(position, null);
            indicator.iconView.setTag(true);
        } else {
            // When a refresh ends, the stream tab goes back to mode 2 unless the refresh button
            // may stay, and any icon animation is stopped.
            if (!mTabCanShowRefreshButton) {
                setStreamTabMode(2);
            }
            ViewUtils.clearAnimation(indicator.iconView);
            indicator.iconView.setTag(false);
        }
    }

    private void setStreamTabMode(int mode) {
        if (mode < 0 || !isViewValid()) { // mode 0-保持原状 1-刷新 2-首页
            return;
        }
        // Mode 0 keeps the stored mode. A request for the mode already stored returns early, so
        // starting in mode 2, calling with 2 changes nothing, while 1 stores 1.
        if (mode == 0) {
            mode = mLastStreamMode;
        } else if (mLastStreamMode == mode) { // 未改变
            return;
        }

        if (mTabIndicators[0] == null)
            return;

        mLastStreamMode = mode;
    }

    private void updateTabHost() {
        // Titles are read again from local settings with the same keys and defaults as in
        // doMainInitTab; the mine title depends on login state.
        mTabIndicators[0].titleView.setText(getTabTitle("sp_pos_stream_tip", R.string.pu));
        mTabIndicators[1].titleView.setText(getTabTitle("sp_pos_garage_tip", R.string.pq));
        if (SpipeData.getInstance().isLogin()) {
            mTabIndicators[2].titleView.setText(getTabTitle("sp_pos_mine_login_tip", R.string.pr));
        } else {
            mTabIndicators[2].titleView.setText(getTabTitle("sp_pos_mine_not_login_tip", R.string.ps));
        }
    }

    private MainPageCallback getMainContextProxy() {
        // Returns null, so getCurrentList, isPrimaryPage and onLoadingStatusChanged use their own
        // handling.
        return null;
    }

    private void initNotifyMessage() {
        mUnreadMessageListener = new AccountBadgeListener(this);
        AppData inst = AppData.getInstance();
        if (inst != null) {
            mUnreadMessagePoller = inst.getUnreadMessageSource(getApplication());
            if (mUnreadMessagePoller != null) {
                int state = mUnreadMessagePoller.getState();
                int count = mUnreadMessagePoller.getCount();
                // The badge shows state plus count. For example, state 1 and count 4 give "5" on
                // position 2; a sum of 0 leaves the badge alone.
                int ret = state + count;
                if (ret > 0) {
                    updateTabBadge(2, String.valueOf(ret));
                }
                // The poller receives only a weak reference. The listener stays alive because
                // mUnreadMessageListener holds it for as long as the activity exists.
                WeakReference<ResultCallback> callback = new WeakReference<ResultCallback>(mUnreadMessageListener);
                mUnreadMessagePoller.setListener(callback);
                mUnreadMessagePoller.dismiss();
            }
        }
    }
}
