/*
 * Shows the detail screen for one user post: an image banner header that collapses under a title
 * bar, an info block, an embedded comment list and a bottom action toolbar. onCreate reads the
 * launch arguments and converts fixed dp heights to pixels. onActivityCreated builds every view,
 * then requestInfo fetches the post by mPostId. The result lands in mMotorUgcInfoBean and one of
 * three runnables is posted to the main-thread handler. Until that bean arrives, most actions and
 * setup methods return early. The listener and runnable objects created in the field initializers
 * each receive this fragment, so they can reach its package-visible fields and final methods.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.ActionThread;
import com.ss.android.account.useraction.UserActionManager;
import com.ss.android.article.base.autocomment.fragment.DetailCommentFragment;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.feed.bean.FeedWeiToutiao;
import com.ss.android.article.base.feature.feed.bean.ThreadCellLocalImageBean;
import com.ss.android.article.base.feature.feed.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.article.common.event.NameHolder;
import com.ss.android.article.common.event.RangeInfo;
import com.ss.android.article.common.topic.TopicIntentProvider;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.auto.config.comment.CommentTextProvider;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.ugc.video.activity.UgcNewDetailActivity;
import com.ss.android.auto.ugc.video.banner.BannerPagerAdapter;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcImageSizeUtils;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.auto.ugc.video.utils.UgcRecordUtils;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.auto.ugc.video.view.ExpandableHeader;
import com.ss.android.auto.ugc.video.view.ExpandableLayout;
import com.ss.android.auto.ugc.video.view.UgcInfoView;
import com.ss.android.auto.ugc.video.view.UgcTitleBarUserInfoView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventCommentEnter;
import com.ss.android.event.EventCommentWriteButton;
import com.ss.android.event.EventDigg;
import com.ss.android.event.EventPostComment;
import com.ss.android.event.EventSystem;
import com.ss.android.event.EventWeiToutiao;
import com.ss.android.event.Event_go_detail;
import com.ss.android.event.Event_read_pct;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.event.UgcDiggEvent;
import com.ss.android.globalcard.bean.MotorUgcInfoBean;
import com.ss.android.globalcard.bean.UgcImageUrlBean;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.gson.GsonResolveException;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.upload.event.ReportPayload;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.util.tint.IconBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the toolbar callback and the click listener for header and overlay views. It is also the
 * ScrollableChild handed to the HeaderViewPager, which gets the comment list's RecyclerView
 * through getScrollableView.
 */
public class UgcDetailFragment extends BaseFragment implements View.OnClickListener, UgcDetailToolBar.UgcToolBarClickCallback, ScrollableContainer.ScrollableChild {

    //头图+右上header
    ExpandableHeader mExpandableHeader;
    private RelativeLayout mRlTopToolbarLayout;
    private ImageView mFadeCover;
    //头图标题右侧关闭按钮
    private ImageView mImgClose;
    //右上角更多
    private ImageView mImgMore;
    //头图切换问题
    SSViewPager mBannerViewPager;
    //图片指示标题容器
    private RelativeLayout mRlIndicatorContainer;
    //图片指示器
    TextView mTvIndicatorContent;
    //头图上阴影
    private View mTopShadowView;
    //Header状态栏右侧的用户信息
    UgcTitleBarUserInfoView mUgcTitleBarUserInfoView;
    //整个可滚动区域
    ExpandableLayout mExpandableLayout;
    //二级头部viewpager,用于vp和评论区之间滚动冲突
    HeaderViewPager mInfoContainer;
    //二级头部
    UgcInfoView mUgcInfoView;
    //评论区
    private DetailCommentFragment mCommentFragment;
    //底部toolbar
    UgcDetailToolBar mToolBar;
    private View mEmptyView;
    private ImageView mImgBackBtn;
    // 加载中
    private View mLoadingView;
    private View mDeleteDetailView;
    private ImageView mImgDelBackBtn;

    /**
     * Set to true by setupNoImgHeaderView when the loaded post has no images; no method in this
     * class sets it back to false.
     */
    boolean mIsNoImage;
    /**
     * Holds 44dp in pixels; in immersed mode updateImmersedLayout adds the status bar height
     * before applying it to mFadeCover.
     */
    private int mFadeCoverHeight;
    //tab高度，加上statubar才是整个头部
    int mTitleBarHeight;
    //标题栏下属二级子栏目的高度
    private int mUserInfoHeight;
    int mToolBarHeight;
    //statusbar高度
    int mStatusBarHeight;
    //app可活动的区域
    int mRealScreenHeight;

    /**
     * Taken from the "log_pb" argument and sent both as the log pb and as the request id in the
     * stay_page, read_pct and go_detail events.
     */
    String mLogPb;
    private String mSeriesId;
    private String mSeriesName;
    private String mMotorId;
    private String mMotorName;
    private String mMotorType;
    private String mCategoryId;
    /**
     * Stays null until getDetailInfoSuccess stores a non-null response, so every setup, action and
     * event method that reads it checks for null first.
     */
    MotorUgcInfoBean mMotorUgcInfoBean;

    /**
     * Copied from the host activity in initImmersedStatus; when true, the status bar height is
     * added to the header offsets and to the top margins of the back buttons.
     */
    boolean mIsImmersed;
    private String mEnterFrom;
    private String mCategoryName;
    private String mDetailPageFrom;
    private boolean mIsShowCommentDialog;
    private String mCommentTip;
    HashMap<String, String> mUgcCommentDraftMap = new HashMap<>();
    /**
     * Stamped when requestInfo starts, so reportNetLoadMonitor can measure how long the detail
     * request took.
     */
    private long mStartTime;
    private String mUniqueId;
    /**
     * Read from "ugc_is_mock"; when true, comment, share, digg and menu actions show the
     * R.string.xi toast and stop, while the back and close buttons still work.
     */
    boolean isFromMock;
    // 传入的msgId,需要在请求评论时传入
    private long msgId;
    //手动置顶评论ids
    private String stickCommentids;
    /**
     * Zero means no resume time has been recorded; onPause turns it into a stay duration and then
     * resets it to zero so that the same interval is not counted twice.
     */
    private long mResumeTime;
    /**
     * Defaults to -1 when the bundle lacks "post_id". It is the id passed to the detail request
     * and the group id in most events.
     */
    long mPostId;
    /**
     * Filled from the "show_comments" launch argument.
     */
    boolean mIsJumpComment;

    private String mPrePagePosition;
    private View mRootView;

    /**
     * Volatile and package-visible; requestInfo returns at once while it is true, so a second tap
     * on the empty view cannot start an overlapping request.
     */
    volatile boolean isRequesting;
    /**
     * Set to true by scrollToComments just before it expands the layout toward the comment list.
     */
    boolean mIsScrollingToComment;

