/*
 * Drives the "mine" tab screen. It inflates a layout and caches its views. It then switches the
 * header between a logged-in profile (avatar, name, description, follow and fan counts) and a
 * login prompt, according to SpipeData's login state. Call order matters: onCreateView caches
 * views, then onActivityCreated runs initData to load singletons and avatar loaders before
 * initView binds one throttled click listener to every tappable view. After that, onResume, the
 * visibility hint and account callbacks repaint the header, banner and counts. mLoginPlat carries
 * the chosen login platform from startAuthActivity to onAccountRefresh so each successful login
 * can be logged per platform.
 */
package com.ss.android.mine;

import com.ss.android.common.event.EventLogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.frameworks.services.core.ServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.account.SpipeData;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.common.AccountAuthHelper;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.utils.ThrottledClickListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.AccountManagerImpl;
import com.ss.android.ad.callback.AppAdRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.image.AppImageCache;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.article.base.feature.feedback.FeedbackActivityLauncher;
import com.ss.android.article.base.feature.feed.FeedHost;
import com.ss.android.article.base.feature.operation.OperationManager;
import com.ss.android.article.base.feature.operation.OperationModel;
import com.ss.android.article.base.model.SubscriptionFragmentModel;
import com.ss.android.article.base.ui.CircularImageView;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.base.helper.CountUtils;
import com.ss.android.article.base.fpsmonitor.FpsMonitor;
import com.ss.android.article.base.utils.SettingsNavigator;
import com.ss.android.basicapi.ui.view.font.FontManager;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.EventClick;
import com.ss.android.garage.activity.GaragePersonActivity;
import com.ss.android.image.AvatarImageLoader;
import com.ss.android.image.FrescoUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的Tab主界面
 */
