/*
 * Hosts an article detail page in which a WebView, kept in mHolder.toolbar inside a
 * DetailScrollView, shows the article body, with an info section and a comment list below it. A
 * DetailController presenter loads the detail, the article info and the comments, and calls back
 * into this fragment through the DetailView and ArticleDetailView methods. loadContent copies ids
 * from the activity's DetailArguments and calls bindItem and then tryBindContent, which either
 * asks the presenter for a web URL or binds a locally built HTML page through doOnDetailLoaded and
 * webViewLoad. Stay-time fields (mStartStayPageTime, mStayPageIdInfo, mStayPageAdId) and the two
 * impression maps are filled by lifecycle methods and web callbacks, and are read on pause or
 * preview to report stay time and reading percentage. When several feature flags agree, a pooled
 * WebView that was prepared ahead of time replaces the layout one in bindViews.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.ss.android.common.event.EventCallback;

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

import com.bytedance.article.baseapp.app.SSMvpFragment;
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
import com.bytedance.common.webview.WebViewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;
import com.ss.android.account.PlatformListController;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail2.config.DetailFlagConfig;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.common.util.WebViewScripts;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.article.base.model.ArticleTabConfig;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.web.WebViewUtils;
import com.ss.android.account.ExpiredNotifyManager;
import com.ss.android.article.base.feature.app.LoginPermissionDialog;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail2.view.ThumbPreviewPvActivity;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.helper.ImagePreloader;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.SpipeItem;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.newmedia.helper.WapStatHelper;
import java.util.Iterator;
import java.util.List;
import android.view.WindowManager;
import android.webkit.WebView;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.webview.WebScaleHelper;
import com.bytedance.common.webview.WebTextSizeHelper;
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.common.event.IndexedText;
import com.ss.android.auto.videosupport.VideoSupportFlags;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.event.EventClick;
import com.ss.android.theme.ThemeHelper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewStub;
import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.subscribe.manager.SubscribeManager;
import com.ss.android.article.base.helper.ArticleConfig;
import com.ss.android.article.base.helper.NightModeUtils;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.timing.StageTracker;
import java.io.File;
import org.json.JSONArray;
import android.animation.Animator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.ExposureTracker;
import com.ss.android.digg.RepostConfig;
import android.net.Uri;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.presenter.CommentList;
import com.ss.android.article.base.helper.EventParams;
import com.ss.android.article.base.helper.ActivityPageMap;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.event.EventSystem;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import com.ss.android.account.model2.AccountTimestamp;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.article.base.feature.detail2.jsbridge.DetailJsBridge;
import com.ss.android.article.base.feature.model.MotorCarBarModel;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.performance.ActivityState;
import com.ss.android.event.EventCommentEnter;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.timing.StageGroup;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
/**
 * The fragment is the view side of DetailController and also serves as the host callback for the
 * comment adapter, the bottom bar presenter, image loading and swipe-back control, so most public
 * methods here are entry points that other objects call.
 */
