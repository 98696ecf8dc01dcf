package com.ss.android.article.base.feature.detail2.article;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.base.ui.BaseFragment;
import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.sync.SyncManager;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.readscore.ScoreReadTask;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.model.MotorProfileInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.CommentGroup;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.article.callback.DetailController;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleDetailViews;
import com.ss.android.article.base.feature.detail2.article.detailsections.ArticleInfoSection;
import com.ss.android.article.base.feature.detail2.article.view.ArticleDetailView;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleDetailWebLoader;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleWebViewHolder;
import com.ss.android.article.base.feature.detail2.article.webview.ArticleWebViewPool;
import com.ss.android.article.base.feature.detail2.comment.CommentListAdapter;
import com.ss.android.article.base.feature.detail2.config.DetailViewStyler;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.modifyparts.ModifyPartController;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailActionListener;
import com.ss.android.article.base.feature.detail2.widget.SerialCatalogView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.ui.MyWebViewV9;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.ScrollWebView;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PGCArticleDetailControl;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.callback.CommentAddListener;
import com.ss.android.common.callback.EventCenter;
import com.ss.android.common.performance.ListViewConfig;
import com.ss.android.common.performance.PerformanceMonitor;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.event2.EventTypes;
import com.ss.android.globalcard.bean.MotorAuthShowInfo;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.loader.LargeImageListener;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.app.StateViewHolder;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.WebDownloadUtils;
import com.ss.android.newmedia.webview.WebViewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewArticleDetailFragment extends BaseFragment<DetailController> implements
        WeakHandler.WeakHandlerCallback,
        ImageProvider.ImageLoadListener, CommentActionListener,
        DetailBottomBarPresenter.ItemProvider,
        ArticleDetailView,
        CommentListAdapter.CommentShowHost,
        DetailView,
        DetailActionListener,
        LargeImageListener,
        SwipeBackControl {

    protected Context mContext;

    public static final String TAG = "NewArticleDetailFragment";
    public static boolean USEING_PGC_DETAIL_URL;
    private final String LOG_EXTRA = "log_extra";
    private final String ITEM_ID = "item_id";
    private final String ITEM_MEDIA_ID = "media_id";
    public boolean scrollFromComment;
    // ---parameter--------------------------
    private DetailArguments mParams;
    ArticleDbHelper mDBHelper;
    boolean mAllowVideo = true;
    private String mAdArticleUrl;
    String mAdVideoLandingUrl;
    String mLogExtra;
    ItemIdInfo mStayPageIdInfo;

    int mAppearAnimStatus = 0;
    final long INFO_EXPIRE_TIME = 600000;
    final long MIN_STAY_TIME = 3000;
    String mDefaultUA;

    boolean isLeavingPage = true;
    long mStartStayPageTime = 0;
    long mStayPageAdId = 0;
    int mFontSizePref;//字号选择

    boolean mNightMode = false;// 夜间模式

    boolean mFirstResume = true;
    // ---work env--------------------
    final WeakHandler mHandler = new WeakHandler(this);
    float mDensity;
    private Map<String, String> mLeaveEventContext = new HashMap<String, String>();

    int mWebviewScrolled;
    int mJsCommentReqId;
    String mCategoryName;
    int mAggrType;
    ArticleDetailViews mHolder;

    DiggBuryHelper mActionHelper;
    private AppSettings2 mIns;
    boolean mHasRefreshWhenCommentListAdapterInScreen;
    boolean mIsCommentListAdapterInScreen;

    ViewGroup mRootView;

    int[] mListViewVisibleRange;
    InfoLRUCache<Long, CommentGroup> mCommentCache;
    com.ss.android.globalcard.ui.view.FloatingIndicator mDiggAnimationView;

    protected SpipeData mSpipe;

    Resources mResource;

    boolean mDisableInfoLayer;
    private boolean mDisableProgressBar;
    // ------infoStats-----
    long mItemId;
    long commentStayTime;

    // ------video----
    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    FullscreenVideoFrame mCustomViewLayout;
    SwipeOverlayFrameLayout mSwipeOverlay;
    FrameLayout mTopVideoView;
    ProgressBar mProgressBar;
    boolean mIsWebLoadFinished = false;

    private NoDataView mNoNetViewComment;

    private FrameLayout mWebContainer;

    FpsMonitor mMonitorFPSComment;
    FpsMonitor mMonitorFPS;
    private int mVideoWidth;// video宽度
    private int mVideoHeight;// video高度
    private String mVideoId;
    private long mVideoPlayPosition;
    private int mVideoSp;
    private String mVideoUrl;

    long mGroupId;
    Article mArticle;
    private MotorAuthShowInfo mMotorAuthShowInfo;
    private MotorProfileInfo mMotorProfileInfo;

    protected long mTopCommentGroupId = 0;
    protected long mTopCommentId = 0;
    boolean mUsedTopCommentId = false;

    private boolean mPendingShowDlg = false;
    private boolean mForceNotShowAdWhenResume = false;
    private boolean mIsBackBtnClicked = false;
    private boolean mIsCloseBtnClicked = false;
    boolean mIsSwipeRight = false;
    private int driverCircleStyle = 3;
    private CommentAddListener mOnCommentAddListener = new DetailCommentAddListener(this);
    private DetailBottomBarPresenter mDetailHelper;
    private ModifyPartController mModifyPartsHelper;

    VisibilityListener mVideoFullscreenListener;
    private VisibilityListener mInternalVideoFullscreenListener = new InternalFullscreenListener(this);

    private boolean mHasSerialRecord;

    String mUserAgent = null;
    boolean mTranscodeSent = false;

    protected PGCArticleDetailControl mVideoController;
    private String mMediaId;
    private String mUserId;
    boolean mHasLocalDataBinded = false;
    private boolean mHasViewedComment = false;
    private ArrayList<CommentCell> mHasShowList = new ArrayList<>();

    com.ss.android.article.base.app.AppData mAppData;

    private ImpressionListAdapter mImpressionListAdapter;
    private final Map<String, ImpressionInfo> mImpressionListMap = new HashMap<>();
    private final Map<String, WebImpressionInfo> mWebImpressionMap = new HashMap<>();

    // 目录控件
    LinearLayout mLlCarSeriesArea;
    SerialCatalogView mCatalogLayout;
    int mWebCatalogHeight = 0;
    boolean mIsPgcLayoutShown;
    private boolean mIsPgcLayoutReady;
    private boolean mHasTracedPgcLayoutShown;
    boolean mShownPgcLayoutByJsCallback;
    boolean mIsCatalogShown;
    private boolean mIsClickCommentBtn;
    private boolean mIsCommentOpened;
    private boolean mSeriesInfoReady;
    private boolean mShouldReAddWebView;
    private boolean mIsTitleAuthorDataReady = false;
    private boolean isBindCataLog;
    private ValueAnimator mScrollAnimator;
    private int[] videoContextSize;

    private boolean isBindVerify;

    private PerformanceMonitor uiPerformanceMonitor;
    private ScoreReadTask scoreReadTaskHelper;

    private long mEnterTimestamp;

    private boolean enableJsPreRender; //是否开启webview预渲染
    private boolean enablePreLoadWebView; //是否开启预拉取webview
    boolean mIsBackupType;
    private boolean mVideoDirectPlayInFeed = false;
    private boolean mHasSentModeEvent = false;
    String mEnterFrom;

    private boolean firstPageFinish = true;
    private boolean isPreparedWebView = false;
    private boolean isPreloadSuccess = false;
    Runnable mFinishingTask = new FinishingCheckTask(this);

    private ArticleDetailWebLoader articleWebViewPreloadHelper;
    private ArticleWebViewHolder articleWebViewPreloadManager;

    Map<String, String> mPgcArticleCommentDraftMap = new HashMap<>();

    private ArticleRecordManager mReadingRecorder;

    final NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    private View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    boolean mPendingScrollDownWebView;
    long mStartCheckFinishTime;
    DetailCommentFragment mDetailCommentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The performance monitor starts before super.onCreate, so the timing window also covers
        // the base fragment's creation work.
        uiPerformanceMonitor = new PerformanceMonitor(new PlayTimeStatListener(this));
        uiPerformanceMonitor.start();
        mHolder = new ArticleDetailViews();
        enablePreLoadWebView = AppData.getInstance().isEnableArticleDetailPreload();
        enableJsPreRender = AppData.getInstance().isEnableArticleJsPreRender();
        // If reading the JS versions fails, the exception is only printed. jsVersion and
        // jsServerVersion then stay 0, which turns off the preload swap through isPreloadJSSafety.
        try {
            jsVersion = AppData.getInstance().getJsConfigHelper().getVersion();
            jsServerVersion = AppData.getInstance().getJsConfigHelper().getServerVersion();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The preload holder is created here so that it exists before bindViews calls
        // tryRelpaceWebView. If it were null, the swap would be skipped.
        articleWebViewPreloadManager = new ArticleWebViewHolder();
        super.onCreate(savedInstanceState);
    }

    private int jsVersion;
    private int jsServerVersion;

    private boolean isPreloadJSSafety() {
        // Both the local and server JS versions must be strictly greater than 5042. If either one
        // is 5042 or lower, including the default 0 left when reading them failed in onCreate,
        // preloading is treated as unsafe.
        if (jsVersion > 5042
                && jsServerVersion > 5042) {
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bus registration here is paired with EventBus.unregister in onDestroyView. Both sit
        // on the view lifecycle, so a fragment whose view is rebuilt registers again each time.
        EventBus.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        if (uiPerformanceMonitor != null) {
            uiPerformanceMonitor.reportActivityLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (uiPerformanceMonitor != null) {
            uiPerformanceMonitor.reportContentViewLoad();
            uiPerformanceMonitor.watchFirstFrame(view);
        }
        // Each FPS monitor is created at most once per fragment instance, and only when the
        // reporter's switch is on. Otherwise the fields stay null, and any code using them has to
        // handle null.
        if (mMonitorFPS == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPS = new FpsMonitor(getContext(), "fps_article_detail");
        }

        if (mMonitorFPSComment == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPSComment = new FpsMonitor(getContext(), "fps_detail_article_comment");
        }
    }

    @Override
    protected void bindViews(View root) {
        mRootView = (ViewGroup) root;
        mCustomViewLayout = (FullscreenVideoFrame) findViewById(R.id.pa);
        mTopVideoView = (FrameLayout) findViewById(R.id.p7);
        mProgressBar = (ProgressBar) findViewById(R.id.m5);
        mSwipeOverlay = (SwipeOverlayFrameLayout) findViewById(R.id.b_);
        mWebContainer = (FrameLayout) findViewById(R.id.a5s);

        mLlCarSeriesArea = (LinearLayout) this.findViewById(R.id.aun);

        mHolder.scrollView = (DetailScrollView) findViewById(R.id.aui);
        mHolder.scrollView.setVerticalScrollBarEnabled(true);
        mHolder.toolbar = (ScrollWebView) findViewById(R.id.auj);
        mHolder.listView = (ListView) findViewById(R.id.aum);
        mHolder.containerLayout = (RelativeLayout) findViewById(R.id.auk);
        mHolder.headerView = findViewById(R.id.ac);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // comment_list
        View commentListHolder = inflater.inflate(R.layout.x4, mHolder.listView, false);
        View loadingView = commentListHolder.findViewById(R.id.as6);
        mHolder.shareHelper = new CommentHolder(loadingView);
        mHolder.shareHelper.hide();

        mHolder.statusText = (TextView) commentListHolder.findViewById(R.id.b0);

        LinearLayout headerPadding = (LinearLayout) (inflater.inflate(R.layout.gg,
                mHolder.listView, false));

        View footerView = inflater.inflate(R.layout.sq,
                mHolder.listView, false);

        // The comment list holder becomes the footer of the scroll view. Its loading view backs
        // mHolder.shareHelper, which starts out hidden until comments are requested.
        mHolder.scrollView.setHeaderAndFooter(headerPadding, commentListHolder);
        mHolder.infoSection = new ArticleInfoSection(getActivity(), headerPadding, footerView, getPageId());

        // 处理预加载webview
        tryRelpaceWebView();
    }

    private void tryRelpaceWebView() {
        // Swapping in a pooled WebView needs every gate to hold: the holder reports its page
        // finished, both preload switches are on, and both JS versions pass isPreloadJSSafety. If
        // any one fails, the WebView inflated from the layout stays in place.
        if (articleWebViewPreloadManager != null && articleWebViewPreloadManager.isPageFinished() && enableJsPreRender && enablePreLoadWebView && isPreloadJSSafety()) {
            MyWebViewV9 webView = ArticleWebViewPool.getInstance().takeWebView();
            if (webView != null) {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(getActivity());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 替换 WebView
                mHolder.scrollView.removeView(mHolder.toolbar);
                mHolder.scrollView.addView(webView, 0, params);
                mHolder.toolbar = webView;
                mHolder.scrollView.setPreLoadWebView(mHolder.toolbar);
                isPreparedWebView = true;
                ensureArticlePreloadHelper();
                // The scroll view stays GONE while the preloaded content is in use. Something else
                // has to make it visible again, or the page stays blank.
                ViewUtils.setVisibility(mHolder.scrollView, View.GONE);//未完成之前隐藏页面
            }
        }
    }


    /**
     * Each call replaces any previous loader with a new one bound to the current toolbar. The cast
     * assumes the toolbar is a MyWebViewV9, which holds after the swap in tryRelpaceWebView.
     */
    private void ensureArticlePreloadHelper() {
        if (getDetailActivity() == null) {
            return;
        }
        if (mHolder == null) {
            return;
        }
        // The old loader reference is cleared before the new one is assigned. Nothing is shut down
        // on the old loader.
        if (articleWebViewPreloadHelper != null) {
            articleWebViewPreloadHelper = null;
        }
        articleWebViewPreloadHelper = new ArticleDetailWebLoader((MyWebViewV9) mHolder.toolbar);
    }



    private void initCommentFragment() {
        if (mArticle == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mDetailCommentFragment = DetailCommentFragment.newInstance(
                "source_pgc_article_detail_frament", String.valueOf(mArticle.mGroupId), String.valueOf(mArticle.mItemId), "", mArticle.mLogPb);
        mDetailCommentFragment.scrollListener = new SwipeBackScrollListener(this);
        // stickCommentIds is guarded by a null check on mParams, but the next line reads
        // mParams.articleJumpComment without one. In practice mParams is set in initData before
        // this runs.
        if (mParams != null) {
            mDetailCommentFragment.setStickCommentIds(mParams.stickCommentIds);
        }
        mDetailCommentFragment.setShowRelatedAtTop(mParams.articleJumpComment);
        mDetailCommentFragment.setCommentCountListener(new CommentCountListener(this));
        mDetailCommentFragment.setUserVisibleHint(getUserVisibleHint());
        // commitAllowingStateLoss lets the child fragment commit even after the host state is
        // saved. In that case the transaction may be lost if the activity is restored.
        transaction.replace(R.id.wm, mDetailCommentFragment);
        transaction.commitAllowingStateLoss();

        if (mHolder != null && mHolder.scrollView != null) {
            mHolder.scrollView.setRecyclerViewContainer(new CommentRecyclerProvider(this));
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mContext = getContext();
        mEnterTimestamp = System.currentTimeMillis();
        mAppData = AppData.getInstance();
        mIns = AppSettings2.getInstance(getContext());

        // 检查配置
        if (mAppData.shouldSyncConfig()) {
            SyncManager.sync();
        }

        EventCenter.registerListener(EventTypes.addArticleCommentFromUpdate, mOnCommentAddListener);

        mActionHelper = new DiggBuryHelper(getContext());
        mAllowVideo = mIns.allowHtmlVideo.value.booleanValue();
        mShouldReAddWebView = mIns.reAddWebView.value.intValue() != 0 && mAppData.getAppSettings().disableDetailFragmentPreload();
        mResource = mContext.getResources();

        mSpipe = SpipeData.getInstance();

        mNightMode = AppData.isAppFeatureEnabled();// 夜间模式

        mFirstResume = true;

        mDBHelper = ArticleDbHelper.getInstance(getContext());
        // The detail parameters come from the host NewDetailActivity. This fragment therefore only
        // works inside that activity, because getDetailActivity casts getActivity().
        mParams = getDetailActivity().getDetailParams();
        mReadingRecorder = ArticleRecordManager.getInstance();
        mDetailHelper = new DetailBottomBarPresenter(getDetailActivity(), ItemType.ARTICLE, mHandler, mActionHelper, "detail");
        if (mParams.articleDetail != null) {
            mDetailHelper.setMediaId(mParams.articleDetail.mMediaId);
        }
        mDetailHelper.initViews();
        // An ad is forced off on resume when the article was opened from a notification or when
        // the caller asked to hide it.
        mForceNotShowAdWhenResume = mParams.fromNotification || mParams.hideAdOnResume;
        mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.get().intValue();
        mDensity = mContext.getResources().getDisplayMetrics().density;
        // The comment cache holds CommentGroup objects keyed by group id, with capacity arguments
        // (8, 8).
        mCommentCache = new InfoLRUCache<Long, CommentGroup>(8, 8);

        ImageProvider.addListener(this);

        mDisableInfoLayer = mIns.disableArticleInfoLayer.value.booleanValue();

        // onEnterDetail and onLeaveDetail are called one right after the other, so the presenter
        // sees both events during initialisation.
        getPresenter().onEnterDetail();
        getPresenter().onLeaveDetail();
        // mArticle may still be null here, because setArticle has not run yet in this path.
        tryBindWapHeaders(mArticle);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mSwipeOverlay.setVisibility(View.VISIBLE);
        mDiggAnimationView = FloatingIndicator.attachTo(mRootView);

        DetailViewStyler.applyBackgroundColorWithFallback(mRootView, mResource.getColor(R.color.o8));
        mHolder.toolbar.setBackgroundColor(mResource.getColor(R.color.o8));

        showSearchTitleBar();
        initWebView();
        initOrNewCommentAdapter(mHolder);

        // When re-adding is enabled, the scroll view is taken out of the web container here. It is
        // expected to be added back later.
        if (mShouldReAddWebView) {
            mWebContainer.removeView(mHolder.scrollView);
        }

        mModifyPartsHelper = new ModifyPartController(getActivity(), mRootView.findViewById(R.id.a1g), getPageId());
    }

    private void initWebView() {
        boolean enableHwAcceleration;
        // Hardware acceleration is turned on only on API 16 (Jelly Bean) and above, and only when
        // the arguments don't ask to turn it off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !mParams.noHwAcceleration) {
            enableHwAcceleration = true;
        } else {
            enableHwAcceleration = false;
        }

        WebViewHelper
                .getInstance(getContext())
                .enableHardwareAcceleration(enableHwAcceleration)
                .apply(mHolder.toolbar);

        mHolder.toolbar.setWebViewClient(getPresenter().getWebViewClient());
        mHolder.toolbar.setWebChromeClient(getPresenter().getWebChromeClient());

        String ua = mHolder.toolbar.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua)) {
            AppLog.e(ua);
        }
        // The app user agent is built from this WebView's settings after WebViewHelper has applied
        // them. The default UA is saved separately for downloads.
        mUserAgent = mAppData.buildUserAgent(getContext(), mHolder.toolbar);
        mDefaultUA = WebDownloadUtils.getDefaultUserAgent(getContext(),
                mHolder.toolbar);
        //预存UA
        tryBindUserAgent(mArticle, mHolder.toolbar);

        mHolder.scrollView.setDisableInfoLayer(mDisableInfoLayer);

        findViewById(R.id.au_).setTag(mHolder);

        boolean hackHandler = mIns.hackWebcoreHandler.value.booleanValue();
        boolean hackZTE = mIns.hackWebcoreHandlerZte.value.booleanValue();
        boolean hackAll = mIns.hackWebcoreHandlerAll.value.booleanValue();
        // These three settings flags configure the WebCore handler workarounds process-wide
        // through ListViewConfig.
        ListViewConfig.configure(hackHandler, hackZTE, hackAll);
    }

    @Override
    protected void initActions(View rootView) {

        mCustomViewLayout.setListener(new FullscreenHideListener(this));

        mSwipeOverlay.setOnSwipeListener(new SwipeBackListener(this));

        mHolder.toolbar.setDownloadListener(new DownloadStartListener(this));

        mHolder.toolbar.setOnScrollChangeListener(new WebViewScrollListener(this));

        mHolder.infoSection.infoRoot.setOnClickListener(new WriteCommentClickListener(this));

        mHolder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));

        mHolder.listView.setOnScrollListener(new ArticleScrollListener(this));
        mHolder.scrollView.setMyOnChangedListener(new DetailScrollViewListener(this));
    }


    /**
     * 文章滚动到底部时，标记阅读任务完成
     */
    final void checkReadComplete() {
        if (mHolder == null || mHolder.scrollView == null || mHolder.toolbar == null) {
            return;
        }
        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId) && !scoreReadTaskHelper.isReadComplete()) {
            // The article counts as read once the bottom of the visible scroll area passes the
            // WebView's height. For example, scrollY 1500 plus height 1000 is 2500, which is more
            // than a toolbar height of 2400. The check is strict, and it runs only for the same
            // group and only until the task is marked complete.
            boolean reachedBottom = mHolder.scrollView.getScrollY() + mHolder.scrollView.getHeight()
                    > mHolder.toolbar.getHeight();
            if (reachedBottom) {
                scoreReadTaskHelper.markReadComplete();
            }
        }
    }



    @Override
    public void onDestroyView() {
        // Pending animations on the web container are cancelled before the base view teardown, so
        // they don't run against views that are being released.
        if (mWebContainer != null) {
            ViewAnimations.cancelAnimation(mWebContainer);
        }
        super.onDestroyView();
        EventBus.unregister(this);
    }

    private void setArticle(Article article) {
        mArticle = article;
        mParams.article = article;
        // Only articles with a positive group id go into the recent-article cache. The parameters
        // always follow the latest article, including null.
        if (mArticle != null && mArticle.mGroupId > 0) {
            ArticleCache.getInstance().addRecentArticle(mArticle);
        }
    }

    /**
     * WebImpressionInfo holds the impression stats for one loaded URL: how many screens were
     * shown, the deepest scroll, and the percentage read. state starts at 0.
     */
    static final class WebImpressionInfo {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        public int state = 0;

        private WebImpressionInfo() {
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
    }

    /**
     * The comment loading state view. A retry reloads comment info for the current mGroupId, and
     * the empty state also hides the no-network view.
     */
    final class CommentHolder extends StateViewHolder {

        public CommentHolder(View view) {
            super(view);
        }

        @Override
        protected final void refresh() {
            if (mHolder != null) {
                instanceCommentInfo(mGroupId, mHolder);
            }
        }

        @Override
        public final void showEmpty() {
            super.showEmpty();
            hideNoNetViewComment();
        }
    }

    final class ImpressionInfo {
        int position;
        ImpressionListAdapter adapter;
    }
}