    /**
     * Bound to the main looper, so the success, failure and delete runnables posted from the
     * request callbacks run on the UI thread.
     */
    Handler mHandler = new UgcInfoHandler(this, Looper.getMainLooper());
    /**
     * Each helper object below is built once per fragment instance with a reference to this
     * fragment and is reused for every request, click or account event it handles.
     */
    private Runnable mRequestInfoSuccessTask = new UiSetupRunnable(this);
    private Runnable mRequestInfoFailTask = new ShowEmptyViewRunnable(this);
    private Runnable mRequestDetailDeleteTask = new LoadFinishedRunnable(this);
    private VideoIdCallback mOnFollowClickListener = new FollowToggleListener(this);
    private UgcActionHelper.ReportListener mUgcReportListener = new ReportClickListener(this);
    private UgcActionHelper.FavorListener mUgcFavorListener = new FavorClickListener(this);
    private UgcActionHelper.DeleteListener mUgcDeleteListener = new DeleteClickListener(this);
    AccountRefreshListener mOnAccountRefreshListener = new FavorAccountRefreshListener(this);
    /**
     * Display height in pixels of each banner image, filled in setupImgHeaderView; index i matches
     * image_urls.get(i) and banner page i.
     */
    List<Integer> mFullHeights = new ArrayList<>();
    private ViewPager.SimpleOnPageChangeListener mSimpleOnPageChangeListener = new BannerPageChangeListener(this);
    private UserActionManager.ActionListener mSpipeUserClient = new UserActionListener(this);

    public enum State {
        IDLE, GOING_LEFT, GOING_RIGHT
    }