public class MineFragment extends BaseMineFragment implements AccountRefreshListener,
        AppAdRefreshListener {

    /**
     * Object id reported with the banner click event in onClickBanner.
     */
    private static final String ACTIVITY_MINE_TAG = "activity_mine_tab_click";
    private LayoutInflater mInflater;

    private Activity mContext;
    /**
     * Built in initData at the latest_user_avatar_size dimension; it is resumed, stopped and
     * destroyed together with mAvatarLoader.
     */
    private AvatarImageLoader mLatestUserAvatarLoader;
    private TextView mTvActName;
    private ImageView mMobileIcon;
    private ImageView mWeixinIcon;
    private ImageView mQzoneIcon;
    private ImageView mWeiboIcon;
    private TextView mUserNameTv;
    private TextView mUserDesTv;
    private View mQQSpace;
    private View mWeixinSpace;
    private View mWeiboSpace;

    private boolean mIsNightMode = false;
    private View mFollowView;
    AppData mAppData;
    private AvatarImageLoader mAvatarLoader;
    /**
     * Resolved from ServiceManager in onCreate, before any view or activity data exists.
     */
    private AccountService mAccountManager;
    private View mLoginView;
    private View mFavoriteView;
    private View mNotificationView;
    private View mSettingsView;
    private View mFeedbackView;
    private View mScoreView;
    private LinearLayout mUserInfoLayout;
    /**
     * Platform name set by startAuthActivity and consumed once by onAccountRefresh, which logs the
     * matching success event and then resets it to null; it stays null when no login was started
     * from this tab.
     */
    private String mLoginPlat = null;
    private ImageView mUserVerifyView;
    /**
     * This and the following width fields are derived once in initData from the screen width and
     * display density.
     */
    private float mHeaderHeight = 0;
    private float mHeaderWidth = 0;
    private float mAvatarWidth = 0;
    private float mLoginIconWidth = 0;
    private float mLoginLayoutMarginLeft = 0;
    private float mMaxAvatarWidth = 0;

    /**
     * Shared by both avatar loaders, so the single cancel in onDestroy covers both.
     */
    private TaskInfo mTaskInfo;

    private TextView mFollowTv;
    private TextView mFavoriteTv;
    private TextView mSettingsTv;
    private TextView mFeedbackTv;
    private ImageView mFollowArrow;
    private ImageView mFavoriteArrow;
    private ImageView mNotificationArrow;
    private ImageView mSettingsArrow;
    private ImageView mFeedbackArrow;

    private CircularImageView mAvatarView;
    private TextView mNotificationTv;
    private TagView mNotificationCountView;
    private View mFavoriteDivider;
    private Resources mRes;
    private View mRootView;

    private boolean mHasRelayoutHeader = false;
    private SimpleDraweeView mScoreIcon;
    /**
     * Account singleton assigned in initData; it is null until onActivityCreated, which is why
     * setUserVisibleHint and refreshHeaderView check it before use.
     */
    private SpipeData mSpipe;

    private TextView mTvScore;

    private View mGarageView;
    /**
     * Debug-only views; their listeners are attached by initProjectMode only in a local test
     * environment.
     */
    View mDebugLayout;
    EditText mDetailEt;
    EditText mHostEt;

    private View mLlFollowUserView;
    private TextView mFollowUserView;
    private View mLlFansUserView;
    private TextView mFansUserView;

    private IWXAPI mWxApi;
    private Handler mHandler = new Handler();
    HashMap<String, SoftReference<Drawable>> mBlurBitmapRefMap;

    private SimpleDraweeView mSdvBanner;
    RelativeLayout mHeaderLayout;

    /**
     * Caches every view the fragment later touches. Later methods dereference these fields without
     * checks, so this must run, with a non-null root, before initView and initProjectMode.
     */
    private void findViews(View v) {
        if (null != v) {
            mRootView = v.findViewById(R.id.root_view);
            mHeaderLayout = (RelativeLayout) v.findViewById(R.id.header_layout);
            mAvatarView = v.findViewById(R.id.user_avatar);
            mUserNameTv = v.findViewById(R.id.user_name);
            mUserDesTv = v.findViewById(R.id.tv_user_des);
            mUserInfoLayout = v.findViewById(R.id.user_info_layout);
            mLoginView = v.findViewById(R.id.login_layout);
            mMobileIcon = v.findViewById(R.id.mobile_login);
            mWeixinIcon = v.findViewById(R.id.weixin_login);
            mQzoneIcon = v.findViewById(R.id.qzone_login);
            mWeiboIcon = v.findViewById(R.id.weibo_login);
            mWeixinSpace = v.findViewById(R.id.weixin_space);
            mWeiboSpace = v.findViewById(R.id.weibo_space);
            mQQSpace = v.findViewById(R.id.qq_space);
            mGarageView = v.findViewById(R.id.garage_layout);
            mScoreView = v.findViewById(R.id.score_layout);
            mScoreIcon = v.findViewById(R.id.score_icon);
            mTvScore = v.findViewById(R.id.tv_score);
            mTvActName = v.findViewById(R.id.tv_act_name);
            mFollowView = v.findViewById(R.id.follow_layout);
            mFollowTv = v.findViewById(R.id.follow_text);
            mFollowArrow = v.findViewById(R.id.follow_arrow);
            mFavoriteView = v.findViewById(R.id.favorite_layout);
            mFavoriteTv = v.findViewById(R.id.favorite_text);
            mFavoriteArrow = v.findViewById(R.id.favorite_arrow);
            mFavoriteDivider = v.findViewById(R.id.favorite_divider);
            mNotificationView = v.findViewById(R.id.notification_layout);
            mNotificationTv = v.findViewById(R.id.notification_text);
            mNotificationArrow = v.findViewById(R.id.notification_arrow);
            mNotificationCountView = v.findViewById(R.id.notification_count);
            mSettingsView = v.findViewById(R.id.settings_layout);
            mSettingsTv = v.findViewById(R.id.settings_text);
            mSettingsArrow = v.findViewById(R.id.settings_arrow);
            mFeedbackView = v.findViewById(R.id.feedback_layout);
            mFeedbackTv = v.findViewById(R.id.feedback_text);
            mFeedbackArrow = v.findViewById(R.id.feedback_arrow);
            mDebugLayout = v.findViewById(R.id.debug_layout);
            mHostEt = v.findViewById(R.id.host_edit);
            mDetailEt = v.findViewById(R.id.detail_edit);
            mSdvBanner = v.findViewById(R.id.sdv_banner);
            mFollowUserView = v.findViewById(R.id.follow_user_count);
            // The follower and fan counters use the numeric font applied through FontManager.
            FontManager.getInstance().applyTypeface(mFollowUserView, "numberfont.ttf");
            mLlFollowUserView = v.findViewById(R.id.ll_follow_user);
            mFansUserView = v.findViewById(R.id.fans_user_count);
            FontManager.getInstance().applyTypeface(mFansUserView, "numberfont.ttf");
            mLlFansUserView = v.findViewById(R.id.ll_fans_user);
            mUserVerifyView = v.findViewById(R.id.user_verify);
        }
    }

    /**
     * A single throttled listener instance shared by every view registered in bindListener; it is
     * created at field initialization with this fragment, before any view exists.
     */
    private ThrottledClickListener mDebouncingClickListener = new MineClickListener(this);

    /**
     * A logged-in user with a profile URL gets it opened with hide_bar=1 appended by Uri.Builder,
     * so a URL that already has a query gains "&hide_bar=1". A logged-in user without a profile
     * URL gets no action, and a logged-out user starts the mobile login flow.
     */
    final void onClickUserInfoLayout() {
        if (mSpipe.isLogin()) {
            if (!TextUtils.isEmpty(mSpipe.getProfileUrl())) {
                Uri.Builder builder = Uri.parse(mSpipe.getProfileUrl()).buildUpon();
                builder.appendQueryParameter("hide_bar", "1");
                SchemaRouter.openUrl(mContext, builder.toString(), null, null);
            }
        } else {
            startAuthActivity("mobile");
        }
    }

    /**
     * Opens SubscriptionActivity with a single fans tab for the current user id, which is turned
     * into a string by concatenation. Unlike the follow handlers, it sets no move_to_index extra
     * and logs no event.
     */
    final void onClickFansUser() {
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }

        Intent intent = new Intent();
        SubscriptionFragmentModel fansModel = new SubscriptionFragmentModel(
                "com.ss.android.auto.fragment.FansSubcribeFragment",
                getString(R.string.fans_tab_title), mSpipe.getUserId() + "");
        List<SubscriptionFragmentModel> modelList = new ArrayList<>();
        modelList.add(fansModel);
        // ArrayList is Serializable, so the cast selects the Serializable overload of putExtra and
        // the whole list travels in the intent.
        intent.putExtra("model_list", (Serializable) modelList);
        intent.setClassName(context, "com.ss.android.article.base.feature.main.SubscriptionActivity");
        startActivity(intent);
    }

    /**
     * Builds the same two-tab list as onClickFollowCar (follow first, garage second) but always
     * opens on index 0, whatever the login state.
     */
    final void onClickFollowUser() {
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }
        onEvent("enter_follow");
        Intent intent = new Intent();
        SubscriptionFragmentModel carModel = new SubscriptionFragmentModel(
                "com.ss.android.auto.fragment.FollowSubcribeFragment",
                getString(R.string.follow_tab_title), mSpipe.getUserId() + "");
        SubscriptionFragmentModel dealerModel = new SubscriptionFragmentModel(
                "com.ss.android.garage.fragment.GarageSubcribeFragment",
                getString(R.string.garage_tab_title), mSpipe.getUserId() + "");
        List<SubscriptionFragmentModel> modelList = new ArrayList<>();
        modelList.add(carModel);
        modelList.add(dealerModel);
        intent.putExtra("model_list", (Serializable) modelList);

        intent.putExtra("move_to_index", 0);

        intent.setClassName(context, "com.ss.android.article.base.feature.main.SubscriptionActivity");
        startActivity(intent);
    }

    /**
     * Acts only when operation "3001" has a non-empty schema. The click is reported first, then
     * the schema passes through UrlBuilder and SchemaRouter opens the result.
     */
    final void onClickBanner() {
        OperationModel operationModel = OperationManager.getInstance().getModel("3001");
        if (null != operationModel && !TextUtils.isEmpty(operationModel.schema)) {
            new EventClick().obj_id(ACTIVITY_MINE_TAG).report();
            UrlBuilder schemaParser = new UrlBuilder(operationModel.schema);
            SchemaRouter.openUrl(getActivity(), schemaParser.build(), null, null);
        }
    }

    /**
     * Tab order is fixed: index 0 is the follow tab and index 1 the garage tab. A logged-in user
     * lands on index 1 and a logged-out user on index 0.
     */
    public void onClickFollowCar() {
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }
        onEvent("enter_follow");
        Intent intent = new Intent();
        SubscriptionFragmentModel carModel = new SubscriptionFragmentModel(
                "com.ss.android.auto.fragment.FollowSubcribeFragment",
                getString(R.string.follow_tab_title), mSpipe.getUserId() + "");
        SubscriptionFragmentModel dealerModel = new SubscriptionFragmentModel(
                "com.ss.android.garage.fragment.GarageSubcribeFragment",
                getString(R.string.garage_tab_title), mSpipe.getUserId() + "");
        List<SubscriptionFragmentModel> modelList = new ArrayList<>();
        modelList.add(carModel);
        modelList.add(dealerModel);
        intent.putExtra("model_list", (Serializable) modelList);
        if (mSpipe.isLogin()) {
            intent.putExtra("move_to_index", 1);
        } else {
            intent.putExtra("move_to_index", 0);
        }
        intent.setClassName(context, "com.ss.android.article.base.feature.main.SubscriptionActivity");
        startActivity(intent);

    }

    /**
     * Opens FavoriteActivity by class name; nothing happens when the fragment is detached.
     */
    public void onClickFavorite() {
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }

        onEvent("favorite");
        Intent intent = new Intent();
        intent.setClassName(context, "com.ss.android.article.base.feature.favorite.FavoriteActivity");
        startActivity(intent);
    }

    /**
     * Logs the event and hands navigation to SettingsNavigator with the "news" argument.
     */
    public void onClickSettings() {
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }
        onEvent("enter_setting");
        SettingsNavigator.openSettings(context, "news");

    }

    /**
     * The feedback event is logged before the activity null check, so it is recorded even when the
     * fragment is detached and nothing opens.
     */
    public void onClickFeedback() {
        onEvent("enter_feedback");
        FragmentActivity context = getActivity();
        if (null == context) {
            return;
        }

        FeedbackActivityLauncher feedbackAL = new FeedbackActivityLauncher(context, this);
        feedbackAL.launch(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the account service is resolved here; all other setup waits for onActivityCreated,
        // when the activity is available.
        mAccountManager = ServiceManager.getService(AccountService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        findViews(view);
        if (FpsMonitor.isLocalTestEnv()) {
            initProjectMode();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs before initView so that mSpipe, mContext and the loaders exist before any
        // refresh path reads them.
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mSpipe != null) {
            refreshBannerState();
            refreshSubcribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSpipe.isLogin()) {
            mSpipe.refreshAccountState();
        }
        if (mAvatarLoader != null) {
            mAvatarLoader.resume();
        }
        if (mLatestUserAvatarLoader != null) {
            mLatestUserAvatarLoader.resume();
        }
        refreshHeaderView();
        refreshSubcribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAvatarLoader != null) {
            mAvatarLoader.stop();
        }
        if (mLatestUserAvatarLoader != null) {
            mLatestUserAvatarLoader.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAvatarLoader != null) {
            mAvatarLoader.destroy();
        }
        if (mLatestUserAvatarLoader != null) {
            mLatestUserAvatarLoader.destroy();
        }
        if (mTaskInfo != null) {
            mTaskInfo.cancel();
        }
        if (mSpipe != null) {
            mSpipe.unregisterAccountListener(this);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The Activity is kept to read resources and window metrics below.
        mContext = getActivity();
        mSpipe = SpipeData.getInstance();
        mAppData = AppData.getInstance();
        mWxApi = mAppData.createWxApi(getActivity());
        // Paired with unregisterAccountListener in onDestroy.
        mSpipe.registerAccountListener(this);
        mTaskInfo = new TaskInfo();
        AppImageCache imageLoadConfig = new AppImageCache(mContext);
        mRes = mContext.getResources();
        mBlurBitmapRefMap = new HashMap<>();

        // The main loader is sized to mine_avatar_size; the second loader uses
        // latest_user_avatar_size with different trailing arguments.
        int avatarWidth = mRes.getDimensionPixelSize(R.dimen.mine_avatar_size);
        mAvatarLoader = new AvatarImageLoader(R.drawable.default_avatar, mTaskInfo, imageLoadConfig, avatarWidth, false, 0, false);

        avatarWidth = mRes.getDimensionPixelSize(R.dimen.latest_user_avatar_size);
        mLatestUserAvatarLoader = new AvatarImageLoader(R.drawable.default_avatar, mTaskInfo, imageLoadConfig, avatarWidth, false, avatarWidth, true);

        // Only the main avatar loader gets the load callback.
        mAvatarLoader.setLoadCallback(new AvatarLoadCallback(this));

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 80dp converted to pixels with the display density; at density 3.0 this is 240 px.
        mMaxAvatarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, metrics);//最大宽度80dp

        mHeaderWidth = UIUtils.getScreenWidth(mContext);//宽度
        // Gives a 16:9 header: a 1080 px wide screen yields 607.5 px.
        mHeaderHeight = mHeaderWidth * 9f / 16f;
        // total = 18 + (14 + 60) = 92 units across the row.
        float total = 3f * 6f + (7f * 2f + 15f * 4);//计算margin和item宽度的总和
        // The icon takes 15 of 92 units and the margin 7. On a 1080 px screen the icon is about
        // 176.1 px and the margin about 82.2 px.
        mLoginIconWidth = 15f / total * mHeaderWidth;
        mLoginLayoutMarginLeft = 7f / total * mHeaderWidth;
        // The avatar is the icon width capped at 80dp. On a 1080 px screen at density 3 it stays
        // 176.1 px, below 240. On a 1440 px screen at density 2 the icon would be 234.8 px, so the
        // 160 px cap applies.
        mAvatarWidth = mLoginIconWidth > mMaxAvatarWidth ? mMaxAvatarWidth : mLoginIconWidth;
    }

    private void setMarginTopWithFollowViewTopLine(float dp){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) UIUtils.dip2Px(mContext, 0.5f));
        layoutParams.setMargins(0, (int) UIUtils.dip2Px(mContext, dp),0,0);
    }

    /**
     * Installs the debug hooks: a long press on the feedback row and text watchers on the host and
     * detail fields. It is only called when FpsMonitor reports a local test environment.
     */
    private void initProjectMode() {
        mFeedbackView.setOnLongClickListener(new DebugLongClickListener(this));

        mHostEt.addTextChangedListener(new DebugHostWatcher(this));

        mDetailEt.addTextChangedListener(new DebugDetailWatcher(this));
    }

    private void initView() {
        bindListener();
        // 第三方登录入口全部隐藏
        UIUtils.setViewVisibility(mWeixinIcon, View.GONE);
        UIUtils.setViewVisibility(mWeixinSpace, View.GONE);
        UIUtils.setViewVisibility(mWeiboIcon, View.GONE);
        UIUtils.setViewVisibility(mWeiboSpace, View.GONE);
        UIUtils.setViewVisibility(mQzoneIcon, View.GONE);
        UIUtils.setViewVisibility(mQQSpace, View.GONE);
        // Banner visibility is settled once here; setUserVisibleHint repeats it whenever the tab
        // becomes visible.
        refreshBannerState();
    }


    /**
     * The banner is made visible only when operation 3001 can be shown and its first image has a
     * non-empty url. If it can be shown but the model, image list or url is missing, the banner
     * keeps its previous visibility.
     */
    private void refreshBannerState() {
        boolean isShow = OperationManager.getInstance().canShowById("3001");
        if (isShow) {
            OperationModel operationModel = OperationManager.getInstance().getModel("3001");
            if (null != operationModel && null != operationModel.imgModels && operationModel.imgModels.size() > 0
                    && !TextUtils.isEmpty(operationModel.imgModels.get(0).url)) {
                mSdvBanner.setVisibility(View.VISIBLE);
                FrescoUtils.loadImage(mSdvBanner, operationModel.imgModels.get(0).url);
            }
        } else {
            mSdvBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes only the follow count; the fan count is updated in refreshHeaderView. The caller
     * must ensure mSpipe is set.
     */
    private void refreshSubcribe() {
        mFollowUserView.setText(CountUtils.formatCount(mSpipe.getFollowCount()));
    }

    /**
     * All fourteen views share mDebouncingClickListener, including the third-party login icons
     * that initView hides.
     */
    public void bindListener() {
        mMobileIcon.setOnClickListener(mDebouncingClickListener);
        mWeixinIcon.setOnClickListener(mDebouncingClickListener);
        mQzoneIcon.setOnClickListener(mDebouncingClickListener);
        mWeiboIcon.setOnClickListener(mDebouncingClickListener);
        mGarageView.setOnClickListener(mDebouncingClickListener);
        mFollowView.setOnClickListener(mDebouncingClickListener);
        mFavoriteView.setOnClickListener(mDebouncingClickListener);
        mNotificationView.setOnClickListener(mDebouncingClickListener);
        mSettingsView.setOnClickListener(mDebouncingClickListener);
        mFeedbackView.setOnClickListener(mDebouncingClickListener);
        mUserInfoLayout.setOnClickListener(mDebouncingClickListener);
        mSdvBanner.setOnClickListener(mDebouncingClickListener);
        mLlFollowUserView.setOnClickListener(mDebouncingClickListener);
        mLlFansUserView.setOnClickListener(mDebouncingClickListener);
    }

    @Override
    public void onAppAdRefreshed() {
    }

    @Override
    public void onAccountRefresh(boolean login, int api) {
        if (!isViewValid()) {
            return;
        }
        if (mSpipe.isLogin()) {
            if ("qzone_sns".equals(this.mLoginPlat)) {//登录成功事件的上报
                onEvent("login_qzone_success");
            } else if ("qq_weibo".equals(this.mLoginPlat)) {
                onEvent("login_qq_success");
            } else if ("sina_weibo".equals(this.mLoginPlat)) {
                onEvent("login_sina_success");
            } else if ("weixin".equals(this.mLoginPlat)) {
                onEvent("login_weixin_success");
            }
        }
        // Reset so that a later, unrelated account refresh does not report the same platform
        // again.
        this.mLoginPlat = null;
        // 登录状态发生变化，更新My Tab
        refreshHeaderView();

    }

    private void refreshHeaderView() {
        // mSpipe is null before onActivityCreated, and the view may be gone when an account
        // callback arrives; either case skips the repaint.
        if (mSpipe == null || !isViewValid()) {
            return;
        }
        // Logged in: the profile block and garage row are shown, the login block is hidden, and
        // the verify badge follows isUserVerified. The notification row is hidden in both
        // branches.
        if (mSpipe.isLogin()) {
            UIUtils.setViewVisibility(mUserInfoLayout, View.VISIBLE);
            UIUtils.setViewVisibility(mNotificationView, View.GONE);
            UIUtils.setViewVisibility(mGarageView, View.VISIBLE);
            UIUtils.setViewVisibility(mLoginView, View.GONE);
            UIUtils.setViewVisibility(mUserVerifyView, mSpipe.isUserVerified() ? View.VISIBLE : View.GONE);

            int followerNum = mSpipe.getFollowCount();
            mFollowUserView.setText(CountUtils.formatCount(followerNum));

            int fansNum = mSpipe.getFansCount();
            mFansUserView.setText(CountUtils.formatCount(fansNum));

            mAvatarLoader.bindAvatar(mAvatarView, mSpipe.getAvatarUrl());
            mAvatarView.setBorderColor(0xFFE8E8E8);
            mUserNameTv.setText(mSpipe.getUserName());
            //个人简介
            if (!TextUtils.isEmpty(mSpipe.getUserDescription())) {
                mUserDesTv.setText(mSpipe.getUserDescription());
                mUserDesTv.setVisibility(View.VISIBLE);
            } else {
                mUserDesTv.setVisibility(View.GONE);
            }

            setMarginTopWithFollowViewTopLine(10f);
            mUserInfoLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c19));
            mFollowTv.setText(mContext.getResources().getText(R.string.mine_follow_article));
        } else {
            UIUtils.setViewVisibility(mUserInfoLayout, View.GONE);
            UIUtils.setViewVisibility(mNotificationView, View.GONE);
            UIUtils.setViewVisibility(mGarageView, View.GONE);
            UIUtils.setViewVisibility(mLoginView, View.VISIBLE);
            UIUtils.setViewVisibility(mUserVerifyView, View.GONE);

            // Logged out: visibility is reversed and the default avatar and login title are shown.
            // onUpdateCount(0) clears the badge and resets the host activity's badge.
            mAvatarView.setImageResource(R.drawable.mine_default_avatar);
            mAvatarView.setBorderColor(0xFFE8E8E8);
            mUserNameTv.setText(R.string.mine_login_title);
            setMarginTopWithFollowViewTopLine(0f);
            mUserInfoLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c7));
            onUpdateCount(0);
            recycleLoginImageResource();
            mFollowTv.setText(mContext.getResources().getText(R.string.mine_no_follow_article));
        }
        setLoginHeader();
    }

    private void recycleLoginImageResource() {
        if (mSpipe.isLogin()) {
        }
    }

    /**
     * mLoginPlat is recorded before launching so onAccountRefresh can attribute the result. Click
     * events exist for qzone_sns, mobile, weixin and sina_weibo; any other platform logs nothing
     * here but still launches.
     */
    final void startAuthActivity(String platform) {
        Context context = getActivity();
        if (null == context) {
            return;
        }
        mLoginPlat = platform;
        if ("qzone_sns".equals(mLoginPlat)) {//登录按钮的上报
            onEvent("login_qzone");
        } else if ("mobile".equals(mLoginPlat)) {
            onEvent("login_mobile");
        } else if ("weixin".equals(mLoginPlat)) {
            onEvent("login_weixin");
        } else if ("sina_weibo".equals(mLoginPlat)) {
            onEvent("login_sina");
        }
        // "mobile" goes through the account manager's login with extra_source "mine_tab" and -1 as
        // the third argument. Every other platform opens AuthorizeActivity with the platform
        // extra.
        if ("mobile".equals(mLoginPlat)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_source", "mine_tab");
            AccountManagerImpl.getInstance().launchLogin(context, bundle, -1);
        } else {
            Intent intent = new Intent(context, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            context.startActivity(intent);
        }
    }

    private void onEvent(String tag) {
        // Every event from this tab uses the "mine_tab" category, with the action name as the tag.
        EventLogger.onEvent(getActivity(), "mine_tab", tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is forwarded to AccountAuthHelper; other results
        // stop at the superclass.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                AccountAuthHelper.handleActivityResult(getActivity());
            }
        }
    }

    final void onClickMineGarage() {
        // Does nothing when detached; otherwise logs garage_person and opens the screen built by
        // GaragePersonActivity.createIntent.
        if (null != getActivity()) {
            onEvent("garage_person");
            startActivity(GaragePersonActivity.createIntent(getActivity()));
        }
    }

    private void setLoginHeader() {
        if (mSpipe.isLogin()) {
        }
    }

    /**
     * Any count above zero shows the number; zero or a negative count hides the badge and sends 0
     * to the host. For example, 5 shows "5" and calls setBadge(2, 5), while -1 hides it and calls
     * setBadge(2, 0). A null badge view leaves the host badge untouched.
     */
    public void onUpdateCount(int count) {
        FragmentActivity context = getActivity();
        TagView badge = mNotificationCountView;
        if (badge != null) {
            if (count > 0) {
                badge.setNumber(count);
                badge.setVisibility(View.VISIBLE);
                // The activity badge is updated only when the hosting activity implements
                // FeedHost.
                if (context instanceof FeedHost) {
                    ((FeedHost) context).setBadge(2, count);
                }
            } else {
                badge.setVisibility(View.GONE);
                if (context instanceof FeedHost) {
                    ((FeedHost) context).setBadge(2, 0);
                }
            }
        }
    }
}
