/*
 * Shows the detail page of one user post, with a header, an info view, a child comment list and a
 * bottom tool bar, and reports analytics for each visit and action. onCreate reads the launch
 * arguments into fields, and onActivityCreated finds the views, loads the post and reports the
 * page entry, in that order. The load result comes back on the main thread and is handed on as one
 * of three runnables posted to mHandler. The loaded mMotorUgcInfoBean is the shared state: while
 * it is null, the setup methods and most click handlers return early. When isFromMock is set, most
 * actions show a toast instead of running.
 */
package com.ss.android.auto.ugc.video.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.ss.android.article.base.feature.app.constant.Constants;
import com.ss.android.article.base.feature.feed.bean.FeedWeiToutiao;
import com.ss.android.article.common.event.NameHolder;
import com.ss.android.article.common.event.RangeInfo;
import com.ss.android.article.common.topic.TopicIntentProvider;
import com.ss.android.auto.commentpublish.view.CommentPublishDialog;
import com.ss.android.auto.commentpublish.view.UgcDetailToolBar;
import com.ss.android.auto.config.comment.CommentTextProvider;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.auto.ugc.video.activity.UgcNewDetailActivity;
import com.ss.android.auto.ugc.video.callback.VideoIdCallback;
import com.ss.android.auto.ugc.video.utils.UgcActionHelper;
import com.ss.android.auto.ugc.video.utils.UgcInfoHelper;
import com.ss.android.auto.ugc.video.utils.UgcRecordUtils;
import com.ss.android.auto.ugc.video.view.UgcInfoViewV2;
import com.ss.android.auto.ugc.video.view.UgcTitleBarUserInfoViewV2;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.util.NetworkUtils2;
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
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.gson.GsonResolveException;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.share.ShareEventReporter;
import com.ss.android.util.tint.IconBuilder;
import com.ss.android.retrofit.IMotorUgcServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.upload.event.ReportPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A ScrollableChild, so the HeaderViewPager set up in initUserInfoView asks this fragment, through
 * getScrollableView, which inner view scrolls once the header has collapsed.
 */
public class UgcDetailFragmentV2 extends BaseFragment implements View.OnClickListener, UgcDetailToolBar.UgcToolBarClickCallback, ScrollableContainer.ScrollableChild {
    /**
     * Package-visible so that helper classes in the same package can reach it; this class itself
     * does not read it.
     */
    HashMap<String, String> mUgcCommentDraftMap = new HashMap<>();
    /**
     * Bound to the main looper. The delete task, which runs on a background thread, can send its
     * result message through it, and the load outcome runnables run on the UI thread.
     */
    private Handler mHandler = new UgcDetailHandler(this, Looper.getMainLooper());
    /**
     * Each listener below holds a back-reference to this fragment. One instance is kept per field
     * so the same object can be passed to views and dialogs more than once.
     */
    private VideoIdCallback mOnFollowClickListener = new FollowCallback(this);
    private UgcActionHelper.ReportListener mUgcReportListener = new ReportAction(this);
    private UgcActionHelper.FavorListener mUgcFavorListener = new FavorAction(this);
    private UgcActionHelper.DeleteListener mUgcDeleteListener = new DeleteAction(this);
    AccountRefreshListener mOnAccountRefreshListener = new AccountRefreshListenerImpl(this);
    /**
     * The same instance is added in onActivityCreated and removed in onDestroy, so it must stay in
     * a field rather than be rebuilt.
     */
    private UserActionManager.ActionListener mSpipeUserClient = new FollowActionListener(this);
    /**
     * Null until getDetailInfoSuccess receives a non-null bean. The setup, share, digg, favor and
     * event methods check it before use.
     */
    MotorUgcInfoBean mMotorUgcInfoBean;
    HeaderViewPager mInfoContainer;
    LinearLayout mLlTopView;
    UgcTitleBarUserInfoViewV2 mUgcTitleBarUserInfoView;
    UgcInfoViewV2 mUgcInfoView;
    UgcDetailToolBar mToolBar;
    private boolean mIsImmersed;
    /**
     * Last screen height reported by the observer in initCommentView. 0 until the first report, so
     * the first report always resizes the comment frame.
     */
    private int mRealScreenHeight;
    /**
     * Pixel sizes set once in onCreate from fixed dp values. They feed the layout sums in
     * initCommentView, updateImmersedLayout and changeTitleBar.
     */
    private int mStatusBarHeight;
    private int mTitleBarHeight;
    private int mToolBarHeight;
    private int mUserInfoHeight;
    private int mFadeCoverHeight;

    private String mEnterFrom;
    /**
     * -1 when the arguments lack "post_id", but it stays 0 when there are no arguments at all,
     * because handleArguments returns first.
     */
    long mPostId;
    private String mSeriesId;
    private String mCategoryId;
    boolean mIsJumpComment;
    String mLogPb;
    private long msgId;
    private String stickCommentids;
    private String mMotorId;
    private String mMotorName;
    private String mMotorType;
    private String mSeriesName;