    /**
     * Adds content_type to whatever the base class returns, replacing a null map with a new one;
     * the motor fields and the demand id are added only when mMotorId is non-empty.
     */
    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> extra = super.generateCommonParams();
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("content_type","ugc_article");
        if (!TextUtils.isEmpty(mMotorId)) {
            extra.put("motor_id",mMotorId);
            extra.put("motor_name",mMotorName);
            extra.put("motor_type",mMotorType);
            extra.put("__demandId__","102659");
        }
        return extra;
    }

    /**
     * Returns the ids of the scrollable ExpandableLayout (R.id.lc) and the ExpandableHeader
     * (R.id.a8q), the same ids that initUserInfoView and initHeaderView look up.
     */
    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.lc, R.id.a8q};
    }


    /**
     * Parses the arguments before anything else so that later lifecycle steps see them. The fixed
     * sizes become pixels here: on a density-3 screen the 44dp title bar is 132px and the 56dp
     * info row is 168px. The EventBus registration is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments(getArguments());
        mStatusBarHeight = LayoutUtils.getStatusBarHeight(getContext());
        mTitleBarHeight = LayoutUtils.dpToPx(44.0f);
        mToolBarHeight = LayoutUtils.dpToPx(45.0f);
        mUserInfoHeight = LayoutUtils.dpToPx(56.0f);
        mFadeCoverHeight = LayoutUtils.dpToPx(44.0f);
        EventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so the init methods can find child views later; that lookup waits until
        // onActivityCreated, because several steps need the host activity.
        mRootView = inflater.inflate(getViewLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the stay timer that onPause reads.
        mResumeTime = System.currentTimeMillis();
    }

    /**
     * Reports the visible time each time the page is paused. If no resume time was recorded,
     * stayTime is 0. The read_pct event always claims 100 percent of 1 page.
     */
    @Override
    public void onPause() {
        long stayTime;
        if (mResumeTime > 0) {
            stayTime = System.currentTimeMillis() - mResumeTime;
        } else {
            stayTime = 0;
        }
        mResumeTime = 0;

        EventWeiToutiao eventWeiToutiao = new EventWeiToutiao("stay_page")
                .setLogPb(mLogPb)
                .setReqId(mLogPb)
                .enter_from(mEnterFrom)
                .category_name(mCategoryId)
                .group_id(mPostId)
                .stay_time(stayTime)
                .setPrePageId(GlobalStatManager.getPrePageId())
                .setPreSubTab(GlobalStatManager.getPreSubTab())
                .setSeriesId(mSeriesId);
        if (!TextUtils.isEmpty(mMotorId)) {
            eventWeiToutiao.setMotorId(mMotorId)
                    .setMotorName(mMotorName)
                    .setMotorType(mMotorType)
                    .setCarSeriesId(mSeriesId)
                    .setCarSeriesName(mSeriesName)
                    .setDemandId("102659");
        }
        eventWeiToutiao.report();
        Event_read_pct event_read_pct = new Event_read_pct();
        event_read_pct.setReqId(mLogPb);
        event_read_pct.setEnterFrom(mEnterFrom);
        event_read_pct.setCategoryName(mCategoryId);
        event_read_pct.setPrePageId(GlobalStatManager.getPrePageId());
        event_read_pct.setPreSubTab(GlobalStatManager.getPreSubTab());
        event_read_pct.setSeriesId(mSeriesId);
        event_read_pct.setGroupId(mPostId);
        event_read_pct.setPct(100);
        event_read_pct.setPageCount(1);
        event_read_pct.report();
        // Integer division truncates: 7450 ms becomes 7 seconds. With a threshold of 5, a record
        // {"gid": mPostId, "duration": 7} is written, while any stay under one second is skipped
        // even when the threshold is 0.
        int stayVideoTimeInSecond = (int) (stayTime / 1000);
        try {
            int threshold = AppSettings2.getInstance(BaseApplication.getApplication()).readInfoTime.value.intValue();
            if (stayVideoTimeInSecond > 0 && stayVideoTimeInSecond >= threshold) {//达到配置的时长后才上报
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", mPostId);
                jsonObject.put("duration", stayVideoTimeInSecond);
                UgcRecordUtils.record("read_info", jsonObject.toString());
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initView must run before initData, because requestInfo shows the loading overlay and
     * initData sets the comment tip on mToolBar, and both views must already be found. The
     * go_detail event is reported once each time the activity is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        reportGoDetailEvent();
        UserActionManager.getInstance(MainProcessApp.getAppContext()).addSecondaryListener(mSpipeUserClient);
    }

    /**
     * Undoes the EventBus registration from onCreate and the user-action listener added in
     * onActivityCreated.
     */
    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
        UserActionManager.getInstance(MainProcessApp.getAppContext()).removeSecondaryListener(mSpipeUserClient);
    }

    /**
     * The category_name field of this event carries mCategoryId rather than mCategoryName,
     * matching the stay_page and read_pct events in onPause.
     */
    private void reportGoDetailEvent() {
        Event_go_detail eventGoDetail = new Event_go_detail();
        eventGoDetail.setLogPb(mLogPb);
        eventGoDetail.setReqId(mLogPb);
        eventGoDetail.setEnterFrom(mEnterFrom);
        eventGoDetail.setCategoryName(mCategoryId);
        eventGoDetail.setPrePageId(GlobalStatManager.getPrePageId());
        eventGoDetail.setPreSubTab(GlobalStatManager.getPreSubTab());
        eventGoDetail.setSeriesId(mSeriesId);
        eventGoDetail.setGroupId(mPostId);
        if (!TextUtils.isEmpty(mMotorId)) {
            eventGoDetail.setMotorId(mMotorId);
            eventGoDetail.setMotorName(mMotorName);
            eventGoDetail.setMotorType(mMotorType);
            eventGoDetail.setCarSeriesId(mSeriesId);
            eventGoDetail.setCarSeriesName(mSeriesName);
            eventGoDetail.setDemandId("102659");
        }
        eventGoDetail.report();
    }


    /**
     * With a null bundle, every field keeps its default, so mPostId stays 0. With a bundle that
     * lacks "post_id", mPostId becomes -1 and msgId likewise falls back to -1.
     */
    private void handleArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mPostId = bundle.getLong("post_id", -1);
        mIsShowCommentDialog = bundle.getBoolean("show_comment_bar", false);
        mIsJumpComment = bundle.getBoolean("show_comments", false);
        mEnterFrom = bundle.getString("enter_from");
        mCategoryName = bundle.getString("category_name");
        mDetailPageFrom = bundle.getString("detail_page_from");
        mUniqueId = bundle.getString("unique_id");
        mPrePagePosition = bundle.getString(BasicEventField.FIELD_PRE_PAGE_POSITION);
        mLogPb = bundle.getString("log_pb");
        mSeriesId = bundle.getString("series_id");
        mCategoryId = bundle.getString("category_id");
        isFromMock = bundle.getBoolean("ugc_is_mock", false);
        msgId = bundle.getLong("msg_id", -1);
        stickCommentids = bundle.getString("ugc_stick_commentids");
        mMotorId = bundle.getString("motor_id");
        mMotorName = bundle.getString("motor_name");
        mMotorType = bundle.getString("motor_type");
        mSeriesName = bundle.getString("series_name");
    }

    /**
     * Order matters here. initImmersedStatus runs first because initExceptionView reads
     * mIsImmersed. The header is set up before the info view because initUserInfoView passes
     * mExpandableHeader and mBannerViewPager to the ExpandableLayout. updateImmersedLayout runs
     * last because it touches views found by the earlier steps.
     */
    private void initView() {
        initImmersedStatus();
        initHeaderView();
        initUserInfoView();
        initCommentView();
        initBottomToolBarView();
        initExceptionView();
        updateImmersedLayout();
    }

    /**
     * When the host is not a UgcNewDetailActivity, or is finishing, mIsImmersed keeps its false
     * default.
     */
    private void initImmersedStatus() {
        if (getDetailActivity() != null) {
            mIsImmersed = getDetailActivity().isImmersedReady();
        }
    }

    /**
     * In immersed mode everything shifts down by the status bar height. For example, with a 132px
     * title bar, a 168px info row and a 72px status bar, the minimum margin is 132 - 168 + 72 =
     * 36px; without immersion it is -36px. This overrides the value set earlier in
     * initUserInfoView.
     */
    private void updateImmersedLayout() {
        LayoutUtils.setLayoutSize(mFadeCover, -100, mFadeCoverHeight + (mIsImmersed ? mStatusBarHeight : 0));
        LayoutUtils.setMargins(mRlTopToolbarLayout, -100, mIsImmersed ? mStatusBarHeight : -100, -100, -100);
        int shadowHeight = mStatusBarHeight + LayoutUtils.dpToPx(44.0f);
        LayoutUtils.setLayoutSize(mTopShadowView, -100, !mIsImmersed ? -100 : shadowHeight);
        mExpandableLayout.setMinMargin(mTitleBarHeight - mUserInfoHeight + (mIsImmersed ? mStatusBarHeight : 0));
    }

    /**
     * The close and more icons start with the light R.color.up tint. updateTitleBarIcon and
     * setupNoImgHeaderView switch them to R.color.b_ as the bar turns opaque.
     */
    private void initHeaderView() {
        mExpandableHeader = (ExpandableHeader) mRootView.findViewById(R.id.a8q);
        mExpandableHeader.setCollapseListener(new ExpandableHeaderListener(this));
        mRlTopToolbarLayout = (RelativeLayout) mRootView.findViewById(R.id.kh);
        mFadeCover = (ImageView) mRootView.findViewById(R.id.kb);
        mImgClose = (ImageView) mRootView.findViewById(R.id.ki);
        new IconBuilder().view(mImgClose).drawable(R.drawable.iu).color(R.color.up).apply();
        mImgClose.setOnClickListener(this);
        mImgMore = (ImageView) mRootView.findViewById(R.id.a8y);
        new IconBuilder().view(mImgMore).drawable(R.drawable.je).color(R.color.up).apply();
        mImgMore.setOnClickListener(this);
        mUgcTitleBarUserInfoView = (UgcTitleBarUserInfoView) mRootView.findViewById(R.id.a8z);
        mBannerViewPager = (SSViewPager) mRootView.findViewById(R.id.a8r);
        mBannerViewPager.addOnPageChangeListener(mSimpleOnPageChangeListener);
        mRlIndicatorContainer = (RelativeLayout) mRootView.findViewById(R.id.a8s);
        mTvIndicatorContent = (TextView) mRootView.findViewById(R.id.a8t);
        // If the font asset cannot be loaded, the exception is printed and the indicator keeps its
        // default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(mTvIndicatorContent.getResources().getAssets(), "numberfont.ttf");
            mTvIndicatorContent.setTypeface(typeface);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        mTopShadowView = mRootView.findViewById(R.id.a8u);
    }

    /**
     * Binds the title bar user info and then picks the header layout: a null or empty image list
     * takes the plain no-image branch, while any other list builds the banner.
     */
    final void setupHeaderView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        mUgcTitleBarUserInfoView.bind(mMotorUgcInfoBean, mOnFollowClickListener);
        if (mMotorUgcInfoBean.image_urls == null || mMotorUgcInfoBean.image_urls.size() == 0) {
            setupNoImgHeaderView();
        } else {
            setupImgHeaderView();
        }
    }

    /**
     * Computes a display height for every image before the adapter is built, because the adapter
     * and the header height both read mFullHeights. The offscreen page limit equals the image
     * count, so with 3 images all 3 pages stay alive while swiping.
     */
    private void setupImgHeaderView() {
        mFullHeights.clear();
        final int length = mMotorUgcInfoBean.image_urls.size();
        for (int i = 0; i < length; i++) {
            UgcImageUrlBean imageUrlBean = mMotorUgcInfoBean.image_urls.get(i);
            UgcImageSizeUtils.computeDisplaySize(imageUrlBean);
            mFullHeights.add(imageUrlBean.displayHeight);
        }

        mBannerViewPager.setOffscreenPageLimit(mFullHeights.isEmpty() ? 1 : mFullHeights.size());
        BannerPagerAdapter adapter = new BannerPagerAdapter(mFullHeights, mMotorUgcInfoBean.image_urls);
        adapter.setBannerListener(new BannerClickListener(this));
        mBannerViewPager.setAdapter(adapter);
        mBannerViewPager.setCurrentItem(0);
        mTvIndicatorContent.setText(generateIndicatorContent(0));
        // Right after setCurrentItem(0), this is the first image's height, so the header opens
        // sized to the first picture.
        mExpandableHeader.setHeight(mFullHeights.get(mBannerViewPager.getCurrentItem()));
        mExpandableHeader.setThreshold(100);
        // A single image needs no "1/1" counter, so the indicator is shown only for two or more
        // images.
        if (mFullHeights.isEmpty() || mFullHeights.size() == 1) {
            ViewUtils.setVisibility(mRlIndicatorContainer, View.GONE);
        } else {
            ViewUtils.setVisibility(mRlIndicatorContainer, View.VISIBLE);
        }
        // This runs after the visibility change on purpose, because setIndicatorTranslationY
        // ignores a hidden container. A 900px image with a 60px R.dimen.ks places the indicator at
        // 840px.
        setIndicatorTranslationY(mFullHeights.get(mBannerViewPager.getCurrentItem()) - getResources().getDimensionPixelSize(R.dimen.ks));
        if (getDetailActivity() != null) {
            getDetailActivity().applyStatusBarStyle(false);
        }
    }

    /**
     * Has no effect while the indicator container is hidden, so a single-image post keeps its old
     * translation.
     */
    final void setIndicatorTranslationY(float translationY) {
        if (ViewUtils.isVisible(mRlIndicatorContainer)) {
            mRlIndicatorContainer.setTranslationY(translationY);
        }
    }

    /**
     * Turns a zero-based page index into a one-based counter: position 2 of 5 pages gives "3/5".
     * It returns an empty string when the pager has no adapter or the position is outside 0 to
     * count - 1.
     */
    final String generateIndicatorContent(int position) {
        final int length;
        BannerPagerAdapter adapter = (BannerPagerAdapter) mBannerViewPager.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return "";
        }
        length = adapter.getCount();
        return (position + 1) + "/" + length;
    }

    /**
     * Builds the list for the large-picture viewer from image_urls, using each image's original
     * url, width and height rather than its display height. It returns an empty list when the post
     * or its images are missing.
     */
    final List<ThreadCellLocalImageHolderBean> gsonCovertForSeeBigPictures() {
        List<ThreadCellLocalImageHolderBean> imageHolderBeans = new ArrayList<>();
        if (mMotorUgcInfoBean != null && mMotorUgcInfoBean.image_urls != null && !mMotorUgcInfoBean.image_urls.isEmpty()) {
            for (int i = 0, imageListLength = mMotorUgcInfoBean.image_urls.size(); i < imageListLength; i++) {
                ThreadCellLocalImageHolderBean imageHolderBean = new ThreadCellLocalImageHolderBean();
                UgcImageUrlBean imageBean = mMotorUgcInfoBean.image_urls.get(i);
                imageHolderBean.type = imageBean.img_type;
                imageHolderBean.large_image = new ThreadCellLocalImageBean(imageBean.url, imageBean.width, imageBean.height);
                imageHolderBeans.add(imageHolderBean);
            }
        }
        return imageHolderBeans;
    }

    /**
     * With no banner there is nothing to fade over, so the cover is made fully opaque and the
     * icons get the dark R.color.b_ tint at full alpha right away. The collapsed margin is the
     * title bar height plus the status bar when immersed.
     */
    private void setupNoImgHeaderView() {
        mIsNoImage = true;
        mExpandableLayout.setCollapsedMargin(mTitleBarHeight + (mIsImmersed ? mStatusBarHeight : 0));
        mFadeCover.setAlpha(1.0f);
        ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.GONE);

        new IconBuilder().view(mImgMore).drawable(R.drawable.je).color(R.color.b_).apply();
        new IconBuilder().view(mImgClose).drawable(R.drawable.iu).color(R.color.b_).apply();
        mImgMore.setAlpha(1.0f);
        mImgClose.setAlpha(1.0f);
    }


    /**
     * The HeaderViewPager asks this fragment for its scrollable child, which is null until
     * setupCommentView creates the comment fragment. Its top offset is the 56dp info row. The min
     * margin set here leaves out the status bar; updateImmersedLayout replaces it later in
     * initView.
     */
    private void initUserInfoView() {
        mInfoContainer = (HeaderViewPager) mRootView.findViewById(R.id.a8v);
        mInfoContainer.setCurrentScrollableContainer(this);
        mInfoContainer.setTopOffset(mUserInfoHeight);
        mUgcInfoView = (UgcInfoView) mRootView.findViewById(R.id.a8w);
        mUgcInfoView.setEnterFrom(mEnterFrom);
        mUgcInfoView.setMotorId(mMotorId);
        mUgcInfoView.setMotorName(mMotorName);
        mUgcInfoView.setMotorType(mMotorType);
        mUgcInfoView.setCarSeriesId(mSeriesId);
        mUgcInfoView.setCarSeriesName(mSeriesName);
        mUgcInfoView.setLogPb(mLogPb);
        mUgcInfoView.setContentType("ugc_article");
        mUgcInfoView.setSourceFrom("news");
        mExpandableLayout = (ExpandableLayout) mRootView.findViewById(R.id.lc);
        mExpandableLayout.setUpWithHeader(mExpandableHeader);
        mExpandableLayout.setViewPager(mBannerViewPager);
        mExpandableLayout.setOnLayoutScrollListener(new ExpandableLayoutListener(this));
        mExpandableLayout.setOnAnimatorUpdateListener(new ExpandableScrollListener(this));
        mExpandableLayout.setMinMargin(mTitleBarHeight - mUserInfoHeight);
        mExpandableLayout.setThreshold(100);
    }

    /**
     * Fades the title bar in as the layout scrolls up. realValue is the top margin without the
     * status bar; above the title bar height the bar is fully transparent. Otherwise alpha =
     * (titleBar - realValue) / userInfoHeight, clamped to 0..1. With 132px and 168px, realValue 48
     * gives 84 / 168 = 0.5, and the minimum margin of -36 gives exactly 1.0.
     */
    final void changeTitleBar() {
        float alpha;
        int realValue = mExpandableLayout.getTopMargin() - (mIsImmersed ? mStatusBarHeight : 0);
        if (realValue > mTitleBarHeight) {
            mFadeCover.setAlpha(0.0f);
            updateTitleBarIcon(0f);
            updateStatusBar(0f);
            return;
        }
        alpha = (mTitleBarHeight - realValue) * 1.0f / mUserInfoHeight;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        updateTitleBarIcon(alpha);
        updateStatusBar(alpha);
        mFadeCover.setAlpha(alpha);
    }

    /**
     * Uses the same alpha formula as changeTitleBar but only fades the title bar user info in and
     * out. The cover and icons stay opaque from setupNoImgHeaderView. When realValue exceeds the
     * title bar height, nothing is changed and the view keeps its last state.
     */
    final void changeTitleBarNoImage() {
        float alpha;
        int realValue = mExpandableLayout.getTopMargin() - (mIsImmersed ? mStatusBarHeight : 0);
        if (realValue > mTitleBarHeight) {
            return;
        }
        alpha = (mTitleBarHeight - realValue) * 1.0f / mUserInfoHeight;
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        if (alpha < 0.01f) {
            ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.GONE);
        } else {
            ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.VISIBLE);
            mUgcTitleBarUserInfoView.setAlpha(alpha);
        }


    }

    /**
     * Switches the status bar style only when the title bar is almost fully opaque (alpha above
     * 0.99); at any lower alpha the false style is applied.
     */
    private void updateStatusBar(float alpha) {
        if (getDetailActivity() == null) {
            return;
        }
        if (alpha > 0.99) {
            getDetailActivity().applyStatusBarStyle(true);
        } else {
            getDetailActivity().applyStatusBarStyle(false);
        }
    }

    /**
     * Below 0.01 the bar counts as transparent: the icons get the light tint at full alpha and the
     * user info is hidden. Any higher alpha shows the user info and uses the dark tint, with the
     * icons faded by the same alpha.
     */
    private void updateTitleBarIcon(float alpha) {

        if (alpha < 0.01f) {
            new IconBuilder().view(mImgMore).drawable(R.drawable.je).color(R.color.up).apply();
            new IconBuilder().view(mImgClose).drawable(R.drawable.iu).color(R.color.up).apply();
            mImgMore.setAlpha(1.0f);
            mImgClose.setAlpha(1.0f);
            ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.GONE);

        } else {
            ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.VISIBLE);
            mUgcTitleBarUserInfoView.setAlpha(alpha);

            new IconBuilder().view(mImgMore).drawable(R.drawable.je).color(R.color.b_).apply();
            new IconBuilder().view(mImgClose).drawable(R.drawable.iu).color(R.color.b_).apply();
            mImgMore.setAlpha(alpha);
            mImgClose.setAlpha(alpha);
        }
    }


    final void setupUserInfoView() {
        if (mUgcInfoView != null) {
            mUgcInfoView.bind(mMotorUgcInfoBean, mOnFollowClickListener);
        }
    }

    /**
     * The comment container is handed to a ScreenHeightListener that is notified through
     * LayoutUtils.observeStatusBarHeight; the comment fragment itself is added later in
     * setupCommentView.
     */
    private void initCommentView() {
        FrameLayout rootView = (FrameLayout) mRootView.findViewById(R.id.a8x);
        LayoutUtils.observeStatusBarHeight(getDetailActivity(), new ScreenHeightListener(this, rootView));
    }

    /**
     * Returns while no post is loaded. The post's group_id is passed as both ids, and toUserId
     * falls back to "" when the author profile is missing. replace swaps out any comment fragment
     * added by an earlier call. commitAllowingStateLoss lets the commit go through even after the
     * activity state has been saved, instead of throwing.
     */
    final void setupCommentView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        String toUserId = mMotorUgcInfoBean != null && mMotorUgcInfoBean.motor_profile_info != null ? mMotorUgcInfoBean.motor_profile_info.user_id : "";
        mCommentFragment = DetailCommentFragment.newInstance("source_ugc_detail_fragment", mMotorUgcInfoBean.group_id, mMotorUgcInfoBean.group_id,
                toUserId, mLogPb);
        mCommentFragment.setCarArguments(mMotorId,mMotorName,mMotorType,mSeriesId,mSeriesName);
        mCommentFragment.setEnterFrom(mEnterFrom);
        if (mMotorUgcInfoBean.motor_profile_info != null) {
            mCommentFragment.setToUserId(mMotorUgcInfoBean.motor_profile_info.user_id);
        }
        mCommentFragment.setCategoryName(mCategoryName);
        mCommentFragment.setMsgId(msgId);
        mCommentFragment.setStickCommentIds(stickCommentids);
        mCommentFragment.setGroupSource(mMotorUgcInfoBean.group_source);
        mCommentFragment.setCommentCountListener(new CommentToolbarListener(this));
        transaction.replace(R.id.a8x, mCommentFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initBottomToolBarView() {
        mToolBar = (UgcDetailToolBar) mRootView.findViewById(R.id.a90);
        mToolBar.setSmilingFaceVisible(true);
        mToolBar.setOnUgcToolBarClickCallback(this);
    }

    /**
     * The digg button shows as active only when user_digg is exactly 1; the counts come from
     * UgcInfoHelper.
     */
    final void setupBottomToolBarView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        mToolBar.setDiggStatus(mMotorUgcInfoBean.user_digg == 1);
        mToolBar.setDiggCount(UgcInfoHelper.getDiggCount(mMotorUgcInfoBean));
        mToolBar.setCommentCount(UgcInfoHelper.getCommentCount(mMotorUgcInfoBean));
    }

    /**
     * Setting listeners makes the loading and deleted overlays clickable, so taps on them are
     * consumed. onClick acts only on the back buttons and mEmptyView. In immersed mode both back
     * buttons are pushed below the status bar.
     */
    private void initExceptionView() {
        mEmptyView = mRootView.findViewById(R.id.uy);
        mEmptyView.setOnClickListener(this);
        mImgBackBtn = (ImageView) mRootView.findViewById(R.id.a93);
        mImgBackBtn.setOnClickListener(this);
        if (mIsImmersed) {
            LayoutUtils.setMargins(mImgBackBtn, -100, mStatusBarHeight, -100, -100);
        }
        mLoadingView = mRootView.findViewById(R.id.uz);
        mLoadingView.setOnClickListener(this);
        mDeleteDetailView = mRootView.findViewById(R.id.a91);
        mDeleteDetailView.setOnClickListener(this);
        mImgDelBackBtn = (ImageView) mRootView.findViewById(R.id.a92);
        mImgDelBackBtn.setOnClickListener(this);
        if (mIsImmersed) {
            LayoutUtils.setMargins(mImgDelBackBtn, -100, mStatusBarHeight, -100, -100);
        }
    }

    private int getViewLayout() {
        return R.layout.jq;
    }

    /**
     * The loading, empty and deleted overlays are shown one at a time by this and the two methods
     * below; showInfoView hides all three so the content shows.
     */
    private void showLoadingView() {
        ViewUtils.setVisibility(mLoadingView, View.VISIBLE);
        ViewUtils.setVisibility(mEmptyView, View.GONE);
        ViewUtils.setVisibility(mDeleteDetailView, View.GONE);
    }

    final void showEmptyView() {
        ViewUtils.setVisibility(mEmptyView, View.VISIBLE);
        ViewUtils.setVisibility(mLoadingView, View.GONE);
        ViewUtils.setVisibility(mDeleteDetailView, View.GONE);
    }

    final void showInfoView() {
        ViewUtils.setVisibility(mEmptyView, View.GONE);
        ViewUtils.setVisibility(mLoadingView, View.GONE);
        ViewUtils.setVisibility(mDeleteDetailView, View.GONE);
    }

    /**
     * The random comment tip is chosen once per page and reused as the input hint and as obj_text
     * in the click event.
     */
    private void initData() {
        mCommentTip = CommentTextProvider.randomComment();
        if (mToolBar != null) {
            mToolBar.setCommentTip(mCommentTip);
        }
        requestInfo();
    }

    /**
     * Returns while a request is in flight. Otherwise it records the start time for
     * reportNetLoadMonitor, shows the loading overlay and requests the post, passing mPostId for
     * both parameters. Results are delivered on the main thread.
     */
    private void requestInfo() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mStartTime = System.currentTimeMillis();
        showLoadingView();
        RetrofitFactory.createService(IMotorUgcServices.class).getGraphicInfo(mPostId, mPostId)
                       .compose(RxSchedulers.mainThread()).as(disposableOnDestroy())
                       .subscribe(bean -> getDetailInfoSuccess(bean), e -> getDetailInfoFail(e));
    }

    /**
     * A null body is treated like a failure. The bean is stored before the success task is posted,
     * so that task can read it.
     */
    private void getDetailInfoSuccess(MotorUgcInfoBean ugcInfoBean) {
        if (ugcInfoBean == null) {
            mHandler.post(mRequestInfoFailTask);
            return;
        }
        mMotorUgcInfoBean = ugcInfoBean;
        mHandler.post(mRequestInfoSuccessTask);
    }

    /**
     * Only a GsonResolveException whose status equals "4002" goes to the delete task; every other
     * error, including other statuses, posts the generic failure task.
     */
    private void getDetailInfoFail(Throwable e) {
        if (e instanceof GsonResolveException) {
            if ("4002".equals(((GsonResolveException) e).status)) {
                mHandler.post(mRequestDetailDeleteTask);
                return;
            }
        }
        mHandler.post(mRequestInfoFailTask);
    }

    /**
     * If the comment list is loaded but empty, there is nothing to scroll to, so the write-comment
     * dialog opens instead. Otherwise the list scrolls to its top, the layout expands and a
     * comment_enter event is reported. With no comment fragment yet, it still expands and reports.
     */
    final void scrollToComments() {
        if (mCommentFragment != null && mCommentFragment.isCommentListEmpty()) {
            showUgcDetailCommentDialog();
        } else {
            mIsScrollingToComment = true;
            if (mCommentFragment != null) {
                mCommentFragment.scrollToTop();
            }
            if (mExpandableLayout != null) {
                mExpandableLayout.expand();
            }
            new EventCommentEnter()
                    .log_pb(mLogPb)
                    .enter_from(mEnterFrom)
                    .category_name(mCategoryName)
                    .group_id(String.valueOf(mPostId))
                    .item_id(String.valueOf(mPostId))
                    .motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .demand_id("102659")
                    .report();
        }
    }

    /**
     * Reports the click with group_id "0" when no post is loaded yet.
     */
    @Override
    public void onWriteCommentLayClicked() {
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        showUgcDetailCommentDialog();
        new EventClick()
                .obj_id("comment_input_box")
                .obj_text(mCommentTip)
                .page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .group_id(mMotorUgcInfoBean == null ? "0" : mMotorUgcInfoBean.group_id)
                .addSingleParam("comment_input_position", "ugc_article")
                .addSingleParam("content_type", "ugc_article")
                .report();
    }

    @Override
    public void onNextBtnClicked() {
    }

    @Override
    public void onSmilingFaceIvClicked() {
        // This click event is reported before the mock check, so it is sent even when the toast
        // then blocks the action.
        new EventClick()
                .obj_id("comment_emotion_icon")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(mMotorUgcInfoBean != null ? mMotorUgcInfoBean.group_id : "0")
                .addSingleParam("content_type", "ugc_article")
                .report();
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        // true opens the dialog in emoji input mode (inputMode 2).
        showUgcDetailCommentDialog(true);
    }

    @Override
    public void onViewCommentBtnClicked() {
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        scrollToComments();
    }

    /**
     * Works only inside UgcNewDetailActivity. extras stays null unless a motor id is present, and
     * share position 9 tells this toolbar share apart from position 7 used by the more menu in
     * onClick.
     */
    @Override
    public void onShareBtnClicked() {
        if (isFinishing() || mMotorUgcInfoBean == null) {
            return;
        }
        if (getActivity() instanceof UgcNewDetailActivity) {
            if (isFromMock) {
                ToastUtils.showToastRes(getContext(), R.string.xi);
                return;
            }
            Map<String, String> extras = null;
            if (!TextUtils.isEmpty(mMotorId)) {
                extras = new HashMap<>();
                extras.put("motor_id",mMotorId);
                extras.put("motor_name",mMotorName);
                extras.put("motor_type",mMotorType);
                extras.put("car_series_id",mSeriesId);
                extras.put("car_series_name",mSeriesName);
                extras.put("__demandId__","102659");
            }
            ShareEventReporter.getInstance().setContentType("ugc_article");
            ShareEventReporter.getInstance().setSharePosition(9);
            UgcActionHelper.showShareDialog(getActivity(), mMotorUgcInfoBean, mEnterFrom, mLogPb, mUgcReportListener, extras);
        }
    }

    /**
     * Like is one-way. A user_digg of 0 becomes 1 and the count is raised locally before the
     * request is sent: for example, 12 becomes 13 on the toolbar and in the EventBus broadcast. A
     * user_digg of 1 only shows a toast, and any other value is ignored.
     */
    @Override
    public void onDiggBtnClicked() {
        if (isFinishing() || mMotorUgcInfoBean == null) {
            return;
        }
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }

        if (mMotorUgcInfoBean.user_digg == 0) {
            mMotorUgcInfoBean.user_digg = 1;
            int diggCount = UgcInfoHelper.getDiggCount(mMotorUgcInfoBean) + 1;
            UgcInfoHelper.setDiggCount(mMotorUgcInfoBean, diggCount);
            mToolBar.updateDigg(true, diggCount);
            onDiggEventV3();
            syncDiggStatus(diggCount);
            sendDiggRequest();
        } else if (mMotorUgcInfoBean.user_digg == 1) {
            ToastUtils.showToastRes(getActivity(), R.string.y0);
        }
    }

    /**
     * Stores the new comment count on the bean and broadcasts a RangeInfo with label = group_id,
     * end = comments and start = diggs. If digg_count is not an integer, the broadcast is skipped,
     * but comment_count has already been updated.
     */
    final void syncCommentStatus(int newCommentCount) {
        if (mMotorUgcInfoBean == null || TextUtils.isEmpty(mMotorUgcInfoBean.group_id)) {
            return;
        }
        mMotorUgcInfoBean.comment_count = String.valueOf(newCommentCount);
        try {
            RangeInfo rangeInfo = new RangeInfo();
            rangeInfo.label = mMotorUgcInfoBean.group_id;
            rangeInfo.end = newCommentCount;
            rangeInfo.start = Integer.parseInt(mMotorUgcInfoBean.digg_count);
            EventBus.post(rangeInfo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The group_id must parse as a non-zero long; an unparsable id falls back to 0, and the method
     * then returns.
     */
    private void sendDiggRequest() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        long duserId;
        try {
            duserId = Long.parseLong(mMotorUgcInfoBean.group_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            duserId = 0;
        }
        if (duserId == 0) {
            return;
        }
        try {
            ModuleLoader.getService(TopicIntentProvider.class);
            new ActionResponseCallback(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Broadcasts the new digg count keyed by group_id; it does nothing when the post or its
     * group_id is missing.
     */
    private void syncDiggStatus(int diggcount) {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mMotorUgcInfoBean.group_id)) {
            return;
        }
        String groupId = mMotorUgcInfoBean.group_id;
        try {
            UgcDiggEvent diggEvent = new UgcDiggEvent(groupId, diggcount);
            EventBus.post(diggEvent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Both item_id and group_id carry mPostId, and the motor fields are added only when a motor id
     * is present.
     */
    private void onDiggEventV3() {
        StatEvent event = new EventDigg()
                .log_pb(mLogPb)
                .enter_from(mEnterFrom)
                .position("detail")
                .item_id(String.valueOf(mPostId))
                .group_id(String.valueOf(mPostId))
                .demand_id("102659");
        if (!TextUtils.isEmpty(mMotorId)) {
            event
                    .motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName);
        }
        event.report();
    }

    /**
     * Treats a detached fragment the same as a finishing activity; onClick and the toolbar
     * handlers use it to drop input during teardown.
     */
    final boolean isFinishing() {
        return (getActivity() == null || getActivity().isFinishing());
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        // The back and close buttons are checked before the mock flag, so leaving the page works
        // in every mode.
        if (v == mImgBackBtn || v == mImgClose || v == mImgDelBackBtn) {
            getActivity().finish();
            return;
        }
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        // Tapping the empty view retries the request; requestInfo's isRequesting guard ignores
        // taps while a request is running.
        if (v == mEmptyView) {
            requestInfo();
            return;
        }
        if (v == mImgMore) {
            if (mMotorUgcInfoBean == null) {
                return;
            }
            Map<String, String> extras = new HashMap <>();
            extras.put("content_type","ugc_article");
            extras.put("share_button_position","7");
            if (!TextUtils.isEmpty(mMotorId)) {
                extras.put("motor_id",mMotorId);
                extras.put("motor_name",mMotorName);
                extras.put("motor_type",mMotorType);
                extras.put("car_series_id",mSeriesId);
                extras.put("car_series_name",mSeriesName);
                extras.put("__demandId__","102659");
            }
            ShareEventReporter.getInstance().setContentType("ugc_article");
            ShareEventReporter.getInstance().setSharePosition(7);
            UgcActionHelper.showMoreDialog(getActivity(), mMotorUgcInfoBean, mEnterFrom, mDetailPageFrom, mLogPb, mUgcReportListener, mUgcFavorListener, mUgcDeleteListener,extras);
        }
    }

    /**
     * Requires a logged-in user and a loaded post. The ActionThread is given the inverse of
     * is_collect, so each call toggles the saved state, and the result is delivered to
     * FavorHandler.
     */
    final void doFavor() {
        if (isFinishing() || !SpipeData.getInstance().isLogin() || mMotorUgcInfoBean == null) {
            return;
        }
        ActionThread thread = new ActionThread(MainProcessApp.getAppContext(),
                new FavorHandler(this),
                mMotorUgcInfoBean.group_id, !mMotorUgcInfoBean.is_collect);
        thread.start();
    }

    /**
     * Returns null when the fragment is detached, the activity is finishing, or the host is
     * another activity type; every caller checks for null and skips its step.
     */
    private UgcNewDetailActivity getDetailActivity() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        if (getActivity() instanceof UgcNewDetailActivity) {
            return ((UgcNewDetailActivity) getActivity());
        }
        return null;
    }

    public void showUgcDetailCommentDialog() {
        showUgcDetailCommentDialog(false);
    }

    /**
     * Does nothing without a live activity. inputMode is 2 for emoji input and 1 for text.
     * fromUniqueId is this fragment's hash code. Drafts go through CommentDraftListener, and
     * CommentPostCallback receives the publish result. If showComment throws, the error is printed
     * and the write-button event is still reported.
     */
    public void showUgcDetailCommentDialog(boolean isShowEmoji) {
        if (isInvalid()) {
            return;
        }
        CommentPublishDialog dialog = new CommentPublishDialog(getActivity());
        dialog.inputMode = isShowEmoji ? 2 : 1;
        dialog.selectImageFrom = 2;
        if (mMotorUgcInfoBean != null && mMotorUgcInfoBean.group_id != null) {
            dialog.groupId = mMotorUgcInfoBean.group_id;
        }
        dialog.pageId = getPageId();
        dialog.contentType = "ugc_article";
        dialog.fromUniqueId = this.hashCode();
        dialog.setDraftStore(new CommentDraftListener(this));
        dialog.setHint(mCommentTip);
        dialog.commentCallback = new CommentPostCallback(this, dialog);
        try {
            dialog.showComment(new FeedWeiToutiao(ItemType.WEITOUTIAO, mPostId));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        reportCommentWriteButtonEvent();
    }

    /**
     * Same test as isFinishing.
     */
    final boolean isInvalid() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Sends nothing until the post is loaded; to_user_id is "" when the author profile is missing.
     */
    private void reportCommentWriteButtonEvent() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        new EventCommentWriteButton()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(mMotorUgcInfoBean.group_id)
                .item_id(mMotorUgcInfoBean.group_id)
                .to_user_id(mMotorUgcInfoBean.motor_profile_info != null ? mMotorUgcInfoBean.motor_profile_info.user_id : "")
                .group_source(mMotorUgcInfoBean.group_source)
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .comment_position("detail")
                .content_type("ugc_article")
                .report();
    }

    /**
     * waitTime is sent as both typing_time and input_time, and the image and emoji flags are sent
     * as "1" or "0". Nothing is reported while no post is loaded.
     */
    final void reportRtPostCommentEvent(String submitStatus, String comment_id, long waitTime, boolean hasImg, boolean hasEmoji, String comment) {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        StatEvent event = new EventPostComment()
                .enter_from(mEnterFrom)
                .category_name(mCategoryName)
                .group_id(String.valueOf(mMotorUgcInfoBean.group_id))
                .item_id(String.valueOf(mMotorUgcInfoBean.group_id))
                .to_user_id(mMotorUgcInfoBean.motor_profile_info != null ? mMotorUgcInfoBean.motor_profile_info.user_id : "")
                .group_source(mMotorUgcInfoBean.group_source)
                .log_pb(mLogPb)
                .position("detail")
                .is_follow("")
                .comment_position("detail")
                .with_pic(hasImg ? "1" : "0")
                .typing_time(String.valueOf(waitTime))
                .input_time(String.valueOf(waitTime))
                .demand_id("102659")
                .obj_text(comment)
                .with_emotion(hasEmoji ? "1" : "0")
                .submit_status(submitStatus)
                .comment_id(comment_id);
        if (!TextUtils.isEmpty(mMotorId)) {
            event
                    .motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName);
        }
        event.report();
    }

    /**
     * Opens the comment dialog right away when the "show_comment_bar" argument was true.
     */
    final void doUIAction() {
        if (mIsShowCommentDialog) {
            showUgcDetailCommentDialog();
        }
    }

    /**
     * The negative button goes to DialogDismissClickListener and the positive button to
     * DeleteConfirmClickListener.
     */
    public void showDeleteDetailDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.j5)
              .setNegativeButton(R.string.g0, new DialogDismissClickListener(this))
              .setPositiveButton(R.string.rx, new DeleteConfirmClickListener(this));
        AlertDialog mDialog = dialog.create();
        mDialog.show();
    }

    /**
     * Posts a delete ReportPayload only when a unique id came with the arguments. It then starts
     * LoadThreadStatusRunnable on a background task and broadcasts a NameHolder carrying the post
     * id; an exception from these steps is printed and the rest is skipped.
     */
    final void detailDelete() {
        if (!TextUtils.isEmpty(mUniqueId)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("type", "delete");
            EventBus.post(ReportPayload.create(mUniqueId, extra));
        }
        try {
            Runnable loadThreadStatusRunnable = new LoadThreadStatusRunnable(this);
            BackgroundTask task = new BackgroundTask(loadThreadStatusRunnable, true);
            task.start();
            EventBus.post(new NameHolder(String.valueOf(mPostId)));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reports the time since requestInfo started: a start at 1000 ms and a report at 1350 ms send
     * time_used = 350.
     */
    final void reportNetLoadMonitor() {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("time_used", System.currentTimeMillis() - mStartTime);
        new EventSystem()
                .event_id("page_detail_start_used")
                .event_extra(extra)
                .report();
    }

    /**
     * Broadcasts the same RangeInfo shape as syncCommentStatus, read from the loaded bean's
     * strings; if either count is not an integer, nothing is posted.
     */
    final void sendUgcGraphicDetailEvent() {
        if (mMotorUgcInfoBean != null) {
            try {
                RangeInfo rangeInfo = new RangeInfo();
                rangeInfo.label = mMotorUgcInfoBean.group_id;
                rangeInfo.end = Integer.parseInt(mMotorUgcInfoBean.comment_count);
                rangeInfo.start = Integer.parseInt(mMotorUgcInfoBean.digg_count);
                EventBus.post(rangeInfo);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Follows with source "6004". On success, it stores the new subscribed state for the author
     * and broadcasts a StatusInfo with subtitle = author id and visible = following. On a failed
     * response or an error, both follow views are redrawn from the current state.
     */
    final void doFollow(final String userID) {
        FollowApi.follow(userID, null, "6004", this, followBean -> {
            if (followBean.isSuccess()) {
                boolean isFollowed = followBean.isFollowing;
                SubscribeDataManager.setSubscribed(Long.parseLong(mMotorUgcInfoBean.motor_profile_info.user_id), isFollowed);
                StatusInfo followEvent = new StatusInfo();
                followEvent.subtitle = mMotorUgcInfoBean.motor_profile_info.user_id;
                followEvent.visible = isFollowed;
                EventBus.post(followEvent);
            } else {
                mUgcInfoView.refreshFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
                mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
            }
        }, error -> {
            mUgcInfoView.refreshFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
            mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
        });
    }

    /**
     * Mirrors doFollow but calls unfollow; a success stores and broadcasts the returned
     * isFollowing value, and a failure redraws both views.
     */
    final void doUnfollow(final String userID) {
        FollowApi.unfollow(userID, null, "6004", this, followBean -> {
            if (followBean.isSuccess()) {
                boolean isFollowed = followBean.isFollowing;
                SubscribeDataManager.setSubscribed(Long.parseLong(mMotorUgcInfoBean.motor_profile_info.user_id), isFollowed);
                StatusInfo followEvent = new StatusInfo();
                followEvent.subtitle = mMotorUgcInfoBean.motor_profile_info.user_id;
                followEvent.visible = isFollowed;
                EventBus.post(followEvent);
            } else {
                mUgcInfoView.refreshFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
                mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
            }
        }, error -> {
            mUgcInfoView.refreshFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
            mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
        });
    }

    /**
     * Gives the HeaderViewPager the comment RecyclerView, or null before setupCommentView has run.
     */
    @Override
    public View getScrollableView() {
        if (mCommentFragment != null) {
            return mCommentFragment.getRecyclerView();
        }
        return null;
    }

    /**
     * Reacts only when the event's subtitle equals the author id of the loaded post. Both follow
     * views are redrawn, but the bean's stored follow state and the info text change only while a
     * user is logged in.
     */
    @Subscriber
    public void handleUserFollowEvent(StatusInfo followEvent) {
        if (followEvent == null) {
            return;
        }
        if (mMotorUgcInfoBean == null || mMotorUgcInfoBean.motor_profile_info == null ||
                TextUtils.isEmpty(mMotorUgcInfoBean.motor_profile_info.user_id) ||
                mUgcInfoView == null || mUgcTitleBarUserInfoView == null) {
            return;
        }
        if (TextUtils.equals(followEvent.subtitle, mMotorUgcInfoBean.motor_profile_info.user_id)) {
            mUgcInfoView.refreshFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
            mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
            if (SpipeData.getInstance().isLogin()) {
                UgcInfoHelper.setFollowState(mMotorUgcInfoBean, followEvent.visible);
                mUgcTitleBarUserInfoView.updateInfoText();
            }
        }
    }
}
