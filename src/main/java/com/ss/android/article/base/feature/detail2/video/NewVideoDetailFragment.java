/*
 * Runs the video detail screen: a player at the top, a pager with a video-info tab and a comments
 * tab, toolbar actions for favorite, comment, share and digg, and in-page switching to related
 * videos. Setup starts in onViewCreated, which calls internalOnCreate: it reads the arguments and
 * the host activity's article, then builds views, caches, the player and the pager in a fixed
 * order. A related-video switch goes through tryReloadVideoPage, which posts message 15 to
 * mHandler; handleMsg then calls doReloadVideoPage, which swaps mArticle and the mirrored id
 * fields, resets per-article state and restarts playback. When the back-stack setting is on, each
 * forward switch pushes the previous article and onBackPressed pops it before closing the page.
 * The host activity must be a NewDetailActivity, because getDetailActivity casts to it without
 * checking.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.monitor.FpsMonitor;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.account.ExpiredNotifyManager;
import com.ss.android.account.PlatformListController;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model2.AccountTimestamp;
import com.ss.android.account.internal.ActionThread;
import com.ss.android.digg.DiggBuryHelper;
import com.ss.android.digg.RepostConfig;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionListener;
import com.ss.android.readscore.ReadDurationHelper;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.feature.app.DetailPlayerPolicy;
import com.ss.android.article.base.feature.app.LoginPermissionDialog;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.article.base.feature.app.impression.ImpressionListAdapter;
import com.ss.android.article.base.feature.cache.ArticleCache;
import com.ss.android.article.base.feature.detail.model.AdStyleInfo;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.AuthorStyleInfo;
import com.ss.android.article.base.feature.detail.model.CommentCell;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.article.base.feature.detail.presenter.ActivityStackManager;
import com.ss.android.article.base.feature.detail.presenter.CommentActionListener;
import com.ss.android.article.base.feature.detail.presenter.CommentGroup;
import com.ss.android.article.base.feature.detail.presenter.CommentRequest;
import com.ss.android.article.base.feature.detail.presenter.DetailBottomBarPresenter;
import com.ss.android.article.base.feature.detail2.AlbumOpenListener;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.FavoriteClickListener;
import com.ss.android.article.base.feature.detail2.ad.spread.SeriesCard;
import com.ss.android.article.base.feature.detail2.ad.view.VideoCompleteAdLayout;
import com.ss.android.article.base.feature.detail2.ad.view.VideoCompleteAuthorLayout;
import com.ss.android.article.base.feature.detail2.ad.view.VideoCompleteCommercialLayout;
import com.ss.android.article.base.feature.detail2.ad.view.VideoCompleteSeriesLayout;
import com.ss.android.article.base.feature.detail2.ad.view.VideoPauseAdLayout;
import com.ss.android.article.base.feature.detail2.event.DealerDialogStateEvent;
import com.ss.android.article.base.feature.detail2.model.DetailArguments;
import com.ss.android.article.base.feature.detail2.modifyparts.ModifyPartController;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailView;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.model.ArticleTabConfig;
import com.ss.android.ad.utils.DeviceFeatureUtils;
import com.ss.android.article.common.event.ConfigInfo;
import com.ss.android.article.common.share.utils.SharePicCreateUtil;
import com.ss.android.article.common.share.utils.LoadingDialog;
import com.ss.android.article.common.view.BoldSupportPagerSlidingTabStrip;
import com.ss.android.article.share.utils.ShareManager;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.auto.playerframework.custom.PlayerBuilder;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.PgcVideoDetailControlWithStateWrapper;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.OverlayBuilder;
import com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.traffic.DataPlanUtils;
import com.ss.android.auto.videoplayer.autovideo.ui.cover.config.share.PgcVideoShareCover;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols.LiteControlPresenter;
import com.ss.android.auto.videosupport.controller.base.PlayerRegistry;
import com.ss.android.auto.videosupport.visibility.VisibilityListener;
import com.ss.android.auto.videosupport.model.PlayBean;
import com.ss.android.auto.videosupport.player.PlayTypes;
import com.ss.android.auto.videosupport.player.VideoEnginePlayer;
import com.ss.android.auto.videosupport.ui.VideoUiDelegate;
import com.ss.android.auto.videosupport.ui.controls.PlayerControlView;
import com.ss.android.auto.videosupport.ui.controls.SurfaceVideoLayer;
import com.ss.android.auto.videosupport.utils.VideoScreenUtils;
import com.ss.android.auto.videosupport.utils.TimeUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentClose;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.simplemodel.RelatedVideoContainerModel;
import com.ss.android.globalcard.ui.view.FloatingIndicator;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.image.model.ImageUrl;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.app.PopupToast;
import com.ss.android.newmedia.app.SwipeBackControl;
import com.ss.android.newmedia.app.TimeFormatter2;
import com.ss.android.newmedia.helper.SharePanel;
import com.ss.android.newmedia.model.ArticleCacheResponse;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.view.VisibilityDetectableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own callback target for many interfaces: the bottom toolbar, album dialogs,
 * favorites, child fragments, the header scroll container and swipe-back all call into the same
 * mArticle/mGroupId state. EventBus subscription lasts from onCreate to onDestroy.
 */