    /**
     * When true, onClick and the tool bar callbacks show toast R.string.xi and do nothing else.
     * The back and close buttons still work.
     */
    boolean isFromMock;

    private String mPrePagePosition;
    private String mDetailPageFrom;
    private String mCategoryName;
    private boolean mIsShowCommentDialog;
    private String mUniqueId;
    private String mCommentTip;
    private View mRootView;
    private ImageView mFadeCover;
    private RelativeLayout mRlTopToolbarLayout;
    private ImageView mImgClose;
    private ImageView mImgMore;
    private View mEmptyView;
    private View mLoadingView;
    private View mDeleteDetailView;
    private ImageView mImgBackBtn;
    private ImageView mImgDelBackBtn;
    /**
     * Volatile so a write is seen on any thread. While it is true, requestInfo returns without
     * starting a second load.
     */
    volatile boolean isRequesting;
    private boolean mIsScrollingToComment;
    /**
     * 0 means no resume has been recorded since the last pause. onPause then reports a stay time
     * of 0.
     */
    private long mResumeTime;
    private DetailCommentFragment mCommentFragment;
    /**
     * Set only when requestInfo starts a load. reportNetLoadMonitor measures from it.
     */
    private long mStartTime;

    @Override
    public int[] getPadAdaptIds() {
        int[] ids = {R.id.lc, R.id.a8q};
        return ids;
    }

    /**
     * Calls the follow API for userId. On success it saves the new following flag and broadcasts
     * it as a StatusInfo. On an unsuccessful result or an error, both user views re-read their
     * state for the author's id, so they show the stored follow state instead of any change made
     * on click.
     */
    final void doFollow(final String userId) {
        FollowApi.follow(userId, null, "6004", this, data -> {
            if (data.isSuccess()) {
                boolean isSubscribed = data.isFollowing;
                // Long.parseLong throws inside the callback if the author's user_id is not
                // numeric.
                SubscribeDataManager.setSubscribed(Long.parseLong(mMotorUgcInfoBean.motor_profile_info.user_id), isSubscribed);
                StatusInfo statusInfo = new StatusInfo();
                statusInfo.subtitle = mMotorUgcInfoBean.motor_profile_info.user_id;
                statusInfo.visible = isSubscribed;
                // This fragment is registered on the bus itself, so handleUserFollowEvent also
                // receives this event and refreshes its own views.
                EventBus.post(statusInfo);
            } else {
                mUgcInfoView.updateFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
                mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
            }
        }, err -> {
            mUgcInfoView.updateFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
            mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
        });
    }

    @Override
    public void onNextBtnClicked() {
    }

    @Override
    public View getScrollableView() {
        // Null until setupCommentView has created the comment fragment. Before that there is no
        // inner list for the header pager to hand scrolling to.
        if (mCommentFragment != null) {
            return mCommentFragment.getRecyclerView();
        }
        return null;
    }