public class NewArticleDetailFragment extends SSMvpFragment<DetailController> implements
        WeakHandler.WeakHandlerCallback,
        ImageProvider.ImageLoadListener, CommentActionListener,
        DetailBottomBarPresenter.ItemProvider,
        ArticleDetailView,
        CommentListAdapter.CommentShowHost,
        DetailView,
        DetailActionListener,
        LargeImageListener,
        SwipeBackControl {

    /**
     * Set from getContext() in initData; event, toast and network helpers later use it, so they
     * need initData to have run first.
     */
    protected Context mContext;

    public static final String TAG = "NewArticleDetailFragment";
    /**
     * When true, bindWebViewContent links the article stylesheet and script from a fixed remote
     * address instead of the local asset base URI.
     */
    public static boolean USEING_PGC_DETAIL_URL;
    private final String LOG_EXTRA = "log_extra";
    private final String ITEM_ID = "item_id";
    private final String ITEM_MEDIA_ID = "media_id";
    /**
     * Set to true by toggleInfo after it scrolls the comment list to a target position.
     */
    public boolean scrollFromComment;
    // ---parameter--------------------------
    private DetailArguments mParams;
    ArticleDbHelper mDBHelper;
    boolean mAllowVideo = true;
    private String mAdArticleUrl;
    String mAdVideoLandingUrl;
    String mLogExtra;
    ItemIdInfo mStayPageIdInfo;

    /**
     * The fade-in animations in client_onPageStarted and client_onPageFinished only start while
     * this is still 0.
     */
    int mAppearAnimStatus = 0;
    /**
     * 600000 ms is ten minutes; tryLoadInfo uses the same age limit written as 10 * 60 * 1000.
     */
    final long INFO_EXPIRE_TIME = 600000;
    /**
     * 3000 ms is the same threshold that checkPageStay writes out as 3000L.
     */
    final long MIN_STAY_TIME = 3000;
    String mDefaultUA;

    /**
     * Cleared by showLargeImage so that a pause caused by the image preview is not handled as
     * leaving the page; resumePage and onThumbPreviewStatusChanged read it, and resumePage sets it
     * back to true.
     */
    boolean isLeavingPage = true;
    /**
     * Start of the current stay period in milliseconds; 0 means no period is running, and
     * tryStartStayPage and tryBindContent only start one when it is 0.
     */
    long mStartStayPageTime = 0;
    long mStayPageAdId = 0;
    /**
     * Values 0 to 3 map to the m, s, l and xl font classes in getFontSize and bindWebUrl; the
     * value is read again on each resume.
     */
    int mFontSizePref;//字号选择

    boolean mNightMode = false;// 夜间模式

    boolean mFirstResume = true;
    // ---work env--------------------
    final WeakHandler mHandler = new WeakHandler(this);
    float mDensity;
    /**
     * Collects "type", "read_pct" and "page_count" for setLeaveContext, and is cleared after each
     * hand-off so values do not leak into a later leave.
     */
    private Map<String, String> mLeaveEventContext = new HashMap<String, String>();

    /**
     * Saved as the reading position for this article in onDestroy when article records are
     * enabled.
     */
    int mWebviewScrolled;
    /**
     * Request id of a comment box opened from page script by handleJsComment; comment boxes opened
     * natively reset it to 0.
     */
    int mJsCommentReqId;
    String mCategoryName;
    int mAggrType;
    ArticleDetailViews mHolder;

    DiggBuryHelper mActionHelper;
    private AppSettings2 mIns;
    /**
     * Together with mIsCommentListAdapterInScreen, this tracks the comment adapter's on-screen
     * state; the adapter reads it through isCommentListAdapterInScreen.
     */
    boolean mHasRefreshWhenCommentListAdapterInScreen;
    boolean mIsCommentListAdapterInScreen;

    ViewGroup mRootView;

    /**
     * Passed to the info section's updateImpressions on every scroll of the detail scroll view.
     */
    int[] mListViewVisibleRange;
    /**
     * Caches CommentGroup objects by group id so the same group's comment tabs are reused;
     * initData creates it with both sizes set to 8.
     */
    InfoLRUCache<Long, CommentGroup> mCommentCache;
    com.ss.android.globalcard.ui.view.FloatingIndicator mDiggAnimationView;

    protected SpipeData mSpipe;

    Resources mResource;

    /**
     * Read from settings in initData and passed to the scroll view in initWebView.
     */
    boolean mDisableInfoLayer;
    /**
     * Set by tryBindContent when the article is not a web type; the progress bar then stays hidden
     * and the root view is revealed at 100% progress or by the delayed ShowContentRunnable.
     */
    private boolean mDisableProgressBar;
    // ------infoStats-----
    long mItemId;
    /**
     * Set when the comment list opens; close events report the current time minus this value as
     * the stay time.
     */
    long commentStayTime;

    // ------video----
    View mCustomView;
    /**
     * Callback supplied by WebChromeClient for the current full-screen custom view;
     * client_onHideCustomView calls it after the view is removed.
     */
    WebChromeClient.CustomViewCallback mCustomViewCallback;
    FullscreenVideoFrame mCustomViewLayout;
    SwipeOverlayFrameLayout mSwipeOverlay;
    FrameLayout mTopVideoView;
    ProgressBar mProgressBar;
    boolean mIsWebLoadFinished = false;

    /**
     * Created lazily by showNoNetViewComment and attached to the comment loading view's root.
     */
    private NoDataView mNoNetViewComment;

    private FrameLayout mWebContainer;

    FpsMonitor mMonitorFPSComment;
    FpsMonitor mMonitorFPS;
    /**
     * Width and height reported by the page script; initVideo uses them to compute
     * videoContextSize.
     */
    private int mVideoWidth;// video宽度
    private int mVideoHeight;// video高度
    /**
     * Set by the id form of requestVideoInfo; playVideo only uses it when mVideoUrl is empty.
     */
    private String mVideoId;
    /**
     * Any positive value is reset to -1 once playback starts.
     */
    private long mVideoPlayPosition;
    private int mVideoSp;
    /**
     * Set by the URL form of requestVideoInfo; it takes priority over mVideoId in playVideo and
     * notifyWebVideoClose.
     */
    private String mVideoUrl;

    long mGroupId;
    Article mArticle;
    private MotorAuthShowInfo mMotorAuthShowInfo;
    private MotorProfileInfo mMotorProfileInfo;

    /**
     * When it equals the bound article's group id, bindItem asks the scroll view to show the
     * comment area on first layout.
     */
    protected long mTopCommentGroupId = 0;
    protected long mTopCommentId = 0;
    boolean mUsedTopCommentId = false;

    /**
     * Set when onActivityResult sees a repeat-bind error; onResume then shows the duplicate-login
     * dialog and clears it.
     */
    private boolean mPendingShowDlg = false;
    /**
     * Set in initData when the page came from a notification or asked to hide ads; onResume clears
     * it unless a dialog is pending.
     */
    private boolean mForceNotShowAdWhenResume = false;
    /**
     * The three click and gesture flags decide the "type" value written into the leave context by
     * doOnBackPressed.
     */
    private boolean mIsBackBtnClicked = false;
    private boolean mIsCloseBtnClicked = false;
    boolean mIsSwipeRight = false;
    private int driverCircleStyle = 3;
    /**
     * Registered for comment-added events in initData and unregistered in onDestroy.
     */
    private EventCallback mOnCommentAddListener = new ArticleEventCallback(this);
    private DetailBottomBarPresenter mDetailHelper;
    private ModifyPartController mModifyPartsHelper;

    /**
     * Listener handed in by addVideoFullListener; mInternalVideoFullscreenListener is the one
     * actually installed on the video controller.
     */
    VisibilityListener mVideoFullscreenListener;
    private VisibilityListener mInternalVideoFullscreenListener = new VideoFullscreenCallback(this);

    /**
     * Set when a saved serial position was found, so onArticleInfoLoaded does not scroll a second
     * time to the server's position.
     */
    private boolean mHasSerialRecord;

    String mUserAgent = null;
    /**
     * Makes the "transcode_false" event fire at most once per fragment.
     */
    boolean mTranscodeSent = false;

    /**
     * Created by initVideo on the first play request and set back to null whenever playback is
     * torn down on back, pause or destroy.
     */
    protected PGCArticleDetailControl mVideoController;
    /**
     * mMediaId and mUserId come from the article info's profile; refreshH5FollowState matches
     * follow changes against either one, and the author show event prefers the media id.
     */
    private String mMediaId;
    private String mUserId;
    /**
     * Set after local HTML is bound; onBackPressed uses it to decide whether going back should
     * rebind the original article.
     */
    boolean mHasLocalDataBinded = false;
    private boolean mHasViewedComment = false;
    /**
     * Remembers comment cells whose show action was already sent; entries are only added, never
     * removed.
     */
    private ArrayList<CommentCell> mHasShowList = new ArrayList<>();

    com.ss.android.article.base.app.AppData mAppData;

    private ImpressionListAdapter mImpressionListAdapter;
    /**
     * Keyed by "groupId_unifiedUrl"; each ImpressionInfo holds the impression adapter for one page
     * of the WebView history.
     */
    private final Map<String, ImpressionInfo> mImpressionListMap = new HashMap<>();
    /**
     * Keyed by unified URL; each entry's state is the map size at insertion, so state 0 marks the
     * first page recorded, which read-percentage reporting uses.
     */
    private final Map<String, WebImpressionInfo> mWebImpressionMap = new HashMap<>();

    // 目录控件
    LinearLayout mLlCarSeriesArea;
    /**
     * Serial catalog view inflated once from a ViewStub by bindWebViewContent and kept invisible
     * there.
     */
    SerialCatalogView mCatalogLayout;
    /**
     * Position reported by the page, converted to pixels with the WebView scale.
     */
    int mWebCatalogHeight = 0;
    /**
     * mIsPgcLayoutShown mirrors the title-bar state; showTitleBarPgcLayoutInternal only changes
     * the bar when the requested state differs from it.
     */
    boolean mIsPgcLayoutShown;
    private boolean mIsPgcLayoutReady;
    private boolean mHasTracedPgcLayoutShown;
    /**
     * Set the first time the page script asks to show or hide the title-bar layout.
     */
    boolean mShownPgcLayoutByJsCallback;
    boolean mIsCatalogShown;
    private boolean mIsClickCommentBtn;
    private boolean mIsCommentOpened;
    /**
     * Set by addCarSeriesNavigate when a car-series bar was built; it gates the fade animations of
     * mLlCarSeriesArea.
     */
    private boolean mSeriesInfoReady;
    /**
     * When true, the scroll view is removed from mWebContainer in initViews and added back on the
     * first resume.
     */
    private boolean mShouldReAddWebView;
    private boolean mIsTitleAuthorDataReady = false;
    /**
     * Shared by the inline catalog in bindWebViewContent and by bindCataLogScript, so catalog data
     * reaches the page only once.
     */
    private boolean isBindCataLog;
    /**
     * Created on first use and reused for every restore-position scroll.
     */
    private ValueAnimator mScrollAnimator;
    /**
     * Holds [width, height] in pixels of the video area computed by initVideo.
     */
    private int[] videoContextSize;

    private boolean isBindVerify;

    private PerformanceMonitor uiPerformanceMonitor;
    private ScoreReadTask scoreReadTaskHelper;

    /**
     * Time of initData; restoring the reading position is only allowed within 1000 ms of it, and
     * the page-start event reports time measured from it.
     */
    private long mEnterTimestamp;

    private boolean enableJsPreRender; //是否开启webview预渲染
    private boolean enablePreLoadWebView; //是否开启预拉取webview
    /**
     * Set by setWebTransContent when the article is forced to type 0; resetWebTransStatus sets the
     * type back to 1 and clears this flag.
     */
    boolean mIsBackupType;
    /**
     * Cleared each time playback starts in playVideo.
     */
    private boolean mVideoDirectPlayInFeed = false;
    private boolean mHasSentModeEvent = false;
    String mEnterFrom;

    /**
     * Lets the preload path clear WebView history only once, at the first page callback that can
     * go back.
     */
    private boolean firstPageFinish = true;
    /**
     * Set when a pooled WebView replaced the layout one; webViewLoad then tries the preload
     * binding first.
     */
    private boolean isPreparedWebView = false;
    /**
     * Result of the preload binding; onDomReady uses it to forward a page-finished call by hand.
     */
    private boolean isPreloadSuccess = false;
    /**
     * Posted with a 100 ms delay by doOnBackPressed when the back press is intercepted.
     */
    Runnable mFinishingTask = new FinishingTaskRunnable(this);

    /**
     * Loader wrapped around the pooled WebView; ensureArticlePreloadHelper replaces it and
     * bindWebViewContentPreLoad uses it.
     */
    private ArticleDetailWebLoader articleWebViewPreloadHelper;
    private ArticleWebViewHolder articleWebViewPreloadManager;

    /**
     * Keeps comment drafts for the publish dialog; CommentDraftCallback receives this fragment.
     */
    Map<String, String> mPgcArticleCommentDraftMap = new HashMap<>();

    private ArticleRecordManager mReadingRecorder;

    /**
     * Casts the host activity; returns null while the fragment is detached, so most callers check
     * isFinishing first.
     */
    final NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    /**
     * True both when the fragment is detached and when the activity is finishing, so guarding with
     * it avoids a null activity.
     */
    final boolean isFinishing() {
        NewDetailActivity activity = getDetailActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Looks up views under mRootView, which bindViews sets; calling it earlier throws a
     * NullPointerException.
     */
    private View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Cleared in toggleInfo whenever the comment list closes.
     */
    boolean mPendingScrollDownWebView;
    /**
     * Stamped when a back press is intercepted, just before mFinishingTask is posted.
     */
    long mStartCheckFinishTime;
    DetailCommentFragment mDetailCommentFragment;

    /**
     * The monitor, view holder, preload flags and WebView holder are set up before the base
     * onCreate; createPresenter and bindViews both read mHolder, so it has to exist by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        uiPerformanceMonitor = new PerformanceMonitor(new PlayTimeStatListener(this));
        uiPerformanceMonitor.start();
        mHolder = new ArticleDetailViews();
        enablePreLoadWebView = AppData.getInstance().isEnableArticleDetailPreload();
        enableJsPreRender = AppData.getInstance().isEnableArticleJsPreRender();
        // If reading the versions throws, both stay 0 and isPreloadJSSafety returns false, which
        // turns off every preload path.
        try {
            jsVersion = AppData.getInstance().getJsConfigHelper().getSavedVersion();
            jsServerVersion = AppData.getInstance().getJsConfigHelper().getLatestVersion();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        articleWebViewPreloadManager = new ArticleWebViewHolder();
        super.onCreate(savedInstanceState);
    }

    private int jsVersion;
    private int jsServerVersion;

    /**
     * Both the saved and the latest script version must be above 5042: 5043 and 5100 pass, while
     * 5042 and 6000 fail.
     */
    private boolean isPreloadJSSafety() {
        if (jsVersion > 5042
                && jsServerVersion > 5042) {
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the @Subscriber methods below with the message bus; onDestroyView unregisters
        // them.
        EventBus.register(this);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the activity-load stage to the performance monitor created in onCreate.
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
        // Each FPS monitor is created once and only while the FPS switch is on.
        if (mMonitorFPS == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPS = new FpsMonitor(getContext(), "fps_article_detail");
        }

        if (mMonitorFPSComment == null && MonitorReporter.isFpsSwitchOn()) {
            mMonitorFPSComment = new FpsMonitor(getContext(), "fps_detail_article_comment");
        }
    }

    /**
     * Binds the layout views into mHolder, then builds the comment footer and the info section;
     * mHolder.toolbar holds the ScrollWebView that shows the article.
     */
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
        // The comment loading view is wrapped in CommentHolder so its refresh re-resolves the
        // comment group and its empty state also hides the no-network view.
        View loadingView = commentListHolder.findViewById(R.id.as6);
        mHolder.shareHelper = new CommentHolder(loadingView);
        mHolder.shareHelper.hide();

        mHolder.statusText = (TextView) commentListHolder.findViewById(R.id.b0);

        LinearLayout headerPadding = (LinearLayout) (inflater.inflate(R.layout.gg,
                mHolder.listView, false));

        View footerView = inflater.inflate(R.layout.sq,
                mHolder.listView, false);

        // headerPadding becomes the info section's header and commentListHolder the comment footer
        // of the scroll view.
        mHolder.scrollView.setHeaderAndFooter(headerPadding, commentListHolder);
        // footerView is only passed to the info section here and is not added to the list.
        mHolder.infoSection = new ArticleInfoSection(getActivity(), headerPadding, footerView, getPageId());

        // 处理预加载webview
        tryRelpaceWebView();
    }

    /**
     * Swaps in a pooled WebView only when the holder reports the page finished, both preload flags
     * are on and the script versions pass isPreloadJSSafety.
     */
    private void tryRelpaceWebView() {
        if (articleWebViewPreloadManager != null && articleWebViewPreloadManager.isPageFinished() && enableJsPreRender && enablePreLoadWebView && isPreloadJSSafety()) {
            MyWebViewV9 webView = ArticleWebViewPool.getInstance().takeWebView();
            // The pool may have no WebView ready; the layout WebView then stays and the normal
            // binding path is used.
            if (webView != null) {
                ((MutableContextWrapper) webView.getContext()).setBaseContext(getActivity());

                // The pooled WebView is inserted at index 0 of the scroll view with match-parent
                // size, in place of the layout one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 替换 WebView
                mHolder.scrollView.removeView(mHolder.toolbar);
                mHolder.scrollView.addView(webView, 0, params);
                mHolder.toolbar = webView;
                // The scroll view is told about the new WebView because it tracks the WebView it
                // lays out and scrolls.
                mHolder.scrollView.setPreLoadWebView(mHolder.toolbar);
                // isPreparedWebView makes webViewLoad try bindWebViewContentPreLoad first.
                isPreparedWebView = true;
                ensureArticlePreloadHelper();
                // The scroll view stays hidden until bindWebUrl or a binding method makes it
                // visible again.
                ViewUtils.setVisibility(mHolder.scrollView, View.GONE);//未完成之前隐藏页面
            }
        }
    }


    /**
     * Builds a fresh ArticleDetailWebLoader around the current WebView, dropping any earlier one;
     * the cast to MyWebViewV9 holds only after tryRelpaceWebView installed a pooled view.
     */
    private void ensureArticlePreloadHelper() {
        if (getDetailActivity() == null) {
            return;
        }
        if (mHolder == null) {
            return;
        }
        if (articleWebViewPreloadHelper != null) {
            articleWebViewPreloadHelper = null;
        }
        articleWebViewPreloadHelper = new ArticleDetailWebLoader((MyWebViewV9) mHolder.toolbar);
    }



    /**
     * Puts a new DetailCommentFragment for the current group and item into the comment container;
     * it runs at the end of every tryBindContent, so each bind replaces the previous child.
     */
    private void initCommentFragment() {
        if (mArticle == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mDetailCommentFragment = DetailCommentFragment.newInstance(
                "source_pgc_article_detail_frament", String.valueOf(mArticle.mGroupId), String.valueOf(mArticle.mItemId), "", mArticle.mLogPb);
        // The scroll listener lets the comment list take part in swipe-back handling; onDestroy
        // sets it back to null.
        mDetailCommentFragment.scrollListener = new SwipeBackScrollListener(this);
        if (mParams != null) {
            mDetailCommentFragment.setStickCommentIds(mParams.stickCommentIds);
        }
        mDetailCommentFragment.setShowRelatedAtTop(mParams.articleJumpComment);
        mDetailCommentFragment.setCommentCountListener(new ArticleCommentCountListener(this));
        mDetailCommentFragment.setUserVisibleHint(getUserVisibleHint());
        transaction.replace(R.id.wm, mDetailCommentFragment);
        // commitAllowingStateLoss does not throw when the transaction runs after the activity
        // saved its state, as it can during a back-triggered rebind.
        transaction.commitAllowingStateLoss();

        if (mHolder != null && mHolder.scrollView != null) {
            // Gives the detail scroll view access to the comment fragment's list through
            // CommentRecyclerProvider.
            mHolder.scrollView.setRecyclerViewContainer(new CommentRecyclerProvider(this));
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Runs before initViews: it loads settings and singletons, takes mParams from the activity
        // and creates the bottom-bar presenter that later steps use.
        mContext = getContext();
        mEnterTimestamp = System.currentTimeMillis();
        mAppData = AppData.getInstance();
        mIns = AppSettings2.getInstance(getContext());

        // 检查配置
        if (mAppData.shouldSyncConfig()) {
            SyncManager.sync();
        }

        // The matching unregister is in onDestroy, and both use the same listener instance.
        com.ss.android.common.event.EventBus.register(EventTypes.addArticleCommentFromUpdate, mOnCommentAddListener);

        mActionHelper = new DiggBuryHelper(getContext());
        mAllowVideo = mIns.allowHtmlVideo.value.booleanValue();
        // Re-adding is enabled only when the setting is non-zero and detail fragment preload is
        // disabled.
        mShouldReAddWebView = mIns.reAddWebView.value.intValue() != 0 && mAppData.getAppSettings().disableDetailFragmentPreload();
        mResource = mContext.getResources();

        mSpipe = SpipeData.getInstance();

        mNightMode = AppData.isNightMode();// 夜间模式

        mFirstResume = true;

        mDBHelper = ArticleDbHelper.getInstance(getContext());
        // mParams comes from the host activity, so getDetailActivity must not be null at this
        // point.
        mParams = getDetailActivity().getDetailParams();
        mReadingRecorder = ArticleRecordManager.getInstance();
        // The bottom-bar presenter shares mHandler, so its messages reach handleMsg, where it gets
        // the first chance to consume them.
        mDetailHelper = new DetailBottomBarPresenter(getDetailActivity(), ItemType.ARTICLE, mHandler, mActionHelper, "detail");
        if (mParams.articleDetail != null) {
            mDetailHelper.setMediaId(mParams.articleDetail.mMediaId);
        }
        mDetailHelper.initViews();
        // Notification launches and explicit requests keep ads from showing on resume.
        mForceNotShowAdWhenResume = mParams.fromNotification || mParams.hideAdOnResume;
        mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        mDensity = mContext.getResources().getDisplayMetrics().density;
        // Keeps up to 8 comment groups.
        mCommentCache = new InfoLRUCache<Long, CommentGroup>(8, 8);

        // The matching removeListener is in onDestroy; onRemoteImageLoaded receives the callbacks.
        ImageProvider.addListener(this);

        mDisableInfoLayer = mIns.disableArticleInfoLayer.value.booleanValue();

        getPresenter().onEnterDetail();
        getPresenter().onLeaveDetail();
        tryBindWapHeaders(mArticle);
    }

    /**
     * Makes the swipe overlay visible, attaches the digg animation view, applies background
     * colours, then sets up the search bar, the WebView and the comment adapter, in that order.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mSwipeOverlay.setVisibility(View.VISIBLE);
        // FloatingIndicator is attached to the root and later passed to the comment adapter for
        // digg animations.
        mDiggAnimationView = FloatingIndicator.attachTo(mRootView);

        DetailViewStyler.applyBackgroundColorWithFallback(mRootView, mResource.getColor(R.color.o8));
        mHolder.toolbar.setBackgroundColor(mResource.getColor(R.color.o8));

        showSearchTitleBar();
        initWebView();
        // The adapter is built after initWebView so the list view exists with its final setup.
        initOrNewCommentAdapter(mHolder);

        // The scroll view is taken out here and added back in the first onResume, so its WebView
        // is not in the hierarchy until then.
        if (mShouldReAddWebView) {
            mWebContainer.removeView(mHolder.scrollView);
        }

        // The modify-parts controller works on its own sub-view of the root and is fed in
        // onArticleInfoLoaded.
        mModifyPartsHelper = new ModifyPartController(getActivity(), mRootView.findViewById(R.id.a1g), getPageId());
    }

    /**
     * Configures the article WebView: hardware acceleration, the presenter's web and chrome
     * clients, user agents and list/webcore tweaks.
     */
    private void initWebView() {
        boolean enableHwAcceleration;
        // Hardware acceleration is used on API 16 and above unless the launch arguments ask for
        // none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !mParams.noHwAcceleration) {
            enableHwAcceleration = true;
        } else {
            enableHwAcceleration = false;
        }

        WebViewHelper
                .getInstance(getContext())
                .enableHardwareAcceleration(enableHwAcceleration)
                .apply(mHolder.toolbar);

        // Page navigation goes to the presenter's web interactor and chrome events to its native
        // interactor, which call back into the client_ methods here.
        mHolder.toolbar.setWebViewClient(getPresenter().getWebInteractor());
        mHolder.toolbar.setWebChromeClient(getPresenter().getNativeInteractor());

        // The WebView's own user agent is also given to AppLog when it is not empty.
        String ua = mHolder.toolbar.getSettings().getUserAgentString();
        if (!StringUtils.isEmpty(ua)) {
            AppLog.setUserAgent(ua);
        }
        // mUserAgent is the app's WebView user agent, while mDefaultUA is used for web-type
        // articles that forbid changing the user agent.
        mUserAgent = mAppData.getWebViewUserAgent(getContext(), mHolder.toolbar);
        mDefaultUA = WebDownloadUtils.getUserAgent(getContext(),
                mHolder.toolbar);
        //预存UA
        tryBindUserAgent(mArticle, mHolder.toolbar);

        mHolder.scrollView.setDisableInfoLayer(mDisableInfoLayer);

        // The holder is stored as a tag on that view so other code holding the view can reach it.
        findViewById(R.id.au_).setTag(mHolder);

        // The three settings switch webcore handler tweaks for the list view config.
        boolean hackHandler = mIns.hackWebcoreHandler.value.booleanValue();
        boolean hackZTE = mIns.hackWebcoreHandlerZte.value.booleanValue();
        boolean hackAll = mIns.hackWebcoreHandlerAll.value.booleanValue();
        ListViewConfig.configure(hackHandler, hackZTE, hackAll);
    }

    /**
     * Wires every listener; each one receives this fragment and calls back into it, for example
     * the scroll listeners into checkReadComplete and the impression methods.
     */
    @Override
    protected void initActions(View rootView) {

        mCustomViewLayout.setListener(new FullscreenHideListener(this));

        mSwipeOverlay.setOnSwipeListener(new SwipeBackListener(this));

        mHolder.toolbar.setDownloadListener(new DownloadStartListener(this));

        mHolder.toolbar.setOnScrollChangeListener(new WebViewScrollListener(this));

        mHolder.infoSection.infoRoot.setOnClickListener(new WriteCommentClickListener(this));

        // A global layout listener on the comment list view, handled by ListViewLayoutListener.
        mHolder.listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));

        mHolder.listView.setOnScrollListener(new ArticleScrollListener(this));
        mHolder.scrollView.setMyOnChangedListener(new DetailScrollViewListener(this));
    }


    /**
     * 文章滚动到底部时，标记阅读任务完成
     */
    final void checkReadComplete() {
        // Marks the read task complete once the visible bottom of the scroll view passes the
        // WebView's height: scrollY 1500 plus height 800 gives 2300, which is above a 2200 px
        // WebView, so it completes.
        if (mHolder == null || mHolder.scrollView == null || mHolder.toolbar == null) {
            return;
        }
        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId) && !scoreReadTaskHelper.isReadComplete()) {
            // Only a running task for the same group that is not yet complete is updated.
            boolean reachedBottom = mHolder.scrollView.getScrollY() + mHolder.scrollView.getHeight()
                    > mHolder.toolbar.getHeight();
            if (reachedBottom) {
                scoreReadTaskHelper.markReadComplete();
            }
        }
    }



    /**
     * Cancels any running fade on the web container before the views go away.
     */
    @Override
    public void onDestroyView() {
        if (mWebContainer != null) {
            ViewAnimations.cancelAnimation(mWebContainer);
        }
        super.onDestroyView();
        EventBus.unregister(this);
    }

    /**
     * Writes the article both here and into mParams.article so later binds see the same object;
     * only articles with a positive group id go into the recent-article cache, which onDestroy
     * cleans.
     */
    private void setArticle(Article article) {
        mArticle = article;
        mParams.article = article;
        if (mArticle != null && mArticle.mGroupId > 0) {
            ArticleCache.getInstance().addRecentArticle(mArticle);
        }
    }

    /**
     * Reading progress for one unified URL: screenCount pages, the deepest scroll position seen
     * and the highest read percentage.
     */
    static final class WebImpressionInfo {
        public String url;
        public int screenCount;
        public int maxScrollHeight;
        public float percentage;
        /**
         * Insertion order set by setWebUrl or getCurrentImpressionInfo; 0 marks the first page
         * recorded.
         */
        public int state = 0;

        private WebImpressionInfo() {
        }

        @Override
        public final String toString() {
            return "url = " + url + ", screencount = " + screenCount + ", precentage = " + percentage + ", maxscrollheight = " + maxScrollHeight;
        }
}

    /**
     * Comment loading view holder; a retry goes through instanceCommentInfo so it works on the
     * current group's cached comments.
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

        /**
         * Showing the empty state also hides the no-network view so the two never appear together.
         */
        @Override
        public final void showEmpty() {
            super.showEmpty();
            hideNoNetViewComment();
        }
}

    /**
     * position is the map size when the entry was created; a negative position skips the entry in
     * the pause and report loops.
     */
    final class ImpressionInfo {
        int position;
        ImpressionListAdapter adapter;
}


    /**
     * Three independent effects: the author title bar, the car-series strip and the title-bar
     * author portrait each follow the show flag once their data is ready.
     */
    final void showTitleBarPgcLayoutInternal(boolean show) {
        // The title bar only changes when the requested state differs from mIsPgcLayoutShown, and
        // the show event is sent once per fragment.
        if (!isFinishing() && mIsPgcLayoutReady) {
            if (show && !mIsPgcLayoutShown) {
                mIsPgcLayoutShown = true;
                if (!mHasTracedPgcLayoutShown) {
                    mHasTracedPgcLayoutShown = true;
                    JSONObject event = new JSONObject();
                    try {
                        event.put("item_id", mArticle.mItemId);
                        event.put("media_id", (mParams.articleDetail != null) ? mParams.articleDetail.mMediaId : 0L);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    onEventWithIds("show_titlebar_pgc", event);
                }
                getDetailActivity().showPgcTitleBar();
            } else if (!show && mIsPgcLayoutShown) {
                mIsPgcLayoutShown = false;
                getDetailActivity().hidePgcTitleBar();
            }
        }
        // The car-series strip fades on every call once ready, even when it is already in the
        // requested state.
        if (!isFinishing() && mSeriesInfoReady) {
            if (show) {
                ViewAnimations.fadeIn(mLlCarSeriesArea, new CarSeriesShowAnimatorListener(this)).start();
            } else {
                ViewAnimations.fadeOut(mLlCarSeriesArea, new CarSeriesHideAnimatorListener(this)).start();
            }
        }
        // Setting value 1 turns on the author portrait in the title bar; the show event is sent
        // from pgcArticleTitleBarAuthorShowEvent.
        int authorBarDisplay = mIns.titleBarAuthorShowType.value.intValue();
        if (!isFinishing() && authorBarDisplay == 1 && mIsTitleAuthorDataReady && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).setTitleBarAuthorVisible(show);
            pgcArticleTitleBarAuthorShowEvent(show);
        }
    }


    public void setTitleAuthorDataReady(boolean isReady) {
        mIsTitleAuthorDataReady = isReady;
    }


    /**
     * Reports the title-bar author portrait show event and does nothing on hide.
     */
    private void pgcArticleTitleBarAuthorShowEvent(boolean show) {
        if (!show) return;
        String categoryId = "";
        String groupId = "";
        String userId = "";
        String status = "not_followed";
        String v_type = "0";
        if (mArticle != null) {
            if (!TextUtils.isEmpty(mArticle.mLogPb)) {
                categoryId = mArticle.mLogPb;
            }
            if (!TextUtils.isEmpty(String.valueOf(mArticle.mGroupId))) {
                groupId = String.valueOf(mArticle.mGroupId);
            }
        }
        // The user id prefers the media id and falls back to the user id; it stays empty when both
        // are empty.
        if (!TextUtils.isEmpty(mMediaId)) {
            userId = mMediaId;
        } else if (!TextUtils.isEmpty(mUserId)) {
            userId = mUserId;
        }
        // Follow status is "followed" for any non-zero subscription flag; the verify type defaults
        // to "0" without auth info.
        if (mMotorProfileInfo != null) {
            if (mMotorProfileInfo.subcribed == 0) {
                status = "not_followed";
            } else {
                status = "followed";
            }
        }
        if (mMotorAuthShowInfo != null) {
            v_type = mMotorAuthShowInfo.auth_v_type + "";
        }
        new EventShow().obj_id("detail_top_author_portrait")
                .page_id(GlobalStatManager.getCurPageId())
                .to_user_id(userId)
                .group_id(groupId)
                .channel_id(categoryId)
                .req_id(categoryId)
                .user_verfy_type(v_type)
                .follow_status(status)
                .addSingleParam("content_type", "pgc_article")
                .report();
    }


    /**
     * Returns the selected tab index when that tab has not finished loading and has more to fetch,
     * otherwise -1; with tab 1 selected, tabLoaded[1] false and hasMore true it returns 1.
     */
    int needLoadMore(ArticleDetailViews detailViews) {
        if (detailViews == null) {
            return -1;
        }
        // Display types that hide comments never ask for more.
        if (detailViews.presenter != null) {
            if (shouldHideComment()) {
                return -1;
            }
            int state = detailViews.presenter.selectedTab;
            if (!detailViews.presenter.tabLoaded[state] && detailViews.presenter.tabs[state].hasMore) {
                return state;
            }
        }
        return -1;
    }


    /**
     * The experiment switch decides whether the activity's search bar gets a click listener.
     */
    private void showSearchTitleBar() {
        if (!DetailFlagConfig.isEnabled()) {//如果关闭了实验搜索框不显示
            return;
        }
        getDetailActivity().setSearchClickListener(new SearchClickListener(this));
    }


    @Override
    public Article getCurrentItem() {
        return mArticle;
    }


    @Override
    public void disableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(false);
        }
    }


    @Override
    public void enableSwipeBack() {
        if (mSwipeOverlay != null) {
            mSwipeOverlay.setSwipeEnabled(true);
        }
    }


    /**
     * Extra event parameters that tag every event from this page as "pgc_article".
     */
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_type", "pgc_article");
        return params;
    }


    /**
     * Records the last screen's reading impression, then uses WebView history first; only when the
     * WebView cannot go back does the page itself close.
     */
    @Override
    public void onBackPressed() {
        // 按返回键退出时，统计一次当前最后一屏的阅读tracker数据。
        onWebViewImpression();

        if (mHolder != null && mHolder.toolbar != null && mHolder.toolbar.canGoBack()) {
            final String url = mHolder.toolbar.getUrl();
            // A locally bound article page has no useful history, so back closes the page.
            if (null != url && url.startsWith("file:///android_asset/article/")) {
                doOnBackPressed();
            } else if (mHasLocalDataBinded && !mHolder.toolbar.canGoBackOrForward(-2)) {
                WebBackForwardList wbfl = null;
                // If copying the history throws, wbfl stays null and the article is rebound below.
                try {
                    wbfl = mHolder.toolbar.copyBackForwardList();
                } catch (Exception e) {
                }
                // A history of exactly [about:blank, current] means nothing real lies behind, so
                // the page closes.
                if (wbfl != null && wbfl.getCurrentIndex() == 1 && "about:blank".equals(wbfl.getItemAtIndex(0).getUrl())) {
                    doOnBackPressed();
                    return;
                }
                // Rebinding with useffBackupUrl set sends tryBindContent through its direct-load
                // branch, which reloads the article URL with bindWebUrl.
                final Article article = mArticle;
                long groupId = article != null ? article.mGroupId : 0;
                long adId = mParams.adId;
                tryBindContent(mHolder, article, groupId, adId, true);
                mHolder.scrollView.resetScroll();
                onEvent(mIsBackBtnClicked ? "page_back_button" : "page_back_key");
                mIsBackBtnClicked = false;
            } else {
                // Normal history step; clearing the cf tag makes refreshTheme stop treating the
                // page as the locally bound template.
                mHolder.toolbar.goBack();
                mHolder.toolbar.setTag(R.id.cf, null);
                showCloseAllWebpageBtn();
                mHolder.scrollView.resetScroll();
                onEvent(mIsBackBtnClicked ? "page_back_button" : "page_back_key");
                mIsBackBtnClicked = false;
            }
        } else {
            doOnBackPressed();
        }
    }


    /**
     * Shows the activity's close-all button while the page is still open.
     */
    private void showCloseAllWebpageBtn() {
        if (!isFinishing()) {
            getDetailActivity().showCloseAllButton();
        }
    }


    /**
     * Back closes playing video before the page: a full-screen player handles back itself, and a
     * player for the current source is torn down without leaving.
     */
    void doOnBackPressed() {
        if (mVideoController != null) {
            if (mVideoController.isFullscreen()) {
                PGCArticleDetailControl controller = mVideoController;
                getActivity();
                if (controller.handleBackPress()) {
                    return;
                }
            }
            // When the controller is playing this page's video, it is detached, the window leaves
            // full screen and the page script is told the video closed.
            if (mVideoController.isCurrentSource(mVideoId)) {
                mVideoController.onDetach();
                mVideoController = null;
                updateWindowSize(false);
                notifyWebVideoClose();
                return;
            }
        }
        if (shouldInterceptBack()) {
            // on Android 4.4 the page is not closed instantly: wait
            // for a moment to see whether the article is loaded successfully
            mStartCheckFinishTime = System.currentTimeMillis();
            WebViewScripts.executeScript(mHolder.toolbar, "about:blank");
            // Removing pending callbacks first keeps repeated presses from queueing several
            // finishing tasks.
            mHandler.removeCallbacks(mFinishingTask);
            mHandler.postDelayed(mFinishingTask, 100);
            return;
        }

        showCloseAllWebpageBtn();

        // The leave type puts gesture first, then the close button, then the on-screen back button
        // and finally the hardware back key.
        String type;
        if (mIsSwipeRight) {
            type = "back_gesture";
        } else if (mIsCloseBtnClicked) {
            type = "close_button";
        } else {
            type = mIsBackBtnClicked ? "page_back_button" : "back_key";
        }
        mLeaveEventContext.put("type", type);
        mIsBackBtnClicked = false;

        // The activity closes the page only while it is still running.
        if (!isFinishing()) {
            getDetailActivity().closeDetailPage();
        }
    }


    /**
     * Interception needs all of: Android 4.4, web load not finished, presenter consent, no ad, and
     * delayed finishing not disabled.
     */
    private boolean shouldInterceptBack() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
                && !mIsWebLoadFinished
                && getPresenter().canInterceptBack()
                && getPresenter().getDetailModel().adId <= 0
                && !mAppData.getAppSettings().disabledDelayFinish();
    }


    /**
     * A repeat-bind error is only flagged here and shown on the next resume; request code 1003
     * lets the bottom bar reopen its pending dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PlatformListController.isRepeatBindError(requestCode, resultCode, data)) {
            mPendingShowDlg = true;
            return;
        }
        switch (requestCode) {
            case 1003:
                mDetailHelper.resumePendingDialog();
                break;
        }
    }


    /**
     * Builds the presenter from the activity's detail model and view together with mHolder, so
     * mHolder must exist before this runs.
     */
    @NonNull
    @Override
    protected DetailController createPresenter(Context context) {
        DetailController presenter = new DetailController(context, getDetailActivity().getDetailModel(), mHolder, getDetailActivity().getDetailView());
        return presenter;
    }



    /**
     * Undoes the pause: cancels the delayed network block, loads content on the first resume or
     * resumes the page afterwards, then re-syncs theme, font and dialogs.
     */
    @Override
    public void onResume() {
        super.onResume();
        final ArticleDetailViews detailViews = mHolder;
        // Message 10011 was queued by onPause to block WebView network loads after two minutes;
        // removing it and unblocking restores loading.
        if (detailViews != null) {
            mHandler.removeMessages(10011);
            detailViews.toolbar.getSettings().setBlockNetworkLoads(false);
        }

        // The first resume puts back the scroll view if it was removed, logs a notification open
        // and may load content.
        if (mFirstResume) {
            mFirstResume = false;
            if (mShouldReAddWebView) {
                if (mHolder.scrollView.getParent() == null) {
                    mWebContainer.addView(mHolder.scrollView);
                }
            }

            if (mParams.fromNotification) {
                JSONObject monitorJson = new JSONObject();
                try {
                    monitorJson.put("item_id", mItemId);
                    monitorJson.put("aggr_type", mAggrType);
                } catch (Exception e) {
                    //ignore
                }
                getContext();
                AppLog.onEvent("apn", "notice", null, mGroupId, 0, monitorJson);
            }

            // Only with fragment preload disabled does the first resume call loadContent itself.
            if (mAppData.getAppSettings().disableDetailFragmentPreload()) {
                loadContent();
            }

        } else {
            // Later resumes restart stay timing and refresh the title; loadContent ends with the
            // same resumePage call.
            resumePage();
        }

        // Applies a day/night switch made while the page was hidden; onNightModeChanged does
        // nothing when the mode is unchanged.
        onNightModeChanged();

        mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();

        if (detailViews != null && detailViews.footerSection != null) {
            detailViews.footerSection.onResume();
            WebViewHelper.resume(detailViews.toolbar);
        }

        // A pending duplicate-login dialog keeps mForceNotShowAdWhenResume as it is; otherwise
        // that flag is cleared.
        if (mPendingShowDlg) {
            SpipeData.showDuplicateLoginDialog(getActivity());
        } else {
            mForceNotShowAdWhenResume = false;
        }
        mPendingShowDlg = false;

        if(AppData.getInstance().hasNpsMaxReqThreshold()){
            ArticleTabConfig.getInstance().setPageName("home_page");
        }

        // The read task resumes only after the page has finished loading.
        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            if (mIsWebLoadFinished) {
                scoreReadTaskHelper.resume();
            }
        }

    }


    /**
     * Copies everything needed for the page from mParams, schedules the optional web transform,
     * then binds the article and resumes timing; it returns early without an article.
     */
    public void loadContent() {
        if (mParams == null || mParams.article == null) {
            return;
        }

        setArticle(mParams.article);
        mGroupId = mArticle.mGroupId;
        mItemId = mArticle.mItemId;
        mAggrType = mArticle.mAggrType;

        mCategoryName = mParams.category;
        mLogExtra = mParams.downloadAppExtra;
        mAdArticleUrl = mParams.articleUrl;
        mTopCommentGroupId = mParams.commentGroupId;
        mTopCommentId = mParams.commentId;
        mEnterFrom = mParams.newEnterFrom;
        // Enter-from falls back from the new field to the detail source and then to the legacy
        // enterFrom.
        if (TextUtils.isEmpty(mEnterFrom)) {
            mEnterFrom = mParams.getDetailSource();
        }
        if (TextUtils.isEmpty(mEnterFrom)) {
            mEnterFrom = mParams.enterFrom;
        }
        if (mHolder != null && mHolder.footerSection != null) {
            mHolder.footerSection.setArticle(mArticle);
        }

        // Web transform is only considered when it is not disabled and the page is not an ad.
        if (!mIns.disableWebTransform.value.booleanValue() && mParams.adId <= 0) {
            float delaySeconds = mIns.webTransformDelaySecFloat.value.floatValue();
            // A delay of 2.5 s schedules message 17 after 2500 ms; delays of 1.0 s or less
            // schedule nothing. handleMsg then switches to transcoded content if the DOM is still
            // not ready.
            if (mArticle != null && mArticle.isWebType() && !mArticle.mDisAllowWebTrans && delaySeconds > 1.0f) {
                mHandler.sendEmptyMessageDelayed(17, (long) (delaySeconds * 1000));
            }
        }

        // bindItem must come before resumePage, because resumePage reads holder.hasFooter, which
        // binding sets.
        bindItem();
        resumePage();

    }


    /**
     * On a normal resume, restarts stay timing when the footer is shown and clears it otherwise;
     * after the image preview it keeps the existing timing and only resets the flag.
     */
    private void resumePage() {
        Article article = mArticle;
        // isLeavingPage false means the previous pause came from showLargeImage.
        if (isLeavingPage) {
            if (article != null && mHolder != null && mHolder.hasFooter) {
                mStartStayPageTime = System.currentTimeMillis();
                mStayPageIdInfo = new ItemIdInfo(article.mGroupId, article.mItemId, article.mAggrType);
                mStayPageAdId = mParams.adId;
            } else {
                mStartStayPageTime = 0;
                mStayPageIdInfo = null;
                mStayPageAdId = 0;
            }
        } else {
            // The preview return is consumed here, so the next pause counts as leaving again.
            isLeavingPage = true;
        }
        reloadArticle(article);
    }


    /**
     * On pause: stops page audio and video, records the reading impression, reports stay time and
     * read percentage when leaving, and throttles the WebView.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page script hook must run while the WebView is still active.
        stopWebAudio();
        // The player is paused if full screen, then detached; the window leaves full screen and
        // the page script is told the video closed.
        if (mVideoController != null) {
            PGCArticleDetailControl controller = mVideoController;
            if (controller.isFullscreen() && controller.getPlayer() != null) {
                controller.getPlayer().pause();
            }
            controller.onDetach();
            mVideoController = null;
            updateWindowSize(false);
            notifyWebVideoClose();
        }

        // Updates the current page's read percentage before it is read below.
        onWebViewImpression();

        final ArticleDetailViews detailViews = mHolder;
        final Article article = mArticle;

        // Skipped while the image preview is open; onThumbPreviewStatusChanged does the same
        // reporting when the preview closes.
        if (isLeavingPage) {
            if (detailViews != null && article != null && detailViews.hasFooter) {
                // Stay time is only reported when the timed item is the article still shown.
                if (mStayPageIdInfo != null && article.mGroupId == mStayPageIdInfo.mGroupId) {
                    checkPageStay();
                }
            }
            mStartStayPageTime = 0;
            mStayPageIdInfo = null;
            mStayPageAdId = 0;

            // Read percentage and page count are reported as an event and also put into the leave
            // context, which is then cleared.
            sendReadPctEvent(article);
            if (mLeaveEventContext != null) {
                mLeaveEventContext.put("read_pct", String.valueOf(getReadPct()));
                mLeaveEventContext.put("page_count", String.valueOf(getPageCount()));
                setLeaveContext(mLeaveEventContext);
                mLeaveEventContext.clear();
            }

        }

        // Any temporary web-transform type change is undone so the stored article type is not left
        // at 0.
        resetWebTransStatus();

        // A web-type article that is closing reports its load-finish statistics with article type
        // and log extra.
        if (isFinishing() && article != null && detailViews != null && article.isWebType()) {
            JSONObject extra = null;
            try {
                extra = new JSONObject();
                extra.put("article_type", article.mArticleType);
                if (!StringUtils.isEmpty(mLogExtra)) {
                    extra.put("log_extra", mLogExtra);
                }
            } catch (JSONException e) {
                // ignore
            }
            detailViews.visibilityHelper.reportLoadFinish(detailViews.toolbar, article, mParams.adId, null, extra);
        }

        if (detailViews != null) {
            detailViews.footerSection.onPause();
            WebViewHelper.pause(detailViews.toolbar);
            ListViewConfig.apply(mContext, detailViews.toolbar);
            // A finishing page has JavaScript turned off; otherwise message 10011 blocks network
            // loads after 120000 ms (two minutes) if the page is still inactive.
            if (isFinishing()) {
                detailViews.toolbar.getSettings().setJavaScriptEnabled(false);
            } else {
                mHandler.sendEmptyMessageDelayed(10011, 120000);
            }
        }

        // The read task is paused together with the page.
        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            scoreReadTaskHelper.pause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (mHolder != null && mHolder.footerSection != null) {
            mHolder.footerSection.onStop();
        }

        if (mNoNetViewComment != null) {
            mNoNetViewComment.hide();
        }
        // Saves reading records at stop with the false flag, so positions set in onDestroy go into
        // the next save.
        if (mReadingRecorder != null) {
            mReadingRecorder.saveRecords(false);
        }
    }



    /**
     * Saves the reading position, reports impressions and jump statistics, unregisters listeners,
     * tears down video and lets the WebView pool prepare its next instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The child comment fragment may outlive this call, so its listener back into this
        // fragment is dropped.
        if (mDetailCommentFragment != null) {
            mDetailCommentFragment.scrollListener = null;
        }

        if (uiPerformanceMonitor != null) {
            uiPerformanceMonitor.reset();
        }
        // AB设置为启用，且视图正常，且当前文章存在
        if (mAppData != null && mAppData.getAbSettings().isEnableArticleRecord() && mHolder != null
                && mHolder.toolbar != null && mArticle != null) {
            // Serial articles store their position under the book key plus item key and report it;
            // others store it by item key only.
            if (isSerialArticle()) {
                // book_key可以标识一本书
                String bookKey = mParams.articleDetail.mSerialData.getBookKey();
                // item_key可以标识每篇文章
                String itemKey = mArticle.getItemKey();
                mReadingRecorder.setRecord(bookKey, itemKey, mWebviewScrolled);
                ArticleRecordManager.reportPosition(mArticle.mItemId, mWebviewScrolled);
            } else {
                mReadingRecorder.setPosition(mArticle.getItemKey(), mWebviewScrolled);
            }
        }

        // Impression records are reported before the listeners and article are released.
        packAndClearImpression();

        com.ss.android.common.event.EventBus.unregister(EventTypes.addArticleCommentFromUpdate, mOnCommentAddListener);
        ArticleCache.getInstance().removeRecentArticle(mArticle);
        if (mHolder != null) {
            if (mHolder.footerSection != null) {
                mHolder.footerSection.onDestroy();
            }
            if (mArticle != null) {
                mHolder.visibilityHelper.reportJumpCount(getDetailActivity(), mParams.adId, mLogExtra);
                mHolder.visibilityHelper.reportJumpLinks(getDetailActivity(), mParams.adId, mLogExtra);
            }
            // The same ListViewConfig hook used in onPause is applied once more to the WebView.
            ListViewConfig.apply(mHolder.toolbar);
        }

        ImageProvider.removeListener(this);

        if (mHasViewedComment && mAppData != null) {
            mIns.setValue(mIns.showCommentGuide, false);
        }

        // Clears every queued message and runnable, including the network block and the finishing
        // task.
        mHandler.removeCallbacksAndMessages(null);

        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());

        if (mVideoController != null) {
            mVideoController.onDetach();
            mVideoController = null;
            updateWindowSize(false);
        }

        // The pool is refilled with the application context so the next detail page can take a
        // ready WebView.
        if (enablePreLoadWebView && getActivity() != null) {
            ArticleWebViewPool.getInstance().prepareWebView(BaseApplication.getApplication());
        }

        // If the comment list was still open, the close event reports how long it had been open.
        if (mIsCommentOpened) {
            new EventCommentClose().log_pb(mArticle != null ? mArticle.mLogPb : "").enter_from(((NewDetailActivity) getActivity()).getEnterFrom()).category_name(mCategoryName).group_id(String.valueOf(mGroupId)).item_id(String.valueOf(mItemId)).stay_time(String.valueOf(System.currentTimeMillis() - commentStayTime)).demand_id("102671").report();
        }

        // Leaving the page marks the current group's read task complete.
        if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
            scoreReadTaskHelper.markReadComplete();
        }

    }


  /**
   * Reports reading progress for the first page recorded (state 0) if it is the article itself,
   * either the local template or the article URL; otherwise pct and page_count stay 0.
   */
  void sendReadPctEvent(Article paramArticle) {
    if (paramArticle == null)
      return;
    WebImpressionInfo localObject = null;
    // The loop keeps the entry whose state is 0; the debug log lists every entry.
    Iterator<WebImpressionInfo> localIterator = this.mWebImpressionMap.values().iterator();
    while (localIterator.hasNext()) {
      WebImpressionInfo localWebImpressionInfo = localIterator.next();
      if (localWebImpressionInfo.state == 0)
        localObject = localWebImpressionInfo;
      if (!(Logger.debug()))
        continue;
      Logger.v(TAG, new StringBuilder("== ").append(localWebImpressionInfo.state).append(" ").append(localWebImpressionInfo.url).append(" ").append(localWebImpressionInfo.percentage).append(" ").append(localWebImpressionInfo.screenCount).toString());
    }
    int i = 0;
    int j = 0;

    if ((localObject != null) && (localObject.url != null) && ((localObject.url.startsWith("file:///android_asset/article/")) || (UrlUtils.isSameUrl(localObject.url, paramArticle.mArticleUrl)))) {
      // A percentage of 0.634 is reported as 63, next to the number of screens the page has.
      i = Math.round(localObject.percentage * 100.0F);
      j = localObject.screenCount;
    }
    try {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("pct", i);
      localJSONObject.put("page_count", j);
      localJSONObject.put("item_id", paramArticle.mItemId);
      localJSONObject.put("aggr_type", paramArticle.mAggrType);
      String detailSrcLabel = getDetailSrcLabel();
      getContext();
      AppLog.onEvent("article", "read_pct", detailSrcLabel, paramArticle.mGroupId, this.mParams.adId, localJSONObject);
    }
    catch (JSONException localJSONException) {
    }
  }


  /**
   * Starts or continues stay timing for the current article; a different group first flushes the
   * previous stay with checkPageStay and resets the id info.
   */
  void tryStartStayPage(ArticleDetailViews paramArticleDetailViews) {
    if (paramArticleDetailViews == null) {
      return;
    }
    Article localArticle = this.mArticle;
    if ((!(isActive())) || (localArticle == null)) {
      return;
    }
    // Switching to another group reports the old stay before new timing starts.
    if ((this.mStayPageIdInfo == null) || (this.mStayPageIdInfo.mGroupId != localArticle.mGroupId)) {
      checkPageStay();

      this.mStartStayPageTime = 0L;
      this.mStayPageIdInfo = new ItemIdInfo(localArticle.mGroupId, localArticle.mItemId, localArticle.mAggrType);
    }

    this.mStayPageAdId = this.mParams.adId;
    // An already running period keeps its start time; only an unset one starts now.
    if (this.mStartStayPageTime <= 0L)
      this.mStartStayPageTime = System.currentTimeMillis();
  }


  /**
   * Reports the finished stay period as "stay_page", plus ad-specific stay events when an ad id is
   * involved; nothing is reset here, so callers clear the fields themselves.
   */
  void checkPageStay()
  {
    if ((this.mStayPageIdInfo != null) && (this.mStayPageIdInfo.mGroupId > 0L) && (this.mStartStayPageTime > 0L)) {
      long l = System.currentTimeMillis() - this.mStartStayPageTime;
      // stays of three seconds or less are not reported
      if (l > 3000L) {
        JSONObject localJSONObject2 = null;
        // The ad id goes into the extra JSON only for ad stays; a parse failure leaves the extra
        // null.
        if (this.mStayPageAdId > 0L)
          try {
            String str = new StringBuilder("{\"ad_id\":").append(this.mStayPageAdId).append("}").toString();

            localJSONObject2 = new JSONObject(str);
          } catch (Exception localException1) {
          }
        sendEventWithSrc("stay_page", this.mStayPageIdInfo, l, localJSONObject2);
        // Ad pages also report stay time through WapStatHelper with the log extra.
        if ((this.mHolder != null) && (this.mParams.adId > 0L)) {
          JSONObject localJSONObject1 = new JSONObject();
          try {
            localJSONObject1.put("log_extra", this.mLogExtra);
          }
          catch (JSONException localJSONException) {
            ThrowableExtension.printStackTrace(localJSONException);
          }
          WapStatHelper.reportStayPage(getDetailActivity(), l, this.mParams.adId, null, localJSONObject1);
        }
        if (this.mStayPageAdId > 0L)
          sendEventWithSrc("stay_page2", this.mStayPageIdInfo, this.mStayPageAdId);
      }
    }
  }


  /**
   * Refreshes comment enabling and the activity title from the article.
   */
  void reloadArticle(Article paramArticle)
  {
    if (paramArticle == null)
      return;
    reloadItem();
    if (!(isFinishing()))
      getDetailActivity().updateTitle(paramArticle.mTitle);
  }


  /**
   * Asks toggleInfo to target position 1 of the comment list and then toggle it open or closed.
   */
  private void handleViewComment()
  {
    toggleInfo(false, 4, false);
  }


  private void tryStartReportActivity() {
    Article localArticle = getCurrentItem();
    if (this.mDetailHelper != null)
      this.mDetailHelper.reportItem(localArticle, this.mParams.adId);
  }


  /**
   * Skipped while finishing, because the toast needs a live context.
   */
  private void showToast(int drawable, int text)
  {
    if (isFinishing())
      return;
    ToastUtils.showToastResWithIcon(getContext(), text, drawable);
  }


  /**
   * Runs the info section's context and script inside the page; insertDiv is only used when
   * paramBoolean says the page is the local template.
   */
  void embedContextInfo(ArticleDetailViews paramArticleDetailViews, ArticleInfo paramArticleInfo, boolean paramBoolean)
  {
    if ((paramArticleInfo == null) || (paramArticleDetailViews == null))
      return;
    String str;

    boolean flag2 = false;
    boolean flag3 = false;
    if ((paramBoolean) && (!(StringUtils.isEmpty(paramArticleInfo.context)))) {
      str = new StringBuilder("javascript:insertDiv(").append(paramArticleInfo.context).append(")").toString();
      WebViewScripts.executeScript(paramArticleDetailViews.toolbar, str);
      flag2 = true;
    }
    try {
      if (!(StringUtils.isEmpty(paramArticleInfo.script))) {
        // counted as embedded even if running the script fails
        flag3 = true;
        str = new StringBuilder("javascript:").append(paramArticleInfo.script).toString();
        WebViewScripts.executeScript(paramArticleDetailViews.toolbar, str);
      }
    } catch (Exception localException) {
      Logger.w(TAG, new StringBuilder("load info script exception: ").append(localException).toString());
    }
    // The debug line records which of the two parts ran.
    if (!(Logger.debug()))
      return;
    long l = this.mGroupId;
    Logger.v(TAG, new StringBuilder("embedContextInfo ").append(l).append(" ").append(flag2).append(" ").append(flag3).toString());
  }


  /**
   * Calls the page's on_page_disappear hook only when the page defines it.
   */
  private void stopWebAudio()
  {
    if (this.mHolder.toolbar != null) {
      String str = "javascript:window.on_page_disappear&&on_page_disappear()";
      WebViewScripts.executeScript(this.mHolder.toolbar, str);
    }
  }


  /**
   * Delegates with "NONE" as the source string.
   */
  @Override
  public void showLargeImage(List<ImageInfo> paramList, int paramInt)
  {
    showLargeImage(paramList, paramInt, "NONE");
  }


  /**
   * Opening the preview is not a page leave, so isLeavingPage is cleared before the preview
   * activity starts.
   */
  @Override
  public void showLargeImage(List<ImageInfo> paramList, int paramInt, String paramString) {
    this.isLeavingPage = false;
    List<Image> localList = ImagePreloader.toImageList(paramList);
    ThumbPreviewPvActivity.launch(getContext(), localList, paramInt, String.valueOf(this.mArticle.getGroupId()), this.mArticle.mLogPb, "pgc_article");
  }


  /**
   * Returns 0 when no article is bound, which the display-type switches treat as the normal mode.
   */
  @Override
  public int getCurrentDisplayType()
  {
    Article localArticle = getCurrentItem();
    if (localArticle == null)
      return 0;
    return localArticle.getDisplayType();
  }


  /**
   * Display types 1 and 2 hide comments; sendModeEvent names them no_comments_mode and hide_mode.
   */
  private boolean shouldHideComment() {
    int i = getCurrentDisplayType();
    return ((i == 1) || (i == 2));
  }


  /**
   * Tells the page that a native image finished loading by calling image_load_cb in the WebView.
   */
  @Override
  public void onRemoteImageLoaded(long paramLong1, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (isFinishing())
      return;

    // Callbacks with a non-positive group id or a negative index are ignored.
    if ((paramLong1 <= 0L) || (paramInt < 0))
      return;

    if ((Logger.debug())) {
      String str = new StringBuilder("onRemoteImageLoaded ").append(paramLong1).append(" ").append(paramInt).append(" ").append(paramBoolean1).append(" ").append(paramBoolean2).toString();

      Logger.v(TAG, str);
    }
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null)
      return;
    long l;
    // Falls back to mGroupId when no article is set.
    if (this.mArticle != null)
      l = this.mArticle.mGroupId;
    else {
      l = this.mGroupId;
    }

    if ((Logger.debug())) {
      StringBuilder localStringBuilder = new StringBuilder("== check image_load_cb ").append(paramLong1).append(" ").append(paramInt).append(" ").append(l).append(" ");
      localStringBuilder.append(localArticleDetailViews.hasCommentBar);
      Logger.v(TAG, localStringBuilder.toString());
    }
    // Only images for the shown group reach the page, and only when the footer layout is bound.
    if ((l == paramLong1) && (localArticleDetailViews.hasFooter)) {
      StringBuilder localStringBuilder = new StringBuilder("javascript:image_load_cb(").append(paramInt).append(", ").append(paramBoolean1 ? "true" : "false").append(", ").append(paramBoolean2 ? "true" : "false").append(")");

      WebViewScripts.executeScript(localArticleDetailViews.toolbar, localStringBuilder.toString());
    }
  }


  /**
   * Non-ad pages outside the download allow list open the link in an external browser; everything
   * else gets the download dialog with tracking extras.
   */
  void handleDownload(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
  {
    String str = null;
    if ((this.mHolder != null) && (this.mHolder.toolbar != null)) {
      str = this.mHolder.toolbar.getUrl();
    }

    // The allow-list check only applies when the WebView has a current URL.
    if ((this.mParams.adId <= 0L) && (!(StringUtils.isEmpty(str))) && (!(this.mAppData.isDownloadAllowed(str)))) {
      JSONObject localJSONObject1 = new JSONObject();
      JSONObject localJSONObject3 = new JSONObject();
      try {
        localJSONObject3.put("url", paramString1);
        localJSONObject3.put("referer_url", str);
        localJSONObject1.put("label", "browser");
        localJSONObject1.put("ext_json", localJSONObject3);
      } catch (JSONException localJSONException1) {
      }
      WebDownloadUtils.openDownloadInBrowser(getContext(), localJSONObject1);
      return;
    }
    try {
      JSONObject localJSONObject2 = new JSONObject();
      JSONObject localJSONObject4 = new JSONObject();
      try
      {
        localJSONObject4.put("url", paramString1);
        localJSONObject4.put("ad_id", this.mParams.adId);

        if (!(StringUtils.isEmpty(str))) {
          localJSONObject4.put("referer_url", str);
        }
        if (this.mArticle != null) {
          localJSONObject4.put("group_id", this.mArticle.mGroupId);
          localJSONObject4.put("item_id", this.mArticle.mItemId);
          localJSONObject4.put("aggr_type", this.mArticle.mAggrType);

          // init_url is added only when the user navigated away from the article URL.
          if ((!(StringUtils.isEmpty(str))) && (!(UrlUtils.isSameUrl(str, this.mArticle.mArticleUrl))))
          {
            localJSONObject4.put("init_url", this.mArticle.mArticleUrl);
          }
        }

        // Non-ad downloads that reach here passed the allow list, which in_white_list records.
        if (this.mParams.adId <= 0L) {
          localJSONObject4.put("in_white_list", 1);
        }
        localJSONObject2.put("label", "browser");
        localJSONObject2.put("ext_json", localJSONObject4);
      } catch (JSONException localJSONException2) {
      }
      // Any exception while building or showing the dialog is logged and the download is dropped.
      WebDownloadUtils.showDownloadDialog(this.mContext, paramString1, paramString2, paramString3, paramString4, paramLong, localJSONObject2, new long[1]);
    }
    catch (Exception localException)
    {
      Logger.w(TAG, new StringBuilder("handleDownload exception ").append(paramString1).append(" : ").append(localException).toString());
    }
  }


  /**
   * Runs only while the view is valid; the bottom-bar presenter sees each message first and may
   * consume it.
   */
  @Override
  public void handleMsg(Message paramMessage)
  {
    if (!(isViewValid()))
      return;
    if ((this.mDetailHelper != null) && (this.mDetailHelper.handleMessage(paramMessage))) {
      return;
    }
    AppData.isNightMode();
    boolean commentState = false;
    switch (paramMessage.what) {
    // Message 14 hides the progress bar; updateProgress removes it while loading.
    case 14:
      hideProgressBar();
      return;
    // Message 17 comes from loadContent; it switches to transcoded content only if the page DOM is
    // not ready yet.
    case 17:
      if ((this.mHolder != null) && (!(this.mHolder.visibilityHelper.isDomReady())))
        setWebTransContent();
      break;
    case 1003:
      commentState = true;
      // falls through: both messages deliver loaded comments
    case 1004:
      if ((paramMessage.obj instanceof CommentRequest)) {
        onCommentLoaded((CommentRequest)paramMessage.obj, commentState);
        return;
      }
      break;
    case 10001:
      showToast(R.drawable.l_, R.string.a1j);
      return;
    case 10002:
      showToast(R.drawable.yl, R.string.a1g);
      return;
    // Message 10011 blocks network loads only while the fragment is inactive; onResume lifts the
    // block.
    case 10011:
      if ((!(isActive())) && (this.mHolder != null)) {
        try {
          this.mHolder.toolbar.getSettings().setBlockNetworkLoads(true);
        }
        catch (Exception localException1)
        {
        }
        return;
      }
      break;
    default:
      break;
    }
  }


  /**
   * Falls back from a slow web page to transcoded content: flags the backup state, sets the
   * article type to 0, loads the detail and logs transcode_start.
   */
  private void setWebTransContent()
  {
    if ((this.mArticle == null) || (this.mArticle.mDisAllowWebTrans))
      return;
    this.mIsBackupType = true;
    // resetWebTransStatus sets the type back to 1 on pause or once the detail is loaded.
    this.mArticle.mArticleType = 0;
    webTransaction();

    JSONObject localJSONObject = new JSONObject();
    try {
      localJSONObject.put("item_id", this.mArticle.mItemId);
      localJSONObject.put("aggr_type", this.mArticle.mAggrType);
    }
    catch (Exception localException)
    {
    }
    EventLogger.onEvent(this.mContext, "detail", "transcode_start", this.mArticle.mGroupId, 0L, localJSONObject);
  }


  /**
   * Asks the presenter for the article detail, building a key and placeholder article from the
   * stored ids when no article is bound.
   */
  private void webTransaction() {
    String json = null;
    Article localArticle = null;
    if (this.mArticle != null) {
      json = this.mArticle.getItemKey();
      localArticle = this.mArticle;
    } else {
      json = Article.buildKey(this.mGroupId, this.mItemId);
      localArticle = new Article(this.mGroupId, this.mItemId, this.mAggrType);
    }

    // Offline, the backup state is undone at once and nothing is requested.
    if (!(NetworkUtils2.isNetworkAvailable(getActivity()))) {
      resetWebTransStatus();
      return;
    }
    getPresenter().loadDetail(json, this.mArticle, localArticle);
  }


  /**
   * Undoes setWebTransContent only if it ran and web transform is allowed for the article.
   */
  private void resetWebTransStatus() {
    if ((this.mIsBackupType) && (!(this.mArticle.mDisAllowWebTrans))) {
      this.mArticle.mArticleType = 1;
      this.mIsBackupType = false;
    }
  }


  /**
   * Scrolls the comment list to a computed row and then opens it (paramBoolean1) or toggles it;
   * paramInt 4 targets row 1, otherwise the comment count is used.
   */
  final void toggleInfo(boolean paramBoolean1, int paramInt, boolean paramBoolean2)
  {
    if (isFinishing())
      return;
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null)
      return;
    int i = 0;
    if (mDetailCommentFragment != null) {
      i = mDetailCommentFragment.getCommentCount();
    }
    Article localArticle = getCurrentItem();
    // For a natant article with paramBoolean2 set, the mode becomes 2, which leaves the
    // count-based target.
    if ((localArticle != null) && (localArticle.isNatant()) && (paramBoolean2)) {
      paramInt = 2;
    }
    switch (paramInt) {
    default:
      break;
    case 4:
      i = 1;
    }
    i += 0;
    try
    {
      // Above half the WebView's height the list goes to the target row, below it to row 0;
      // scrollY 300 in a 2000 px WebView gives 300 < 1000, so the target row is used. Failures,
      // such as a missing comment fragment, skip the scroll.
      int j = (localArticleDetailViews.scrollView.getScrollY() < localArticleDetailViews.scrollView.getWebViewHeight() / 2) ? 1 : 0;
      ((LinearLayoutManager)this.mDetailCommentFragment.getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(j != 0 ? i : 0, 0);
      localArticleDetailViews.listView.setSelection(i);
      this.scrollFromComment = true;
    }
    catch (Exception localException)
    {
    }
    // dataReady is cleared before the list opens.
    if (localArticleDetailViews.footerSection.dataReady) {
      localArticleDetailViews.footerSection.dataReady = false;
    }
    // Opening sets mIsCommentOpened directly; otherwise toggleInfo decides the new state.
    if (paramBoolean1) {
      this.mIsCommentOpened = true;
      localArticleDetailViews.scrollView.openCommentList();
    } else {
      toggleInfo();
    }
  }


  /**
   * Toggles the comment list, opening the comment box first if the WebView is showing and the
   * article has no comments, and loads comments the first time the list opens while visible.
   */
  void toggleInfo() {
    if (isFinishing())
      return;
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if (localArticleDetailViews == null) {
      return;
    }
    if (localArticleDetailViews.footerSection.dataReady)
      localArticleDetailViews.footerSection.dataReady = false;
    if ((localArticleDetailViews.scrollView.webViewShowing) && (this.mArticle != null) && (this.mArticle.mCommentCount == 0))
    {
      handleWriteComment();
    }

    // The scroll view returns the new open state, which commentEventReport and onDestroy read.
    this.mIsCommentOpened = localArticleDetailViews.scrollView.toggleCommentList();

    if (!(this.mIsCommentOpened)) {
      this.mPendingScrollDownWebView = false;
    }

    // commentsLoaded makes the first-open rendering happen once; it only renders when no comment
    // cells are shown yet.
    if ((localArticleDetailViews.scrollView.getVisibility() == View.VISIBLE) && (this.mIsCommentOpened) && (!(localArticleDetailViews.commentsLoaded))) {
      localArticleDetailViews.commentsLoaded = true;
      if ((localArticleDetailViews.footerSection.commentCells.isEmpty()) && (localArticleDetailViews.presenter != null)) {
        doShowComments(localArticleDetailViews, localArticleDetailViews.presenter);
      }
    }
  }


  @Override
  public long getCurrentAdId()
  {
    return this.mParams.adId;
  }


  /**
   * Display types 1 and 2 hide the comment bar, header and comments; any other type shows them and
   * renders cached comments. The mode event is sent at most once.
   */
  private void handleDisplayType() {
    if (getCurrentItem() == null)
      return;
    if (this.mHolder == null) {
      return;
    }

    switch (getCurrentDisplayType()) {
    case 1:
    case 2:
      if (!(isFinishing()))
        getDetailActivity().showCommentBar(false);
      this.mHolder.shareHelper.hide();
      this.mHolder.infoSection.setHeaderVisibility(8);
      this.mHolder.footerSection.setComments(null);
      this.mHolder.footerSection.notifyDataSetChanged();
      break;
    default:
      if (!(isFinishing()))
        getDetailActivity().showCommentBar(true);
      this.mHolder.infoSection.setHeaderVisibility(0);
      if (this.mHolder.presenter != null)
        doShowComments(this.mHolder, this.mHolder.presenter);
      break;
    }
    sendModeEvent();
  }


  /**
   * Enables the comment input unless the article bans comments.
   */
  public void reloadItem()
  {
    SpipeItem localArticle = getCurrentItem();
    if (localArticle == null)
      return;
    getCurrentDisplayType();

    boolean bAllowComment = !(localArticle.mBanComment);

    if (!(isFinishing()))
      getDetailActivity().setCommentEnabled(bAllowComment);
  }


  /**
   * Returns 0 while finishing, so callers that add or subtract it leave heights unchanged.
   */
  public int getTitlebarHeight()
  {
    if (isFinishing()) return 0;
    return getDetailActivity().getTitleBarHeight();
  }


  /**
   * The swipe overlay's height serves as the visible web window height in page and percentage
   * math.
   */
  private int getWebWindowHeight()
  {
    if (this.mSwipeOverlay == null) {
      return 0;
    }
    return this.mSwipeOverlay.getHeight();
  }


  /**
   * Content height is in CSS pixels, so it is scaled: 3000 at scale 1.5 gives 4500 px.
   */
  private int getPageHeight()
  {
    if ((this.mHolder == null) || (this.mHolder.toolbar == null)) {
      return 0;
    }
    return (int)(WebViewUtils.getScale(this.mHolder.toolbar) * this.mHolder.toolbar.getContentHeight());
  }


  protected void handleReportClick()
  {
    if (getCurrentItem() == null)
      return;
    tryStartReportActivity();
  }


  /**
   * A banned article disables the comment input instead of opening the box; otherwise the publish
   * dialog opens and the script request id is reset.
   */
  public void handleWriteComment() {
    SpipeItem localArticle = getCurrentItem();
    if (localArticle == null)
      return;

    if (localArticle.mBanComment) {
      if (!(isFinishing()))
        getDetailActivity().setCommentEnabled(false);
      return;
    }
    if (this.mDetailHelper != null) {
      showPgcDetailCommentDialog();
      this.mJsCommentReqId = 0;
    }
  }


  @Override
  public void onClickCommentBtn(CommentItem paramCommentItem)
  {
    if ((!(isViewValid())) || (paramCommentItem == null))
      return;
    repostComment(paramCommentItem);
  }


  /**
   * Replies only to comments of the shown group.
   */
  void repostComment(CommentItem paramCommentItem)
  {
    if ((this.mHolder == null) || (this.mArticle == null))
      return;
    if ((paramCommentItem == null) || (this.mArticle.mGroupId != paramCommentItem.groupId))
      return;
    EventLogger.onEvent(getContext(), "comment", "click_comment");
    EventLogger.onEvent(getContext(), "comment", "repost_menu");
    if (this.mDetailHelper != null) {
      this.mDetailHelper.prepareComment();
      this.mDetailHelper.showReplyDialog(paramCommentItem);
      this.mJsCommentReqId = 0;
    }
  }


  /**
   * The delete flow continues only if the current user may manage the comment's author, and then
   * asks for confirmation.
   */
  @Override
  public void onClickDeleteBtn(CommentItem paramCommentItem)
  {
    if (paramCommentItem == null) {
      return;
    }
    boolean ok = UpdateItemManager.getInstance(getContext()).checkReplyPermission(paramCommentItem.userId);
    if (!(ok)) {
      return;
    }

    UpdateItemManager.showConfirmDialog(getContext(), new DeleteCommentClickListener(this, paramCommentItem));
  }


  /**
   * Removes the comment from the selected tab, re-renders the list and decrements the article's
   * count; the server delete is requested even when no local copy was found.
   */
  final void doDeleteComment(CommentItem paramCommentItem)
  {
    if (paramCommentItem == null) {
      return;
    }
    ArticleDetailViews localArticleDetailViews = this.mHolder;
    if ((localArticleDetailViews == null) || (localArticleDetailViews.presenter == null)) {
      return;
    }
    if (localArticleDetailViews.presenter.removeComment(paramCommentItem.commentId)) {
      localArticleDetailViews.footerSection.setComments(localArticleDetailViews.presenter.tabs[localArticleDetailViews.presenter.selectedTab].cells);
      localArticleDetailViews.footerSection.notifyDataSetChanged();

      this.mArticle.mCommentCount -= 1;
      reloadArticle(this.mArticle);
      doShowComments(this.mHolder, this.mHolder.presenter);
    }

    getCurrentItem();
    UpdateItemManager.getInstance(getContext()).confirmDeleteComment(paramCommentItem.commentId);
  }


  /**
   * Shows the login dialog only for logged-out users when the expiry manager allows it, then
   * records the show time and count.
   */
  private void checkShowLoginDlg(Context context) {
    if ((!(this.mSpipe.isLogin())) && (ExpiredNotifyManager.getInstance().shouldShowDialog())) {
      if (isForceClosePermissionDialog()) {
        return;
      }
      showLoginPermissionDlg(context, new LoginPermissionClickListener(this));
      ExpiredNotifyManager.getInstance().recordShowTime(System.currentTimeMillis());
      ExpiredNotifyManager.getInstance().incrementShowCount();
    }
  }


  private void showLoginPermissionDlg(Context paramContext, View.OnClickListener paramOnClickListener) {
    if (!(isViewValid()))
      return;
    LoginPermissionDialog localc=null;
    String str="login_detail_comment";

    localc = new LoginPermissionDialog(paramContext, str);
    localc.setContent(0, R.string.t8, R.string.t6);
    localc.setConfirmButton(R.string.t5, paramOnClickListener);
    localc.show();
  }


    /**
     * Only a like is applied: it bumps the counts in the info and the article, broadcasts the new
     * state, sends action 18 and updates the like view; an unlike shows a toast and changes
     * nothing.
     */
    final void handleArticleLike(boolean liked) {
        if (mHolder == null) {
            return;
        }

        ArticleInfo info = mHolder.infoSection.articleInfo;
        Article item = mHolder.infoSection.article;

        if (item == null || info == null) {
            return;
        }

        if (liked) {
            info.increaseLikeCount();
            item.mLikeCount++;
        } else {
            showToast(0, R.string.y0);
            return;
        }

        item.mUserLike = liked;
        info.setLiked(liked);
        long adId = mParams.adId;
        SpipeItem.UserActionState state = new SpipeItem.UserActionState();
        state.userLike = item.mUserLike ? 1 : 0;
        state.likeCount = item.mLikeCount;
        // Other pages showing the same group receive the new like state through the event bus.
        com.ss.android.common.event.EventBus.dispatch(EventTypes.spipeItemStateChanged, EventTypes.spipeItemStateChanged,
                Long.valueOf(item.mGroupId), state);
        applyItemActionLike(item, adId, liked);
        ArticleInfo likedInfo = mHolder.infoSection.articleInfo;
        if (likedInfo != null && mHolder.infoSection.likeView != null) {
            mHolder.infoSection.likeView.setLiked(true);
            mHolder.infoSection.likeView.setLikeNum(likedInfo.getLikeCount());
        }

        getPresenter();
        onEventV3Digg(TextUtils.isEmpty(item.mLogPb) ? "" : item.mLogPb);
        EventBus.post(new IndexedText(item.mDiggCount, String.valueOf(item.mGroupId)));
    }


    /**
     * Sends action type 18 for like and 19 for unlike with a timestamp.
     */
    void applyItemActionLike(Article item, long adId, boolean like) {
        if (item == null) {
            return;
        }
        int actionType = like ? 18 : 19;
        mActionHelper.sendActionWithTime(actionType, item, adId);
    }


    @Override
    public void setFavorIconSelected(boolean isFavor, boolean isUser) {
        if (!isFinishing()) {
            getDetailActivity().setFavorIconSelected(isFavor, isUser);
        }
    }


    @Override
    public void clearFavorIconAnim() {
        if (!isFinishing()) {
            getDetailActivity().clearFavorIconAnim();
        }
    }


    @Override
    public ArticleInfo getArticleInfo() {
        if (mHolder != null && mHolder.infoSection != null) {
            return mHolder.infoSection.articleInfo;
        } else {
            return null;
        }
    }


    /**
     * Builds the font tag "<size>_<px>" the page uses: pref 2 with 18 dp at density 3 gives
     * "l_54". The style config size wins when positive; values outside 0 to 3 return null.
     */
    private String getFontSize(int fontSize) {
        int commentFontSize;
        if (DetailStyleConfig.getCommentFontSize(fontSize) > 0) {
            commentFontSize = (int) ViewUtils.dipToPx(getContext(), DetailStyleConfig.getCommentFontSize(fontSize));
        } else {
            commentFontSize = (int) ViewUtils.dipToPx(getContext(), Constants.sizeSetSix[fontSize]);
        }
        if (fontSize == 0) {
            return "m_" + commentFontSize;
        } else if (fontSize == 1) {
            return "s_" + commentFontSize;
        } else if (fontSize == 2) {
            return "l_" + commentFontSize;
        } else if (fontSize == 3) {
            return "xl_" + commentFontSize;
        }

        return null;
    }


    /**
     * Re-themes only when active and the mode actually changed, so repeated resumes do nothing.
     */
    public void onNightModeChanged() {
        if (!isActive()) {
            return;
        }
        boolean isNightMode = AppData.isNightMode();
        if (isNightMode == mNightMode) {
            return;
        }

        if (mHolder.infoSection != null) {
            mHolder.infoSection.refreshTheme();
        }
        if (mNoNetViewComment != null) {
            NoDataView.refreshTheme();
        }
        mNightMode = isNightMode;
        mDetailHelper.updateTheme();
        DetailViewStyler.applyBackgroundColorWithFallback(mRootView, mResource.getColor(R.color.o8));
        refreshTheme(isNightMode);
        if (mCatalogLayout != null) {
            mCatalogLayout.updateColors();
        }
    }


    @Override
    public void doReceiveScoreAfterLogin() {
        if (getPresenter() != null) {
            getPresenter().receiveScoreAfterLogin();
        }
    }


    /**
     * A catalog click scrolls the native view to the top, reports the click, then asks the page to
     * scroll to the entry's id.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mHolder == null || mHolder.infoSection == null || mHolder.infoSection.articleInfo == null ||
                CollectionUtils.isEmpty(mHolder.infoSection.articleInfo.mCataLogModel)) {
            return;
        }
        // 跳到指定位置
        mHolder.scrollView.scrollTo(0, 0);

        String logPb = null;
        if (getActivity() instanceof NewDetailActivity) {
            if (((NewDetailActivity) getActivity()).getArticle() != null) {
                logPb = ((NewDetailActivity) getActivity()).getArticle().mLogPb;
            }
        }
        new EventClick().obj_id("article_view_point_in_index")
                .obj_text(mHolder.infoSection.articleInfo.mCataLogModel.get(position).title)
                .demand_id("102353")
                .group_id(String.valueOf(mGroupId))
                .page_id(GlobalStatManager.getCurPageId())
                .log_pb(logPb)
                .report();

        String script = "javascript:window.scrollToSpecifedPosition(" + mHolder.infoSection.articleInfo.mCataLogModel.get(position).id + ")";
        WebViewScripts.executeScript(mHolder.toolbar, script);
    }


    /**
     * Updates the page's follow button when the change matches either this author's user id or
     * media id.
     */
    @Override
    public void refreshH5FollowState(String media_id, String user_id, boolean follow) {
        boolean effectByMdeiaId = false;
        boolean effectByUserId = false;

        if (!TextUtils.isEmpty(mUserId)) {
            if (mUserId.equals(user_id)) {
                effectByUserId = true;
            }
        }

        if (!TextUtils.isEmpty(mMediaId)) {
            if (mMediaId.equals(media_id)) {
                effectByMdeiaId = true;
            }
        }

        if (effectByUserId || effectByMdeiaId) {
            updateFollowStatus(follow);
        }
    }


    /**
     * Tells the page the day mode (0 at night, 1 by day) unless it is an external web page without
     * JS support, then refreshes native colours and the overlay.
     */
    void refreshTheme(boolean isNightMode) {
        String script;
        if (isNightMode) {
            script = "javascript:typeof TouTiao !== 'undefined' && TouTiao.setDayMode(0)";
        } else {
            script = "javascript:typeof TouTiao !== 'undefined' && TouTiao.setDayMode(1)";
        }

        ArticleDetailViews holder = mHolder;
        if (holder == null) {
            return;
        }

        boolean landPageTemplate = false;

        Article item = mArticle;
        // The cf tag is TRUE only for the locally bound template, which always accepts the script.
        Object tag = holder.toolbar.getTag(R.id.cf);
        if (tag != Boolean.TRUE) {
            landPageTemplate = item != null && item.isWebType();
        }

        if (!landPageTemplate || (item != null && item.supportJs())) {
            mHolder.toolbar.setBackgroundColor(mResource.getColor(R.color.o8));
            WebViewScripts.executeScript(holder.toolbar, script);
            Logger.d(TAG, script);
        }
        tryRefreshHolderTheme(holder, isNightMode);

        refreshNightOverlay();
        holder.footerSection.notifyDataSetChanged();
    }


    /**
     * Shows the header overlay when no article is bound or a web-type article lacks JS support;
     * before the holder is initialized it stays invisible.
     */
    void refreshNightOverlay() {
        if (mHolder == null || mHolder.headerView == null) {
            return;
        }

        if (!mHolder.initialized) {
            mHolder.headerView.setVisibility(View.INVISIBLE);
            return;
        }

        boolean invisible = false;
        Article item = mArticle;

        if (item != null) {
            if (item.isWebType()) {
                if (mHolder.hasFooter) {
                    invisible = !item.supportJs();
                } else {
                    invisible = !item.supportJs();
                }
            }
        } else {
            invisible = true;
        }
        mHolder.headerView.setVisibility(invisible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * holder.initialized stores the night mode last applied, so the colours are only repainted
     * when the mode changes.
     */
    void tryRefreshHolderTheme(ArticleDetailViews holder, boolean isNightMode) {
        if (holder == null || holder.initialized == isNightMode) {
            return;
        }

        holder.initialized = isNightMode;

        holder.infoSection.infoTitle.setTextColor(mResource.getColor(R.color.rq));
        holder.statusText.setTextColor(getResources().getColor(R.color.i0));
        holder.statusText.setBackgroundResource(R.color.l1);
        if(holder.shareHelper.panelA != null){
            holder.shareHelper.panelA.setBackgroundResource(R.color.ea);
        }
        if(holder.shareHelper.panelB != null){
            holder.shareHelper.panelB.setBackgroundResource(R.color.ea);
        }
    }


    /**
     * Maps font pref 0, 1, 2, 3 to text sizes 2, 1, 3, 4 for external pages.
     */
    private void setWebViewTextSize(WebView toolbar, int fontSize) {
        if (toolbar != null) {
            WebTextSizeHelper.setTextSize(toolbar, fontSize == 3 ? 4 : (fontSize == 2 ? 3 : (fontSize == 1 ? 1 : 2)));
        }

    }


    /**
     * Sends the display-mode event at most once per fragment, and only for display types 1 and 2.
     */
    public void sendModeEvent() {
        Article item = getCurrentItem();

        String tag = "";
        if (mHasSentModeEvent) {
            return;
        } else {
            mHasSentModeEvent = true;
        }
        switch (item.getDisplayType()) {
            case 1:
                tag = "no_comments_mode";
                break;
            case 2:
                tag = "hide_mode";
                break;
        }
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        onEvent(tag, item);
    }


    public void onEvent(String tag) {
        EventLogger.onEvent(getContext(), "detail", tag);
    }


    /**
     * Needs a positive group id; item id and aggr type go into the JSON.
     */
    protected void onEvent(String tag, ItemIdInfo idInfo) {
        if (idInfo != null && idInfo.mGroupId > 0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("item_id", idInfo.mItemId);
                obj.put("aggr_type", idInfo.mAggrType);
            } catch (JSONException e) {
                //ignore
            }
            EventLogger.onEventWithJson(getContext(), "detail", tag, idInfo.mGroupId, 0, obj);
        }
    }


    /**
     * Adds the item id and sends under the "detail" category with the current group and ad id.
     */
    final void onEventWithItemId(String tag) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_id", mArticle.mItemId);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        onEventWithIds(tag, obj);
    }


    private void onEventWithIds(String tag, JSONObject jsonObj) {
        EventLogger.onEventWithJson(mContext, "detail", tag, mArticle.mGroupId, mParams.adId, jsonObj);
    }


    public String getDetailSrcLabel() {
        return getPresenter().getDetailSource();
    }


    protected void sendEventWithSrc(String tag, ItemIdInfo idInfo, long adId) {
        sendEventWithSrc(tag, idInfo, adId, null);
    }


    /**
     * Sends with the tag as category and the detail source as label; item_id and aggr_type are
     * added unless the caller already put them in.
     */
    protected void sendEventWithSrc(String tag, ItemIdInfo idInfo, long adId, JSONObject extInfo) {
        String from = getDetailSrcLabel();
        if (StringUtils.isEmpty(tag)) {
            return;
        }

        long itemId = 0;
        int aggrType = 0;
        if (idInfo != null) {
            aggrType = idInfo.mAggrType;
            itemId = idInfo.mItemId;
        }
        try {
            if (extInfo == null) {
                extInfo = new JSONObject();
            }
            if(!extInfo.has("item_id")){
                extInfo.put("item_id", itemId);
            }
            if(!extInfo.has("aggr_type")){
                extInfo.put("aggr_type", aggrType);
            }
        } catch (Exception e) {
        }

        EventLogger.onEventWithJson(getContext(), tag, from, idInfo != null ? idInfo.mGroupId : 0, adId, extInfo);
    }


    /**
     * Tells the page the native video closed and undoes playVideo's layout changes: the bottom bar
     * returns for display type 0, the title bar comes back and the WebView shrinks by its height.
     */
    final void notifyWebVideoClose() {
        try {
            ArticleDetailViews holder = mHolder;

            // The page is sent the URL when playback used one, otherwise the video id.
            if (StringUtils.isEmpty(mVideoUrl)) {
                WebViewScripts.executeScript(holder.toolbar, "javascript:appCloseVideoNoticeWeb('" + mVideoId + "')");
            } else {
                WebViewScripts.executeScript(holder.toolbar, "javascript:appCloseVideoNoticeWeb('" + mVideoUrl + "')");
            }
            if (!isFinishing()) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setBottomBarVisible(true);
                }
                if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                    getDetailActivity().setTitleBarVisible(true);

                    if (mHolder != null && mHolder.toolbar != null) {
                        int titlebarHeight = getTitlebarHeight();
                        // Subtracting the title-bar height reverses the increase playVideo made
                        // when it hid the bar.
                        mHolder.toolbar.getLayoutParams().height = mHolder.toolbar.getLayoutParams().height - titlebarHeight;
                        mHolder.toolbar.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Id-based request from the page; the video URL is left as it was.
     */
    @Override
    public void requestVideoInfo(String videoId, int sp, int videoWidth, int videoHeight, int positon, String logpb) {
        mVideoId = videoId;
        mVideoSp = sp;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        playVideoCheck(logpb);
    }


    /**
     * URL-based request from the page; this takes priority over an id in playVideo.
     */
    @Override
    public void requestVideoInfo(String videoUrl, int videoWidth, int videoHeight, String logpb) {
        mVideoUrl = videoUrl;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        playVideoCheck(logpb);
    }


    @Override
    public void showTitleBarPgcLayout(boolean shown) {
        if (!mShownPgcLayoutByJsCallback) {
            mShownPgcLayoutByJsCallback = true;
        }
        showTitleBarPgcLayoutInternal(shown);
    }


    @Override
    public void onWebViewContentResize(int wv_height) {
        if (mHolder == null || mHolder.toolbar == null) {
            return;
        }
        // Scales the page's reported height and caps it at the scroll view's height: 900 at scale
        // 2.0 gives 1800, capped to 1600 for a 1600 px scroll view.
        int h = (int) (wv_height * WebScaleHelper.getScale(mHolder.toolbar));
        h = Math.min(h, mHolder.scrollView.getHeight());
        // The WebView only grows here, never shrinks.
        if (mHolder.toolbar.getLayoutParams().height < h) {
            mHolder.toolbar.getLayoutParams().height = h;
            mHolder.toolbar.requestLayout();
        }
    }


    @Override
    public void onGetSeriesLinkPosition(int arg) {
        mWebCatalogHeight = (int) (arg * WebScaleHelper.getScale(mHolder.toolbar));
    }


    @Override
    public void doCarLike(boolean like, String carId, String serialId, String logPb) {
        getPresenter().doCarLike(like, carId, serialId, logPb);
    }


    /**
     * 初始化视频播放
     */
    private void initVideo() {
        // Fits the reported video size to the screen width and the two dimension limits, then
        // builds and attaches a player to the top video view.
        int screenWidth = LayoutUtils.getScreenWidth();
        int maxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.kg);
        int maxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.kh);;
        videoContextSize = VideoScreenUtils.computeFitSize(mVideoWidth, mVideoHeight, screenWidth, maxWidth, maxHeight);
        mVideoController = new PGCArticleDetailControl();
        DetailMediaUiFactory mediaUiFactory = new DetailMediaUiFactory(this);
        mVideoController.setUiFactory(mediaUiFactory);
        mVideoController.setVisibilityListener(mInternalVideoFullscreenListener);
        // Auto-rotation is off, so full-screen changes only come from the controller's own
        // handling.
        mVideoController.setAutoRotateEnabled(false);
        mVideoController.setPlayScene(1);
        mVideoController.attach(getActivity());
        mVideoController.attachLayout(mTopVideoView, getContext(), videoContextSize[0], videoContextSize[1], 0, 0);
        // Pause and completion runnables let the player call back into this fragment.
        mVideoController.setPauseRunnable(new DetailActivityRunnable(this));
        mVideoController.setCompleteRunnable(new VideoCloseRunnable(this));
    }


    /**
     * Checks the article and network, creates the player on demand and styles its view, then plays
     * at once on Wi-Fi or asks first on mobile data.
     */
    private void playVideoCheck(String logpb) {
        Article article = getCurrentItem();
        if (article == null) {
            return;
        }

        // Offline, the page is told the video closed so its placeholder resets, and a toast
        // explains why.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            notifyWebVideoClose();
            showToast(R.drawable.yl, R.string.qy);
            return;
        }

        if (mVideoController == null) {
            initVideo();
        }
        VideoUiDelegate videoUiDelegate = mVideoController.getPlayerView();
        if (videoUiDelegate != null) {
            videoUiDelegate.setUiStyle(3);
            videoUiDelegate.setLayerSize(videoContextSize[0], videoContextSize[1]);
            videoUiDelegate.setTitle(article.mTitle);
        }
        // On mobile data before video flags are initialized, a confirmation dialog decides whether
        // to play.
        if(!NetworkUtils2.isWifi(mContext) && !VideoSupportFlags.isInitialized()){//非wifi，弹框
            showNoWifiNoticeDialog(mContext, logpb);
            return;
        }

        // Playback starts before the window goes full screen.
        playVideo(logpb);
        updateWindowSize(true);
    }


    final void updateWindowSize(boolean fullScreen) {
        if (fullScreen) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * Plays by direct URL (play mode 2) when one is set, otherwise by video id (play mode 4); with
     * neither it returns before any layout change.
     */
    final void playVideo(String logpb) {
        if (mVideoController == null) {
            return;
        }
        mVideoController.reportAdEvent(mGroupId, mVideoId, mItemId, mCategoryName, mParams.testDetailSource, mParams.logPb, "pgc_article");
        if (!TextUtils.isEmpty(mVideoUrl)) {//用videoUrl播放
            PlayBean playBean = new com.ss.android.auto.videosupport.model.PlayBean.Builder()
                    .playMode(2)
                    .sp(mVideoSp)
                    .itemId(mItemId)
                    .category(mCategoryName)
                    .directlyUrl(mVideoUrl)
                    .auth(null)
                    .ptoken(null)
                    .build();
            mVideoController.playDirect(playBean);
        } else if (!TextUtils.isEmpty(mVideoId)) {
            PlayBean playBean = new com.ss.android.auto.videosupport.model.PlayBean.Builder()
                    .playType(PlayTypes.DEFAULT)
                    .playMode(4)
                    .sp(mVideoSp)
                    .videoID(mVideoId)
                    .itemId(mItemId)
                    .category(mCategoryName)
                    .adId(0)
                    .logoType("")
                    .isMuteStatus(false)
                    .auth(null)
                    .ptoken(null)
                    .build();
            mVideoController.playVideo(playBean);
        } else {
            return;
        }
        mVideoDirectPlayInFeed = false;
        // A positive start position is consumed by this play.
        if (mVideoPlayPosition > 0) {
            mVideoPlayPosition = -1;
        }

        int titlebarHeight = getTitlebarHeight();
        // With a log_pb, the page gets the video height in dp so it can size its placeholder.
        if (!StringUtils.isEmpty(logpb)) {
            if (StringUtils.isEmpty(mVideoUrl)) {
                getPresenter().sendVideoHeight(mVideoId, ViewUtils.pxToDip(mContext, videoContextSize[1]), logpb);
            } else {
                getPresenter().sendImageHeight(mVideoUrl, ViewUtils.pxToDip(mContext, videoContextSize[1]), logpb);
            }
        }

        // The WebView grows by the title-bar height, which notifyWebVideoClose subtracts again.
        if (mHolder != null && mHolder.toolbar != null) {
            mHolder.toolbar.getLayoutParams().height = mHolder.toolbar.getLayoutParams().height + titlebarHeight;
            mHolder.toolbar.requestLayout();
        }

        if (!isFinishing()) {
            getDetailActivity().setTitleBarVisible(false);
        }
    }


    /**
     * Asks before playing on mobile data; the dialog cannot be dismissed by tapping outside, so
     * one of the two buttons decides.
     */
    private void showNoWifiNoticeDialog(final Context context, final String logpb) {

        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);

        final long v3AdId = getCurrentAdId();
        final long v3GroupId = getCurrentItem() == null ? 0 : getCurrentItem().mGroupId;

        builder.setMessage(R.string.a4l);
        builder.setPositiveButton(R.string.a4k, new PlayVideoConfirmListener(this, logpb, context, v3GroupId, v3AdId));
        long v3AdId2 = v3AdId;
        builder.setNegativeButton(R.string.a4m, new PlayVideoCancelListener(this, context, v3GroupId, v3AdId2));

        EventLogger.onEventWithValue(context, "video", "net_alert_show", v3GroupId, v3AdId2);

        // 默认点击外面不dimiss
        builder.setCancelable(false);

        builder.show();
    }


    /**
     * Binds the current article into the holder: deleted articles go to the activity, otherwise
     * the content, theme, natant level, display type and overlay are applied in order.
     */
    private void bindItem() {
        if (mHolder == null) {
            return;
        }

        if (mArticle != null && mArticle.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().onArticleDeleted(mArticle);   //已经删除/下架的新闻
            }
            return;
        }

        ArticleDetailViews holder = mHolder;
        long adId = mParams.adId;
        long groupId = mGroupId;

        holder.infoSection.updateArticle(mArticle);

        if (mArticle != null) {
            groupId = mArticle.mGroupId;
        }
        // The footer gets the group id only when it is positive.
        if (groupId > 0) {
            holder.footerSection.groupId = String.valueOf(groupId);
        }

        // Arriving for a top comment of this group pauses the holder and shows the comment area on
        // first layout.
        if (mArticle != null && mArticle.mGroupId == mTopCommentGroupId && mTopCommentGroupId > 0) {
            holder.paused = true;
            holder.scrollView.setShowBottomViewOnFirstLayout(true);
        }

        tryBindContent(holder, mArticle, groupId, adId, false);
        tryRefreshHolderTheme(holder, AppData.isNightMode());
        handleNatantLevel(holder, mArticle);
        handleDisplayType();
        refreshNightOverlay();
    }


    /**
     * Loads a web URL into the WebView and returns the URL actually loaded; pages that take script
     * get font, day-mode, image and source parameters appended.
     */
    @Override
    public String bindWebUrl(final ArticleDetailViews holder, final String url, final boolean fromWebview) {
        String nurl = url;
        if (holder == null)
            return "";

        ViewUtils.setVisibility(holder.scrollView, View.VISIBLE);
        ViewUtils.setVisibility(holder.toolbar, View.VISIBLE);

        if (mParams.articleDetail != null) {
            updatePgcLayout(mParams.articleDetail.mPgcName, mParams.articleDetail.mPgcUserAvatar, mParams.articleDetail.mMediaId, false);
        }

        refreshNightOverlay();

        // The cd tag is cleared and hasFooter set, which stay timing and image callbacks require.
        holder.toolbar.setTag(R.id.cd, null);
        holder.hasFooter = true;

        // For pref 2 by day on Wi-Fi, "page?x=1" becomes
        // "page?x=1&tt_font=l&tt_daymode=1&tt_image=1&tt_from=app".
        if (fromWebview) {
            String font_size = "m";
            if (mFontSizePref == 1) {
                font_size = "s";
            } else if (mFontSizePref == 2)
                font_size = "l";
            else if (mFontSizePref == 3)
                font_size = "xl";

            int loadImage = CloudUploadSettings.getInstance(getContext()).loadImageMode.getValue();
            NetworkType type = NetworkUtils2.getNetworkType(mContext);
            boolean load_image_4_g = mAppData.getAbSettings().isLoadImage4G();
            // On 4G with the AB flag the image mode is forced to 1 before the network checks.
            if (load_image_4_g == true && type == NetworkType.MOBILE_4G) {
                loadImage = 1;
            }

            // No network disables images, Wi-Fi enables them, and otherwise image mode 2 disables
            // them.
            boolean tt_image = true;
            if (type == NetworkType.NONE) {
                // 无网络，不加载图片
                tt_image = false;
            } else if (type == NetworkType.WIFI) {
                // wifi，加载
                tt_image = true;
            } else if (loadImage == 2) {
                tt_image = false;
            }

            boolean tt_daymode = !AppData.isNightMode();

            StringBuilder b = new StringBuilder(nurl);
            if (nurl != null && nurl.indexOf('?') > 0)
                b.append("&");
            else
                b.append("?");

            b.append("tt_font=").append(font_size);
            b.append("&tt_daymode=").append(tt_daymode ? 1 : 0);
            b.append("&tt_image=").append(tt_image ? 1 : 0);
            b.append("&tt_from=app");

            nurl = b.toString();
        } else {
            setWebViewTextSize(holder.toolbar, mFontSizePref);
        }

        // The ce tag records whether parameters were appended; cc and cf are cleared because this
        // is not the local template.
        holder.toolbar.setTag(R.id.ce, fromWebview ? Boolean.TRUE : null);

        holder.toolbar.setTag(R.id.cc, null);
        holder.toolbar.setTag(R.id.cf, null);

        HashMap<String, String> headers = new HashMap<String, String>();
        if (mArticle != null) {
            String ua = this.mUserAgent;
            // Web-type articles that forbid UA changes get the default user agent, matching
            // tryBindUserAgent.
            if (mArticle != null && mArticle.isWebType() && mArticle.forbidModiyUA()) {
                ua = this.mDefaultUA;
            }
            if (!StringUtils.isEmpty(ua)) {
                headers.put("User-Agent", ua);
            }
            WebDownloadUtils.putWapHeaders(headers, null, mArticle.mWapHeaders);
        }
        if (holder.toolbar != null) {
            holder.toolbar.setAddCommonParam(false);
        }
        // Loads with explicit headers; common parameters were turned off just before so they are
        // not added again.
        NetworkUtils2.loadUrlWithHeaders(nurl, holder.toolbar, headers, false);

        setWebUrl(nurl);
        // History is cleared so back does not return to an earlier article in this WebView.
        holder.toolbar.clearHistory();

        if (mArticle != null) {
            updateReadStatus(mArticle);
        }
        // Stay timing starts once the URL is bound.
        tryStartStayPage(holder);

        holder.scrollView.setEnableDetectContentSizeChange(true);

        return nurl;
    }


    /**
     * Chooses how to show the article: a web URL through the presenter, a direct load for ads and
     * backup rebinds, or the local detail for non-web articles; then starts stay timing, updates
     * the info and replaces the comment fragment.
     */
    void tryBindContent(
            final ArticleDetailViews holder,
            final Article article,
            final long shareMeiId,
            final long adId,
            final boolean useffBackupUrl) {
        if (holder == null)
            return;

        if (article.mDeleted) {
            if (!isFinishing()) {
                getDetailActivity().onArticleDeleted(article);
            }
            return;
        }

        final long groupId = article.mGroupId;
        final long itemId = article.mItemId;
        final int aggrType = article.mAggrType;

        String url = null;
        boolean supportJs = false;
        boolean transcode = false;
        if (article.isWebType()) {
            url = article.mArticleUrl;
            supportJs = article.supportJs();
            transcode = article.getTransformWeb();
            // Ads never use transcoding.
            if (transcode) {
                if (adId > 0L) {
                    transcode = false;
                }
            }
        }

        if (!StringUtils.isEmpty(url)) {
            // The transcode_false event is sent once per fragment.
            if (transcode && !mTranscodeSent) {
                mTranscodeSent = true;
                onEvent("transcode_false");
            }

            // Normal web articles are loaded by the presenter with group_id and log_pb added, with
            // the progress bar starting at 10.
            if (adId <= 0L && !useffBackupUrl) {
                holder.scrollView.setVisibility(View.VISIBLE);
                refreshNightOverlay();
                UrlBuilder urlBuilder = new UrlBuilder(url);
                urlBuilder.addParam("group_id", groupId);
                urlBuilder.addParam("log_pb", article.mLogPb);

                getPresenter().loadGroupUrl(urlBuilder.build(), groupId);
                updateProgress(10);
                getPresenter().reloadDetail();
            } else {
                // Rebinding the same URL first runs about:blank so the page reloads.
                if (url.equals(holder.toolbar.getUrl())) {
                    WebViewScripts.executeScript(holder.toolbar, "about:blank");
                }

                final ArticleCacheResponse cacheResponse = getPresenter().getCachedResource();
                // A cached response replaces the URL only if it is status 200, has data and
                // matches the same URL.
                if (cacheResponse != null && cacheResponse.statusCode == 200 && cacheResponse.data != null && cacheResponse.data.length > 0 && UrlUtils.isSameUrl(cacheResponse.url, url)) {
                    url = cacheResponse.url;
                }

                if (adId <= 0) {
                    getPresenter().getWebInteractor().setCurrentUrl(url);
                }
                final String preloadUrl = bindWebUrl(holder, url, supportJs);
                // A backup rebind stores the loaded URL in the cb tag.
                if (useffBackupUrl) {
                    holder.toolbar.setTag(R.id.cb, preloadUrl);
                }
            }
        } else {
            // Non-web articles hide the progress bar and bind the stored detail directly.
            mDisableProgressBar = true;
            doOnDetailLoaded(mParams.articleDetail);
        }

        if (holder.hasFooter) {
            long curTime = System.currentTimeMillis();
            // An article marked read less than 60 s ago has its read time refreshed.
            if (article != null && curTime - article.mReadTimestamp < 60 * 1000) {
                updateReadStatus(article);
            }

            if (mStartStayPageTime <= 0) {
                mStartStayPageTime = curTime;
                mStayPageIdInfo = new ItemIdInfo(groupId, itemId, aggrType);
                mStayPageAdId = adId;
            }
        }

        holder.infoSection.updateArticle(article);

        // Article info is fetched once per bind unless a recent copy is cached.
        tryLoadInfo(article);

        initCommentFragment();
    }



    /**
     * Binds the detail into the pooled, already rendered WebView via the preload loader and
     * returns its result; false makes webViewLoad fall back to building the HTML page.
     */
    private boolean bindWebViewContentPreLoad(final ArticleDetailViews holder, final String webViewContent, final String h5Extra) {
        if (holder == null || mArticle == null || !enableJsPreRender || !this.enablePreLoadWebView) {
            return false;
        }

        holder.hasCommentBar = false;
        holder.hasFooter = true;
        // scrollState counts binds and is also used as the token in the normal path's base URL.
        ++holder.scrollState;
        holder.scrollView.setVisibility(View.VISIBLE);

        final Article article = mArticle;
        if (article == null)
            return false;

        updateReadStatus(article);

        tryStartStayPage(holder);

        if (holder.toolbar != null) {
            getPresenter().updateJsObject(article.getGroupId());

            // The loader receives the content, extras, article, detail and gallery mode.
            final boolean ret = articleWebViewPreloadHelper.load(mContext, holder.scrollView, getPresenter(), webViewContent, h5Extra, mArticle, mParams.articleDetail, getPresenter().isGalleryMode());
            mHasLocalDataBinded = true;
            // Impressions are keyed on the bare template prefix on this path.
            setWebUrl("file:///android_asset/article/");

            return ret;
        }

        return false;
    }


    /**
     * Builds a complete HTML page around the detail content, with meta flags, styles and scripts,
     * and loads it with a template base URL under the local asset article path.
     */
    void bindWebViewContent(final ArticleDetailViews holder, final String webViewContent, final String h5Extra) {
        if (holder == null || mArticle == null) {
            return;
        }

        holder.hasCommentBar = false;
        holder.hasFooter = true;
        ++holder.scrollState;
        holder.scrollView.setVisibility(View.VISIBLE);

        final Article article = mArticle;
        if (article == null) {
            return;
        }

        updateReadStatus(article);

        tryStartStayPage(holder);

        // Each bind gets a new token, and unifyUrlForImpression cuts at "&token=", so rebinds of
        // one article share one impression key.
        String url = "file:///android_asset/article/" + "?item_id=" + article.mGroupId + "&token=" + holder.scrollState + "&iid=" + AppLog.getInstallId() + "&device_platform=android";
        int vc = 0;
        PackageManager pm = mContext.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                vc = pi.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Version code and device id are appended only when available.
        if (vc != 0)
            url += ("&version_code=" + vc);
        // device_id
        if (!TextUtils.isEmpty(AppLog.getDeviceId()))
            url += ("&device_id=" + AppLog.getDeviceId());

        // Script and style assets come from the downloaded config directory "/v55" when it exists,
        // otherwise from the relative "v55/" path, which resolves against the base URL.
        final String jsConfigText = mAppData.getJsConfigText();
        String assetUriPrefix = jsConfigText + "/v55";
        File f = new File(assetUriPrefix);
        String baseUri;
        if (f.exists()) {
            baseUri = "file://" + assetUriPrefix + "/";
        } else
            baseUri = "v55/";

        // Debug channels may point the base to a configured backup host.
        if (NightModeUtils.isDebugChannel(getContext())) {
            String backupEventSender = AppData.getInstance().getEventSenderHostBackup();
            if (!StringUtils.isEmpty(backupEventSender))
                baseUri = backupEventSender;
        }

        String androidJsUri = baseUri + "js/android.js";
        String androidCssUri = baseUri + "css/android.css";
        String libJsUri = baseUri + "js/lib.js";

        StringBuilder b = new StringBuilder();

        if (Logger.debug())
            Logger.v(TAG, "bindContent for " + article.mGroupId + " " + baseUri);

        // Image quality: none offline, origin on Wi-Fi or mode 1, origin on 4G with the AB flag,
        // none in mode 2, and thumb otherwise.
        boolean loadImage = true;
        String load_image = "thumb";
        int loadImageMode = CloudUploadSettings.getInstance(getContext()).loadImageMode.getValue();
        boolean load_image_4_g = mAppData.getAbSettings().isLoadImage4G();
        NetworkType type = NetworkUtils2.getNetworkType(mContext);
        if (type == NetworkType.NONE) {
            // 无网络，不加载图片
            loadImage = false;
            load_image = "none";
        } else if (type == NetworkType.WIFI || loadImageMode == 1) {
            // wifi，加载原图
            load_image = "origin";
        } else if (type == NetworkType.MOBILE_4G && load_image_4_g == true) {
            // 4g下，按照 "流量设置" 里面的设置加载原图
            load_image = "origin";
        } else if (loadImageMode == 2) {
            // 不加载图片
            loadImage = false;
            load_image = "none";
        } else {
            load_image = "thumb";
        }

        // Content-size change detection is only enabled for thumbnails.
        holder.scrollView.setEnableDetectContentSizeChange("thumb".equals(load_image));

        int user_digg = 0;
        if (article.mUserDigg)
            user_digg = 1;
        int user_bury = 0;
        if (article.mUserBury)
            user_bury = 1;

        // For example "m_51", later split into the body class "font_m".
        final String font = getFontSize(mFontSizePref);

        b.append("<html>");

        b.append("<head>");

        b.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");

        if (AppData.isNightMode()) {
            b.append("<meta name=\"night_mode\" content=\"1\" >\n");
        }

        // Video is enabled only with a network connection.
        boolean show_video = NetworkUtils2.isNetworkAvailable(mContext);

        //[begin] lazy load parameter for H5
        mAppData.getAppSettings();
        // Mode 1 enables lazy loading on Wi-Fi only, mode 2 on 3G or Wi-Fi, and any other mode
        // disables it.
        int lazyLoadMode = (mIns.lazyLoadPolicy).value;

        boolean useLazyLoad = false;

        if (lazyLoadMode == 1 || lazyLoadMode == 2) {
            useLazyLoad = true;
            if (lazyLoadMode == 2) {
                useLazyLoad = (type == NetworkType.MOBILE_3G || type == NetworkType.WIFI);
            }
            if (lazyLoadMode == 1) {
                useLazyLoad = (type == NetworkType.WIFI);
            }
        }
        //[end] lazy load

        b.append("<meta name=\"show_avatar\" content=\"").append(loadImage ? 1 : 0).append("\" >\n");
        // Article state goes to the page as meta tags: counts, the user's votes, font and group
        // id.
        b.append("<meta name=\"show_video\" content=\"").append(show_video ? 1 : 0).append("\" >\n");
        b.append("<meta name=\"load_image\" content=\"").append(load_image).append("\" >\n"); // 可选：[none, thumb, origin]
        b.append("<meta name=\"digg_count\" content=\"").append(article.mDiggCount).append("\" >\n");
        b.append("<meta name=\"bury_count\" content=\"").append(article.mBuryCount).append("\" >\n");
        b.append("<meta name=\"user_digg\" content=\"").append(user_digg).append("\" >\n");
        b.append("<meta name=\"user_bury\" content=\"").append(user_bury).append("\" >\n");
        b.append("<meta name=\"font_size\" content=\"").append(font).append("\" >\n");
        b.append("<meta name=\"group_id\" content=\"").append(article.mGroupId).append("\" >\n");

        b.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
        if (USEING_PGC_DETAIL_URL)
            b.append("http://static.example/article.css");
        else
            b.append(androidCssUri);

        b.append("\" />\n");

        // Inline CSS hides several template blocks and resets the subscribe button transform.
        b.append("<style>.mediasug-arrow-button, .mediasug-outer-container, .copy-authorbar{display:none !important;}" +
                ".subscribe-button{-webkit-transform: translateX(0) !important;transform: translateX(0) !important;}</style>");

        b.append("<script type=\"text/javascript\">\n");
        b.append("  var url_prefix = \"").append("content://com.ss.android.article.base.ImageProvider12251/").append("\";\n");

        // [begin] lazy load parameter for H5
        if (useLazyLoad) {
            // When lazy loading applies, the script variable close_lazyload is set to true.
            b.append("  var close_lazyload = true;\n");
        }
        // [end] lazy load
        b.append("</script>\n");

        b.append("</head>");

        // The size prefix before "_" names the body font class.
        String[] fonts = font.split("_");
        String fontStyle = "";
        if (fonts != null && fonts.length > 0) {
            fontStyle = "font_" + fonts[0];
        }

        if (AppData.isNightMode()) {
            b.append("<body class=\"night ").append(fontStyle).append("\">");
        } else {
            b.append("<body class=\"").append(fontStyle).append("\">");
        }

        b.append(webViewContent);

        // The page's extra data is enriched with subscription, authorship, ids, AB client, gallery
        // mode and serial data; if the original JSON cannot be parsed, nothing is emitted.
        if (!StringUtils.isEmpty(h5Extra)) {
            JSONObject newHExtra = null;
            try {
                newHExtra = new JSONObject(h5Extra);
                final boolean isSubscribed = SubscribeManager.getInstance().isSubscribed(mParams.articleDetail.mMediaId, mArticle.isSubscribed());
                newHExtra.put("is_subscribed", isSubscribed);
                newHExtra.put("is_author", mSpipe.isLogin() && mSpipe.getPgcMediaId() == mParams.articleDetail.mMediaId);
                newHExtra.put("gid", mArticle.mGroupId);
                newHExtra.put("item_id", mArticle.mItemId);
                newHExtra.put("ab_client", MainProcessApp.getCommonContext().getAbClient());
                newHExtra.put("is_gallery", getPresenter().isGalleryMode());
                if (!TextUtils.isEmpty(mParams.articleDetail.mSerialDataJson)) {
                    JSONObject jsonObject = new JSONObject(mParams.articleDetail.mSerialDataJson);
                    newHExtra.put("novel_data", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A failure after parsing still emits the fields added up to that point.
            if (newHExtra != null) {
                b.append("<script type=\"text/javascript\">window.h5_extra = ").append(newHExtra.toString()).append("; </script>");
            }
        }

        if (!StringUtils.isEmpty(DetailStyleConfig.getStyleJson())) {
            b.append("<script type=\"text/javascript\">window.custom_style = ").append(DetailStyleConfig.getStyleJson()).append("; </script>");
        }

        if (this.mArticle.mZZCommentList != null && !this.mArticle.mZZCommentList.isEmpty()) {
            JSONArray commentList = new JSONArray();
            for (CommentItem commentItem : this.mArticle.mZZCommentList) {
                commentList.put(commentItem.toJson());
            }
            b.append("<script type=\"text/javascript\">window.zz_comments = ").append(commentList.toString()).append("; </script>");
        }
        // The catalog is inlined only if it is already known and not sent yet; otherwise
        // bindCataLogScript sends it later.
        if (mHolder != null && mHolder.infoSection != null && mHolder.infoSection.articleInfo != null && !CollectionUtils.isEmpty(mHolder.infoSection.articleInfo.mCataLogModel) && !isBindCataLog) {
            isBindCataLog = true;
            b.append("<script type=\"text/javascript\">window.keyframe = ").append(new Gson().toJson(mHolder.infoSection.articleInfo.mCataLogModel)).append("; </script>");
        }
        b.append("<script type=\"text/javascript\" src=\"").append(libJsUri).append("\"></script>");
        b.append("<script type=\"text/javascript\" src=\"");
        if (USEING_PGC_DETAIL_URL)
            b.append("http://static.example/article.js\n");
        else
            b.append(androidJsUri);

        b.append("\" ></script>");

        b.append("</body>");
        b.append("</html>");


        String replaceStr = b.toString();

        // The template base URL doubles as the history URL, so the page's relative asset paths
        // resolve under it.
        holder.toolbar.loadDataWithBaseURL(url, replaceStr, "text/html", "utf-8", url);

        // cf TRUE marks the local template for refreshTheme, and cb keeps the base URL.
        holder.toolbar.setTag(R.id.cf, Boolean.TRUE);
        holder.toolbar.setTag(R.id.cc, null);
        holder.toolbar.setTag(R.id.ce, null);
        holder.toolbar.setTag(R.id.cb, url);

        mHasLocalDataBinded = true;
        setWebUrl(url);

        // Serial articles get a catalog view, inflated once and kept invisible.
        if (mParams.articleDetail.mSerialData != null) {
            if (mCatalogLayout == null) {
                ViewStub viewStub = (ViewStub) findViewById(com.ss.android.autoprice.R.id.aua);
                View inflatedView = viewStub.inflate();
                mCatalogLayout = (SerialCatalogView) inflatedView;
                mCatalogLayout.setVisibility(View.INVISIBLE);
            }
            mCatalogLayout.bind(mParams.articleDetail.mSerialData, mGroupId, mItemId);
        }
    }


    /**
     * Requests article info when none is cached or the cached copy is over 10 minutes old, and
     * only with a network; notification launches use "apn" as the source.
     */
    void tryLoadInfo(Article article) {
        if (article != null) {
            final ArticleInfo info = getPresenter().getArticleInfo(article.mGroupId);
            long currentTime = System.currentTimeMillis();
            if (info == null || currentTime - info.fetchTime > 10 * 60 * 1000)
                if (NetworkUtils2.isNetworkAvailable(mContext)) {
                    StageTracker.markStageStart(StageTracker.detailFragmentRequestArticleInfo);
                    getPresenter().loadArticleInfo(article.getItemKey(), article, mParams.fromNotification ? "apn" : mParams.detailSource);
                }
        }
    }


    void updateReadStatus(Article article) {
        if (article == null) {
            return;
        }
        // Marks read time in memory and the database, then in the feed card that opened it.
        article.mReadTimestamp = System.currentTimeMillis();

        final ArticleDbHelper dbHelper = ArticleDbHelper.getInstance(mContext);
        if (dbHelper == null)
            return;
        dbHelper.markItemRead(article);

        updateCardArticleReadStatus(article);
    }


    /**
     * Updates the read time of the matching article inside the configured feed card so the card
     * shows it as read.
     */
    private void updateCardArticleReadStatus(Article article){
        if (ArticleConfig.cardPosition >= 0 && article != null && mAppData != null){
            FeedHost feedHost = mAppData.getFeedFragment();
            if (feedHost == null)
                return;
            List<CellRef> list = new ArrayList();
            feedHost.getCurrentList(-1, list);

            // A card position beyond the current list has nothing to update.
            if (list.size() <= ArticleConfig.cardPosition)
                return;
            CellRef cellRef = list.get(ArticleConfig.cardPosition);
            if (cellRef == null || cellRef.articleList == null || cellRef.articleList.size() == 0)
                return;
            // 找这个点击的article的cellRef 更新已读时间戳
            for (int i = 0; i < cellRef.articleList.size(); i++){
                CellRef cellArticle = cellRef.articleList.get(i);
                if (cellArticle.article.mGroupId == article.mGroupId){
                    cellArticle.article.mReadTimestamp = System.currentTimeMillis();
                    ArticleConfig.saveCardRead(getContext(), cellRef, i);
                    return;
                }
            }

        }
    }


    /**
     * Natant articles disable scroll-over in the detail scroll view.
     */
    private void handleNatantLevel(final ArticleDetailViews holder, final Article article) {
        if (mHolder == null)
            return;
        boolean natant = article != null && article.isNatant();
        mHolder.scrollView.setDisableScrollOver(natant);
    }


    @Override
    public void handleBackBtnClicked() {
        mIsBackBtnClicked = true;
        onBackPressed();
    }


    @Override
    public void handleCloseAllWebpageBtnClicked() {
        mIsCloseBtnClicked = true;
        doOnBackPressed();
    }


    @Override
    public void handleInfoBackBtnClicked() {
        toggleInfo();
    }


    @Override
    public void handleWriteCommentClicked() {
        onEvent("write_button");
        handleWriteComment();
    }


    /**
     * The event is reported after handleViewComment, so it sees the toggled open state.
     */
    @Override
    public void handleCommentBtnClicked() {
        mIsClickCommentBtn = true;

        handleViewComment();

        commentEventReport();
    }


    /**
     * Requests from page script open the comment box only when active, bound and comments are
     * allowed; the request id is remembered.
     */
    @Override
    public void handleJsComment(final String groupId, final String userId, final long commentId, final int reqId) {
        if (!isActive()) {
            return;
        }
        if (mHolder == null || mArticle == null || mArticle.mBanComment || mSpipe == null) {
            return;
        }
        if (mDetailHelper != null) {
            mJsCommentReqId = reqId;
            showPgcDetailCommentDialog();
        }
    }


    /**
     * Renders the selected tab: with comments it enables input unless banned; without comments it
     * shows a retry prompt when more exist and disables input; loaded tabs show the empty state.
     */
    void doShowComments(final ArticleDetailViews holder, CommentGroup presenter) {
        if (holder == null || presenter == null) {
            return;
        }

        boolean hasComment = !presenter.tabs[presenter.selectedTab].cells.isEmpty();
        if (hasComment){//有评论
            holder.shareHelper.hide();
            boolean hasCommentForBan = presenter.tabs[presenter.selectedTab].banComment;
            // A ban on the tab or on the article disables input.
            hasCommentForBan |= mArticle != null ? mArticle.mBanComment : false;
            getDetailActivity().setCommentEnabled(!hasCommentForBan);
        }
        else {
            //没有评论
            holder.shareHelper.setRetryText(R.string.y6);
            if (presenter.tabs[presenter.selectedTab].hasMore) { //有更多
                holder.shareHelper.showRetryPrompt();
            }
            else {
                holder.shareHelper.hide();
            }
            getDetailActivity().setCommentEnabled(false);
        }
        if (presenter.tabLoaded[presenter.selectedTab]) {
            holder.shareHelper.showEmpty();
        }
        holder.footerSection.setComments(presenter.tabs[presenter.selectedTab].cells);
        holder.footerSection.notifyDataSetChanged();
    }


    /**
     * Runs every impression check on scroll; each check uses a holder flag to fire once.
     */
    void onMyScrollViewScrolled(ArticleDetailViews holder) {
        if (holder == null || holder.infoSection == null) {
            return;
        }

        handleTagImpression(holder);
        handleLikeShareImpression(holder);
        handleSpreadImpression(holder);
        handleCommentListImpression(holder);
        handleRelatedNewsImpression(holder);
        handleRelatedSpreadInfoImpression(holder);

        if (holder.infoSection != null) {
            holder.infoSection.updateImpressions(mListViewVisibleRange);
        }
        if (holder.footerSection.dataReady) {
            holder.footerSection.dataReady = false;
        }

        handleCommentItemImpression(holder);
    }


    /**
     * Comment show actions are only updated when the scroll view has stopped.
     */
    final void handleCommentItemImpression(ArticleDetailViews holder) {
        if (holder == null || holder.listView == null || holder.footerSection == null) {
            return;
        }
        if (holder.scrollView.isScrolling()) {
            return;
        }

        holder.footerSection.updateShowActions(holder.scrollView.getScrollY());
    }


    /**
     * Fires "enter_comment" once when the bottom of the info section rises above the scroll view's
     * bottom: a 1600 px view at y 200 ends at 1800, and a bottom view ending at 1600 triggers it.
     */
    final void handleCommentListImpression(ArticleDetailViews holder) {
        if (holder == null || holder.scrollView == null || holder.infoSection == null) {
            return;
        }
        // holder.isCollapsed is the once flag for this event.
        if (holder.isCollapsed) {
            return;
        }
        Article article = mArticle;
        if (article == null) {
            return;
        }

        int[] location = new int[2];

        holder.scrollView.getLocationInWindow(location);
        int containerViewBottom = holder.scrollView.getHeight() + location[1];

        // A hidden bottom view keeps loc at Integer.MAX_VALUE, so the event cannot fire.
        location[1] = Integer.MAX_VALUE;
        int loc = Integer.MAX_VALUE;
        if (holder.infoSection.bottomView != null && holder.infoSection.bottomView.isShown()) {
            holder.infoSection.bottomView.getLocationInWindow(location);
            loc = location[1] + holder.infoSection.bottomView.getHeight();
        }
        if (loc < containerViewBottom) {
            holder.isCollapsed = true;
            sendEventWithSrc("enter_comment", article, mParams.adId);

            if (!mIns.loginCommentFirst.value.booleanValue()) {
                checkShowLoginDlg(mContext);
            }

            mHasViewedComment = true;
        }
    }


    /**
     * Returns the cached comment group for the group id, reusing the holder's group if it matches
     * or creating a new one, and makes it the holder's presenter.
     */
    private CommentGroup instanceCommentInfo(long groupId, ArticleDetailViews holder) {
        CommentGroup presenter = mCommentCache.get(groupId);
        if (presenter == null) {
            presenter = holder.presenter;
            if (presenter == null || groupId != presenter.groupId) {
                presenter = new CommentGroup(groupId);
            }
            mCommentCache.put(groupId, presenter);
        }
        if (holder.presenter != presenter) {
            holder.presenter = presenter;
        }
        return presenter;
    }

    public void hideNoNetViewComment() {
        if (mNoNetViewComment != null) {
            mNoNetViewComment.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a no-network view with a retry button over the comment area, only while offline.
     */
    public void showNoNetViewComment() {
        if (mHolder == null || mHolder.shareHelper == null || mHolder.shareHelper.getRootView() == null
                || NetworkUtils2.isNetworkAvailable(getContext())) {
            return;
        }
        if (mNoNetViewComment == null) {
            mNoNetViewComment = NoDataViewFactory.create(getContext(), mHolder.shareHelper.getRootView(),
                    NoDataViewFactory.ImgOption.ofTypeWithDefault(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText()),
                    NoDataViewFactory.ButtonOption.ofButton(
                            new NoDataViewFactory.ButtonInfo(getString(R.string.ot),
                                    new CommentHeaderClickListener(this))
                    )
            );
        }
        NoDataView.refreshTheme();
        mNoNetViewComment.setVisibility(View.VISIBLE);
        // Extra status views are hidden under the no-network view.
        mHolder.shareHelper.hideExtras();
    }


    /**
     * Tears down any previous comment adapter and installs a new one for the list view.
     */
    private void initOrNewCommentAdapter(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        if (holder.footerSection != null) {
            holder.footerSection.onPause();
            holder.footerSection.onDestroy();
        }
        holder.footerSection = new CommentListAdapter(mContext, this, mDiggAnimationView);
        holder.footerSection.setArticle(getCurrentItem());
        if (getActivity() != null && getActivity() instanceof NewDetailActivity) {
            holder.footerSection.setEnterFrom(((NewDetailActivity) getActivity()).getEnterFrom());
        }
        holder.footerSection.setView(holder.listView);
        holder.footerSection.setHost(this);
        holder.footerSection.setDetailMode(true);
        holder.footerSection.itemId = getCurrentAdId();
        holder.listView.setAdapter(holder.footerSection);
        holder.listView.setRecyclerListener(holder.footerSection);
    }


    /**
     * Starts or resumes the reading-score task for the current group when the feature is on, then
     * checks completion at once.
     */
    private void initScoreReadTask() {
        if (!RepostConfig.getInstance().isReadTaskSwitch()) {
            return;
        }
        if (mGroupId != 0) {
            if (scoreReadTaskHelper != null && scoreReadTaskHelper.isSameGroup(mGroupId)) {
                scoreReadTaskHelper.resume();
            } else {
                String enterFrom = null;
                NewDetailActivity activity = getDetailActivity();
                if (activity != null) enterFrom = activity.getEnterFrom();
                // Enter-from prefers the activity's value and falls back to mEnterFrom.
                enterFrom = TextUtils.isEmpty(enterFrom) ? mEnterFrom : enterFrom;
                scoreReadTaskHelper = new ScoreReadTask(mGroupId, RepostConfig.getInstance().getReadTaskTuwenTime(), enterFrom);
                scoreReadTaskHelper.start();
            }
            checkReadComplete();
        }
    }


    /**
     * Reveals the page at DOM ready, hides the loading view and reports load time.
     */
    @Override
    public void onDomReady(WebView view) {
        // dom ready 之后，显示 web 视图
        UIUtils.setViewVisibility(mRootView, View.VISIBLE);

        if (getDetailActivity() != null && getDetailActivity().getLoadingView() != null) {
            getDetailActivity().getLoadingView().hide();
        }

        reportDetailLoadTime();

        // On the preload path the page-finished handling is forwarded to the web interactor by
        // hand.
        if (enablePreLoadWebView && enableJsPreRender && isPreloadSuccess && isPreloadJSSafety()) {
            try {
                getPresenter().getWebInteractor().onPageFinished(view, view.getUrl());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }


    @Override
    public void client_onPageStarted(WebView webView, String s) {
        // On the preload path, history is cleared once so back does not reach the pooled page.
        if (enableJsPreRender && enablePreLoadWebView && webView.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            webView.clearHistory();
            firstPageFinish = false;
        }

        // Except on Android 4.4, the web container fades in after 400 ms over 100 ms when
        // animations are allowed.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT
                && !mAppData.getAppSettings().disableDetailWebViewAnimation()
                && mAppearAnimStatus == 0) {
            if (mWebContainer != null) {
                mWebContainer.setAlpha(0f);
                Animator animator = ViewAnimations.fadeIn(mWebContainer,
                        new AppearAnimatorListener(this));

                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(400);
                animator.setDuration(100);
                animator.start();
            }
        }
        // Without a progress bar, ShowContentRunnable runs after 5000 ms.
        if (mDisableProgressBar) {
            webView.postDelayed(new ShowContentRunnable(this), 5000);
        }
    }


    /**
     * Marks the load finished, sends catalog and verify scripts, sets up impressions, restarts the
     * fade and starts the read task.
     */
    @Override
    public void client_onPageFinished(WebView webView, String url) {
        if (!mIsWebLoadFinished) {
            getPresenter();
        }
        mIsWebLoadFinished = true;

        // reportDetailLoadTime clears the start time, so of this and onDomReady only the first
        // reports.
        reportDetailLoadTime();

        if (mHolder != null && mHolder.infoSection != null) {
            bindCataLogScript(mHolder, mHolder.infoSection.articleInfo);
            bindVerify(mHolder, mHolder.infoSection.articleInfo);
        }

        // If the impression adapter has no visible items yet, it is rebuilt after 1000 ms.
        if (!StringUtils.isEmpty(ensureImpressionListAdapter(url)) &&
                mImpressionListAdapter != null && mImpressionListAdapter.getVisibleItems()
                .isEmpty()) {
            mHandler.postDelayed(new EnsureImpressionAdapterRunnable(this), 1000);
        }

        if (enableJsPreRender && enablePreLoadWebView && webView.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            webView.clearHistory();
            firstPageFinish = false;
        }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT
                && !mAppData.getAppSettings().disableDetailWebViewAnimation()
                && mAppearAnimStatus == 0) {
            if (mWebContainer != null) {
                // The earlier fade is cancelled and restarted with a 200 ms delay.
                ViewAnimations.cancelAnimation(mWebContainer);
                Animator animator = ViewAnimations.fadeIn(mWebContainer,
                        new AppearStatusAnimatorListener(this));

                animator.setInterpolator(new LinearInterpolator());
                animator.setStartDelay(200);
                animator.setDuration(100);
                animator.start();
            }
        }
        initScoreReadTask();
    }


    /**
     * Reports the time from the activity's load start to now under a total metric and a cached or
     * uncached metric, then clears the start time.
     */
    private void reportDetailLoadTime() {
        if (getDetailActivity() == null) {
            return;
        }
        final long startTime = getDetailActivity().getStartLoadTime();
        if (startTime <= 0) {
            return;
        }
        final long endTime = System.currentTimeMillis();

        // A clock that did not move forward reports nothing.
        if (endTime <= startTime) {
            return;
        }

        boolean isSendFlag = mParams != null ? mParams.sendFlag : false;
        final long duration = endTime - startTime;
        Logger.d("syx_test", "[reportDetailLoadTime]    duration = " + duration);
        MonitorReporter.reportValue("article_detail_duration", "duration", duration);
        if (isSendFlag) {
            MonitorReporter.reportValue("article_local_cache_duration", "duration", duration);
        } else {
            MonitorReporter.reportValue("article_local_duration", "duration", duration);
        }
        getDetailActivity().clearStartLoadTime();
    }


    /**
     * Restores the saved reading position only within 1 s of entering, with records enabled, and
     * not when jumping to comments.
     */
    private void scrollToRecord() {
        if (mAppData.getAbSettings().isEnableArticleRecord() &&
                !isFinishing() && System.currentTimeMillis() - mEnterTimestamp <= 1000
                && !mParams.jumpComment) {
            int recordPosition;
            if (isSerialArticle()) {
                recordPosition = mReadingRecorder.getRecord(mParams.articleDetail.mSerialData
                        .getBookKey(), mArticle.getItemKey());
                if (recordPosition > 0) {
                    mHasSerialRecord = true;
                }
                // A serial record is read once and then removed.
                mReadingRecorder.removeRecord(mParams.articleDetail.mSerialData.getBookKey());
            } else {
                recordPosition = mReadingRecorder.getPosition(mArticle.getItemKey());
            }
            scrollToRecord(recordPosition);
        }
    }


    /**
     * Animates the WebView scroll from 40 dp above the saved position over 500 ms; position 3000
     * at density 3 runs from 2880 to 3000. It only runs while the WebView is still at the top.
     */
    private void scrollToRecord(int position) {
        if (mAppData.getAbSettings().isEnableArticleRecord() &&
                !isFinishing() && System.currentTimeMillis() - mEnterTimestamp <= 1000
                && mHolder != null && mHolder.toolbar != null
                && !mParams.jumpComment && mHolder.toolbar.getScrollY() == 0) {
            if (position > 0) {
                if (mScrollAnimator == null) {
                    mScrollAnimator = new ValueAnimator();
                    mScrollAnimator.setInterpolator(new DecelerateInterpolator());
                    mScrollAnimator.setDuration(500);
                    mScrollAnimator.addUpdateListener(new ScrollAnimationUpdateListener
                            (NewArticleDetailFragment.this));
                }
                mScrollAnimator.setIntValues(Math.max(0, position - (int) UIUtils.dip2Px(mContext,
                        40f)), position);
                mScrollAnimator.start();
            }
        }
    }


    private boolean isSerialArticle() {
        return mParams != null && mParams.articleDetail != null
                && mParams.articleDetail.mSerialData != null;
    }


    /**
     * Show the progress bar
     */
    void updateProgress(int progresss) {
        // Cancels a pending hide (message 14) and fades the bar in if hidden.
        mProgressBar.setProgress(progresss);
        mHandler.removeMessages(14);
        try {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                if (ani != null) {
                    mProgressBar.startAnimation(ani);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {

        }
    }


    /**
     * Hide the progress bar gradually when it's done
     */
    @Override
    public void hideProgressBar() {
        // Fades the bar out if visible; animation errors are swallowed.
        if (isFinishing()) {
            return;
        }
        try {
            Animation ani = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.startAnimation(ani);
                mProgressBar.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Drives the progress bar from WebView progress, or reveals content at 100% when the bar is
     * disabled.
     */
    @Override
    public void client_onProgressChanged(WebView view, int progress) {
        if (isFinishing()) {
            return;
        }
        if (enableJsPreRender && enablePreLoadWebView && view.canGoBack() &&
                getCurrentItem() != null && getCurrentItem().isWebType() && firstPageFinish
                && isPreloadJSSafety()) {
            view.clearHistory();
            firstPageFinish = false;
        }

        // Progress from any other WebView is ignored.
        if (mHolder == null || mHolder.toolbar != view) {
            return;
        }

        if (mDisableProgressBar) {
            // hide force.
            hideProgressBar();
            if (progress < 100) {
                return;
            }
            // At 100% the root becomes visible and the loading view hides.
            mRootView.setVisibility(View.VISIBLE);
            getDetailActivity().getLoadingView().hide();
        } else if (progress >= 100) {
            hideProgressBar();
        } else {
            updateProgress(progress);
        }
    }


    /**
     * Shows the WebView's full-screen video view when HTML video is allowed; if one is already
     * shown, the new one is rejected at once.
     */
    @Override
    public void client_onShowCustomView(View view,
                                        WebChromeClient.CustomViewCallback customViewCallback) {
        if (!mAllowVideo) {
            return;
        }

        try {
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            mCustomViewCallback = customViewCallback;
            mCustomViewLayout.addView(view);
            // Full screen hides the title bar (display type 0) and the bottom bar.
            UIUtils.setActivityFullScreen(getDetailActivity(), true);

            mCustomView = view;

            if (!isFinishing() && mCustomView != null) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setTitleBarVisible(false);
                }
                getDetailActivity().setBottomBarVisible(false);
            }
            mCustomViewLayout.setVisibility(View.VISIBLE);
            mCustomViewLayout.requestFocus();
        } catch (Throwable e) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + e.toString());
        }
    }


    /**
     * Removes the full-screen view, leaves full screen and restores the bars before notifying the
     * WebView.
     */
    @Override
    public void client_onHideCustomView() {
        if (mCustomView == null) {
            mCustomViewCallback = null;
            return;
        }
        try {
            mCustomViewLayout.setVisibility(View.GONE);
            mCustomViewLayout.removeView(mCustomView);
            UIUtils.setActivityFullScreen(getActivity(), false);

            if (!isFinishing()) {
                if (getCurrentDisplayType() == 0) {
                    getDetailActivity().setBottomBarVisible(true);
                }
                if (getDetailActivity().getTitleBarVisibility() == View.GONE) {
                    getDetailActivity().setTitleBarVisible(true);
                }
            }
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
        } catch (Throwable e) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + e.toString());
        }
    }


    /**
     * Marks the spread view visible when its top lies between 0 and the scroll view's bottom on
     * screen.
     */
    private void handleSpreadImpression(ArticleDetailViews holder) {
        if (holder == null || holder.infoSection == null || holder.infoSection.spreadView == null) {
            return;
        }
        if (holder.infoSection.spreadView.getViewVisibilityHelper() == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.spreadView.getLocationOnScreen(loc);
        ExposureTracker visibilityHelper = holder.infoSection.spreadView.getViewVisibilityHelper();
        if (loc[1] >= 0 && loc[1] <= containerViewBottom) {
            visibilityHelper.onVisibilityChanged(View.VISIBLE);
            return;
        }
        visibilityHelper.onVisibilityChanged(View.INVISIBLE);
    }


    /**
     * Sends "concern_words_show" once when the tag flow enters the scroll view; holder.isNightMode
     * is the once flag.
     */
    final void handleTagImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        if (holder.isNightMode) {
            return;
        }
        if (holder.infoSection == null ||
                holder.infoSection.tagFlow == null ||
                holder.infoSection.articleInfo == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.tagFlow.getLocationOnScreen(loc);
        if (loc[1] >= 0 && loc[1] < containerViewBottom) {
            holder.isNightMode = true;
            onEventWithItemId("concern_words_show");
        }
    }


    /**
     * Sends "like_and_rewards_show" once when the like view enters the scroll view;
     * holder.isRefreshing is the once flag.
     */
    final void handleLikeShareImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }
        if (holder.isRefreshing) {
            return;
        }
        if (holder.infoSection == null ||
                holder.infoSection.likeView == null ||
                holder.infoSection.articleInfo == null) {
            return;
        }

        int[] loc = new int[2];
        holder.scrollView.getLocationOnScreen(loc);
        int containerViewBottom = loc[1] + holder.scrollView.getHeight();
        holder.infoSection.likeView.getLocationOnScreen(loc);
        if (loc[1] >= 0 && loc[1] < containerViewBottom) {
            holder.isRefreshing = true;
            JSONObject extJSON = new JSONObject();
            try {
                extJSON.put("item_id", mArticle.mItemId);
                extJSON.put("has_rewards", holder.infoSection.hasRewards ? 1 : 0);
            } catch (JSONException jsonEx) {
                ThrowableExtension.printStackTrace(jsonEx);
            }
            onEventWithIds("like_and_rewards_show", extJSON);
        }
    }


    private void handleRelatedSpreadInfoImpression(ArticleDetailViews holder) {
        if (holder != null && holder.infoSection != null && holder.infoSection.relatedNewsView != null) {
            holder.infoSection.relatedNewsView.refreshVisibility();
        }
    }


    /**
     * Sends "related_article_show" once, then a show event per related forum or concern link;
     * holder.isPlaying is the once flag.
     */
    final void handleRelatedNewsImpression(ArticleDetailViews holder) {
        if (holder == null) {
            return;
        }

        if (holder.isPlaying) {
            return;
        }

        if (holder.infoSection != null && holder.infoSection.articleInfo != null && holder.infoSection.relatedNewsView != null) {
            int[] location = new int[2];
            holder.scrollView.getLocationOnScreen(location);
            int visibleBottom = location[1] + holder.scrollView.getHeight();
            if (holder.infoSection.relatedNewsView == null) {
                return;
            }
            holder.infoSection.relatedNewsView.getLocationOnScreen(location);
            if (location[1] >= 0 && location[1] < visibleBottom) {
                holder.isPlaying = true;
                EventLogger.onEvent(this.mContext, "detail", "related_article_show", this.mGroupId, 0L);

                List<ArticleInfo.RelatedNews> relatedNewsList = holder.infoSection.articleInfo.mRelatedNews;
                if (relatedNewsList != null) {
                    try {
                        Iterator<ArticleInfo.RelatedNews> iterator = relatedNewsList.iterator();

                        while (iterator.hasNext()) {
                            ArticleInfo.RelatedNews relatedNews = iterator.next();
                            if (relatedNews != null && !StringUtils.isEmpty(relatedNews.openPageUrl)) {
                                Uri uri = Uri.parse(SchemaRouter.normalizeScheme(relatedNews.openPageUrl));
                                String host = uri.getHost();
                                if ("forum".equals(host)) {
                                    String forumIdParam = uri.getQueryParameter("fid");
                                    // Forum links use fid or fall back to id; an unparsable id
                                    // throws, which ends the loop for the remaining items.
                                    long forumId = StringUtils.isEmpty(forumIdParam) ? -1L : Long.valueOf(forumIdParam);
                                    if (forumId == -1L) {
                                        forumId = Long.valueOf(uri.getQueryParameter("id"));
                                    }

                                    EventLogger.onEvent(this.mContext, "forum_detail", "show_related", forumId, this.mGroupId);
                                } else if ("concern".equals(host)) {
                                    String concernIdParam = uri.getQueryParameter("cid");
                                    long concernId = StringUtils.isEmpty(concernIdParam) ? -1L : Long.valueOf(concernIdParam);
                                    EventLogger.onEvent(this.mContext, "concern_page", "show_related", concernId, this.mGroupId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ;
                    }
                }
            }

        }
    }


    /**
     * Registers a newly shown URL for impressions: switches the active impression adapter to it
     * and resets or creates its reading record.
     */
    @Override
    public void setWebUrl(String url) {
        String unifyUrl = this.unifyUrlForImpression(url);
        if (unifyUrl == null) {
            return;
        }

        String impressionKey = this.ensureImpressionListAdapter(unifyUrl);
        this.pauseOtherImpressionLists(impressionKey);
        if (mImpressionListAdapter != null) {
            mImpressionListAdapter.onResume();
        }

        WebImpressionInfo impressionInfo = this.mWebImpressionMap.get(unifyUrl);
        // Revisited URLs restart their max scroll height at 0.
        if (impressionInfo != null) {
            impressionInfo.maxScrollHeight = 0;
        } else {
            impressionInfo = new WebImpressionInfo();
            impressionInfo.url = unifyUrl;
            impressionInfo.state = this.mWebImpressionMap.size();
            this.mWebImpressionMap.put(unifyUrl, impressionInfo);
        }
    }


    /**
     * 统一化用于Imprssion的URL处理
     */
    public String unifyUrlForImpression(String url) {
        // Normalizes a URL for impression keys: "a.html#tt_font=m" becomes "a.html",
        // "a.html#s&tt_font=m" becomes "a.html#s", and a template URL is cut at "&token=".
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        int hashIndex = url.indexOf('#');
        if (hashIndex > 0) {
            int fontIndex = url.indexOf("tt_font=", hashIndex);
            if (fontIndex == hashIndex + 1) {
                url = url.substring(0, hashIndex);
            } else if (fontIndex > hashIndex) {
                int fontParamIndex = url.indexOf("&tt_font=", hashIndex);
                if (fontParamIndex > hashIndex) {
                    url = url.substring(0, fontParamIndex);
                }
            }
        }

        if (url.startsWith("file:///android_asset/article/")) {
            int tokenIndex = url.indexOf("&token=");
            if (tokenIndex > 0) {
                url = url.substring(0, tokenIndex);
            }
        }

        return url;
    }


    final WebImpressionInfo getCurrentImpressionInfo() {
        String currentUnifyUrl = this.getCurrentUnifyUrl();
        if (currentUnifyUrl == null) {
            return null;
        } else {
            // 获取当前网页的Impression, 寻址方式是用URL位置定位
            WebImpressionInfo impressionInfo = this.mWebImpressionMap.get(currentUnifyUrl);
            if (impressionInfo == null) {
                impressionInfo = new WebImpressionInfo();
                impressionInfo.url = currentUnifyUrl;
                impressionInfo.state = this.mWebImpressionMap.size();
                this.mWebImpressionMap.put(currentUnifyUrl, impressionInfo);
            }

            return impressionInfo;
        }
    }


    /**
     * Uses the WebView's original URL, ignoring about:blank.
     */
    private String getCurrentUnifyUrl() {
        if (this.mHolder != null && this.mHolder.toolbar != null) {
            String originalUrl = this.mHolder.toolbar.getOriginalUrl();
            String unifyUrl;
            if (!StringUtils.isEmpty(originalUrl) && !originalUrl.equals("about:blank")) {
                unifyUrl = this.unifyUrlForImpression(originalUrl);
            } else {
                unifyUrl = null;
            }

            return unifyUrl;
        } else {
            return null;
        }
    }


    public int getPageCount() {
        // 计算网页总共几页
        int webWindowHeight = this.getWebWindowHeight();
        // Counts screens, rounding up: 4500 / 1600 gives 2 rem 1300, so 3 pages.
        int pageHeight = this.getPageHeight();
        if (webWindowHeight != 0 && pageHeight != 0) {
            int fullPages = pageHeight / webWindowHeight;
            int extraPage;
            if (pageHeight % webWindowHeight != 0) {
                extraPage = 1;
            } else {
                extraPage = 0;
            }
            return fullPages + extraPage;
        } else {
            return 0;
        }
    }


    /**
     * Finds or creates the impression adapter for "groupId_url", makes it current and returns the
     * key; an empty URL means the current page.
     */
    String ensureImpressionListAdapter(String url) {
        String currentUnifyUrl;
        if (StringUtils.isEmpty(url)) {
            currentUnifyUrl = this.getCurrentUnifyUrl();
        } else {
            currentUnifyUrl = this.unifyUrlForImpression(url);
        }

        if (StringUtils.isEmpty(currentUnifyUrl)) {
            return null;
        } else {
            Article currentItem = this.getCurrentItem();
            long groupId;
            if (currentItem != null) {
                groupId = currentItem.mGroupId;
            } else {
                groupId = 0L;
            }

            String impressionKey = String.valueOf(groupId) + "_" + currentUnifyUrl;
            NewArticleDetailFragment.ImpressionInfo impressionInfo = this.mImpressionListMap.get(impressionKey);
            ImpressionListAdapter adapter;
            if (impressionInfo == null) {
                NewArticleDetailFragment.ImpressionInfo newInfo = new NewArticleDetailFragment.ImpressionInfo();
                newInfo.position = this.mImpressionListMap.size();
                String extra;
                if (currentItem != null) {
                    EventParams params = new EventParams();
                    params.put("item_id", currentItem.mItemId);
                    params.put("aggr_type", currentItem.mAggrType);
                    params.put("page_id", ActivityPageMap.pageNames.get(this.mContext != null ? this.mContext.getClass().getSimpleName() : ""));
                    extra = params.build().toString();
                } else {
                    extra = null;
                }

                // The adapter name adds the creation index, and the extra JSON carries item, aggr
                // type and page id.
                adapter = new ImpressionListAdapter(String.valueOf(groupId) + "_" + newInfo.position + "_" + currentUnifyUrl, extra);
                newInfo.adapter = adapter;
                this.registerLifeCycleMonitor(adapter);
                this.mImpressionListMap.put(impressionKey, newInfo);
            } else {
                adapter = impressionInfo.adapter;
            }

            if (adapter == null) {
                return null;
            } else {
                // The adapter is resized to the current page count on every call.
                adapter.ensureImpressions(this.getPageCount());
                this.mImpressionListAdapter = adapter;
                return impressionKey;
            }
        }
    }


    /**
     * Pauses every impression adapter except the current key's.
     */
    void pauseOtherImpressionLists(String currentKey) {
        if (!StringUtils.isEmpty(currentKey) && !this.mImpressionListMap.isEmpty()) {
            for (Map.Entry<String, ImpressionInfo> entry : this.mImpressionListMap.entrySet()) {
                if (!currentKey.equals(entry.getKey())) {
                    NewArticleDetailFragment.ImpressionInfo impressionInfo = entry.getValue();
                    if (impressionInfo != null && impressionInfo.position >= 0) {
                        ImpressionListAdapter adapter = impressionInfo.adapter;
                        if (adapter != null) {
                            adapter.onPause();
                        }
                    }
                }
            }
        }
    }


    /**
     * Reports every adapter's recorded impressions; entries with a negative position are skipped.
     */
    void packAndClearImpression() {
        for (Map.Entry<String, ImpressionInfo> entry : this.mImpressionListMap.entrySet()) {
            ImpressionInfo impressionInfo = entry.getValue();
            if (impressionInfo != null && impressionInfo.position >= 0) {
                ImpressionListAdapter adapter = impressionInfo.adapter;
                if (adapter != null) {
                    ImpressionListener impressionManager = adapter.impressionManager;
                    if (impressionManager != null) {
                        ImpressionHelper.getInstance().reportRecord(impressionManager, adapter.name);
                    }
                }
            }
        }
    }


    /**
     * Converts the scroll offset to a screen index: 3300 / 1600 gives screen 2.
     */
    void onImpressionListScroll(int scrollY) {
        this.ensureImpressionListAdapter("");
        ImpressionListAdapter adapter = this.mImpressionListAdapter;
        if (adapter != null) {
            int webWindowHeight = this.getWebWindowHeight();
            if (webWindowHeight > 0) {
                adapter.onScrollChanged(scrollY / webWindowHeight);
            }
        }
    }


    /**
     * Pauses the current impression adapter and updates the page's read percentage and screen
     * count.
     */
    @Override
    public void onWebViewImpression() {
        this.ensureImpressionListAdapter("");
        if (this.mImpressionListAdapter != null) {
            this.mImpressionListAdapter.onPause();
        }

        int webWindowHeight = this.getWebWindowHeight();
        int pageHeight = this.getPageHeight();
        WebImpressionInfo impressionInfo = this.getCurrentImpressionInfo();
        if (impressionInfo == null) {
            return;
        }

        int maxScrollHeight = impressionInfo.maxScrollHeight;
        if (webWindowHeight != 0 && pageHeight != 0) {
            // Max scroll 2000 plus window 1600 over page 4500 gives 0.8; the stored value only
            // ever grows.
            float percentage = (float) (maxScrollHeight + webWindowHeight) / (float) pageHeight;
            short extraPage;
            if (pageHeight % webWindowHeight != 0) {
                extraPage = 1;
            } else {
                extraPage = 0;
            }
            impressionInfo.screenCount = pageHeight / webWindowHeight + extraPage;
            impressionInfo.percentage = Math.max(impressionInfo.percentage, percentage);
        } else {
            impressionInfo.screenCount = 0;
            impressionInfo.percentage = 0.0F;
        }

    }


    /**
     * Ignored while finishing.
     */
    @Override
    public void onDetailLoaded(String key, Article article, ArticleDetail detail) {
        if (!this.isFinishing()) {
            this.doOnDetailLoaded(detail);
        }
    }


    /**
     * Marks the PGC layout ready once both a name and an avatar are present.
     */
    private void updatePgcLayout(String pgcName, String pgcAvatar, long mediaId, boolean force) {
        if (!this.isFinishing()) {
            if (!this.mIsPgcLayoutReady && !StringUtils.isEmpty(pgcName) && !StringUtils.isEmpty(pgcAvatar)) {
                this.mIsPgcLayoutReady = true;
            }
        }
    }


    /**
     * Binds a loaded detail: hides loading UI, loads the HTML, refreshes stale content, reapplies
     * display settings and restarts stay timing.
     */
    @Override
    public void doOnDetailLoaded(ArticleDetail detail) {
        if (detail != null) {
            if (detail.mDeleted) {
                if (!this.isFinishing()) {
                    this.getDetailActivity().onArticleDeleted(this.mArticle);
                }

            } else {
                String content;
                if (this.mDisableProgressBar) {
                    this.getDetailActivity().getLoadingView().hide();
                    this.hideProgressBar();
                    // The root stays invisible until progress reaches 100 or ShowContentRunnable
                    // runs.
                    this.mRootView.setVisibility(View.INVISIBLE);
                }

                content = detail.mContent;
                String h5Extra = detail.mH5Extra;
                this.mParams.articleDetail = detail;
                this.updatePgcLayout(detail.mPgcName, detail.mPgcUserAvatar, detail.mMediaId, true);
                // Ads with their own URL override the article URL.
                if (this.mParams.adId > 0L && !StringUtils.isEmpty(this.mAdArticleUrl)) {
                    this.mArticle.mArticleUrl = this.mAdArticleUrl;
                }

                if (this.mHolder != null) {
                    this.tryBindUserAgent(this.mArticle, this.mHolder.toolbar);
                }
                this.tryBindWapHeaders(this.mArticle);
                StringUtils.isEmpty(content);
                boolean networkAvailable = NetworkUtils2.isNetworkAvailable(this.mContext);
                this.webViewLoad(content, h5Extra);
                long now = System.currentTimeMillis();
                // Expiry defaults to the setting, the detail's own value wins when positive, and
                // any result outside 1 to 3600 s becomes 600; 7200 becomes 600, so refresh after
                // 600000 ms.
                long expireSeconds = (long) (AppSettings2.getInstance(this.getActivity()).articleExpireSeconds.value.intValue());

                if (detail.mContentExpireTime > 0L) {
                    expireSeconds = detail.mContentExpireTime;
                }
                // 将缓存期限限制在一小时以内
                if (expireSeconds <= 0L || expireSeconds > 3600L) {
                    expireSeconds = 600L;
                }

                long contentAge = now - detail.mContentTime;
                HashMap eventExtra = new HashMap<>();
                // The page-start event reports the time since initData.
                eventExtra.put("time_used", now - this.mEnterTimestamp);
                (new EventSystem()).event_id("page_detail_start_used").event_extra(eventExtra).report();

                if (Logger.debug()) {
                    Logger.v(TAG, "check refresh: " + now + " - " + detail.mContentTime + " = " + contentAge + "  " + expireSeconds * 1000L);
                }

                // 内容已过期且网络可用时刷新详情
                if (contentAge > expireSeconds * 1000L && networkAvailable) {
                    // Stale content is refreshed with the detail's cache token when online.
                    String cacheToken = detail.mCacheToken;
                    if (Logger.debug()) {
                        Logger.d(TAG, "try refresh detail: " + this.mArticle.mGroupId + " " + cacheToken);
                    }

                    String itemKey = this.mArticle.getItemKey();
                    this.getPresenter().refreshDetail(itemKey, this.mArticle, cacheToken);
                }

                this.handleNatantLevel(this.mHolder, this.mArticle);
                this.handleDisplayType();
                if (this.mHolder.hasFooter) {
                    this.mStartStayPageTime = System.currentTimeMillis();
                    this.mStayPageIdInfo = new ItemIdInfo(this.mArticle.mGroupId, this.mArticle.mItemId, this.mArticle.mAggrType);
                    this.mStayPageAdId = this.mParams.adId;
                }

                this.resetWebTransStatus();
            }
        }
    }


    /**
     * Tries the preload binding when everything is prepared, falling back to building the HTML
     * page.
     */
    private void webViewLoad(String content, String h5Extra) {
        if (this.enableJsPreRender && this.enablePreLoadWebView && this.isPreparedWebView && this.isPreloadJSSafety()) {
            this.isPreloadSuccess = this.bindWebViewContentPreLoad(this.mHolder, content, h5Extra);
            if (isPreloadSuccess) {
                return;
            }
        }

        bindWebViewContent(mHolder, content, h5Extra);
    }


    /**
     * A refreshed detail only updates stored data; mismatched or empty refreshes trigger the
     * reading-position restore.
     */
    @Override
    public void onDetailRefreshed(Article article, ArticleDetail detail) {
        if (!this.isFinishing()) {
            if (article != null && detail != null && article.mGroupId == detail.groupId) {
                String content = detail.mContent;
                if (detail.mDeleted) {
                    if (!this.isFinishing()) {
                        this.getDetailActivity().onArticleDeleted(article);
                    }

                } else {
                    if (StringUtils.isEmpty(content)) {
                        this.scrollToRecord();
                    } else {
                        this.mParams.articleDetail = detail;
                        this.mDetailHelper.setMediaId(detail.mMediaId);
                    }
                }
            } else {
                this.scrollToRecord();
            }
        }
    }


    /**
     * Applies a comment page to its tab: drops stale results, shows errors, merges cells, updates
     * prompts and the list for the selected tab, and syncs the comment count.
     */
    @Override
    public void onCommentLoaded(CommentRequest request, boolean success) {
        if (this.isFinishing()) {
            return;
        }

        if (request == null || request.item == null) {
            return;
        }

        // A result whose source type no longer matches the tab's offset is stale.
        if (request.sourceType != this.mHolder.presenter.tabs[request.tabIndex].getOffset()) {
            return;
        }

        // Only the selected tab, with comments allowed, changes the visible list.
        boolean isCurrentTab = request.tabIndex == this.mHolder.presenter.selectedTab && !this.shouldHideComment();
        long groupId = request.item.mGroupId;
        long itemId = request.item.mItemId;
        if (Logger.debug()) {
            Logger.d(TAG, "onCommentLoaded " + groupId + " " + request.tabIndex + " " + request.offset + " " + success);
        }

        ArticleDetailViews holder = this.mHolder;
        holder.presenter.tabLoaded[request.tabIndex] = false;
        if (!success) {
            if (holder != null && isCurrentTab) {
                // 错误码 12 时展示无网络视图
                if (request.errorCode == 12) {
                    this.showNoNetViewComment();
                    return;
                }

                holder.shareHelper.showDefaultError();
            }
            return;
        }

        CommentList commentList = this.mHolder.presenter.tabs[request.tabIndex];
        if (commentList.timestamp <= 0L) {
            commentList.timestamp = System.currentTimeMillis();
        }

        commentList.mergeFromByType(request.result, 1);
        // Divider styles are recomputed after every merge.
        adjustCommentCellAttributes(commentList.cells);

        commentList.index += request.commentCount;
        // An empty list means no more pages.
        if (commentList.cells.isEmpty()) {
            commentList.hasMore = false;
        }

        if (commentList.cells.size() == 0) {
            if (isCurrentTab) {
                holder.shareHelper.hide();
                boolean commentBanned = commentList.banComment || request.item.mBanComment;
                getDetailActivity().setCommentEnabled(!commentBanned);
            }
        } else if (isCurrentTab) {
            // A tab flagged for no detail comments shows a retry prompt unless forced.
            if (commentList.detailNoComment && !holder.forceShowComment) {
                holder.shareHelper.setRetryText(R.string.oj);
                holder.shareHelper.showRetryPrompt();
            } else {
                holder.shareHelper.setRetryText(R.string.y6);
                if (commentList.hasMore) {
                    holder.shareHelper.showRetryPrompt();
                } else {
                    holder.shareHelper.hide();
                }
            }
        }

        boolean scrollToComments = false;
        if (isCurrentTab) {
            if (commentList.detailNoComment && !holder.forceShowComment) {
                holder.footerSection.setComments((List) null);
            } else {
                holder.footerSection.setComments(commentList.cells);
                // A top comment scrolls the list to the first comment row.
                if (request.topCommentId > 0L) {
                    scrollToComments = true;
                }
            }
            holder.footerSection.setBottomTips(commentList.commentBottomTips);
            holder.footerSection.notifyDataSetChanged();
            if (scrollToComments) {
                int headerViewsCount = holder.listView.getHeaderViewsCount();
                try {
                    holder.listView.setSelection(headerViewsCount);
                } catch (Exception e) {
                    ;
                }
            }
        }

        if (commentList.totalNumber >= 0 && request.item != null) {
            // The total is at least the cell count: 3 total with 5 cells becomes 5.
            if (commentList.totalNumber < commentList.cells.size()) {
                commentList.totalNumber = commentList.cells.size();
            }

            // A changed count is saved to the database and re-renders the article if it is still
            // shown.
            if (request.item.mCommentCount != commentList.totalNumber) {
                request.item.mCommentCount = commentList.totalNumber;
                ArticleDbHelper.getInstance(this.mContext).updateCommentCount(groupId, itemId, commentList.totalNumber);
                ArticleDetailViews currentHolder = this.mHolder;
                Article article = this.mArticle;
                if (currentHolder != null && article != null && article == request.item) {
                    if (commentList.banComment) {
                        request.item.mBanComment = true;
                    }

                    if (isCurrentTab) {
                        this.reloadArticle(article);
                    }
                }
            }
        }

        if (isCurrentTab) {
            this.tryJumpToComment();
        }

        // A pending write request runs after the first load.
        this.tryShowWriteCommentDialog();
    }


    @Override
    public boolean hasSendShowAction(CommentCell cell) {
        return mHasShowList.contains(cell);
    }



    @Override
    public void setHasSendShowAction(CommentCell cell, boolean hasSent) {
        mHasShowList.add(cell);
    }



    @Override
    public boolean isCommentListAdapterInScreen() {
        return mIsCommentListAdapterInScreen;
    }



    /**
     * Sets divider styles: 0 by default, 1 on a type-1 cell followed by another type, 2 on the
     * last; types [1,1,0,1] give [0,1,0,2].
     */
    public static void adjustCommentCellAttributes(List<CommentCell> commentCells) {
        if (commentCells == null || commentCells.size() == 0) {
            return;
        }

        for (int i = 0; i < commentCells.size(); i++) {
            CommentCell cell = commentCells.get(i);
            cell.dividerStyle = 0;
            if (cell.cellType != 1) {

                if (i > 0) {
                    CommentCell previousCell = commentCells.get(i - 1);
                    if (previousCell.cellType == 1) {
                        previousCell.dividerStyle = 1;
                    }
                }
            }
            if (i == commentCells.size() - 1) {
                commentCells.get(i).dividerStyle = 2;
            }
        }

    }


    /**
     * Applies article info: share and favour state, author ids, page scripts, title bar, car
     * series, catalog and parts, then restores position and reports load cost.
     */
    @Override
    public void onArticleInfoLoaded(final Article article, final ArticleInfo articleInfo) {
        if (article != null && articleInfo != null) {
            article.mShareInfo = articleInfo.mShareInfo;
            article.mIsFavor = articleInfo.isFavor;
            if (!isFinishing()) {
                getDetailActivity().setFavorIconSelected(article.mIsFavor,false);
            }
        }
        if (articleInfo != null && articleInfo.mMotorProfileInfo != null) {
            mUserId = articleInfo.mMotorProfileInfo.to_user_id;
            mMediaId = articleInfo.mMotorProfileInfo.media_id + "";
            mMotorProfileInfo = articleInfo.mMotorProfileInfo;
        }
        if (articleInfo != null && articleInfo.mPgcUser != null && articleInfo.mPgcUser.mMotorAuthShowInfo != null) {
            mMotorAuthShowInfo = articleInfo.mPgcUser.mMotorAuthShowInfo;
        }
        StageTracker.markStageEnd(StageTracker.detailFragmentRequestArticleInfo);
        StageTracker.markStageStart(StageTracker.detailFragmentRequestArticleInfoParse);
        reloadArticle(article);
        ArticleDetailViews holder = mHolder;
        mAdVideoLandingUrl = articleInfo.adVideoLandingUrl;
        if (holder != null) {

            String webviewTrackKey = articleInfo.mWebviewTrackKey;
            if (!StringUtils.isEmpty(webviewTrackKey)) {
                holder.visibilityHelper.setTrackKey(webviewTrackKey);
            }

            if (article.mDeleted) {
                if (!isFinishing()) {
                    getDetailActivity().onArticleDeleted(article);
                }
                return;
            } else {
                // Context and script are embedded only with a comment bar on the template or on
                // the unnavigated article URL.
                if ((!StringUtils.isEmpty(articleInfo.context) || !StringUtils.isEmpty(articleInfo.script)) && holder.hasCommentBar) {
                    final String url = unifyUrlForImpression(holder.toolbar.getOriginalUrl());
                    if ((url != null && url.startsWith("file:///android_asset/article/")) ||
                            (!holder.toolbar.canGoBack() && article.isWebType() && url != null && UrlUtils.isSameUrl(url, article.mArticleUrl))) {
                        embedContextInfo(holder, articleInfo, (url != null && url.startsWith("file:///android_asset/article/")));
                    }
                }
                articleInfo.iDetailBindArticle = holder.infoSection;
                articleInfo.onLikeClickListener = new LikeClickListener(this);
                articleInfo.onReportClickListener = new ReportClickListener(this);
                EventBus.post(articleInfo);
                articleInfo.setContentType("pgc_article");

                // Comment height work runs 500 ms later.
                mHandler.postDelayed(new CommentHeightRunnable(this), 500);
                sendMotorTitleBarData(articleInfo);
                // Setting 1 shows the author in the title bar, otherwise the title-bar info.
                if (mIns.articleDetailTopStyle.value == 1) {
                    setUpTitleAuthorInfo(articleInfo);
                } else {
                    setUpTitleBarInfo(articleInfo);
                }
                addCarSeriesNavigate(articleInfo);
                //加入目录信息
                bindCataLog(articleInfo);

                //bind part 模版化部分
                bindModifyParts(articleInfo);
                if (mHolder.infoSection != null) {
                    mHolder.infoSection.articleInfo = articleInfo;
                }
                if (mHolder != null && mHolder.infoSection != null) {
                    // Before the page finishes, client_onPageFinished sends these scripts instead.
                    if (mIsWebLoadFinished) {
                        bindCataLogScript(mHolder, mHolder.infoSection.articleInfo);
                        bindVerify(mHolder, mHolder.infoSection.articleInfo);
                    }
                }
            }
        }
        if (mHolder != null) {
            mHolder.footerSection.setArticle(mArticle);
        }
        if (holder != null) {
            holder.infoSection.refreshTheme();
        }


        // Serial articles without a local record scroll to the server's position.
        if (isSerialArticle() && !mHasSerialRecord) {
            scrollToRecord(articleInfo.mArticlePosition);
        }
        StageTracker.markStageEnd(StageTracker.detailFragmentRequestArticleInfoParse);
        StageTracker.markStageEnd(StageTracker.detailArticleAll);
        try {
            StageGroup stageGroup = StageTracker.getGroup("group_detail_article");
            if (stageGroup != null && stageGroup.isValid) {
                JSONObject monitorLog = new JSONObject();
                monitorLog.put("key", "page_load_cost");
                monitorLog.put("page_id", "page_detail");
                monitorLog.put("auto_val", stageGroup.duration);
                MonitorReporter.reportWithParams("page_load_monitor", monitorLog, stageGroup.toDurationJson());
                StageTracker.resetGroup("group_detail_article");
            }
        } catch (JSONException e) {
        }


        // Comment jumps post HideInfoRunnable.
        if (mParams.articleJumpComment || mParams.jumpComment) {
            mHandler.post(new HideInfoRunnable(this));
        }
    }


    /**
     * Sends the catalog to the page once.
     */
    private void bindCataLogScript(ArticleDetailViews holder, ArticleInfo articleInfo) {
        if (holder == null || articleInfo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(articleInfo.mCataLogModel) || isBindCataLog) {
            return;
        }
        isBindCataLog = true;
        String script = "javascript:window.onKeyframeData(" + new Gson().toJson(articleInfo.mCataLogModel) + ")";
        WebViewScripts.executeScript(holder.toolbar, script);
    }


    /**
     * Sends verify info to the page once.
     */
    private void bindVerify(ArticleDetailViews holder, ArticleInfo articleInfo) {
        if (holder == null || articleInfo == null) {
            return;
        }
        if (articleInfo.mPgcUser == null || articleInfo.mPgcUser.mMotorAuthShowInfo == null || isBindVerify) {
            return;
        }
        isBindVerify = true;
        String script = "javascript:window.getVInfo(" + new Gson().toJson(articleInfo.mPgcUser.mMotorAuthShowInfo) + ")";
        WebViewScripts.executeScript(holder.toolbar, script);
    }


    /**
     * Tells the page the follow state as 1 or 0.
     */
    private void updateFollowStatus(boolean isFollowing){
        if (mHolder == null || mHolder.toolbar == null) {
            return;
        }
        String isSubscribed = isFollowing ? "1" : "0";
        String script = "javascript:window.change_following_state("+isSubscribed+")";
        WebViewScripts.executeScript(mHolder.toolbar,script);
    }


    private void bindCataLog(ArticleInfo articleInfo) {
        if (!(getActivity() instanceof NewDetailActivity)) {
            return;
        }
        if (isFinishing()){
            return;
        }
        if (articleInfo != null && !CollectionUtils.isEmpty(articleInfo.mCataLogModel)) {
            ((NewDetailActivity)getActivity()).bindCataLog(articleInfo.mCataLogModel);
        }
    }


    private void bindModifyParts(ArticleInfo articleInfo) {
        if (mModifyPartsHelper != null) {
            mModifyPartsHelper.bind(articleInfo == null ? null : articleInfo.mModifyParts,
                    mArticle == null ? "" : mArticle.mLogPb, String.valueOf(mGroupId), "pgc_article");
        }
    }


    private void setUpTitleBarInfo(ArticleInfo articleInfo) {
        if (isFinishing()) {
            return;
        }
        if (articleInfo == null || articleInfo.mArticleTitleBarInfo == null) {
            return;
        }
        getDetailActivity().setUpTitleBar(articleInfo);
    }


    private void setUpTitleAuthorInfo(ArticleInfo articleInfo) {
        if (isFinishing()) {
            return;
        }
        if (articleInfo == null || articleInfo.mMotorProfileInfo == null || articleInfo.mPgcUser == null) {
            return;
        }
        getDetailActivity().setUpTitleAuthor(articleInfo.mMotorProfileInfo, articleInfo.mPgcUser.mMotorAuthShowInfo);
    }


    /**
     * URL-encoding keeps quotes in the data from ending the single-quoted script string.
     */
    private void sendMotorTitleBarData(ArticleInfo articleInfo) {
        if (mHolder.toolbar == null) return;
        if (articleInfo.motorTitleBarData == null || articleInfo.motorTitleBarData.isEmpty()) {
            return;
        }

        try {
            String jsString = URLEncoder.encode(articleInfo.motorTitleBarData, "utf-8");
            WebViewScripts.executeScript(mHolder.toolbar, "javascript:processAutoArticle('" + jsString + "')");
        }catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }

    }


    /**
     * A one-shot jump: clears the flag, logs growth source and opens comments at row 1.
     */
    private void tryJumpToComment() {
        boolean click = mParams.isJumpComment;
        if (click) {
            mParams.isJumpComment = false;
            if (!StringUtils.isEmpty(mParams.growthFrom)) {
                EventLogger.onEvent(getContext(), "enter_comment", mParams.growthFrom);
            }
            toggleInfo(true, 4, true);
        }
    }


    /**
     * A one-shot write request from launch arguments.
     */
    private void tryShowWriteCommentDialog() {
        boolean click = mParams.showWriteCommentDialog;
        if (click) {
            mParams.showWriteCommentDialog = false;
            handleWriteComment();
        }
    }


    /**
     * Sets the WebView user agent, using the default one for web articles that forbid changes.
     */
    private void tryBindUserAgent(Article article, WebView webView) {
        if (webView == null)
            return;

        String userAgent = mUserAgent;
        if (article != null && article.isWebType() &&
                article.forbidModiyUA()) {
            userAgent = mDefaultUA;
        }

        if (!StringUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }


    /**
     * For web articles, sends the wap headers and user agent to the presenter.
     */
    private void tryBindWapHeaders(Article article) {
        if (article != null && article.isWebType()) {
            getPresenter().sendJsEvent(article.mWapHeaders);

            String userAgent = mDefaultUA;
            if (!article.forbidModiyUA()) {
                userAgent = mUserAgent;
            }
            if (!StringUtils.isEmpty(userAgent)) {
                getPresenter().updateArticleId(userAgent);
            }
        }
    }


    @Override
    public void addVideoFullListener(VisibilityListener listener) {
        if (listener == null) {
            return;
        }
        mVideoFullscreenListener = listener;
    }


    @Override
    public boolean tryReloadVideoPage(Article article, int depth) {
        return false;
    }


    @Override
    public boolean tryReloadVideoPage(Article article) {
        return false;
    }


    /**
     * Source-retained marker annotation with no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface APPEAR_STATUS {

    }


    /**
     * Returns the first page's read percentage if it is the article, using the larger of the
     * stored value and the current scroll.
     */
    @Override
    public int getReadPct() {
        WebImpressionInfo webImpressionInfo = null;
        for (WebImpressionInfo info : mWebImpressionMap.values()) {
            if (info.state == 0) {
                webImpressionInfo = info;
            }
        }
        if (webImpressionInfo == null || webImpressionInfo.url == null || mArticle == null) {
            return 0;
        }
        if (!webImpressionInfo.url.startsWith("file:///android_asset/article/") && !UrlUtils.isSameUrl(webImpressionInfo.url, mArticle.mArticleUrl)) {
            return 0;
        }

        int windowHeight = getWebWindowHeight();
        int pageHeight = getPageHeight();
        if (pageHeight == 0) {
            return 0;
        }
        WebImpressionInfo cacheImpressionInfo = getCurrentImpressionInfo();
        if(cacheImpressionInfo == null) {
            return 0;
        }
        // Max scroll 2000 plus window 1600 over page 4500 gives 80.
        float percentage = (float) (cacheImpressionInfo.maxScrollHeight + windowHeight) / pageHeight;
        return Math.round(Math.max(cacheImpressionInfo.percentage, percentage) * 100);
    }


    @Override
    public long getStaytime() {
        if(mStartStayPageTime < 0) {
            return -1;
        }
        return System.currentTimeMillis() - mStartStayPageTime;
    }


    private void onEventV3Digg(final String action) {
        if (!isFinishing() && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).sendDiggEvent(action);
        }
    }


    /**
     * While the preview is open, status 0 restarts stay timing and status 1 reports stay and read
     * percentage as onPause does.
     */
    @Subscriber
    public void onThumbPreviewStatusChanged(ThumbPreviewStatusEvent event) {
        if (event == null) {
            return;
        }
        if (!isLeavingPage) {
            if (event.status == 0) {
                ArticleDetailViews holder = mHolder;
                Article article = mArticle;
                long adId = mParams.adId;

                boolean needRecord = article != null && holder != null && holder.hasFooter;
                if (!needRecord) {
                    return;
                }
                mStartStayPageTime = System.currentTimeMillis();
                mStayPageIdInfo = new ItemIdInfo(article.mGroupId, article.mItemId, article.mAggrType);
                mStayPageAdId = adId;

                return;
            }
            if (event.status == 1) {
                ArticleDetailViews holder = mHolder;
                Article article = mArticle;

                boolean needRecord = article != null && holder != null && holder.hasFooter
                        && mStayPageIdInfo != null && article.mGroupId == mStayPageIdInfo.mGroupId;
                if (needRecord) {
                    checkPageStay();
                }

                mStartStayPageTime = 0;
                mStayPageIdInfo = null;
                mStayPageAdId = 0;
                sendReadPctEvent(article);
                if (mLeaveEventContext != null) {
                    mLeaveEventContext.put("read_pct", String.valueOf(getReadPct()));
                    mLeaveEventContext.put("page_count", String.valueOf(getPageCount()));
                    setLeaveContext(mLeaveEventContext);
                    mLeaveEventContext.clear();
                }
            }
        }
    }


    /**
     * Forwards follow status text to the activity when either title or subtitle is set.
     */
    @Subscriber
    public void handleUserFollowEvent(StatusInfo userFollowEvent) {
        if (userFollowEvent == null) return;
        if (TextUtils.isEmpty(userFollowEvent.title) && TextUtils.isEmpty(userFollowEvent.subtitle))
            return;
        if (!isFinishing() && getActivity() instanceof NewDetailActivity) {
            ((NewDetailActivity) getActivity()).updateFollowState(userFollowEvent.title, userFollowEvent.subtitle, userFollowEvent.visible);
        }
    }


    /**
     * Opens the comment publish dialog for this article with draft storage and callbacks; failures
     * are logged.
     */
    public void showPgcDetailCommentDialog() {
        final CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.selectImageFrom = 6;
        dialog.groupId = String.valueOf(mGroupId);
        dialog.pageId = getPageId();
        dialog.contentType = "pgc_article";
        dialog.fromUniqueId = hashCode();

        dialog.setDraftStore(new CommentDraftCallback(this));
        if (getActivity() instanceof NewDetailActivity) {
            dialog.setCommentExtra(((NewDetailActivity) getActivity()).getCommentExtra());
        }
        dialog.commentCallback = new CommentPublishCallback(this, dialog);
        try {
            dialog.showComment(new SpipeItem(ItemType.ARTICLE, mGroupId, mItemId, mAggrType));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Posts the comment count and forwards the success report to the activity.
     */
    final void reportPostCommentSuccessEvent(String comment, String commentId, boolean hasImage, boolean hasEmotion,
                                             String platform, long commentTime) {
        if (getActivity() instanceof NewDetailActivity) {
            Article article = ((NewDetailActivity) getActivity()).getArticle();
            if (article != null) {
                EventBus.post(new AccountTimestamp(mGroupId,
                        article.getCommentCount()));
            }
            ((NewDetailActivity) getActivity()).reportPostCommentSuccessEvent(comment, commentId, hasImage, hasEmotion, platform, commentTime);
        }
    }


    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.b_};
    }


    /**
     * Reports comment enter with a start time, or comment close with the time since.
     */
    private void commentEventReport() {
        if (!(getActivity() instanceof NewDetailActivity)) {
            return;
        }
        if (mIsCommentOpened) {
            commentStayTime = System.currentTimeMillis();
            new EventCommentEnter().log_pb(mArticle == null ? "" : mArticle.mLogPb).
                    enter_from(((NewDetailActivity)getActivity()).getEnterFrom()).
                    category_name(mCategoryName).group_id("" + mGroupId).item_id("" + mItemId)
                    .demand_id("102671").report();
        } else {
            new EventCommentClose().log_pb(mArticle == null ? "" : mArticle.mLogPb).
                    enter_from(((NewDetailActivity)getActivity()).getEnterFrom()).
                    category_name(mCategoryName).group_id("" + mGroupId).item_id("" + mItemId)
                    .stay_time((System.currentTimeMillis() - commentStayTime) + "")
                    .demand_id("102671")
                    .report();
        }
    }


    //车型界面跳转
    private void addCarSeriesNavigate(ArticleInfo articleInfo) {
        // Builds the car-series strip: a bold title taking the remaining width, then grey tags
        // with 16 dp left margins, each opening its own target.
        if (articleInfo != null && articleInfo.mMotorCarBarModel != null && !CollectionUtils.isEmpty(articleInfo.mMotorCarBarModel.tags)
                && articleInfo.mMotorCarBarModel.title != null) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(articleInfo.mMotorCarBarModel.title.name);
            textView.setOnClickListener(new PgcGuideClickListener(this, articleInfo));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            mLlCarSeriesArea.addView(textView, layoutParams);
            for (int i = 0; i < articleInfo.mMotorCarBarModel.tags.size(); i++) {
                final MotorCarBarModel.Title title = articleInfo.mMotorCarBarModel.tags.get(i);
                TextView tagView = new TextView(getContext());
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tagView.setTextColor(Color.parseColor("#999999"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = LayoutUtils.dpToPx(16f);
                tagView.setText(title.name);
                tagView.setMaxLines(1);
                tagView.setOnClickListener(new MotorCarTitleClickListener(this, title));
                mLlCarSeriesArea.addView(tagView, params);
            }
            // A ready strip lets showTitleBarPgcLayoutInternal fade it.
            mSeriesInfoReady = true;

        } else {
            ViewUtils.setViewVisibility(mLlCarSeriesArea, View.GONE);
            mSeriesInfoReady = false;
        }
    }


    @Override
    public ActivityState getIComponent() {
        return this;
    }


    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail detail) {

    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.sp;
    }


    @Override
    public DetailView getDetailFragment() {
        return this;
    }


    @Override
    public Fragment getFragment() {
        return this;
    }


    public boolean isForceClosePermissionDialog() {
        return true;
    }


    @Override
    public String getLoginSource() {
        return "article_detail_favor";
    }


    @Override
    public int getVideoHeight() {
        return 0;
    }


    @Override
    public void handleFavorBtnClicked() {

    }


    @Override
    public void handleRepostBtnClicked() {

    }


    @Override
    public void handleMoreBtnClicked() {

    }


    @Override
    public DetailJsBridge getJsObject() {
        return null;
    }


    @Override
    public void onWapContentLoaded(final String articleUrl, final long startLoadTime, final ArticleCacheResponse returnData) {

    }


    @Override
    public void onPostSuccess(CommentItem commentItem) {

    }
}