public class NewVideoDetailFragment extends BaseFragment
        implements WeakHandler.WeakHandlerCallback, CommentActionListener, DetailBottomBarPresenter.ItemProvider, AlbumOpenListener, FavoriteClickListener, DetailView, VideoDetailView.DisallowListener, ScrollableContainer.ScrollableChild, SwipeBackControl {
    public SSViewPager mVpPgcDetail;
    TextView mTvCommentCount;
    boolean mIsCommentBtnClick = false;
    boolean mTabClick;
    boolean mIsSwipeRight = false;
    protected Context mContext;
    boolean mShareIconCompleteEnable;
    private boolean mShareIconPauseEnable;
    private boolean mShareIconEnable;
    SwipeOverlayFrameLayout mSwipeOverlay;
    View backBtn;
    VideoDetailInfoFragment videoDetailInfoFragment;
    RelatedVideoListFragment newVideoDetailInfoFragment;
    /**
     * True when the arguments set view_single_id. extractParams then reads from_gid instead of the
     * list type, so mListType stays 0.
     */
    boolean mViewSingleId;
    long mItemId;
    long mGroupId;
    long mAdId;
    String mLogExtra;
    int mAggrType;
    private int mVideoDetailFrom;
    /**
     * Starts from is_jump_comment in the arguments and is cleared on every related-video switch.
     * It also feeds mIsHideVideoSubject and mCanReportUmengForVideo.
     */
    protected boolean mIsJumpComment = false;
    protected boolean mShowWriteCommentDialog = false;
    private boolean ignoredSwitchCmd;
    private String mGrowthFrom;
    protected String mDetailSrcLabel = null;
    private String mDetailEnterLabel = null;
    /**
     * Defaults to 1. Only when the arguments carry stay_tt equal to 0 are mPreviousTaskId and
     * mPreviousTaskIntent read.
     */
    protected int mStayTt = 1;
    protected String mGdExtJson = null;
    protected String mEnterFrom = null;
    String mCategoryName;
    protected boolean mIsHideVideoSubject = false;
    /**
     * Filled only on the list path when view_comments is set: the article's group id, plus its
     * comment's id when the article has one. Both are reset to 0 on each related switch.
     */
    protected long mTopCommentGroupId = 0L;
    protected long mTopCommentId = 0L;
    private int mListType;
    boolean mUsedTopCommentGroupId = false;
    boolean mUsedTopCommentId = false;
    protected boolean mFromApn = false;
    protected int mPreviousTaskId = -1;
    protected String mPreviousTaskIntent = null;
    private boolean mCanReportUmengForVideo;
    /**
     * Set by onActivityResult when PlatformListController reports a repeat-bind error. The next
     * onResume shows the duplicate-login dialog and then clears the flag.
     */
    private boolean mPendingShowDlg = false;
    /**
     * Set when the page was opened from a notification. onResume clears it unless a
     * duplicate-login dialog is pending, and related switches also reset it.
     */
    private boolean mForceNotShowAdWhenResume = false;
    protected SpipeData mSpipe;
    private boolean mIsBackBtnClicked = false;
    public BoldSupportPagerSlidingTabStrip mPagerSlideLayout; // 顶部tab
    public ArticleShareHelper mArticleShareHelper;
    public HeaderViewPager mHeaderViewPager; // 整个ScrollView
    /**
     * WeakHandler routes messages back to handleMsg. The bottom bar presenter shares it, and
     * onDestroy removes all pending messages.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    DiggBuryHelper mActionHelper;
    String mVideoPlayEndStyle;
    private DetailCommentFragment mCommentFragment;
    private boolean mIsCommentListAdapterInScreen;
    private boolean mHasViewedComment = false;
    private String gdLabel = "";
    private boolean mHasSentModeEvent = false;
    PgcVideoDetailControlWithStateWrapper mVideoController;
    ViewGroup mRootView;
    float mDensity;
    int mBgColor;
    boolean mDisableInfoLayer;
    private SeriesCard mDetailSeriesSpreadPresenter;
    VisibilityDetectableView mSeriesSpreadContainerView;
    Article mArticle;
    AppData mAppData;
    private ArticleDetail mDetail;
    long mFromGid;
    ArticleDbHelper mDBHelper;
    private ArrayList<CommentCell> mHasShowList = new ArrayList<>();
    /**
     * Despite its name, holds the player container height (wh[1]) computed in updateVideoCover.
     * initFragment passes it to the related list fragment as the video height, so it is only
     * filled if updateVideoCover ran first.
     */
    int mVideoWidthInPort;
    /**
     * Records whether the player was playing when onPause or a dealer-dialog open paused it.
     * Playback resumes only when this is true, and the flag is then cleared.
     */
    boolean mIsAutoPaused;
    private ModifyPartController mModifyPartsHelper;
    private String sourceTab = "";
    /**
     * Keyed impression entries that packAndClearImpression reports on destroy. Entries with a
     * negative position or no adapter are skipped.
     */
    private final Map<String, ImpressionItem> mImpressionListMap = new HashMap<>();
    private PlayerControlView mPgcVideoFullCover;
    private ViewGroup mPlayerContainer;
    Integer videoFrameCoverStyle;
    PopupToast mPopupToast;
    boolean mIsEnterEventSent = false;
    TimeFormatter2 mTimeFormat;
    boolean mHasLocalDataBinded = false;
    /**
     * History of articles left by forward related switches. It is pushed only when
     * mIsRelatedForward and mIsAllowRelatedVideoBack are both true, and onBackPressed pops from
     * it.
     */
    private Stack<Article> mArticleStack;
    private int mCurrentListItemIndex = 0;
    private int mCurrentListItemCur = 0;
    boolean mIsOpenRelatedVideoAlbumDialog = false;
    long mRelatedVideoAlbumDialogOpenTime = 0L;
    /**
     * Comes from the AB settings. When false, no history is kept, onBackPressed closes straight
     * away, and doReloadVideoPage clears the whole info cache on every switch.
     */
    private boolean mIsAllowRelatedVideoBack = false;
    int mArticleType = -1;
    int mGroupFlags = 0;
    boolean mNightMode = false;
    Resources mResource;
    SharePanel mShareHelper;
    Map<String, String> mPgcVideoCommentDraftMap = new HashMap<>();
    int mFontSizePref;
    boolean mIsUgcStyle;
    protected LayoutInflater mInflater;
    private boolean mIsArticleLoad = false;
    private FpsMonitor mMonitorFPS;
    private int driverCircleStyle = 3;
    LiteControlPresenter pgcDetailVideoNormalCover;
    VideoPauseAdLayout mVideoPauseAdLayout;
    /**
     * Pushed alongside mArticleStack with the (index, offset) pair taken from
     * mCurrentListItemIndex and mCurrentListItemCur at the moment of a forward switch.
     */
    private Stack<Pair<Integer, Integer>> mListPosStack;
    private int mScreenHeight = 0;
    /**
     * Set to true by message 15 (a forward switch) and to false by onBackPressed before it reloads
     * a popped article. doReloadVideoPage uses it to decide whether to push history and which info
     * cache entries to drop.
     */
    private boolean mIsRelatedForward = true;
    /**
     * Parallel to mTitles: page i of DetailPagerAdapter shows mFragments[i] titled mTitles[i].
     * initFragment fills both before the adapter is set.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private long mSeekVideoTime;
    private List<String> mTitles = new ArrayList<>();
    VideoCompleteCommercialLayout mVideoCompleteCommercialLayout;
    VideoCompleteAuthorLayout mVideoCompleteAuthorLayout;
    VideoCompleteSeriesLayout mVideoCompleteSeriesLayout;
    VideoCompleteAdLayout mVideoCompleteAdLayout;
    VideoUiDelegate mMediaUiFullScreen;
    private DetailBottomBarPresenter mDetailHelper;
    FloatingIndicator mDiggAnimationView;
    private DetailArguments mParams;
    private int mScreenWidth;
    long commentStayTime;
    AppImageCache mImageMgr;
    boolean mFirstResume = true;
    /**
     * Index into mFragments that getScrollableView uses to choose the scroll target for the header
     * pager. A value of -1 makes getScrollableView return null.
     */
    int mCurrentViewPagerIndex = 0;
    InfoLRUCache<Long, ArticleInfo> mInfoCache;
    InfoLRUCache<Long, CommentGroup> mCommentCache;
    private CommentItem mPendingActionItem = null;
    private String mVideoId;

    /**
     * Always true, so the comment-login branch of checkShowLoginDlg returns before any dialog is
     * built.
     */
    public boolean isForceClosePermissionDialog() {
        return true;
    }

    /**
     * Reads mFragments and mTitles each time it is queried, so both lists must be complete before
     * the adapter is attached in initFragment.
     */
    final class DetailPagerAdapter extends FragmentPagerAdapter {
        public DetailPagerAdapter(FragmentManager paramFragmentManager) {
            super(paramFragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // Out-of-range positions give null here and an empty title below, instead of throwing.
            if ((mFragments == null) || (position >= mFragments.size())) {
                return null;
            }
            return mFragments.get(position);
        }

        @Override
        public final int getCount() {
            if (mFragments == null) {
                return 0;
            }
            return mFragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if ((mTitles == null) || (position >= mTitles.size())) {
                return "";
            }
            return mTitles.get(position);
        }
    }

    /**
     * Setup order matters. extractParams must succeed first because everything after it uses
     * mArticle. mDetailHelper must exist before init calls initViews on it. init finds the views
     * that initVideo, initFragment and SeriesCard use. initVideo runs before initFragment so
     * mVideoWidthInPort is already set.
     */
    private void internalOnCreate() {
        mAppData = AppData.getInstance();
        AppUgSettings ugSettings = AppUgSettings.getInstance(getActivity());
        this.mShareIconPauseEnable = ugSettings.shareIconVideoPause.value.booleanValue();
        this.mShareIconCompleteEnable = ugSettings.shareIconVideoEnd.value.booleanValue();
        this.mShareIconEnable = ugSettings.shareIconVideoPanel.value.booleanValue();
        this.mActionHelper = new DiggBuryHelper(getContext());
        this.mContext = getContext();
        this.mResource = this.mContext.getResources();
        this.mSpipe = SpipeData.getInstance();
        this.mNightMode = AppData.isNightMode();
        this.mFirstResume = true;
        this.mDBHelper = ArticleDbHelper.getInstance(getContext());
        this.mArticleStack = new Stack();
        this.mListPosStack = new Stack();
        this.mIsAllowRelatedVideoBack = AppData.getInstance().getAbSettings().isVideoDetailRelatedBackStackEnabled();
        // Without arguments or a host article the activity is finished and the rest of setup is
        // skipped, so the views, player and child fragments are never created.
        if (!extractParams()) {
            getActivity().finish();
            return;
        }
        this.mDetailHelper = new DetailBottomBarPresenter(getDetailActivity(), ItemType.ARTICLE, this.mHandler, this.mActionHelper, "detail");

        Bundle localBundle = getArguments();
        if ((localBundle != null) && (localBundle.getBoolean("from_notification", false))) {
            this.mForceNotShowAdWhenResume = true;
        }
        // Cached full screen height in pixels, taken from the display metrics of the current
        // configuration.
        this.mScreenHeight = this.mResource.getDisplayMetrics().heightPixels;

        init();
        initArticleAdapter();
        initVideo();
        initFragment();
        // Needs mSeriesSpreadContainerView, which init looked up. bindVideoSpreadInfo later feeds
        // this presenter from loaded article info.
        this.mDetailSeriesSpreadPresenter = new SeriesCard(getActivity(), this.mSeriesSpreadContainerView);

        this.mArticleShareHelper = new ArticleShareHelper(getDetailActivity(), this.mActionHelper, this.mDetailHelper);
        this.mArticleShareHelper.setBypassCheck();
        // The extra JSON is built from gd_ext_json and from_gid, both read in extractParams, so
        // this must follow it.
        this.mArticleShareHelper.setExtraJson(getExtJsonObj());
        this.mArticleShareHelper.setCategoryName(this.mCategoryName);
        this.mArticleShareHelper.setEnterFrom(this.mEnterFrom);
        this.mArticleShareHelper.setSource(getShareSrcLabel());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. findViewById and init all look inside mRootView.
        mRootView = (ViewGroup) inflater.inflate(R.layout.zo, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once, and only while the monitor switch is on.
        if (this.mMonitorFPS == null) {
            if (MonitorReporter.isFpsSwitchOn()) {
                this.mMonitorFPS = new FpsMonitor(getContext(), "fps_video_detail");
            }
        }
        AppSettings2 appSettings = AppSettings2.getInstance(getContext());
        this.videoFrameCoverStyle = appSettings.videoFrameCoverStyle.value;
        // Runs here instead of in onCreate because init looks up views in mRootView, which exists
        // only after onCreateView.
        internalOnCreate();
    }

    /**
     * Treats a detached fragment (null activity) the same as a finishing activity. Callers use it
     * as a guard before touching the host.
     */
    final boolean isFinishing() {
        NewDetailActivity localDetailActivity = getDetailActivity();
        if ((localDetailActivity == null) || (localDetailActivity.isFinishing())) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when there are no arguments or the host has no article. The article, detail
     * and detail params come from the host activity; only flags and labels come from the bundle.
     */
    boolean extractParams() {
        Bundle localBundle = getArguments();
        if (localBundle == null) {
            return false;
        }
        // Runs before the child fragments exist, so setArticle only stores the article and
        // registers it in the recent-article cache.
        setArticle(getDetailActivity().getArticle());
        if (mArticle == null) {
            return false;
        }
        mDetail = getDetailActivity().getArticleDetail();
        mParams = getDetailActivity().getDetailParams();

        this.mFromApn = localBundle.getBoolean("from_notification", false);
        this.mGdExtJson = localBundle.getString("gd_ext_json");
        this.gdLabel = localBundle.getString("gd_label");
        String activityName = localBundle.getString("activity_name");
        // Any parseable ext JSON overrides this. optString gives "" when the key is missing, so
        // ext JSON without source leaves sourceTab empty rather than "video".
        if ("ConcernDetailActivity".equals(activityName)) {
            this.sourceTab = "video";
        }
        JSONObject extJson = getExtJsonObj();
        if (extJson != null) {
            this.sourceTab = extJson.optString("source");
        }
        this.mCategoryName = localBundle.getString("category");
        // new_enter_from is preferred. enter_from is used only when it is null or empty.
        this.mEnterFrom = localBundle.getString("new_enter_from");
        if (TextUtils.isEmpty(this.mEnterFrom)) {
            this.mEnterFrom = localBundle.getString("enter_from");
        }
        boolean viewComments = localBundle.getBoolean("view_comments", false);
        mIsJumpComment = localBundle.getBoolean("is_jump_comment", false);
        // Equivalent to !mIsJumpComment.
        ignoredSwitchCmd = (mIsJumpComment ? false : true);
        mShowWriteCommentDialog = localBundle.getBoolean("show_write_comment_dialog", false);
        mGrowthFrom = localBundle.getString("growth_from");
        // An explicit detail_source always wins. Otherwise a notification launch gets click_apn,
        // and anything else leaves the label null so getShareSrcLabel derives one.
        if (localBundle.containsKey("detail_source")) {
            this.mDetailSrcLabel = localBundle.getString("detail_source");
        } else {
            if (this.mFromApn) {
                this.mDetailSrcLabel = "click_apn";
            }
        }
        // Saved so onBackPressed can restore the entry label after related switches overwrite
        // mDetailSrcLabel with click_related or click_album.
        this.mDetailEnterLabel = ((this.mDetailSrcLabel != null) ? this.mDetailSrcLabel : getShareSrcLabel());
        if (localBundle.containsKey("stay_tt")) {
            this.mStayTt = localBundle.getInt("stay_tt");
            if (this.mStayTt == 0) {
                this.mPreviousTaskId = localBundle.getInt("previous_task_id");
                this.mPreviousTaskIntent = localBundle.getString("previous_task_intent");
            }
        }

        mIsUgcStyle = localBundle.getBoolean("is_ugc_style");
        this.mViewSingleId = localBundle.getBoolean("view_single_id", false);

        this.mSeekVideoTime = localBundle.getLong("seek_video_time");

        this.mGroupId = mArticle.mGroupId;
        this.mItemId = mArticle.mItemId;
        this.mAggrType = mArticle.mAggrType;
        this.mGroupFlags = mArticle.mGroupFlags;
        this.mArticleType = mArticle.mArticleType;

        this.mAdId = localBundle.getLong("ad_id", 0L);
        this.mLogExtra = localBundle.getString("bundle_download_app_extra");

        // On the single-id path mListType is never read and stays 0. On the list path the top
        // comment ids are taken from the article only when view_comments is set.
        if (this.mViewSingleId) {
            this.mFromGid = localBundle.getLong("from_gid", 0L);
        } else {
            this.mListType = localBundle.getInt("list_type", 0);
            if (viewComments) {
                if (mArticle != null) {
                    this.mTopCommentGroupId = mArticle.mGroupId;
                    if (mArticle.mComment != null) {
                        this.mTopCommentId = mArticle.mComment.commentId;
                    }
                }
            }
        }
        // Example: on the single-id path mListType is 0, so the subject is hidden even without a
        // comment jump. On the list path with list type 1 and no jump, it is shown.
        boolean isJumpToComment = this.mIsJumpComment || this.mListType <= 0;
        mIsHideVideoSubject = isJumpToComment;
        mCanReportUmengForVideo = this.mIsJumpComment;
        return true;
    }

    /**
     * Forwards the article to whichever info fragment the setting selects. The null checks let it
     * run before initFragment has created either one.
     */
    private void setArticle(Article paramArticle) {
        this.mArticle = paramArticle;
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                newVideoDetailInfoFragment.setArticle(paramArticle);
            }
        } else {
            if (videoDetailInfoFragment != null) {
                videoDetailInfoFragment.setArticle(paramArticle);
            }
        }
        // Only articles with a positive group id enter the recent cache. onDestroy removes the
        // current one.
        boolean flag = (this.mArticle != null) && (this.mArticle.mGroupId > 0L);
        if (flag)
            ArticleCache.getInstance().addRecentArticle(this.mArticle);
    }


    /**
     * Must run after mDetailHelper is created in internalOnCreate. The pause and completion
     * overlays all start hidden, and ad binding fills them later.
     */
    protected void init() {
        mDetailHelper.initViews();
        this.mShareHelper = new SharePanel(getContext(), this);

        this.mTimeFormat = new TimeFormatter2(getContext());
        AppData.isNightMode();

        this.mRootView.setBackgroundResource(R.color.n);
        this.mPlayerContainer = (ViewGroup) mRootView.findViewById(R.id.m0);
        mVpPgcDetail = (SSViewPager) findViewById(R.id.bbe);
        mPagerSlideLayout = (BoldSupportPagerSlidingTabStrip) findViewById(R.id.ow);
        mTvCommentCount = (TextView) findViewById(R.id.abm);

        mVideoPauseAdLayout = (VideoPauseAdLayout) mRootView.findViewById(R.id.bb9);
        mVideoPauseAdLayout.setVisibility(View.GONE);

        mVideoCompleteAdLayout = (VideoCompleteAdLayout) mRootView.findViewById(R.id.bb_);
        mVideoCompleteAdLayout.setVisibility(View.GONE);

        mVideoCompleteSeriesLayout = (VideoCompleteSeriesLayout) mRootView.findViewById(R.id.bba);
        UIUtils.setViewVisibility(mVideoCompleteSeriesLayout, View.GONE);
        mVideoCompleteAuthorLayout = (VideoCompleteAuthorLayout) mRootView.findViewById(R.id.bbb);
        UIUtils.setViewVisibility(mVideoCompleteAuthorLayout, View.GONE);
        mVideoCompleteCommercialLayout = (VideoCompleteCommercialLayout) mRootView.findViewById(R.id.bbc);
        UIUtils.setViewVisibility(mVideoCompleteCommercialLayout, View.GONE);

        mHeaderViewPager = (HeaderViewPager) mRootView.findViewById(R.id.bbd);
        // The header pager asks this fragment, through getScrollableView, which inner view is
        // scrolling.
        mHeaderViewPager.setCurrentScrollableContainer(this);
        mModifyPartsHelper = new ModifyPartController(getActivity(), mRootView.findViewById(R.id.a1g), getPageId());

        mSeriesSpreadContainerView = (VisibilityDetectableView) findViewById(R.id.a1d);

        this.mHeaderViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        this.mVideoPauseAdLayout.setOnPlayBtnClickListener(new VideoPauseAdListener(this));

        backBtn = findViewById(R.id.mf);
        final View adLogoView = findViewById(R.id.bb8);
        // On notch screens the ad logo view is shown and the back button gets a 28dp top margin.
        if (DeviceFeatureUtils.isNotchScreen(getContext())) {
            UIUtils.setViewVisibility(adLogoView, View.VISIBLE);
            LayoutUtils.setMargins(backBtn, -100, LayoutUtils.dpToPx(28.0F), -100, -100);
        }
        if (backBtn != null) {
            backBtn.setOnClickListener(new BackClickListener(this));
        }
        // Swipe-back stays visible here. disableSwipeBack/enableSwipeBack toggle it, and disallow
        // forwards the child's intercept request.
        mSwipeOverlay = (SwipeOverlayFrameLayout) this.findViewById(R.id.b_);
        mSwipeOverlay.setVisibility(View.VISIBLE);
        mSwipeOverlay.setOnSwipeListener(new SwipeBackListener(this));
        showDiggIconInToolBar();
        mDiggAnimationView = FloatingIndicator.attachTo(mRootView);
    }

    private void showDiggIconInToolBar() {
        if (getDetailActivity() != null && mArticle != null) {
            // The forbid-kit flag is passed straight through as the digg icon's visibility.
            boolean isForbidKit = mAppData.isForbidGoDetailInterationKit();
            getDetailActivity().setDiggIconVisible(isForbidKit);
        }
    }

    /**
     * Unchecked cast: a host that isn't NewDetailActivity throws ClassCastException, and a
     * detached fragment gives null.
     */
    final NewDetailActivity getDetailActivity() {
        return (NewDetailActivity) getActivity();
    }

    final View findViewById(int paramInt) {
        return this.mRootView.findViewById(paramInt);
    }

    private void initArticleAdapter() {
        Context localContext = getContext();
        this.mInflater = LayoutInflater.from(localContext);

        // Read again in every onResume, so a font size changed elsewhere is picked up on return.
        this.mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();

        this.mDensity = localContext.getResources().getDisplayMetrics().density;

        // Stores a color resource id, not a resolved color value.
        this.mBgColor = R.color.f1;

        this.mInfoCache = new InfoLRUCache(8, 8);
        this.mCommentCache = new InfoLRUCache(8, 8);

        this.mImageMgr = new AppImageCache(this.mContext);

        this.mDisableInfoLayer = AppSettings2.getInstance(localContext).disableArticleInfoLayer.value.booleanValue();
    }

    /**
     * Re-read at each dispatch point. Any exception while reading the setting counts as false, so
     * the older VideoDetailInfoFragment path is taken.
     */
    final boolean useNewVideoInfoFragment() {
        try {
            boolean enabled =
                    AppSettings2.getInstance(BaseApplication.getApplication()).newRelatedReadingBlock.value.booleanValue();
            return enabled;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    /**
     * Builds two pages: page 0 is the video info (or related list) fragment, and page 1 is the
     * comment list. handleCommentBtnClicked relies on the comments being at index 1.
     */
    private void initFragment() {
        String categoryName = this.mCategoryName;
        long groupId = this.mGroupId;
        if (useNewVideoInfoFragment()) {
            Bundle args = new Bundle();
            args.putString("category_name", categoryName);
            args.putLong("group_id", groupId);

            RelatedVideoListFragment fragment = new RelatedVideoListFragment();
            fragment.setArguments(args);

            newVideoDetailInfoFragment = fragment;
            newVideoDetailInfoFragment.setArticleDetail(mDetail);
            newVideoDetailInfoFragment.setArticle(mArticle);
            // mVideoWidthInPort was set by updateVideoCover during initVideo, which
            // internalOnCreate ran earlier.
            newVideoDetailInfoFragment.setVideoHeight(this.mVideoWidthInPort);
            mFragments.add(newVideoDetailInfoFragment);
        } else {
            videoDetailInfoFragment = VideoDetailInfoFragment.newInstance(categoryName, groupId);
            videoDetailInfoFragment.setDetail(mDetail);
            videoDetailInfoFragment.setArticle(mArticle);
            mFragments.add(videoDetailInfoFragment);
        }
        mTitles.add("视频");

        mCommentFragment = DetailCommentFragment.newInstance(
                "source_pgc_video_detail_frament",
                String.valueOf(mArticle.mGroupId),
                String.valueOf(mArticle.mItemId),
                "",
                mArticle.mLogPb
        );

        // The layout manager is created before the fragment is handed to the pager.
        mCommentFragment.createLayoutManager();
        if (mParams != null) {
            mCommentFragment.setStickCommentIds(mParams.stickCommentIds);
        }
        // The listener created here is the channel through which the comment fragment reports its
        // count back to this page.
        mCommentFragment.setCommentCountListener(new CommentCountListener(this));
        mFragments.add(mCommentFragment);
        mTitles.add("评论");

        mPagerSlideLayout.setTabClickCallBack(new TabSelectedListener(this));
        // All pages and titles are already in the lists, because the adapter reads them lazily
        // from here on.
        mVpPgcDetail.setAdapter(new DetailPagerAdapter(getActivity().getSupportFragmentManager()));
        mVpPgcDetail.addOnPageChangeListener(new PageChangeListener(this));
        mPagerSlideLayout.setViewPager(mVpPgcDetail);

        // Each tab gets a quarter of half the short screen side. Example: short side 1080 gives a
        // width of 540; at density 3 the indicator padding is 540/4 − 24 = 111, and the comment
        // count moves 540 × 1.34 → 723 pixels right.
        int width_1 = (int) (LayoutUtils.getShortSide() * 1.0 / 2.0);
        UIUtils.setLayoutSize(mPagerSlideLayout, width_1, -3);
        mPagerSlideLayout.setindicatorPadding((int) (1.0 * width_1 / 4.0 - LayoutUtils.dpToPx(8.0F)));
        UIUtils.setMargins(mTvCommentCount, (int) (1.0 * width_1 * 1.34), -3, -3, -3);

        // Opens straight on the comments tab by looking up that title's index in mTitles.
        if ((mParams != null) && (mParams.jumpComment) && (mVpPgcDetail != null) && (!CollectionUtils.isEmpty(mTitles))) {
            mVpPgcDetail.setCurrentItem(mTitles.indexOf("评论"));
        }
    }

    @Override
    public Article getCurrentItem() {
        return mArticle;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content_type", "pgc_video");
        return params;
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
     * When the setting allows it and history exists, back loads the previous related video instead
     * of closing. The current watch time is recorded first, and mIsRelatedForward is set to false
     * so the reload neither pushes history nor keeps the info cache entry of the video being left.
     */
    @Override
    public void onBackPressed() {
        try {
            final JSONObject json = new JSONObject();
            if (mArticleStack != null && !mArticleStack.empty() && mIsAllowRelatedVideoBack) {

                Article article = mArticleStack.pop();

                mIsRelatedForward = false;
                String enterFrom = getShareSrcLabel();
                json.put("enter_from", enterFrom);
                json.put("back_position", "detail");

                EventLogger.onEvent(mContext, "detail", "page_close_key", mGroupId, 0L, json);

                reportScoreReadTask();
                doReloadVideoPage(article);
                return;
            }
            // Before the page closes, the entry label replaces any click_related or click_album
            // label written during switches.
            if (mIsAllowRelatedVideoBack) {
                mDetailSrcLabel = mDetailEnterLabel;
            }
            doOnBackPressed();

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The player handles back first. If it consumes the press, the page stays open.
     */
    void doOnBackPressed() {
        if (mVideoController != null) {
            PgcVideoDetailControlWithStateWrapper videoDetailControl = mVideoController;
            FragmentActivity fragmentActivity = getActivity();
            if (videoDetailControl.handleBackPress()) {
                return;
            }
        }

        // Logs how long the album dialog was open. The stay time is 0 when no open time was ever
        // recorded.
        if (this.mIsOpenRelatedVideoAlbumDialog) {
            long rvAlbumDialogStayTime = 0L;
            if (this.mRelatedVideoAlbumDialogOpenTime != 0L) {
                rvAlbumDialogStayTime = System.currentTimeMillis() - this.mRelatedVideoAlbumDialogOpenTime;
            }
            EventLogger.onEvent(mContext, "stay_category", "video_album", rvAlbumDialogStayTime, 0L);
        }
        this.mIsBackBtnClicked = false;
        if (!isFinishing()) getDetailActivity().closeDetail();
    }

    /**
     * Checks run in order: a repeat-bind error defers the duplicate-login dialog to onResume,
     * request code 1003 resumes the bottom bar's pending dialog, then the share panel may claim
     * the result, and only otherwise does the base class see it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PlatformListController.isRepeatBindError(requestCode, resultCode, intent)) {
            this.mPendingShowDlg = true;
            return;
        }
        if (requestCode == 1003) {
            this.mDetailHelper.resumePendingDialog();
            return;
        }
        if ((this.mShareHelper != null) && (this.mShareHelper.handleAction(requestCode))) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The notification event is sent once per fragment, on the first resume only.
        if (this.mFirstResume) {
            this.mFirstResume = false;
            if (this.mFromApn) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("item_id", this.mItemId);
                    jsonObject.put("aggr_type", this.mAggrType);
                } catch (Exception e) {
                }
                getContext();
                AppLog.onEvent("apn", "notice", null, mGroupId, 0L, jsonObject);
            }
        }
        onNightModeChanged();
        this.mFontSizePref = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        if (this.mArticle != null) {
            // Passes false, so only the comment-enabled state is refreshed. The comment count is
            // updated only on related switches.
            reloadArticle(this.mArticle, false);
        }
        if (this.mPendingShowDlg) {
            SpipeData.showDuplicateLoginDialog(getActivity());
        } else {
            this.mForceNotShowAdWhenResume = false;
        }
        this.mPendingShowDlg = false;
        // Resumes only playback that onPause or a dealer dialog interrupted. A video the user had
        // paused stays paused.
        if (this.mIsAutoPaused) {
            if (mVideoController != null) {
                mVideoController.resumePlay();
            }
            this.mIsAutoPaused = false;
        }
        if (AppData.getInstance().hasNpsMaxReqThreshold()) {
            ArticleTabConfig.getInstance().setPageName("home_page");
        }
    }

    /**
     * Reads isPlaying before pausing, so mIsAutoPaused reflects the user's state and not the state
     * after this pause.
     */
    @Override
    public void onPause() {
        if (mVideoController != null) {
            if (mVideoController.isPlaying()) {
                mIsAutoPaused = true;
            } else {
                mIsAutoPaused = false;
            }
            if (mVideoController.getPlayer() != null) {
                mVideoController.getPlayer().pause();
            }
        }
        super.onPause();

        if (this.mPopupToast != null)
            this.mPopupToast.dismiss();
    }

    /**
     * Zero without a controller. Otherwise the controller's play duration is used as the read
     * duration.
     */
    private long getWatchedDuration() {
        if (mVideoController == null)
            return 0L;
        return mVideoController.getPlayDuration();
    }

    /**
     * Impression and watch-time reports run before the controller is released and nulled, because
     * reportScoreReadTask returns early when there is no controller.
     */
    @Override
    public void onDestroy() {
        packAndClearImpression();
        reportScoreReadTask();
        ArticleCache.getInstance().removeRecentArticle(mArticle);
        if (mPopupToast != null)
            mPopupToast.dismiss();
        // After the comment area has been viewed, the first-comment login prompt is switched off.
        if (this.mHasViewedComment) {
            AppSettings2 appSettings = AppSettings2.getInstance(getActivity());
            appSettings.setField(appSettings.loginCommentFirst, Boolean.valueOf(false));
        }
        // Drops any pending related-switch message, so doReloadVideoPage never runs on a destroyed
        // page.
        this.mHandler.removeCallbacksAndMessages(null);
        ActivityStackManager.removeActivity(ActivityStackManager.Type.DETAIL_ACTIVITY, getActivity());
        super.onDestroy();
        if (mVideoController != null) {
            mVideoController.release();
        }


        // Sends a close event with the time since commentStayTime, but only while the active info
        // fragment's user-visible hint is set.
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null && newVideoDetailInfoFragment.getUserVisibleHint()) {
                if (mArticle != null) {
                    new EventCommentClose().log_pb(mArticle.mLogPb).enter_from(mEnterFrom).category_name(mCategoryName)
                            .group_id(String.valueOf(mGroupId)).item_id(String.valueOf(mItemId)).stay_time((System.currentTimeMillis() - commentStayTime) + "").demand_id("102235").report();
                }
            }
        } else {
            if (videoDetailInfoFragment != null && videoDetailInfoFragment.getUserVisibleHint()) {
                if (mArticle != null) {
                    new EventCommentClose().log_pb(mArticle.mLogPb).enter_from(mEnterFrom).category_name(mCategoryName)
                            .group_id(String.valueOf(mGroupId)).item_id(String.valueOf(mItemId)).stay_time((System.currentTimeMillis() - commentStayTime) + "").demand_id("102235").report();
                }
            }
        }
        // Cleared after release, so later null-guarded callbacks do nothing.
        mVideoController = null;
        mMediaUiFullScreen = null;
        EventBus.unregister(this);
    }

    /**
     * Comment entry is enabled when the article doesn't ban comments. The count is pushed to the
     * host only when paramBoolean is true, and neither is pushed while the host is finishing.
     */
    private void reloadArticle(Article paramArticle, boolean paramBoolean) {
        if (paramArticle == null) {
            return;
        }
        int commentCount = paramArticle.mCommentCount;
        boolean commentOpen = !paramArticle.mBanComment;
        if (!isFinishing()) {
            if (paramBoolean) getDetailActivity().setCommentCount(commentCount);
            getDetailActivity().setCommentEnabled(commentOpen);
        }
    }

    private void showToast(int iconResId, int strResId) {
        if (isFinishing()) {
            return;
        }
        ToastUtils.showToastResWithIcon(getContext(), strResId, iconResId);
    }

    /**
     * Returns 0 when there is no current article, which the favorite and share paths treat like
     * the default display type.
     */
    @Override
    public int getCurrentDisplayType() {
        Article localArticle = getCurrentItem();
        if (localArticle == null) {
            return 0;
        }
        return localArticle.getDisplayType();
    }

    /**
     * Messages are dropped once the view is gone. The bottom bar presenter gets the first chance
     * to consume each message, and only unclaimed ones reach the switch below.
     */
    @Override
    public void handleMsg(Message message) {
        if (!isViewValid()) {
            return;
        }
        if ((mDetailHelper != null) && (mDetailHelper.handleMessage(message))) {
            return;
        }
        boolean bNight = AppData.isNightMode();
        switch (message.what) {
            case 15:
                // A forward switch: watch time is reported for the outgoing video and its playback
                // released before the posted article is loaded.
                mIsRelatedForward = true;
                reportScoreReadTask();
                if (mVideoController != null) {
                    mVideoController.releaseVideo();
                }
                Article article = (Article) message.obj;
                doReloadVideoPage(article);
                break;
            case 1003:
            case 1004:
                // 1003 is passed as a refresh and 1004 as a non-refresh.
                if (message.obj instanceof CommentRequest) {
                    onCommentLoaded((CommentRequest) message.obj, message.what == 1003);
                }
                break;
            case 10001:
                showToast(R.drawable.l_, R.string.a1j);
                break;
            case 10002:
                showToast(R.drawable.yl, R.string.a1g);
                break;
        }
    }

    /**
     * Opens the comment writer only when the article has no comments yet.
     */
    void toggleInfo() {
        if (isFinishing()) {
            return;
        }
        if ((this.mArticle != null) && (this.mArticle.mCommentCount == 0))
            handleWriteComment();
    }

    @Override
    public long getCurrentAdId() {
        return this.mAdId;
    }

    /**
     * On display type 0 the favorite icon is flipped right away. ActionThread then sends the
     * toggled state for this group id, and FavorHandler receives the result.
     */
    public void handleFavorClick() {
        Article localArticle = this.mArticle;
        if (localArticle == null) {
            return;
        }
        if ((getCurrentDisplayType() == 0) && (!isFinishing())) {
            getDetailActivity().setFavorIconSelected(!localArticle.mIsFavor, true);
        }

        new ActionThread(getContext(), new FavorHandler(this, localArticle), String.valueOf(localArticle.getGroupId()), !localArticle.mIsFavor).start();
    }

    /**
     * A banned article disables the host's comment entry instead of opening the writer.
     */
    private void handleWriteComment() {
        SpipeItem localSpipeItem = getCurrentItem();
        if (localSpipeItem == null) {
            return;
        }
        if (localSpipeItem.mBanComment) {
            if (!isFinishing())
                getDetailActivity().setCommentEnabled(false);
            return;
        }
        showPgcDetailCommentDialog();
    }

    @Override
    public void onPostSuccess(CommentItem paramCommentItem) {
    }

    @Override
    public void onItemClick(View paramView, int paramInt) {
    }

    /**
     * Type 1 (comment) never reaches its dialog because isForceClosePermissionDialog returns true.
     * Type 2 (favorite) shows a login prompt once for logged-out users, then clears
     * unloginFaverFirst even if the view was no longer valid to show it.
     */
    private void checkShowLoginDlg(Context paramContext, int paramInt) {
        if (paramInt == 1) {
            if ((!this.mSpipe.isMobileLoggedIn()) && (ExpiredNotifyManager.getInstance().shouldShowDialog())) {
                if (isForceClosePermissionDialog()) {
                    return;
                }
                showLoginPermissionDlg(paramContext, paramInt, new CommentClickListener(this));
                ExpiredNotifyManager.getInstance().recordShowTime(System.currentTimeMillis());
                ExpiredNotifyManager.getInstance().incrementShowCount();
            }
        } else if (paramInt == 2) {
            AppSettings2 appSettings = AppSettings2.getInstance(getActivity());
            if ((!this.mSpipe.isMobileLoggedIn()) && (appSettings.unloginFaverFirst.value.booleanValue())) {
                AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(getDetailActivity());
                builder.setTitle(R.string.ta);
                builder.setPositiveButton(R.string.t_, new FavorLoginConfirmListener(this));
                builder.setNegativeButton(R.string.of, new FavorLoginCancelListener(this));
                EventLogger.onEvent(getDetailActivity(), "auth", "login_detail_favor");
                builder.setCancelable(true);
                if (isViewValid()) {
                    builder.show();
                }
                appSettings.setField(appSettings.unloginFaverFirst, Boolean.valueOf(false));
            }
        }
    }

    /**
     * Types other than 1 and 2 build no dialog. Any dialog that is shown also clears the
     * unloginFaverFirst flag.
     */
    private void showLoginPermissionDlg(Context paramContext, int paramInt, View.OnClickListener paramOnClickListener) {
        LoginPermissionDialog localLoginPermissionDialog = null;
        if (paramInt == 1) {
            localLoginPermissionDialog = new LoginPermissionDialog(paramContext, "login_detail_comment");
            localLoginPermissionDialog.setContent(0, R.string.t8, R.string.t6);
            localLoginPermissionDialog.setConfirmButton(R.string.t5, paramOnClickListener);
        } else if (paramInt == 2) {
            localLoginPermissionDialog = new LoginPermissionDialog(paramContext, "login_detail_favor");
            localLoginPermissionDialog.setContent(R.drawable.yn, R.string.t9, R.string.t7);
            localLoginPermissionDialog.setConfirmButton(R.string.t4, paramOnClickListener);
        }
        if (localLoginPermissionDialog != null) {
            if ((paramContext != null) && (isViewValid())) {
                localLoginPermissionDialog.show();
                AppSettings2 appSettings = AppSettings2.getInstance(getActivity());
                appSettings.setField(appSettings.unloginFaverFirst, Boolean.valueOf(false));
            }
        }
    }

    /**
     * With paramBoolean set, the menu shown depends on display type: 1 and 2 get the full menu,
     * picture articles the standard menu, and the rest the compact one. Otherwise the article is
     * shared directly. Related info is attached when the holder has it.
     */
    final void shareArticle(boolean paramBoolean) {
        Article localArticle = getCurrentItem();
        if ((this.mArticleShareHelper == null) || (localArticle == null)) {
            return;
        }
        if (paramBoolean) {
            ArticleInfo articleInfo = null;
            VideoDetailHolder videoDetailHolder = getHolder();
            if (videoDetailHolder != null && videoDetailHolder.relatedSection != null) {
                articleInfo = videoDetailHolder.relatedSection.articleInfo;
            }
            switch (getCurrentDisplayType()) {
                case 1:
                case 2:
                    mArticleShareHelper.setCategoryName(this.mCategoryName);
                    mArticleShareHelper.setEnterFrom(this.mEnterFrom);
                    mArticleShareHelper.showDetailAll(localArticle, articleInfo, this.mAdId);
                    return;
                default:
                    if ((localArticle.isPictureArticle()) || (localArticle.isWebPictureArticle())) {
                        mArticleShareHelper.showDetailMenu(localArticle, articleInfo, this.mAdId);
                    } else {
                        mArticleShareHelper.showDetailMenuCompact(localArticle, articleInfo, this.mAdId);
                    }
            }
        } else {
            mArticleShareHelper.setCategoryName(this.mCategoryName);
            mArticleShareHelper.setEnterFrom(this.mEnterFrom);
            mArticleShareHelper.shareArticle(localArticle, this.mAdId);
        }
    }

    @Override
    public void doReceiveScoreAfterLogin() {
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                newVideoDetailInfoFragment.initRefresher();
            }
        } else {
            if (videoDetailInfoFragment != null) {
                videoDetailInfoFragment.doReceiveScoreAfterLogin();
            }
        }

    }

    @Override
    public void refreshH5FollowState(String paramString1, String paramString2, boolean paramBoolean) {
    }

    private void onEvent(String paramString) {
        EventLogger.onEvent(getContext(), "detail", paramString);
    }

    /**
     * Skipped when there is no item or its group id isn't positive. The item id and aggregate type
     * ride along as extra JSON.
     */
    protected void onEvent(String paramString, ItemIdInfo paramItemIdInfo) {
        if ((paramItemIdInfo == null) || (paramItemIdInfo.mGroupId <= 0L)) {
            return;
        }
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("item_id", paramItemIdInfo.mItemId);
            localJSONObject.put("aggr_type", paramItemIdInfo.mAggrType);
        } catch (JSONException localJSONException) {
            ;
        }
        EventLogger.onEvent(getContext(), "detail", paramString, paramItemIdInfo.mGroupId, 0L, localJSONObject);
    }

    /**
     * An explicit label wins. Otherwise it follows mListType: 1 gives the category (or headline
     * for __all__), 3 gives search, 4 gives pgc_list, 2 gives favorite, and anything else gives
     * "". With list type 1 and no category, the null or empty label is returned.
     */
    private String getShareSrcLabel() {
        String str = this.mDetailSrcLabel;
        if (!StringUtils.isEmpty(str)) {
            return str;
        }
        if (this.mListType == 1) {
            if ("__all__".equals(this.mCategoryName)) {
                str = "headline";
            } else if (!StringUtils.isEmpty(this.mCategoryName)) {
                str = this.mCategoryName;
            }
        } else if ((this.mListType == 3) || (StringUtils.equal(str, "click_search"))) {
            str = "search";
        } else if ((this.mListType == 4) || (StringUtils.equal(str, "click_pgc"))) {
            str = "pgc_list";
        } else if (this.mListType == 2) {
            str = "favorite";
        } else if (StringUtils.equal(str, "click_subject")) {
            str = "subject";
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Builds a new object on each call. Unparseable gd_ext_json gives null unless from_gid is
     * positive. Example: no ext JSON and mFromGid 123 gives {"from_gid":123}.
     */
    private JSONObject getExtJsonObj() {
        JSONObject localObject1 = null;
        try {
            if (!StringUtils.isEmpty(this.mGdExtJson)) {
                try {
                    localObject1 = new JSONObject(this.mGdExtJson);
                } catch (Exception localException) {
                }
            }
            if (this.mFromGid > 0L) {
                if (localObject1 == null) {
                    localObject1 = new JSONObject();
                }
                localObject1.put("from_gid", this.mFromGid);
            }
        } catch (JSONException localJSONException) {
        }
        return localObject1;
    }

    @Override
    public void handleBackBtnClicked() {
        // Marks the back as coming from the toolbar button, then takes the same path as the system
        // back key.
        this.mIsBackBtnClicked = true;
        onBackPressed();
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
     * Switches to page 1 (comments) only when the pager has at least two pages and isn't already
     * there.
     */
    @Override
    public void handleCommentBtnClicked() {
        this.mIsCommentBtnClick = true;
        if (mVpPgcDetail != null) {
            if (mVpPgcDetail.getAdapter().getCount() >= 2) {
                if (mVpPgcDetail.getCurrentItem() != 1) {
                    mVpPgcDetail.setCurrentItem(1);
                }
            }
        }
    }

    @Override
    public void handleMoreBtnClicked() {
    }

    /**
     * Logs favorite or unfavorite from the current state and posts a ConfigInfo carrying the
     * toggled state. The article itself isn't changed here.
     */
    @Override
    public void handleFavoriteBtnClickEvent() {
        Article localArticle = this.mArticle;
        if (localArticle == null) {
            return;
        }
        onEvent(localArticle.mIsFavor ? "unfavorite_button" : "favorite_button", localArticle);
        ConfigInfo localConfigInfo = new ConfigInfo(2, -1, !localArticle.mIsFavor, String.valueOf(localArticle.mGroupId));
        EventBus.post(localConfigInfo);
    }

    /**
     * Favoriting waits until onArticleInfoLoaded sets mIsArticleLoad. The login prompt check runs
     * afterwards, based on the article's favorite state at that moment.
     */
    @Override
    public void handleFavorBtnClicked() {
        Article localArticle = this.mArticle;
        if (localArticle != null && this.mIsArticleLoad) {
            handleFavorClick();
        }
        AppSettings2 appSettings = AppSettings2.getInstance(getActivity());
        boolean loginFavor = (appSettings.unloginFaverFirst.value.booleanValue()) && (localArticle != null) && (localArticle.mIsFavor);
        if (loginFavor)
            checkShowLoginDlg(mContext, 2);
    }

    @Override
    public void handleRepostBtnClicked() {
        // Share position 2 marks the toolbar repost. The pause-cover share action in initVideo
        // uses position 1.
        ShareEventReporter.getInstance().setContentType("pgc_video");
        ShareEventReporter.getInstance().setSharePosition(2);
        shareArticle(false);
    }

    @Override
    public void handleCloseAllWebpageBtnClicked() {
    }

    /**
     * Opening records the time. Closing logs the stay, which is 0 when no open time was recorded.
     */
    @Override
    public void handleAlbumOpenStatusChanged(boolean paramBoolean) {
        this.mIsOpenRelatedVideoAlbumDialog = paramBoolean;
        if (this.mIsOpenRelatedVideoAlbumDialog) {
            this.mRelatedVideoAlbumDialogOpenTime = System.currentTimeMillis();
        } else {
            long rvAlbumDialogStayTime = 0L;
            if (this.mRelatedVideoAlbumDialogOpenTime != 0L) {
                rvAlbumDialogStayTime = System.currentTimeMillis() - this.mRelatedVideoAlbumDialogOpenTime;
            }
            EventLogger.onEvent(mContext, "stay_category", "video_album", rvAlbumDialogStayTime, 0L);
        }
    }

    /**
     * playByVid reloads by video id on the adopted player. Otherwise a PlayBean carries the auth
     * and business tokens. Only a new entry, as passed from resetVideo, notifies the host that
     * playback started and reports the play.
     */
    private void playVideo(boolean playByVid, String authToken, long authTokenExpireAt, String businessToken, long businessTokenExpireAt, boolean newEnterVideoDetail) {
        if (mVideoController == null) {
            return;
        }
        Article article = getCurrentItem();
        if (article == null) {
            return;
        }
        if (playByVid) {
            this.mVideoController.loadVideo(article.mVid, article.mItemId, this.mCategoryName, "");
        } else {
            PlayBean playBean = new PlayBean.Builder()
                    .playType(PlayTypes.DEFAULT)
                    .playMode(4)
                    .sp(5)
                    .videoID(article.mVid)
                    .itemId(article.mItemId)
                    .category(this.mCategoryName)
                    .adId(0L)
                    .logoType("")
                    .isMuteStatus(false)
                    .auth(authToken)
                    .ptoken(businessToken)
                    .authTokenExpireAt(authTokenExpireAt)
                    .businessTokenExpireAt(businessTokenExpireAt)
                    .build();

            this.mVideoController.playVideo(playBean);
        }
        if (newEnterVideoDetail && (getActivity() != null)
                && (getActivity() instanceof NewDetailActivity)) {
            ((NewDetailActivity) getActivity()).onVideoPlayStart();
            ((NewDetailActivity) getActivity()).reportVideoPlay(this.mDetailSrcLabel, article.getGroupId(), article.getItemId(), article.mParentInfo);
        }
    }

    /**
     * Adds the watched duration for this group and video to the read-duration totals. It does
     * nothing without a current article or controller.
     */
    private void reportScoreReadTask() {
        Article article = this.getCurrentItem();
        if ((article == null) || (this.mVideoController == null))
            return;
        NewDetailActivity detailActivity = getDetailActivity();
        String enterFrom = detailActivity != null ? detailActivity.getEnterFrom() : null;
        boolean existFromData = !TextUtils.isEmpty(enterFrom);
        ReadDurationHelper.getInstance().addDuration(article.mGroupId, article.mVid, getWatchedDuration());
    }

    /**
     * Builds the player from layers added in order (surface, overlay, normal cover, full cover),
     * adopts any player left in PlayerRegistry by the previous screen, and autoplays when the
     * article allows it.
     */
    private void initVideo() {
        String groupId = mArticle != null ? String.valueOf(mArticle.getGroupId()) : null;
        AppUgSettings ugSettings = AppUgSettings.getInstance(getActivity());
        // Overlay type 1 only when the SIM check in DataPlanUtils passes and the free data usage
        // setting is on; otherwise 0.
        OverlayBuilder coverConfigBuilder = new OverlayBuilder()
                .setType(DataPlanUtils.isChinaMobileSim(this.getContext()) && ugSettings.freeDataUsage.value.booleanValue() ? 1 : 0)
                .setPageId(getPageId())
                .setGroupId(groupId);
        // With the pause share icon enabled, the normal cover is a share cover whose action
        // reports share position 1 and shares directly.
        if (this.mShareIconPauseEnable) {
            PgcVideoShareCover pgcVideoShareCover = new PgcVideoShareCover();
            pgcVideoShareCover.setShareAction(() -> {
                ShareEventReporter.getInstance().setContentType("pgc_video");
                ShareEventReporter.getInstance().setSharePosition(1);
                shareArticle(false);
            });
            this.pgcDetailVideoNormalCover = pgcVideoShareCover;
        } else {
            this.pgcDetailVideoNormalCover = new LiteControlPresenter();
        }
        mPgcVideoFullCover = new PlayerControlView();
        PlayerBuilder playerBuilder = new PlayerBuilder();
        playerBuilder.addComponent(new SurfaceVideoLayer());
        playerBuilder.addComponent(coverConfigBuilder.build());
        playerBuilder.addComponent(pgcDetailVideoNormalCover);
        playerBuilder.addComponent(mPgcVideoFullCover);
        mMediaUiFullScreen = new VideoUiDelegate(playerBuilder);
        mMediaUiFullScreen.attachContainer(mPlayerContainer);
        mMediaUiFullScreen.setClickable(false);
        mVideoController = new PgcVideoDetailControlWithStateWrapper();
        // The controller follows this fragment's lifecycle through the observer.
        getLifecycle().addObserver(mVideoController);
        mVideoController.setSeekProgress(mSeekVideoTime);
        // Playback is deferred only when the detail params say blockAutoplay is 1.
        mVideoController.setDeferPlay(mParams != null && mParams.blockAutoplay == 1);
        mVideoController.setStateListener(new TrafficWarningListener(this));
        mVideoController.setProgressListener(new PgcVideoControlStateListener(this));
        VideoEnginePlayer currentPlayer = PlayerRegistry.getCurrentPlayer();
        if (currentPlayer != null) {
            mVideoController.setPlayer(currentPlayer);
        }
        mVideoController.setCompleteRunnable(new ShareArticleRunnable(this));
        mVideoController.setVisibilityListener(new VideoFullScreenListener(this));
        mVideoController.setUiFactory(new MediaUiFactory(this));
        mVideoController.setAutoResume(false);
        mVideoController.setDisplayMode(0);
        mVideoController.attach(getActivity());
        // The adopted player's video id and info are replayed after attach. The registry is then
        // cleared so no later screen adopts the same player.
        if (currentPlayer != null) {
            mVideoController.onVideoInfo(PlayerRegistry.getCurrentVideoId(), PlayerRegistry.getCurrentInfo());
        }
        PlayerRegistry.clear();
        // Sets the container height and thumbnail before playback starts, and also fills
        // mVideoWidthInPort for initFragment.
        updateVideoCover();
        Article currentArticle = getCurrentItem();
        boolean auto = currentArticle.mDirectPlay;
        if (currentArticle.mDeleted) {
            auto = false;
        }
        mVideoController.reportAdEvent(currentArticle.mVid, mGroupId, mItemId, mCategoryName, "", currentArticle.mSubjectLabel, currentArticle.mLogPb, "", "pgc_video");
        if (mParams != null) {
            // Only blockAutoplay 0 moves the UI into state 1, the same state resetVideo sets.
            if (mParams.blockAutoplay == 0) {
                mMediaUiFullScreen.onStateChanged(1);
            }
        }
        // Autoplay needs mDirectPlay on a non-deleted article. Tokens come from the host's detail
        // params when present, and an adopted player plays by video id.
        if (auto) {
            long authTokenExpireAt = 0L;
            long businessTokenExpireAt = 0L;
            String authToken = null;
            String businessToken = null;
            if ((getDetailActivity() != null) && (getDetailActivity().getDetailParams() != null)) {
                authToken = getDetailActivity().getDetailParams().authToken;
                businessToken = getDetailActivity().getDetailParams().businessToken;
                authTokenExpireAt = getDetailActivity().getDetailParams().authTokenExpireAt;
                businessTokenExpireAt = getDetailActivity().getDetailParams().businessTokenExpireAt;
            }

            playVideo(currentPlayer != null, authToken, authTokenExpireAt, businessToken, businessTokenExpireAt, false);
        }
    }

    /**
     * Sends a seek event with the target time formatted by TimeUtils.
     */
    final void videoPlayTouchUpEventReport(long seekToPosition) {
        if (this.mArticle == null)
            return;
        new EventClick().page_id(getPageId()).pre_page_id(GlobalStatManager.getPrePageId()).group_id(mArticle.mGroupId + "").obj_id("video_play_gesture_seek").addSingleParam("video_id", mArticle.mVid).addSingleParam("time", TimeUtils.formatTime(seekToPosition)).log_pb(mArticle.mLogPb).demand_id("103871").report();
    }

    /**
     * Returns the holder from whichever info fragment the setting selects, or null when that
     * fragment doesn't exist.
     */
    private VideoDetailHolder getHolder() {
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                return newVideoDetailInfoFragment.getVideoDetailState();
            }
        } else {
            if (videoDetailInfoFragment != null) {
                return videoDetailInfoFragment.getHolder();
            }
        }
        return null;
    }

    final void videoPlayAndPauseClkEventReport(boolean isPlay) {
        if (this.mArticle == null)
            return;
        new EventClick().page_id(getPageId())
                .pre_page_id(GlobalStatManager.getPrePageId())
                .group_id(mArticle.mGroupId + "")
                .obj_id(isPlay ? "video_play_gesture_play" : "video_play_gesture_pause")
                .addSingleParam("video_id", mArticle.mVid)
                .log_pb(mArticle.mLogPb)
                .demand_id("103871")
                .report();
    }

    private void setVideoThumb(ArticleInfo info) {
        if (info == null || CollectionUtils.isEmpty(info.mThumbModels)) {
            return;
        }
        mVideoController.showThumbs(info.mThumbModels);
    }

    /**
     * Width is the cached short side of the screen. computeFitSize fits the image's aspect into
     * that width between the two dimension bounds, and the resulting height sizes the container.
     * The cover is the first extracted URL, or "" when there is none.
     */
    private void updateVideoCover() {
        if (mMediaUiFullScreen == null || mPlayerContainer == null || mArticle == null) return;
        if (mArticle.mVideoImageInfo != null) {
            if (mScreenWidth == 0) {
                mScreenWidth = LayoutUtils.getShortSide();
            }

            int minH = mContext.getResources().getDimensionPixelSize(R.dimen.kg);
            int maxH = mContext.getResources().getDimensionPixelSize(R.dimen.kh);

            ImageInfo imageInfo = mArticle.mVideoImageInfo;
            int width = mScreenWidth;
            int[] wh = VideoScreenUtils.computeFitSize(imageInfo.mWidth, imageInfo.mHeight, width, minH, maxH);
            List<ImageUrl> imageUrlList = ImageInfo.extractImageUrlList(null, imageInfo.mUrlList);
            String cover = imageUrlList != null && imageUrlList.size() > 0 ? imageUrlList.get(0).url : "";
            UIUtils.setLayoutSize(mPlayerContainer, -3, wh[1]);
            mVideoWidthInPort = wh[1];
            mMediaUiFullScreen.showThumbnail(cover, wh[0], wh[1]);
            mMediaUiFullScreen.setLayerSize(wh[0], wh[1]);
            mMediaUiFullScreen.setTitle(mArticle.mTitle);
        }
    }

    /**
     * Resets the player UI for the newly switched article and plays it when allowed. There are no
     * tokens here, and the play is marked as a new entry.
     */
    private void resetVideo() {
        if (mMediaUiFullScreen == null) {
            return;
        }
        mMediaUiFullScreen.resetReleased(false);
        mMediaUiFullScreen.setClickable(false);
        mMediaUiFullScreen.onStateChanged(1);
        Article currentArticle = getCurrentItem();
        boolean auto = currentArticle.mDirectPlay;

        if (currentArticle.mDeleted) {
            auto = false;
        }
        if (auto) {
            playVideo(false, null, 0L, null, 0L, true);
        }
    }

    @Override
    public boolean tryReloadVideoPage(final Article article) {
        return tryReloadVideoPage(article, 0);
    }

    /**
     * Accepts only articles that pass the group-flag check and have valid video info; otherwise it
     * returns false and leaves the page unchanged. The reload is posted as message 15, so it runs
     * on a later loop pass rather than inside the caller's callback.
     */
    @Override
    public boolean tryReloadVideoPage(final Article article, int sourceId) {
        int groupFlags = 0;
        boolean canPlayVideo = false;
        if (article != null) {
            if (article != null) {
                groupFlags = article.mGroupFlags;
            }
            if (DetailPlayerPolicy.hasFlag64(groupFlags) && article.isVideoInfoValid()) {
                canPlayVideo = true;
            }
        }
        if (!canPlayVideo) {
            return false;
        }

        // Consumed and reset in doReloadVideoPage: 1 becomes click_album, anything else becomes
        // click_related.
        this.mVideoDetailFrom = sourceId;
        Message msg = mHandler.obtainMessage(15, article);
        msg.sendToTarget();
        return true;
    }

    /**
     * Replaces the current video in place. Order matters: history is pushed before mArticle
     * changes, and mFromGid takes the old group id before mGroupId is overwritten.
     */
    private void doReloadVideoPage(final Article article) {
        if (article == null) return;

        long lastGroupId = mGroupId;

        if (mIsRelatedForward && mIsAllowRelatedVideoBack) {
            if (mArticleStack == null)
                mArticleStack = new Stack();
            mArticleStack.push(mArticle);
            if (mListPosStack == null) {
                mListPosStack = new Stack<>();
            }
            mListPosStack.push(new Pair<>(mCurrentListItemIndex, mCurrentListItemCur));
        }

        // The new article reaches the info fragment here. The cached detail is then dropped so
        // stale detail isn't shown for it.
        setArticle(article);
        reloadArticle(article, true);

        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                newVideoDetailInfoFragment.setArticleDetail((ArticleDetail) null);
            }
        } else {
            if (videoDetailInfoFragment != null) {
                videoDetailInfoFragment.setDetail(null);
            }
        }
        mDetail = null;

        this.mFromGid = this.mGroupId;
        this.mGroupId = mArticle.mGroupId;
        this.mItemId = mArticle.mItemId;
        this.mAggrType = mArticle.mAggrType;
        this.mGroupFlags = mArticle.mGroupFlags;
        this.mArticleType = mArticle.mArticleType;
        this.mIsEnterEventSent = false;
        this.mIsJumpComment = false;

        this.mTopCommentGroupId = 0L;
        this.mTopCommentId = 0L;
        this.mUsedTopCommentGroupId = false;
        this.mUsedTopCommentId = false;

        this.mPendingShowDlg = false;
        this.mForceNotShowAdWhenResume = false;
        this.mIsBackBtnClicked = false;
        this.mIsSwipeRight = false;
        this.mIsCommentListAdapterInScreen = false;
        this.mHasLocalDataBinded = false;
        this.mCanReportUmengForVideo = false;

        // With history disabled the whole info cache is cleared. A forward switch keeps it for
        // going back, and a backward switch removes only the video being left. Example: returning
        // from B to A removes B's entry.
        if (this.mInfoCache != null) {
            if (!mIsAllowRelatedVideoBack) {
                this.mInfoCache.clear();
            } else if (!mIsRelatedForward) {
                this.mInfoCache.remove(lastGroupId);
            }
        }
        if (this.mCommentCache != null) {
            this.mCommentCache.clear();
        }

        // Clears all shown and bound flags so exposure events fire again for the new article.
        VideoDetailHolder holder = getHolder();
        if (holder != null) {
            holder.cardShown = false;
            holder.relatedShown = false;
            holder.bottomShown = false;
            holder.diggShown = false;
            holder.commentShown = false;

            holder.adShown = false;
            holder.authorShown = false;
            holder.seriesShown = false;
            holder.priceShown = false;
            holder.followShown = false;
            holder.dataShown = false;
            holder.ready = false;
            holder.bound = false;
            holder.loaded = false;
            if (holder.videoView != null) {
                holder.videoView.reset();
            }
            // The related section's log_pb is copied into the host's detail params and the new
            // article before the section is unbound.
            if (holder.relatedSection != null) {
                if (getDetailActivity() != null && holder.relatedSection.articleInfo != null) {
                    NewDetailActivity detailActivity = getDetailActivity();
                    String logPb = holder.relatedSection.articleInfo.log_pb;
                    if (detailActivity.getDetailParams() != null && !TextUtils.isEmpty(logPb)) {
                        detailActivity.getDetailParams().logPb = logPb;
                    }
                    article.mLogPb = holder.relatedSection.articleInfo.log_pb;
                }
                holder.relatedSection.bindArticleInfo((ArticleInfo) null);
            }
        }
        // Only an ad id carried in the article's list fields is kept. Otherwise it falls back to 0
        // and the log extra becomes empty.
        this.mAdId = 0L;
        if ((article.mListFields != null) && (article.mListFields.mAdId > 0L)) {
            this.mAdId = article.mListFields.mAdId;
        }
        if (holder != null && holder.videoView != null) {
            holder.videoView.relatedVideoArea.setVisibility(View.GONE);
        }

        if (this.mAdId > 0L) {
            this.mLogExtra = article.mRelatedVideoAdLogExtra;
        } else {
            this.mLogExtra = "";
        }
        if (mVideoDetailFrom == 1) {
            mDetailSrcLabel = "click_album";
        } else {
            mDetailSrcLabel = "click_related";
        }

        mVideoDetailFrom = 0;

        mVideoController.reportAdEvent(
                this.mVideoId, this.mGroupId,
                this.mItemId, this.mCategoryName, "", article.mSubjectLabel, article.mLogPb, "", "pgc_video");

        // The stay time of the outgoing article is handed to the host before the info fragment
        // resets it for the new one.
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                if (getActivity() instanceof NewDetailActivity) {
                    ((NewDetailActivity) getActivity()).setStayTime(newVideoDetailInfoFragment.getStayDuration());
                }
                newVideoDetailInfoFragment.reload();
            }
        } else {
            if (videoDetailInfoFragment != null) {
                if (getActivity() instanceof NewDetailActivity) {
                    ((NewDetailActivity) getActivity()).setStayTime(videoDetailInfoFragment.getStayTime());
                }
                videoDetailInfoFragment.bindItem();
                videoDetailInfoFragment.resetStayTime();
            }
        }

        // The comment list is pointed at the new group id and reloaded.
        if (this.mCommentFragment != null) {
            this.mCommentFragment.updateIds(String.valueOf(this.mGroupId));
            this.mCommentFragment.reload();
        }
        updateVideoCover();

        resetVideo();
        // The group id is written into the activity intent before the manual duration and PV
        // reports run. Both are skipped when the activity is gone or has no intent.
        if ((getActivity() == null) || (getActivity().isFinishing()) || (getActivity().getIntent() == null)) {
            return;
        }
        getActivity().getIntent().putExtra(BasicEventField.FIELD_GROUP_ID, String.valueOf(this.mGroupId));
        reportDurationManually();
        reportPvManually();
    }

    /**
     * Uses mEventHelper inherited from the base fragment. Nothing is reported when it is null.
     */
    private void reportDurationManually() {
        if (this.mEventHelper != null) {
            this.mEventHelper.tryReportDuration(this, getActivity());
        }
    }

    private void reportPvManually() {
        if (this.mEventHelper != null)
            this.mEventHelper.tryReportPV(this, getActivity());
    }

    @Override
    public void disallow(boolean disallow) {
        if (this.mSwipeOverlay != null) {
            this.mSwipeOverlay.setDisllowInterceptEnabled(disallow);
        }
    }

    /**
     * Called when the info for an article arrives. It fills the progress thumbnails of both
     * covers, binds spread, digg and modify-part data, and enables favoriting.
     */
    @Override
    public void onArticleInfoLoaded(Article article, ArticleInfo articleInfo) {
        setVideoThumb(articleInfo);
        if (article != null && articleInfo != null) {
            article.mShareInfo = articleInfo.mShareInfo;
        }
        // With thumbnails and detail params present, both covers get them, and their seek
        // listeners drive the controller. Otherwise the normal cover is cleared with empty values.
        if ((articleInfo != null) && (articleInfo.mThumbModels != null) && (!CollectionUtils.isEmpty(articleInfo.mThumbModels)) && (mParams != null)) {
            if (this.pgcDetailVideoNormalCover != null && article != null) {
                this.pgcDetailVideoNormalCover.setThumbs(articleInfo.mThumbModels, mParams.seekVideoTime, videoFrameCoverStyle.intValue(), article.mLogPb, article.mVid, articleInfo.groupId);
                this.pgcDetailVideoNormalCover.positionListener = (progress) -> {
                    mVideoController.seekTo(progress);
                };
            }
            if (mPgcVideoFullCover != null && article != null) {
                this.mPgcVideoFullCover.setThumbnailData(articleInfo.mThumbModels, mParams.seekVideoTime, article.mLogPb, article.mVid, articleInfo.groupId);
                this.mPgcVideoFullCover.listener = (progress) -> {
                    mVideoController.seekTo(progress);
                };
            }
        } else {
            if (pgcDetailVideoNormalCover != null) {
                this.pgcDetailVideoNormalCover.setThumbs(null, 0L, videoFrameCoverStyle.intValue(), "", "", 0L);
            }
        }

        bindVideoSpreadInfo(articleInfo);
        setDiggStatus(article);
        bindModifyParts(articleInfo);
        this.mIsArticleLoad = true;
        if (mArticle != null && articleInfo != null) {
            mArticle.mPgcUser = articleInfo.mPgcUser;
        }
        // Reference check: info arriving for an article already switched away from does not bind
        // ads onto the current video.
        if (mArticle == article) {
            bindVideoPauseAndCompleteAds(articleInfo);
        }
    }

    private void setDiggStatus(Article article) {
        if (getDetailActivity() != null && article != null) {
            getDetailActivity().setDiggStatus(article.mDiggCount, article.isUserDigg());
        }
    }

    /**
     * Binds only when the info carries series spread data. The channel id is set from the info's
     * log_pb.
     */
    private void bindVideoSpreadInfo(ArticleInfo articleInfo) {
        if ((articleInfo != null) && (articleInfo.mSeriesSpreadBean != null) && (mDetailSeriesSpreadPresenter != null)) {
            mDetailSeriesSpreadPresenter.bind(articleInfo.mSeriesSpreadBean);
            mDetailSeriesSpreadPresenter.setGroupId(articleInfo.groupId + "");
            mDetailSeriesSpreadPresenter.setChannelId(articleInfo.log_pb);
        }
    }

    /**
     * A null info passes null parts. The log_pb and group id fall back to "" without a current
     * article.
     */
    private void bindModifyParts(ArticleInfo articleInfo) {
        if (this.mModifyPartsHelper != null) {
            this.mModifyPartsHelper.bind(articleInfo == null ? null : articleInfo.mModifyParts, mArticle != null ? mArticle.mLogPb : "", mArticle != null ? (mArticle.mGroupId + "") : "", "pgc_video");
        }
    }

    @Override
    public void addVideoFullListener(final VisibilityListener visibilityListener) {
        if (visibilityListener == null) return;
    }


    /**
     * Wires a video detail view as it is added. The disallow listener is set only if swipe-back is
     * disabled at that moment.
     */
    public void onAddVideoContentCallBack(VideoDetailView detailView) {
        if (detailView == null) return;

        detailView.setActionListener(mActionHelper);
        detailView.setEnterFrom(mEnterFrom);

        if (mSwipeOverlay != null && !mSwipeOverlay.isSwipeEnabled()) {
            detailView.disallowListener = this;
        }
        detailView.diggVisible = mShareIconEnable;

        // Both runnables share the current article through mArticleShareHelper with platform code
        // 2 or 1. The hide path instead builds a poster image first when micro-app sharing is on
        // and the article has a mini-program path.
        detailView.onShowRunnable = () -> {
            Article article = getCurrentItem();
            if (mArticleShareHelper != null && article != null) {
                mArticleShareHelper.shareByPlatform(article, mAdId, 2, mCategoryName);
            }
        };
        detailView.onHideRunnable = () -> {
            Article article = getCurrentItem();
            if (mArticleShareHelper != null && article != null) {
                if (RepostConfig.getInstance().isMicroAppShareEnabled()
                        && !TextUtils.isEmpty(article.getMiniProgramPath())) {
                    String miniProgramPath = ShareUtils.appendShareTrackingParam(article.getMiniProgramPath(), "pgc_video", ShareManager.ShareTargetType.POSTER.getType());
                    FragmentActivity activity = getActivity();
                    LoadingDialog shareProgressDialog = new LoadingDialog(activity);
                    shareProgressDialog.show();
                    SharePicCreateUtil.createSharePic(
                            activity,
                            article.getTitle(),
                            article.getAbstract(),
                            com.ss.android.article.common.share.utils.ShareUtils.getShareImageUrl(article, false),
                            miniProgramPath,
                            new ShareCallback(this, activity, shareProgressDialog, article));
                } else {
                    mArticleShareHelper.shareByPlatform(article, mAdId, 1, mCategoryName);
                }
            }
        };
    }
    /**
     * All five overlay layouts are reset first, so a new article never shows the previous one's
     * ads. Each layout is then bound only when its data is present.
     */
    private void bindVideoPauseAndCompleteAds(ArticleInfo info) {
        if (this.mVideoPauseAdLayout != null) {
            mVideoPauseAdLayout.reset();
        }

        if (this.mVideoCompleteAdLayout != null) {
            mVideoCompleteAdLayout.reset();
        }

        if (mVideoCompleteAuthorLayout != null) {
            mVideoCompleteAuthorLayout.reset();
        }
        if (mVideoCompleteCommercialLayout != null) {
            mVideoCompleteCommercialLayout.reset();
        }

        if (mVideoCompleteSeriesLayout != null) {
            mVideoCompleteSeriesLayout.reset();
        }
        if (info == null) {
            return;
        }
        mVideoPlayEndStyle = info.mVideoPlayEndStyle;
        VideoShoppingGuideInfo videoShoppingGuideInfo = info.mVideoShoppingGuideInfo;
        if (videoShoppingGuideInfo != null) {
            if (this.mVideoPauseAdLayout != null) {
                mVideoPauseAdLayout.bindData(videoShoppingGuideInfo, mArticle);
            }

            if (this.mVideoCompleteAdLayout != null) {
                mVideoCompleteAdLayout.bindData(videoShoppingGuideInfo, mArticle);
            }
        }

        AdStyleInfo styleInfo = info.mAdStyleInfo;

        if (styleInfo != null && mVideoCompleteCommercialLayout != null) {
            mVideoCompleteCommercialLayout.bindData(styleInfo, mArticle);
        }
        // Reports the over-paster send event whenever style info exists, even if the commercial
        // layout is missing.
        reportVideoCompleteAdSendEvent(styleInfo);

        AuthorStyleInfo authorStyleInfo = info.mAuthorStyleInfo;
        if (authorStyleInfo != null && mVideoCompleteAuthorLayout != null && info.mPgcUser != null) {
            mVideoCompleteAuthorLayout.bindData(info.mPgcUser, authorStyleInfo, mArticle);
        }

        // The series layout uses only the first stop ad in the list.
        if (info.mVideoShoppingGuideInfo != null && !CollectionUtils.isEmpty(info.mVideoShoppingGuideInfo.stop_ad_list)) {
            VideoShoppingGuideInfo.StopAdBean stopAdBean = info.mVideoShoppingGuideInfo.stop_ad_list.get(0);
            if (stopAdBean != null && mVideoCompleteSeriesLayout != null) {
                mVideoCompleteSeriesLayout.bindData(stopAdBean, mArticle);
            }
        }
    }

    public void diggClick(DetailToolBar detailToolBar) {
        if (null == getHolder())
            return;
        getHolder().videoView.onDiggClicked(detailToolBar, this.mEnterFrom);
    }

    /**
     * Returns the scrolling view of the current tab: the detail view, the related list's view, or
     * the comment list. It returns null for an unknown tab or an out-of-range index.
     */
    @Override
    public View getScrollableView() {
        if (mCurrentViewPagerIndex == -1 || mFragments == null || mFragments.isEmpty()) {
            return null;
        }
        Fragment currentFragment = null;
        if (mCurrentViewPagerIndex < mFragments.size()) {
            currentFragment = mFragments.get(mCurrentViewPagerIndex);
        }
        if (currentFragment == null) {
            return null;
        }
        if (currentFragment instanceof VideoDetailInfoFragment) {
            return ((VideoDetailInfoFragment) currentFragment).getDetailView();
        }
        if (currentFragment instanceof RelatedVideoListFragment) {
            return ((RelatedVideoListFragment) currentFragment).getScrollableView();
        }
        if (currentFragment instanceof DetailCommentFragment) {
            return ((DetailCommentFragment) currentFragment).getListView();
        }
        return null;
    }

    @Override
    public void onCommentLoaded(CommentRequest commentRequest, boolean refresh) {
    }

    @Override
    public void onWapContentLoaded(String id, long paramLong, ArticleCacheResponse response) {
    }

    /**
     * Sends the recorded impressions of each tracked adapter under its name. Entries with a
     * negative position or no manager are skipped.
     */
    void packAndClearImpression() {
        for (Map.Entry<String, ImpressionItem> entry : mImpressionListMap.entrySet()) {
            ImpressionItem item = entry.getValue();
            if (item == null || item.position < 0) {
                continue;
            }
            ImpressionListAdapter impressionListAdapter = item.impressionInfo;
            if (impressionListAdapter == null) {
                continue;
            }
            ImpressionListener impressionManager = impressionListAdapter.impressionManager;
            if (impressionManager != null) {
                ImpressionHelper.getInstance().reportRecord(impressionManager, impressionListAdapter.name);
            }
        }
    }

    /**
     * The read percent is the video's play progress, 0 without a controller.
     */
    @Override
    public int getReadPct() {
        if (mVideoController != null) {
            return mVideoController.getProgressPercent();
        }
        return 0;
    }

    /**
     * The stay time comes from whichever info fragment is active, and is 0 if that fragment
     * doesn't exist.
     */
    @Override
    public long getStaytime() {
        if (useNewVideoInfoFragment()) {
            if (newVideoDetailInfoFragment != null) {
                return newVideoDetailInfoFragment.getStayDuration();
            }
        } else {
            if (videoDetailInfoFragment != null) {
                return videoDetailInfoFragment.getStayTime();
            }
        }
        return 0L;
    }

    /**
     * Reports once per load: the start time must be positive and earlier than now, and the start
     * is reset afterwards. Example: start 1000 and now 1350 report 350 to the overall metric and
     * to the cache or non-cache metric chosen by sendFlag.
     */
    public void reportDetailLoadTime() {
        if (getDetailActivity() == null) {
            return;
        }
        long startTime = getDetailActivity().getStartLoadTime();
        if (startTime <= 0L) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis <= startTime) {
            return;
        }
        boolean fromLocalCache = mParams != null ? mParams.sendFlag : false;
        long duration = currentTimeMillis - startTime;
        MonitorReporter.reportValue("new_video_detail_duration", "duration", duration);
        MonitorReporter.reportValue(fromLocalCache ? "new_video_local_cache_duration" : "new_video_local_duration", "duration", duration);
        getDetailActivity().resetStartLoadTime();
    }

    public void onNightModeChanged() {
    }

    final class ImpressionItem {
        int position;
        ImpressionListAdapter impressionInfo;
    }

    @Override
    public void onDetailLoaded(String tag, Article article, ArticleDetail articleDetail) {
    }

    @Override
    public void onDetailRefreshed(Article article, ArticleDetail articleDetail) {
    }

    @Override
    public void onLocalDetailLoaded(Article article, SpipeItem item, ArticleDetail articleDetail) {
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * The hash code identifies this page as the comment's source. The draft store keeps unsent
     * text, and the callback receives the post result for a VIDEO item with the current group id.
     */
    public void showPgcDetailCommentDialog() {
        final CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.selectImageFrom = 5;
        dialog.groupId = String.valueOf(mGroupId);
        dialog.pageId = getPageId();
        dialog.setFullScreen();
        dialog.contentType = "pgc_video";
        dialog.fromUniqueId = hashCode();
        dialog.setDraftStore(new CommentDraftStore(this));
        if (getActivity() instanceof NewDetailActivity) {
            dialog.setHint(((NewDetailActivity) getActivity()).getCommentHint());
        }
        dialog.commentCallback = new CommentPostListener(this, dialog);
        try {
            SpipeItem item = new SpipeItem(ItemType.VIDEO, mGroupId);
            dialog.showComment(item);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * Posts the current group id with the host article's comment count, then forwards the success
     * details to the host. Nothing happens outside a NewDetailActivity.
     */
    final void reportPostCommentSuccessEvent(String comment, String commentId, boolean hasImage, boolean hasEmotion,
                                             String platform, long commentTime) {
        if (getActivity() instanceof NewDetailActivity) {
            Article article = ((NewDetailActivity) getActivity()).getArticle();
            if (article != null) {
                EventBus.post(new AccountTimestamp(mGroupId, article.getCommentCount()));
            }
            ((NewDetailActivity) getActivity()).reportPostCommentSuccessEvent(comment, commentId, hasImage, hasEmotion, platform, commentTime);
        }
    }

    @Override
    public void onClickDeleteBtn(CommentItem item) {
    }

    @Override
    public void onClickCommentBtn(CommentItem item) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.register(this);
    }

    /**
     * Ignored while the fragment isn't active. State 1 pauses the way onPause does, recording
     * whether playback was running, and state 2 resumes only what that pause interrupted.
     */
    @Subscriber
    public void onEventDealerDialogStateChanged(DealerDialogStateEvent event) {
        if (event == null) {
            return;
        }
        if (!isActive()) {
            return;
        }
        switch (event.state) {
            case 1:
                if (mVideoController != null) {
                    if (mVideoController.isPlaying()) {
                        mIsAutoPaused = true;
                    } else {
                        mIsAutoPaused = false;
                    }
                    if (mVideoController.getPlayer() != null) {
                        mVideoController.getPlayer().pause();
                    }
                }
                break;
            case 2:
                if (mIsAutoPaused) {
                    if (mVideoController != null) {
                        mVideoController.resumePlay();
                    }
                    mIsAutoPaused = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.m0, R.id.b_};
    }

    /**
     * Ad fields are extracted from the style's raw spread data. Article fields fall back to ""
     * without a current article.
     */
    private void reportVideoCompleteAdSendEvent(AdStyleInfo info) {
        if (info == null) {
            return;
        }
        new EventShow().obj_id("ad_video_over_paster_send")
                .demand_id("104084")
                .log_pb(mArticle != null ? mArticle.mLogPb : "")
                .group_id(mArticle != null ? (mArticle.mGroupId + "") : "")
                .page_id(GlobalStatManager.getCurPageId())
                .addSingleParam("video_id", mArticle != null ? mArticle.mVid : "")
                .sub_tab(GlobalStatManager.getCurSubTab())
                .addSingleParam("ad_id", AdStats.getAdId(info.raw_spread_data))
                .addSingleParam("ad_req_id", AdStats.getReqId(info.raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(info.raw_spread_data))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(info.raw_spread_data))
                .addSingleParam("is_ad", "1")
                .report();
    }

    /**
     * Forwarded to the end-of-video author layout only while the current article has an author.
     */
    @Subscriber
    public void handleUserFollowEvent(StatusInfo info) {
        if (info == null || mArticle == null || mArticle.mPgcUser == null) {
            return;
        }
        if (mVideoCompleteAuthorLayout != null) {
            mVideoCompleteAuthorLayout.onFollowEvent(info);
        }
    }

    /**
     * Builds a minimal Article from the clicked related cell. The click position must fall inside
     * the list, and video fields plus direct play are set only when the cell has video detail
     * info.
     */
    @Subscriber
    public void handleReloadVideoEvent(RelatedVideoContainerModel model) {
        if (!isActive() || model == null || CollectionUtils.isEmpty(model.related_articles) || model.currentClkPosition >= model.related_articles.size()) {
            return;
        }
        RelatedVideoContainerModel.RelatedArticlesBean bean = model.related_articles.get(model.currentClkPosition);
        if (bean == null || bean.group_cell == null) {
            return;
        }
        Article article = new Article(bean.group_cell.group_id, bean.group_cell.item_id, bean.group_cell.aggr_type);
        article.mAbstract = bean.group_cell.abstract_content;
        article.mArticleUrl = bean.group_cell.article_url;
        article.mSource = bean.group_cell.source;
        article.mTitle = bean.group_cell.title;
        if (bean.group_cell.video_detail_info != null) {
            article.mGroupFlags = bean.group_cell.video_detail_info.group_flags;
            article.mVid = bean.group_cell.video_detail_info.video_id;
            article.mVideoImageInfo = new ImageInfo(bean.group_cell.video_detail_info.detail_video_large_image.url, "", bean.group_cell.video_detail_info.detail_video_large_image.width, bean.group_cell.video_detail_info.detail_video_large_image.height);
            article.mDirectPlay = true;
        }
        // The log_pb object is serialized back to a JSON string with Gson.
        if (bean.group_cell.log_pbX != null) {
            article.mLogPb = new Gson().toJson(bean.group_cell.log_pbX);
        }
        // Records the current video as the parent. The switch still goes through
        // tryReloadVideoPage, which can reject the article.
        article.mParentInfo = new Article.ParentInfo();
        article.mParentInfo.related_card_name = model.block_name;
        article.mParentInfo.related_group_id = mGroupId;
        article.mParentInfo.related_content_type = "pgc_video";
        tryReloadVideoPage(article);
    }
}