    public enum State {
        IDLE,
        GOING_LEFT,
        GOING_RIGHT
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        // The base class may return null, so a fresh map is made before keys are added.
        HashMap<String, String> params = super.generateCommonParams();
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("content_type", "ugc_article");
        // The motor keys are added only when a motor id came in the arguments. Name and type may
        // still be null values in the map.
        if (!TextUtils.isEmpty(mMotorId)) {
            params.put("motor_id", mMotorId);
            params.put("motor_name", mMotorName);
            params.put("motor_type", mMotorType);
            params.put("__demandId__", "102659");
        }
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before initView, because the info view and the comment fragment
        // are configured from these fields.
        handleArguments(getArguments());
        mStatusBarHeight = LayoutUtils.getStatusBarHeight(getContext());
        mTitleBarHeight = LayoutUtils.dpToPx(44.0F);
        mToolBarHeight = LayoutUtils.dpToPx(45.0F);
        mUserInfoHeight = LayoutUtils.dpToPx(48.0F);
        mFadeCoverHeight = LayoutUtils.dpToPx(44.0F);
        // Paired with EventBus.unregister in onDestroy. It keeps handleUserFollowEvent receiving
        // StatusInfo posts while the fragment exists.
        EventBus.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getViewLayout(), container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        // Stay time counts only from the last resume. Example: resumed at 10,000 ms and paused at
        // 25,500 ms gives 15,500 ms.
        long stayTime = 0L;
        if (mResumeTime > 0) {
            stayTime = System.currentTimeMillis() - mResumeTime;
        }
        // Reset so that a second pause without a resume in between reports 0 instead of counting
        // the same span twice.
        mResumeTime = 0L;
        // The log_pb value is sent both as log_pb and as the request id.
        EventWeiToutiao event = new EventWeiToutiao("stay_page")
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
            event.setMotorId(mMotorId)
                    .setMotorName(mMotorName).setMotorType(mMotorType)
                    .setCarSeriesId(mSeriesId).setCarSeriesName(mSeriesName)
                    .setDemandId("102659");
        }
        event.report();
        Event_read_pct readPctEvent = new Event_read_pct();
        readPctEvent.setReqId(mLogPb);
        readPctEvent.setEnterFrom(mEnterFrom);
        readPctEvent.setCategoryName(mCategoryId);
        readPctEvent.setPrePageId(GlobalStatManager.getPrePageId());
        readPctEvent.setPreSubTab(GlobalStatManager.getPreSubTab());
        readPctEvent.setSeriesId(mSeriesId);
        readPctEvent.setGroupId(mPostId);
        // Read percentage and page count are fixed at 100 and 1. This page reports no real scroll
        // depth.
        readPctEvent.setPct(100);
        readPctEvent.setPageCount(1);
        readPctEvent.report();
        try {
            // Converted to whole seconds, so 15,500 ms gives 15. A read is recorded only if that
            // is above 0 and at least the readInfoTime setting: with a setting of 10, 15 s is
            // recorded and 0.8 s (0) is not.
            int readTime = (int) (stayTime / 1000);
            int minVal = AppSettings2.getInstance(BaseApplication.getApplication()).readInfoTime.value;
            if (readTime > 0 && readTime >= minVal) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("gid", mPostId);
                jSONObject.put("duration", readTime);
                UgcRecordUtils.record("read_info", jSONObject.toString());
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The base pause runs last, after all events have been built from the still-current
        // fields.
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Run here rather than in onCreateView because initImmersedStatus and initCommentView need
        // the host activity. initView must come before initData: initData sets the tool bar tip
        // and requestInfo shows the loading view, both of which need views found by initView.
        initView();
        initData();
        reportGoDetailEvent();
        // Registered only once the views exist, and removed again in onDestroy.
        UserActionManager.getInstance(MainProcessApp.getAppContext()).addSecondaryListener(mSpipeUserClient);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
        // Removed after super.onDestroy, so the listener stays registered until the base teardown
        // has run.
        UserActionManager.getInstance(MainProcessApp.getAppContext()).removeSecondaryListener(mSpipeUserClient);
    }

    private void reportGoDetailEvent() {
        Event_go_detail goDetailEvent = new Event_go_detail();
        goDetailEvent.setLogPb(mLogPb);
        goDetailEvent.setReqId(mLogPb);
        goDetailEvent.setEnterFrom(mEnterFrom);
        goDetailEvent.setCategoryName(mCategoryId);
        goDetailEvent.setPrePageId(GlobalStatManager.getPrePageId());
        goDetailEvent.setPreSubTab(GlobalStatManager.getPreSubTab());
        goDetailEvent.setSeriesId(mSeriesId);
        goDetailEvent.setGroupId(mPostId);
        if (!TextUtils.isEmpty(mMotorId)) {
            goDetailEvent.setMotorId(mMotorId);
            goDetailEvent.setMotorName(mMotorName);
            goDetailEvent.setMotorType(mMotorType);
            goDetailEvent.setCarSeriesId(mSeriesId);
            goDetailEvent.setCarSeriesName(mSeriesName);
            goDetailEvent.setDemandId("102659");
        }
        goDetailEvent.report();
    }

    private void handleArguments(Bundle bundle) {
        // With no arguments, every field keeps its default: ids 0, strings null, flags false.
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
        this.isFromMock = bundle.getBoolean("ugc_is_mock", false);
        this.msgId = bundle.getLong("msg_id", -1);
        this.stickCommentids = bundle.getString("ugc_stick_commentids");
        mMotorId = bundle.getString("motor_id");
        mMotorName = bundle.getString("motor_name");
        mMotorType = bundle.getString("motor_type");
        mSeriesName = bundle.getString("series_name");
    }

    private void initView() {
        // Must run first: initCommentView, initExceptionView and updateImmersedLayout all read
        // mIsImmersed to decide whether to add room for the status bar.
        initImmersedStatus();
        initHeaderView();
        initUserInfoView();
        initCommentView();
        initBottomToolBarView();
        initExceptionView();
        updateImmersedLayout();
    }

    private void initImmersedStatus() {
        // Stays false when the host is not a UgcNewDetailActivity or is finishing.
        if (getDetailActivity() != null) {
            mIsImmersed = getDetailActivity().isImmersedReady();
        }
    }

    private void updateImmersedLayout() {
        // In immersed mode the fade cover grows by the status bar height. Example: 132 px cover
        // plus a 72 px status bar gives 204 px. The top tool bar is pushed down by the same 72 px.
        LayoutUtils.setLayoutSize(mFadeCover, -100, mFadeCoverHeight + (mIsImmersed ? mStatusBarHeight : 0));
        LayoutUtils.setMargins(mRlTopToolbarLayout, -100, mIsImmersed ? mStatusBarHeight : -100, -100, -100);
    }

    private void initHeaderView() {
        mLlTopView = (LinearLayout) mRootView.findViewById(R.id.a7x);
        mRlTopToolbarLayout = (RelativeLayout) mRootView.findViewById(R.id.kh);
        mFadeCover = (ImageView) mRootView.findViewById(R.id.kb);
        mImgClose = (ImageView) mRootView.findViewById(R.id.ki);
        // Both title icons are tinted with the same color resource, and their clicks go to
        // onClick.
        new IconBuilder().view(mImgClose).drawable(R.drawable.iu).color(R.color.b_).apply();
        mImgClose.setOnClickListener(this);
        mImgMore = (ImageView) mRootView.findViewById(R.id.a8y);
        new IconBuilder().view(mImgMore).drawable(R.drawable.je).color(R.color.b_).apply();
        mImgMore.setOnClickListener(this);
        mUgcTitleBarUserInfoView = (UgcTitleBarUserInfoViewV2) mRootView.findViewById(R.id.a8z);
    }

    /**
     * Binds the title bar user view once data exists. It returns without binding while the bean is
     * null.
     */
    final void setupHeaderView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        mUgcTitleBarUserInfoView.bind(mMotorUgcInfoBean, mOnFollowClickListener);
    }

    private void initUserInfoView() {
        mInfoContainer = (HeaderViewPager) mRootView.findViewById(R.id.a8v);
        // The pager asks this fragment, through getScrollableView, which inner view scrolls after
        // the header collapses. Its vertical offset drives the title bar fade.
        mInfoContainer.setCurrentScrollableContainer(this);
        mInfoContainer.setOnScrollChangeListener((x, y, oldX, oldY) -> changeTitleBar(y));
        mUgcInfoView = (UgcInfoViewV2) mRootView.findViewById(R.id.a8w);
        mUgcInfoView.setEnterFrom(mEnterFrom);
        mUgcInfoView.setMotorId(mMotorId);
        mUgcInfoView.setMotorName(mMotorName);
        mUgcInfoView.setMotorType(mMotorType);
        mUgcInfoView.setCarSeriesId(mSeriesId);
        mUgcInfoView.setCarSeriesName(mSeriesName);
        mUgcInfoView.setLogPb(mLogPb);
        mUgcInfoView.setContentType("ugc_article");
        // The same tracking fields used by this fragment's own events are copied into the info
        // view, so its events carry the same car and source context.
        mUgcInfoView.setSourceFrom("news");
    }

    private void changeTitleBar(int v) {
        // Fraction of the user info height scrolled, clamped to 0..1. Example: with
        // mUserInfoHeight 144 px (48 dp at 3x), y = 72 gives 0.5, y = 300 gives 1, and a negative
        // y gives 0.
        float progress = (float) (1.0d * v / mUserInfoHeight);
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0.0f) {
            progress = 0.0f;
        }
        updateTitleBarIcon(progress);
    }

    private void updateTitleBarIcon(float progress) {
        // Below 1 percent the view is removed from layout instead of being drawn almost
        // transparent. From that point its alpha follows the progress value.
        if (progress < 0.01f) {
            ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.GONE);
            return;
        }
        ViewUtils.setVisibility(mUgcTitleBarUserInfoView, View.VISIBLE);
        mUgcTitleBarUserInfoView.setAlpha(progress);
    }

    final void setupUserInfoView() {
        if (mUgcInfoView != null) {
            // Unlike the other setup methods, this one does not check the bean for null before
            // binding.
            mUgcInfoView.bindData(mMotorUgcInfoBean, mOnFollowClickListener);
        }
    }

    private void initCommentView() {
        FrameLayout mFlCommentView = (FrameLayout) mRootView.findViewById(R.id.a8x);
        // Fires whenever the observed screen height is reported, and resizes only when the height
        // changed. The comment frame gets the screen height minus the title bar, the status bar
        // when immersed, and the tool bar. Example: 2340 - 132 - 72 - 135 = 2001 px.
        LayoutUtils.observeStatusBarHeight(getDetailActivity(), (realScreenHeight) -> {
            if (mRealScreenHeight != realScreenHeight) {
                mRealScreenHeight = realScreenHeight;
                LayoutUtils.setLayoutSize(mFlCommentView, -100, mRealScreenHeight - mTitleBarHeight - (mIsImmersed ? mStatusBarHeight : 0) - mToolBarHeight);
            }
        });
    }

    final void setupCommentView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        // A new DetailCommentFragment is built on each call, and replace() swaps out any earlier
        // one in the same container.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Stays an empty string when the post has no author profile.
        String mediaId = "";
        if (mMotorUgcInfoBean != null && mMotorUgcInfoBean.motor_profile_info != null) {
            mediaId = mMotorUgcInfoBean.motor_profile_info.user_id;
        }
        // The group id is passed as both the group and the item id.
        mCommentFragment = DetailCommentFragment.newInstance("source_ugc_detail_fragment", mMotorUgcInfoBean.group_id, mMotorUgcInfoBean.group_id, mediaId, mLogPb);
        mCommentFragment.setCarArguments(mMotorId, mMotorName, mMotorType, mSeriesId, mSeriesName);
        mCommentFragment.setEnterFrom(mEnterFrom);
        if (mMotorUgcInfoBean.motor_profile_info != null) {
            mCommentFragment.setToUserId(mMotorUgcInfoBean.motor_profile_info.user_id);
        }
        mCommentFragment.setCategoryName(mCategoryName);
        mCommentFragment.setMsgId(msgId);
        mCommentFragment.setStickCommentIds(stickCommentids);
        mCommentFragment.setGroupSource(mMotorUgcInfoBean.group_source);
        mCommentFragment.setCommentCountListener(new CommentActionListener(this));

        ft.replace(R.id.a8x, mCommentFragment);
        // commitAllowingStateLoss lets the commit happen even after the host state was saved,
        // without throwing. The fragment change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void initBottomToolBarView() {
        mToolBar = (UgcDetailToolBar) mRootView.findViewById(R.id.a90);
        mToolBar.setSmilingFaceVisible(true);
        mToolBar.setOnUgcToolBarClickCallback(this);
    }

    final void setupBottomToolBarView() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        // A user_digg of 1 is shown as already liked. Counts come from UgcInfoHelper so they match
        // what onDiggBtnClicked updates.
        mToolBar.setDiggStatus(mMotorUgcInfoBean.user_digg == 1);
        mToolBar.setDiggCount(UgcInfoHelper.getDiggCount(mMotorUgcInfoBean));
        mToolBar.setCommentCount(UgcInfoHelper.getCommentCount(mMotorUgcInfoBean));
    }

    private void initExceptionView() {
        mEmptyView = mRootView.findViewById(R.id.uy);
        mEmptyView.setOnClickListener(this);
        mImgBackBtn = (ImageView) mRootView.findViewById(R.id.a93);
        mImgBackBtn.setOnClickListener(this);
        // In immersed mode both back buttons are pushed down by the status bar height, so they sit
        // below it.
        if (mIsImmersed) {
            LayoutUtils.setMargins(mImgBackBtn, -100, mStatusBarHeight, -100, -100);
        }

        mLoadingView = mRootView.findViewById(R.id.uz);
        // Loading and delete views are sent to onClick too. There they match no branch: they only
        // get the mock toast or nothing.
        mLoadingView.setOnClickListener(this);

        mDeleteDetailView = mRootView.findViewById(R.id.a91);
        mDeleteDetailView.setOnClickListener(this);

        mImgDelBackBtn = (ImageView) mRootView.findViewById(R.id.a92);
        mImgDelBackBtn.setOnClickListener(this);
        if (mIsImmersed) {
            LayoutUtils.setMargins(mImgDelBackBtn, -100, mStatusBarHeight, -100, -100);
        }
    }

    /**
     * Only one of the loading, empty and deleted views is visible at a time. showInfoView hides
     * all three to reveal the content.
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

    private void initData() {
        // Chosen once per page. The same tip is the tool bar hint, the dialog hint and the
        // obj_text of the input box click event.
        mCommentTip = CommentTextProvider.randomComment();
        if (mToolBar != null) {
            mToolBar.setCommentTip(mCommentTip);
        }
        requestInfo();
    }

    private void requestInfo() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        mStartTime = System.currentTimeMillis();
        showLoadingView();
        // Post id is sent for both query ids. The results are switched to the main thread before
        // the success or failure callback runs.
        RetrofitFactory.createService(IMotorUgcServices.class)
                .getGraphicInfo(mPostId, mPostId)
                .compose(RxSchedulers.mainThread())
                .as(disposableOnDestroy())
                .subscribe((it) -> getDetailInfoSuccess(it),
                        (it) -> getDetailInfoFail(it));
    }

    private void getDetailInfoSuccess(MotorUgcInfoBean mMotorUgcInfoBean) {
        // A null body counts as a failure and shows the empty view path, not the content.
        if (mMotorUgcInfoBean == null) {
            mHandler.post(mRequestInfoFailTask);
            return;
        }

        // The parameter shadows the field, so this. is needed to store it.
        this.mMotorUgcInfoBean = mMotorUgcInfoBean;
        mHandler.post(mRequestInfoSuccessTask);
    }

    private void getDetailInfoFail(Throwable throwable) {
        // Only a parse error carrying this status goes to the delete task. Every other error,
        // network errors included, goes to the fail task.
        if (throwable instanceof GsonResolveException && "4002".equals(((GsonResolveException) throwable).status)) { //已删除
            mHandler.post(mRequestDetailDeleteTask);
        } else {
            mHandler.post(mRequestInfoFailTask);
        }
    }

    /**
     * Outcome actions are kept as single runnables and posted, not run directly, so each runs
     * later on the main looper.
     */
    private Runnable mRequestInfoSuccessTask = new ShowContentRunnable(this);

    private Runnable mRequestInfoFailTask = new ShowEmptyRunnable(this);

    private Runnable mRequestDetailDeleteTask = new LoadFinishRunnable(this);


    final void scrollToComments() {
        // When the list is empty there is nothing to scroll to. The publish dialog opens instead,
        // and no comment enter event is sent.
        if (mCommentFragment != null && mCommentFragment.isCommentListEmpty()) {
            showUgcDetailCommentDialog();
            return;
        }
        mIsScrollingToComment = true;
        if (mCommentFragment != null) {
            mCommentFragment.scrollToTop();
        }
        if (mLlTopView != null) {
            // Posted to the top view so it runs after the pending layout pass.
            mLlTopView.post(new ExpandInfoRunnable(this));
        }
        // Reported even when the comment fragment does not exist yet.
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

    @Override
    public void onWriteCommentLayClicked() {
        // The mock check comes first, so in mock mode neither the dialog nor the click event
        // happens.
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        showUgcDetailCommentDialog();
        new EventClick()
                .obj_id("comment_input_box")
                .obj_text(mCommentTip).page_id(GlobalStatManager.getCurPageId())
                .sub_tab(GlobalStatManager.getCurSubTab())
                .group_id(mMotorUgcInfoBean == null ? "0" : mMotorUgcInfoBean.group_id)
                .addSingleParam("comment_input_position", "ugc_article")
                .addSingleParam("content_type", "ugc_article")
                .report();
    }

    @Override
    public void onSmilingFaceIvClicked() {
        // This click is reported before the mock check, so it is counted even in mock mode.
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
        // True opens the dialog in emotion input mode instead of text.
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

    @Override
    public void onShareBtnClicked() {
        // Sharing needs loaded data and a UgcNewDetailActivity host. Otherwise the tap is silently
        // ignored.
        if (isFinishing() || mMotorUgcInfoBean == null || !(getActivity() instanceof UgcNewDetailActivity)) {
            return;
        }
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        // Stays null when there is no motor id, so no car fields go to the share dialog.
        Map<String, String> extraParams = null;
        if (!TextUtils.isEmpty(mMotorId)) {
            extraParams = new HashMap<>();
            extraParams.put("motor_id", mMotorId);
            extraParams.put("motor_name", mMotorName);
            extraParams.put("motor_type", mMotorType);
            extraParams.put("car_series_id", mSeriesId);
            extraParams.put("car_series_name", mSeriesName);
            extraParams.put("__demandId__", "102659");
        }
        ShareEventReporter.getInstance().setContentType("ugc_article");
        // Share position 9 marks the tool bar share. The more menu in onClick uses 7.
        ShareEventReporter.getInstance().setSharePosition(9);
        UgcActionHelper.showShareDialog(getActivity(), mMotorUgcInfoBean, mEnterFrom, mLogPb, mUgcReportListener, extraParams);
    }

    @Override
    public void onDiggBtnClicked() {
        if (isFinishing() || mMotorUgcInfoBean == null) {
            return;
        }
        if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        }
        // Liking is applied locally before any request: the flag is set, the count rises by one
        // (12 becomes 13), then the tool bar, the analytics event and the bus are updated in that
        // order.
        if (mMotorUgcInfoBean.user_digg == 0) {
            mMotorUgcInfoBean.user_digg = 1;
            int diggCount = UgcInfoHelper.getDiggCount(mMotorUgcInfoBean) + 1;
            UgcInfoHelper.setDiggCount(mMotorUgcInfoBean, diggCount);
            mToolBar.updateDigg(true, diggCount);
            onDiggEventV3();
            syncDiggStatus(diggCount);
            sendDiggRequest();
        } else if (mMotorUgcInfoBean.user_digg == 1) {
            // A second tap only shows a toast. Liking cannot be undone here, and user_digg values
            // other than 0 and 1 are ignored.
            ToastUtils.showToastRes(getActivity(), R.string.y0);
        }
    }

    final void syncCommentStatus(int commentCount) {
        if (mMotorUgcInfoBean == null || TextUtils.isEmpty(mMotorUgcInfoBean.group_id)) {
            return;
        }
        // The stored count is updated before the parse below, so it stays updated even if the
        // event cannot be built.
        mMotorUgcInfoBean.comment_count = String.valueOf(commentCount);
        try {
            RangeInfo rangeInfo = new RangeInfo();
            rangeInfo.label = mMotorUgcInfoBean.group_id;
            rangeInfo.end = commentCount;
            // A null or non-numeric digg_count throws. It is caught and no RangeInfo is posted.
            rangeInfo.start = Integer.parseInt(mMotorUgcInfoBean.digg_count);
            EventBus.post(rangeInfo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void sendDiggRequest() {
        if (mMotorUgcInfoBean == null) {
            return;
        }
        long groupId = 0;
        try {
            // A group id that does not parse leaves groupId at 0, and the method then returns.
            groupId = Long.parseLong(mMotorUgcInfoBean.group_id);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (groupId == 0) {
            return;
        }
        try {
            ModuleLoader.getService(TopicIntentProvider.class);
            new ActionCallback(this);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void syncDiggStatus(int diggCount) {
        if (mMotorUgcInfoBean != null && !TextUtils.isEmpty(mMotorUgcInfoBean.group_id)) {
            try {
                // Sent on the bus with the group id and new count, for any subscriber that shows
                // this post's like count.
                UgcDiggEvent diggEvent = new UgcDiggEvent(mMotorUgcInfoBean.group_id, diggCount);
                EventBus.post(diggEvent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void onDiggEventV3() {
        // demand_id is always sent here. The car fields are added only with a motor id.
        StatEvent event = new EventDigg()
                .log_pb(mLogPb)
                .enter_from(mEnterFrom)
                .position("detail")
                .item_id(String.valueOf(mPostId))
                .group_id(String.valueOf(mPostId))
                .demand_id("102659");
        if (!TextUtils.isEmpty(mMotorId)) {
            event.motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName);
        }
        event.report();
    }

    final boolean isFinishing() {
        // Also true when the fragment has no activity, so callers can return before touching it.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        // Back and close are checked before the mock flag, so leaving the page still works in mock
        // mode.
        if (v == mImgBackBtn || v == mImgClose || v == mImgDelBackBtn) {
            getActivity().finish();
        } else if (isFromMock) {
            ToastUtils.showToastRes(getContext(), R.string.xi);
            return;
        } else if (v == mEmptyView) {
            // The empty view works as a retry button. requestInfo ignores it while a load is
            // running.
            requestInfo();
        } else if (v == mImgMore) {
            if (mMotorUgcInfoBean == null) {
                return;
            }
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("content_type", "ugc_article");
            extraParams.put("share_button_position", "7");
            if (!TextUtils.isEmpty(mMotorId)) {
                extraParams = new HashMap<>();
                extraParams.put("motor_id", mMotorId);
                extraParams.put("motor_name", mMotorName);
                extraParams.put("motor_type", mMotorType);
                extraParams.put("car_series_id", mSeriesId);
                extraParams.put("car_series_name", mSeriesName);
                extraParams.put("__demandId__", "102659");
            }
            ShareEventReporter.getInstance().setContentType("ugc_article");
            ShareEventReporter.getInstance().setSharePosition(7);
            // Favor and delete actions chosen in this menu call back through the listener fields
            // set up at the top of the class.
            UgcActionHelper.showMoreDialog(getActivity(), mMotorUgcInfoBean, mEnterFrom, mDetailPageFrom, mLogPb, mUgcReportListener, mUgcFavorListener, mUgcDeleteListener, extraParams);
        }
    }

    final void doFavor() {
        // Needs a logged-in user and loaded data.
        if (isFinishing() || !SpipeData.getInstance().isLogin() || mMotorUgcInfoBean == null) {
            return;
        }
        // Sends the opposite of the current is_collect, so each call asks to toggle the saved
        // state. The result goes to CollectHandler.
        new ActionThread(MainProcessApp.getAppContext(), new CollectHandler(this), mMotorUgcInfoBean.group_id, !mMotorUgcInfoBean.is_collect).start();
    }

    private UgcNewDetailActivity getDetailActivity() {
        // Null for a finishing activity or any other host type. Callers must handle null.
        if (getActivity() == null || getActivity().isFinishing()) {
            return null;
        }
        if (getActivity() instanceof UgcNewDetailActivity) {
            return (UgcNewDetailActivity) getActivity();
        }
        return null;
    }

    public void showUgcDetailCommentDialog() {
        showUgcDetailCommentDialog(false);
    }

    public void showUgcDetailCommentDialog(boolean inputEmotion) {
        if (isInvalid()) {
            return;
        }
        // A new dialog is built on every call. It carries this fragment's hashCode as fromUniqueId
        // and a draft store built on this fragment.
        CommentPublishDialog commentPublishDialog = new CommentPublishDialog(getActivity());
        commentPublishDialog.setInputMode(inputEmotion);
        commentPublishDialog.selectImageFrom = 2;
        // groupId is left unset while the post has not loaded.
        if (mMotorUgcInfoBean != null && mMotorUgcInfoBean.group_id != null) {
            commentPublishDialog.groupId = mMotorUgcInfoBean.group_id;
        }
        commentPublishDialog.pageId = getPageId();
        commentPublishDialog.contentType = "ugc_article";
        commentPublishDialog.fromUniqueId = hashCode();
        commentPublishDialog.setDraftStore(new CommentDraftStore(this));
        commentPublishDialog.setHint(mCommentTip);
        commentPublishDialog.commentCallback = new CommentPublishCallback(this, commentPublishDialog);
        try {
            // Any exception from showing is swallowed, and the write button event below is still
            // reported.
            commentPublishDialog.showComment(new FeedWeiToutiao(ItemType.WEITOUTIAO, mPostId));
        } catch (Exception e) {
        }
        reportCommentWriteButtonEvent();
    }

    final boolean isInvalid() {
        return getActivity() == null || getActivity().isFinishing();
    }

    private void reportCommentWriteButtonEvent() {
        // Skipped while the post has not loaded, so a dialog opened before loading sends no write
        // button event.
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
     * Builds the post comment event from the caller's outcome. typingTime fills both typing_time
     * and input_time, errorCode goes into comment_id, and status goes into submit_status.
     */
    final void reportRtPostCommentEvent(String status, String errorCode, long typingTime, boolean mHasPic, boolean mHasEmoji, String commentContent) {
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
                .with_pic(mHasPic ? "1" : "0")
                .typing_time(String.valueOf(typingTime))
                .input_time(String.valueOf(typingTime))
                .demand_id("102659")
                .obj_text(commentContent)
                .with_emotion(mHasEmoji ? "1" : "0")
                .submit_status(status)
                .comment_id(errorCode);
        if (!TextUtils.isEmpty(mMotorId)) {
            event.motor_id(mMotorId)
                    .motor_name(mMotorName)
                    .motor_type(mMotorType)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName);
        }
        event.report();
    }

    final void doUIAction() {
        // Opens the dialog only when the page was launched with "show_comment_bar".
        if (mIsShowCommentDialog) {
            showUgcDetailCommentDialog();
        }
    }

    public void showDeleteDetailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.j5)
                .setNegativeButton(R.string.g0, (dialog, which) -> dialog.dismiss()).setPositiveButton(R.string.rx, (dialog, which) -> {
                    if (NetworkUtils2.isNetworkAvailable(BaseApplication.getApplication())) {
                        detailDelete();
                    } else {
                        ToastUtils.showToastRes(BaseApplication.getApplication(), R.string.jb);
                    }
                    dialog.dismiss();
         });
        builder.create().show();
    }

    private void detailDelete() {
        // A delete record is posted only for pages opened with a unique id.
        if (!TextUtils.isEmpty(mUniqueId)) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "delete");
            EventBus.post(ReportPayload.create(mUniqueId, hashMap));
        }
        try {
            // Runs off the main thread. Only a "success" status sends message 101, with the
            // server's message as obj, to mHandler. Other statuses and exceptions produce no
            // message.
            Runnable deleteRunnable = () -> {
                try {
                    ArrayList<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new NameValuePair("thread_id", String.valueOf(mPostId)));
                    String response = NetworkUtils2.postData(20480, Constants.cheyouDeleteForumPath, pairs);
                    JSONObject jSONObject = new JSONObject(response);
                    String status = jSONObject.optString("status");
                    String msg = jSONObject.optString("message");
                    if ("success".equals(status)) {
                        Message message = Message.obtain();
                        message.what = 101;
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            };
            new BackgroundTask(deleteRunnable, true).start();
            // Posted right after the task starts, without waiting for the server's answer.
            EventBus.post(new NameHolder(String.valueOf(mPostId)));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private int getViewLayout() {
        return R.layout.jr;
    }

    final void reportNetLoadMonitor() {
        HashMap<String, Object> hashMap = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        // Time since requestInfo last started a load. Example: start at 1,000 ms and now 1,850 ms
        // gives 850.
        hashMap.put("time_used", (currentTimeMillis - mStartTime));
        new EventSystem().event_id("page_detail_start_used").event_extra(hashMap).report();
    }

    final void sendUgcGraphicDetailEvent() {
        if (mMotorUgcInfoBean != null) {
            try {
                // Sends the comment count as end and the digg count as start, the same shape as
                // syncCommentStatus. A count that does not parse drops the event.
                RangeInfo info = new RangeInfo();
                info.label = mMotorUgcInfoBean.group_id;
                info.end = Integer.parseInt(mMotorUgcInfoBean.comment_count);
                info.start = Integer.parseInt(mMotorUgcInfoBean.digg_count);
                EventBus.post(info);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Subscriber
    public void handleUserFollowEvent(StatusInfo event) {
        if (event == null) {
            return;
        }
        if (mMotorUgcInfoBean == null
                || mMotorUgcInfoBean.motor_profile_info == null
                || TextUtils.isEmpty(mMotorUgcInfoBean.motor_profile_info.user_id)
                || mUgcInfoView == null
                || mUgcTitleBarUserInfoView == null) {
            return;
        }
        if (TextUtils.equals(event.subtitle, mMotorUgcInfoBean.motor_profile_info.user_id)) {
            // The views are refreshed on any match. The bean's follow state and the info text
            // change only for a logged-in user.
            mUgcInfoView.updateFollowState(mMotorUgcInfoBean.motor_profile_info.user_id);
            mUgcTitleBarUserInfoView.updateUserState(mMotorUgcInfoBean.motor_profile_info.user_id);
            if (SpipeData.getInstance().isLogin()) {
                UgcInfoHelper.setFollowState(mMotorUgcInfoBean, event.visible);
                mUgcTitleBarUserInfoView.updateInfoText();
            }
        }
    }
}
