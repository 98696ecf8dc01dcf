/*
 * Shows one user's profile page: arguments pick the user id, a network request fetches the profile
 * header, and the response binds the header, badges, counts and a pager of per-tab child
 * fragments. onCreate reads arguments and registers on the message bus; onActivityCreated marks
 * the page as waiting, finds views, starts the request and sets listeners, in that order. Follow
 * state lives in mMotorProfileInfoBean.info.is_subscribed, and follow results are posted as
 * StatusInfo events that handleUserFollowEvent applies to the buttons and browser tabs.
 * HeaderViewPager scroll callbacks drive a collapsing header, and analytics events follow page
 * views, tab switches and follow actions.
 */
package com.ss.android.article.base.feature.pgc;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.ui.ColumnCollectionView;
import com.ss.android.article.common.ProfileBrowserFragment;
import com.ss.android.article.common.share.utils.ShareDialogHelper.ShareDialogBuilder;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.article.share.adapter.ShareImage;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.entity.ShareImageBean;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.auto.sharedialog.ShareModels;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.view.HeaderViewPager;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.common.adapter.BaseFragmentPagerAdapter;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.ui.view.SwipeOverlayListener;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventFollow;
import com.ss.android.event.EventShow;
import com.ss.android.event.EventUnFollow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.MotorUserProfileInfoBean;
import com.ss.android.globalcard.bean.RecommendUsersBean;
import com.ss.android.globalcard.bean.TabFilterListItemBean;
import com.ss.android.globalcard.bean.TabInfoItemBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageBean;
import com.ss.android.globalcard.bean.ThreadCellLocalImageHolderBean;
import com.ss.android.globalcard.callback.BoolCallback;
import com.ss.android.globalcard.event.StatusInfo;
import com.ss.android.globalcard.impression.ThreadFilterPopup;
import com.ss.android.globalcard.ui.view.PagerSlidingTabStripWithSubmenu;
import com.ss.android.globalcard.ui.view.VHeadView;
import com.ss.android.globalcard.ui.view.VpRecommendUsers;
import com.ss.android.globalcard.util.CenteredImageSpan;
import com.ss.android.globalcard.util.FollowApi;
import com.ss.android.globalcard.util.SpanTextHelper;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.helper.SubscribeDataManager;
import com.ss.android.retrofit.IMotorProfileServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.uber.autodispose.MaybeSubscribeProxy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the follow-guide dialog's listener, so a follow from that dialog lands in onFollow.
 * Click, page-change and layout callbacks are separate listener objects constructed with this
 * fragment as their argument.
 */
public class UserProfileFragment extends BaseFragment implements PgcFollowGuideDialog.FollowGuideListener {

    /**
     * Null is allowed: both touch listeners check for it and then leave touches unreported.
     */
    public void setSwipeOverlayListener(SwipeOverlayListener swipeOverlayListener) {
        mSwipeOverlayListener = swipeOverlayListener;
    }

    /**
     * Receives true while a finger is down or moving on the tab pager or the honor-tab list, and
     * false on ACTION_UP or ACTION_CANCEL.
     */
    private SwipeOverlayListener mSwipeOverlayListener;
    HeaderViewPager mHvpContainer;
    /**
     * Two ids can name the user. mRealUserId is the ugc id unless that is empty or "0", in which
     * case the pgc (media) id is used; for example the_user_id "0" with media_id "88" gives "88".
     * An empty or "0" result closes the page.
     */
    String mPgcUserId;
    String mUgcUserId;
    String mRealUserId;

    private View mRootView;

    private RelativeLayout mRvHeaderTopInfoContainer;
    private VHeadView mSdvIcon;
    TextView mTvHeaderUserName;
    private SimpleDraweeView mIvDizaoTag;
    private SimpleDraweeView mIvMedal1;
    private SimpleDraweeView mIvMedal2;
    private SimpleDraweeView mIvMedal3;
    private SimpleDraweeView mIvMedal4;
    private TextView mTvFollowNum;
    private TextView mTvFansNum;
    private FrameLayout mFlHeaderFollowContainer;
    private ImageView mIvFollowLoading;
    private TextView mTvFollow;
    private TextView mTvAuthorizeInfo;
    private TextView mTvUserDesc;
    private PagerSlidingTabStripWithSubmenu mUserProfileTabs;
    private ColumnCollectionView mDizaoCollectionView;
    private SSViewPager mUserProfileViewPager;
    private ImageView mIvFadeCover;

    private ViewGroup mTitleBarContainer;
    private VHeadView mSdvPortrait;
    private TextView mTvTitleBarUserName;
    private FrameLayout mFlTitleBarFollow;
    private TextView mTvTitleBarFollow;
    private ImageView mIvTitleBarFollowLoading;

    private LoadingFlashView mEmptyLoadView;
    private RelativeLayout mEmptyView;

    private RelativeLayout mRvRUIndicatorContainer;
    ImageView mIvRUArrow;
    VpRecommendUsers mVpRecommendUsers;

    /**
     * Latest profile response, null until the first request succeeds; its info.is_subscribed is
     * the single follow flag that every button, tab argument and event reads.
     */
    MotorUserProfileInfoBean mMotorProfileInfoBean;
    /**
     * Logged-in user id at the last check; checkLoginStatus compares against it to decide whether
     * to reload, and stores -1 after a logout.
     */
    private long mMyUserId = -1;

    /**
     * Parallel to mDriversFragments: index i holds the title of page i. Both lists are cleared and
     * refilled by bindTabInfo and read by the pager adapter.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mDriversFragments = new ArrayList<Fragment>();

    private UserProfilePagerAdapter mViewPagerAdapter;
    private String mCarSeriesId;
    private String mCarSeriesName;
    private String mMotorName;
    private String mMotorId;
    private String mMotorType;
    private TextView mTvIndicator;
    /**
     * Read once in initView to enable pager swiping; handleArguments sets it to false when
     * arguments are present, before initView runs.
     */
    private boolean mEnableViewPagerSlide = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before registering, so a missing user id can close the page early.
        // Registering here, paired with unregistering in onDestroy, lets follow events that arrive
        // before the profile loads still be buffered.
        super.onCreate(savedInstanceState);
        handleArguments(getArguments());
        EventBus.register(this);
    }

    @Override
    public void onDestroy() {
        // Clearing the composite cancels the pending 30-second follow-guide timer, so its callback
        // cannot run after destroy.
        EventBus.unregister(this);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because initView, called later from onActivityCreated, looks up
        // every child through it.
        mRootView = inflater.inflate(R.layout.jw, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marking the page as waiting first holds back the page-view event until the request
        // finishes, when setWaitingForNetwork(false) reports it. initView must run before initData
        // because the request callbacks bind into the views it finds.
        setWaitingForNetwork(true);
        initView();
        initData();
        initListener();
    }

    /**
     * Shows the first honor badge beside the name and the horizontal honor-tab list, each only
     * when the response has entries; returns quietly before data has loaded.
     */
    private void initDiZaoView() {
        if (mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null) {
            return;
        }

        if (mMotorProfileInfoBean.info.honor_list != null
                && !mMotorProfileInfoBean.info.honor_list.isEmpty()) {
            // Narrows the name so the badge fits beside it.
            mTvHeaderUserName.setMaxWidth(LayoutUtils.dpToPx(146));
            AvatarImageListener controllerListener = new AvatarImageListener(this);
            UiUtils.setVisibilityIfChanged(mIvDizaoTag, View.VISIBLE);
            // Scales the badge so its height matches the name's text size. Example: text size 48px
            // with a 60x24 icon gives a scale of 2, so the badge width becomes 120px.
            float scaleDiZaoImg = mTvHeaderUserName.getTextSize() / mMotorProfileInfoBean.info.honor_list.get(0).honor_icon_height;
            UiUtils.setSizeIfChanged(mIvDizaoTag, (int) (mMotorProfileInfoBean.info.honor_list.get(0).honor_icon_width * scaleDiZaoImg), -3);
            // Animated badges play automatically; AvatarImageListener receives the load callbacks
            // for the badge image.
            com.facebook.drawee.controller.AbstractDraweeController newController = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(
                    mMotorProfileInfoBean.info.honor_list.get(0).honor_icon)
                    .setAutoPlayAnimations(true).setControllerListener(controllerListener).build();
            mIvDizaoTag.setController(newController);
        }

        if (mMotorProfileInfoBean.info.pop_tab != null
                && !mMotorProfileInfoBean.info.pop_tab.isEmpty()) {
            UiUtils.setVisibilityIfChanged(mDizaoCollectionView, View.VISIBLE);
            mDizaoCollectionView.setAdapter(mMotorProfileInfoBean.info.pop_tab);
            // ACTION_UP and ACTION_CANCEL end the touch; any other action, MOVE included, reports
            // the touch as active. Returning false leaves normal scrolling to the RecyclerView.
            mDizaoCollectionView.getRecyclerView().setOnTouchListener((v, event) -> {
                if (mSwipeOverlayListener == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mSwipeOverlayListener != null) {
                        mSwipeOverlayListener.onFlagChanged(false);
                    }
                } else {
                    if (mSwipeOverlayListener != null) {
                        mSwipeOverlayListener.onFlagChanged(true);
                    }
                }
                return false;
            });
        }

    }

    /**
     * Only the avatar click is attached here; the other click listeners are attached in initView
     * as their views are found.
     */
    private void initListener() {
        mSdvIcon.setOnClickListener(new AvatarClickListener(this));
    }

    /**
     * An empty page id is returned until tabs are bound, because getSubTab has no tab name before
     * then.
     */
    @Override
    public String getPageId() {
        if (TextUtils.isEmpty(getSubTab())) {
            return "";
        }
        return super.getPageId();
    }

    @Override
    public String getSubTab() {
        // mTabCurrentPos indexes tabInfoList directly; an out-of-range index throws inside the try
        // and falls through to the empty string.
        try {
            if (mUserProfileTabs != null && mUserProfileTabs.tabInfoList != null && !mUserProfileTabs.tabInfoList.isEmpty()) {
                return mUserProfileTabs.tabInfoList.get(mTabCurrentPos).tab_name;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return "";
    }

    @Override
    protected void setWaitingForNetwork(boolean isWaitingForNetwork) {
        // A page view is reported only on the change from waiting to not waiting while visible:
        // true then false reports once, while false then false reports nothing.
        boolean needReportPv = mIsWaitingForNetwork && !isWaitingForNetwork;
        mIsWaitingForNetwork = isWaitingForNetwork;

        if (isVisibleToUser() && needReportPv && mEventHelper != null) {
            mEventHelper.tryReportPV(this, getActivity());
        }
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        // Before data loads, the base class's parameters are used; afterwards the three profile
        // parameters replace them.
        if (mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null) {
            return super.generateExtraParams();
        }

        // Verification type defaults to "0" when the profile has no auth_info.
        String userVerifyType = "0";
        if (mMotorProfileInfoBean.info.auth_info != null) {
            userVerifyType = String.valueOf(mMotorProfileInfoBean.info.auth_info.auth_type);
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("user_id", mRealUserId);
        paramMap.put("follow_status", mMotorProfileInfoBean.info.is_subscribed ? "followed" : "not_followed");
        paramMap.put("user_verify_type", userVerifyType);
        return paramMap;
    }

    private void handleArguments(Bundle arguments) {
        // Without arguments the activity finishes and no field is set.
        if (arguments == null) {
            getActivity().finish();
            return;
        }
        mMotorId = arguments.getString("motor_id");
        mMotorName = arguments.getString("motor_name");
        mMotorType = arguments.getString("motor_type");
        mCarSeriesId = arguments.getString("car_series_id");
        mCarSeriesName = arguments.getString("car_series_name");
        mPgcUserId = arguments.getString("media_id");
        mUgcUserId = arguments.getString("the_user_id");
        // source_from defaults to empty, so doRequestInfo leaves it out of the request.
        mSourceFrom = arguments.getString("source_from", "");
        mRealUserId = TextUtils.isEmpty(mUgcUserId) || "0".equals(mUgcUserId) ? mPgcUserId : mUgcUserId;
        // Snapshot of the logged-in id; a later change detected by checkLoginStatus triggers a
        // reload.
        mMyUserId = SpipeData.getInstance().getUserId();
        mEnableViewPagerSlide = false;

        if (TextUtils.isEmpty(mRealUserId) || "0".equals(mRealUserId)) {
            //未传userId则退出页面
            doFinish();
        }
    }

    /**
     * Wraps one image URL into a one-item list for the big-picture viewer. The same URL is used
     * for the large and small image, with the screen's short and long sides as width and height,
     * and type 0.
     */
    final List<ThreadCellLocalImageHolderBean> gsonCovertForSeeBigPictures(String url) {
        List<ThreadCellLocalImageHolderBean> smallPhotoList = new ArrayList<>();
        ThreadCellLocalImageHolderBean newImage = new ThreadCellLocalImageHolderBean();
        newImage.type = 0;
        newImage.large_image = new ThreadCellLocalImageBean(url, LayoutUtils.getShortSide(), LayoutUtils.getLongSide());
        newImage.small_image = new ThreadCellLocalImageBean(url, LayoutUtils.getShortSide(), LayoutUtils.getLongSide());
        smallPhotoList.add(newImage);
        return smallPhotoList;
    }

    public HeaderViewPager getHeaderViewPager() {
        return mHvpContainer;
    }

    /**
     * Finds every view through mRootView, so onCreateView must have run first. It ends with
     * initImmersion, which needs the pager, title bar, header container and fade cover to be found
     * already.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mTitleBarContainer = mRootView.findViewById(R.id.ha);
        mHvpContainer = (HeaderViewPager) mRootView.findViewById(R.id.a98);
        mHvpContainer.enableNestedScrolling();
        mRvHeaderTopInfoContainer = (RelativeLayout) mRootView.findViewById(R.id.a99);
        mSdvIcon = (VHeadView) mRootView.findViewById(R.id.a1e);
        mTvHeaderUserName = (TextView) mRootView.findViewById(R.id.bac);
        mIvDizaoTag = (SimpleDraweeView) mRootView.findViewById(R.id.bad);
        mDizaoCollectionView = mRootView.findViewById(R.id.a9a);
        mIvMedal1 = (SimpleDraweeView) mRootView.findViewById(R.id.bae);
        mIvMedal2 = (SimpleDraweeView) mRootView.findViewById(R.id.baf);
        mIvMedal3 = (SimpleDraweeView) mRootView.findViewById(R.id.bag);
        mIvMedal4 = (SimpleDraweeView) mRootView.findViewById(R.id.bah);
        mTvFollowNum = (TextView) mRootView.findViewById(R.id.bai);
        mTvFollowNum.setOnClickListener(new FocusListClickListener(this));
        mTvFansNum = (TextView) mRootView.findViewById(R.id.a4o);
        mTvFansNum.setOnClickListener(new FansListClickListener(this));
        mFlHeaderFollowContainer = (FrameLayout) mRootView.findViewById(R.id.baj);
        mIvFollowLoading = (ImageView) mRootView.findViewById(R.id.o0);
        mTvFollow = (TextView) mRootView.findViewById(R.id.nz);
        mTvFollow.setOnClickListener(new FollowClickListener(this));
        mTvAuthorizeInfo = (TextView) mRootView.findViewById(R.id.bab);
        mTvUserDesc = (TextView) mRootView.findViewById(R.id.a8c);
        mUserProfileTabs = mRootView.findViewById(R.id.bak);
        mUserProfileViewPager = mRootView.findViewById(R.id.bal);
        // Uses mEnableViewPagerSlide as set in handleArguments.
        mUserProfileViewPager.setCanScroll(mEnableViewPagerSlide);
        // Same touch reporting as the honor-tab list: any action except UP or CANCEL reports an
        // active touch, and returning false lets the pager still handle the event.
        mUserProfileViewPager.setOnTouchListener((v, event) -> {
            if (mSwipeOverlayListener == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mSwipeOverlayListener != null) {
                    mSwipeOverlayListener.onFlagChanged(false);
                }
            } else {
                if (mSwipeOverlayListener != null) {
                    mSwipeOverlayListener.onFlagChanged(true);
                }
            }
            return false;
        });
        mTvIndicator = mRootView.findViewById(R.id.bam);

        View closeIv = mRootView.findViewById(R.id.a94);
        closeIv.setOnClickListener(new CloseClickListener(this));

        mSdvPortrait = (VHeadView) mRootView.findViewById(R.id.bao);
        mTvTitleBarUserName = (TextView) mRootView.findViewById(R.id.bap);
        mFlTitleBarFollow = mRootView.findViewById(R.id.baq);
        mTvTitleBarFollow = (TextView) mRootView.findViewById(R.id.bar);
        mTvTitleBarFollow.setOnClickListener(new UnfollowClickListener(this));
        mIvTitleBarFollowLoading = (ImageView) mRootView.findViewById(R.id.bas);
        ImageView ivShare = (ImageView) mRootView.findViewById(R.id.bat);
        ivShare.setOnClickListener(new ShareClickListener(this));
        mEmptyLoadView = (LoadingFlashView) mRootView.findViewById(R.id.k7);
        // An empty click listener makes the loading view clickable, so taps during loading are
        // consumed instead of reaching the views beneath it.
        mEmptyLoadView.setOnClickListener(v -> {
        });

        mEmptyView = (RelativeLayout) mRootView.findViewById(R.id.j5);
        // Tapping the empty view goes to RetryClickListener.
        mEmptyView.setOnClickListener(new RetryClickListener(this));
        ImageView ivHeaderBack = (ImageView) mRootView.findViewById(R.id.a9c);

        ivHeaderBack.setOnClickListener(new FinishClickListener(this));

        mIvFadeCover = (ImageView) mRootView.findViewById(R.id.a9b);
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        mViewPagerAdapter = new UserProfilePagerAdapter(getChildFragmentManager());
        mUserProfileViewPager.setAdapter(mViewPagerAdapter);
        // The tab strip gets page-change callbacks through PageChangeListener and then takes its
        // pages from the pager.
        mUserProfileTabs.setOnPageChangeListener(new PageChangeListener(this));
        mUserProfileTabs.setViewPager(mUserProfileViewPager);

        mVpRecommendUsers = mRootView.findViewById(R.id.a9_);
        // The recommended-users pager reports whether interaction should be enabled. The flag is
        // passed to the host activity only when the fragment is still valid and the activity
        // implements BoolCallback.
        mVpRecommendUsers.setSwipeContainer(isUserInteractionEnabled -> {
            if (isFragmentInvalid()) {
                return;
            }

            if (!(getActivity() instanceof BoolCallback)) {
                return;
            }

            ((BoolCallback) getActivity()).onToggle(isUserInteractionEnabled);
        });

        mRvRUIndicatorContainer = mRootView.findViewById(R.id.a8s);
        mIvRUArrow = mRootView.findViewById(R.id.acf);

        mTabEmptyView = mRootView.findViewById(R.id.ban);
        initImmersion();
    }

    /**
     * Index of the tab last reported as current; bindTabInfo sets it to the entry tab and
     * reportPageEvent moves it forward.
     */
    private int mTabCurrentPos;

    /**
     * Reports a tab switch as a duration event for the old tab, then a page view for the new one.
     * It is skipped while waiting for the network, while hidden, before tabs exist, or when the
     * position has not changed.
     */
    final void reportPageEvent(int currentPos) {
        if (isWaitingForNetwork()) {
            return;
        }

        if (!isVisibleToUser()) {
            return;
        }
        if (mUserProfileTabs == null || CollectionUtils.isEmpty(mUserProfileTabs.tabInfoList)) {
            return;
        }

        if (currentPos == mTabCurrentPos) {
            return;
        }

        // mTabCurrentPos is updated between the two reports, so getSubTab returns the old tab's
        // name during the first report and the new tab's name during the second.
        if (mTabCurrentPos >= 0 && mEventHelper != null) {
            mEventHelper.tryReportDuration(this, getActivity());
        }

        mTabCurrentPos = currentPos;

        if (mEventHelper != null) {
            mEventHelper.tryReportPV(this, getActivity());
        }

    }

    /**
     * Calls trackWebView on the page at currentPos only when that page is a
     * ProfileBrowserFragment; out-of-range positions and other page types do nothing.
     */
    final void trackWebView(int currentPos) {
        if (mDriversFragments == null || mDriversFragments.isEmpty()) {
            return;
        }

        if (currentPos < 0 || currentPos >= mDriversFragments.size()) {
            return;
        }

        Fragment curFragment = mDriversFragments.get(currentPos);
        if (curFragment instanceof ProfileBrowserFragment) {
            ((ProfileBrowserFragment) curFragment).trackWebView();
        }

    }

    /**
     * Height of the decor view's first child at the last layout. It is zero until then, so the
     * first layout with a non-zero height applies a size.
     */
    private int mRealScreenHeight;

    /**
     * A host activity that implements ActionCallback handles closing; otherwise the activity is
     * finished.
     */
    final void doFinish() {
        if (getActivity() instanceof ActionCallback) {
            ((ActionCallback) getActivity()).onAction();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Sizes the collapsing header for the status bar and wires the scroll callback. Example at
     * density 3 with a 120px tab header and a 72px status bar on Android M or later: initialOffset
     * 192, header container 72+432=504px, scrollRange 432+72-192=312. Below M the status bar
     * counts as 0, giving initialOffset 120 and scrollRange 432-120=312.
     */
    private void initImmersion() {
        int tabHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.j4);
        int titleBarHeight = LayoutUtils.dpToPx(44);

        // The status bar is counted only on Android M and later; below that it stays 0 in
        // initialOffset, the pager height and the layout listener.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarHeight = ImmersiveStatusBar.computeStatusBarHeight(getActivity(), true);
        }
        int topOffset = ImmersiveStatusBar.computeStatusBarHeight(getActivity(), true);
        int plusHeight = LayoutUtils.dpToPx(144);
        int initialOffset = tabHeaderHeight + statusBarHeight;
        // 获取全屏高度，包含虚拟按键
        View decorView = getActivity().getWindow().getDecorView();
        // When the decor view has a child, the pager height is recomputed from that child's real
        // height on each layout. Otherwise it falls back, once, to the display metrics height.
        if (decorView instanceof ViewGroup && ((ViewGroup) decorView).getChildCount() > 0) {
            ((ViewGroup) decorView).getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener(new ImmersionLayoutListener(this, decorView, tabHeaderHeight, titleBarHeight, statusBarHeight));
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // Pager height is the screen minus the tab header, the 44dp title bar and the status
            // bar; for example 2160-120-132-72=1836px.
            int viewPagerHeight = metrics.heightPixels - tabHeaderHeight - titleBarHeight - statusBarHeight;

            LayoutUtils.setLayoutSize(mUserProfileViewPager, -100, viewPagerHeight);
        }

        int scrollRange;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LayoutUtils.setMargins(mTitleBarContainer, -100, statusBarHeight, -100, -100);
            LayoutUtils.setLayoutSize(mRvHeaderTopInfoContainer, -100, topOffset + plusHeight);
            LayoutUtils.setPaddingKeepUnset(mEmptyView, -100, statusBarHeight, -100);
            LayoutUtils.setLayoutSize(mIvFadeCover, -100, initialOffset);
            scrollRange = plusHeight + statusBarHeight - initialOffset;
        } else {
            LayoutUtils.setLayoutSize(mRvHeaderTopInfoContainer, -100, plusHeight);
            LayoutUtils.setLayoutSize(mIvFadeCover, -100, tabHeaderHeight);
            scrollRange = plusHeight - initialOffset;
        }
        mHvpContainer.setViewPager(mUserProfileViewPager);
        mHvpContainer.setTopOffset(initialOffset);
        // Copied into an effectively final local so the lambda can use it.
        int finalScrollRange = scrollRange;
        mHvpContainer.setOnScrollListener(
                (currentY, maxY) -> {
                    // The collapse point is the smaller of the container's maximum scroll and
                    // scrollRange. Once currentY reaches it, the title bar shows the name and the
                    // small avatar, plus the follow button when the profile belongs to another
                    // user.
                    maxY = Math.min(maxY, finalScrollRange);
                    if (currentY >= maxY) {
                        UiUtils.setVisibilityIfChanged(mTvTitleBarUserName, View.VISIBLE);
                        if (mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null && !mMotorProfileInfoBean.info.myself) {
                            // The exposure event is sent only when the title-bar follow button
                            // changes from hidden to shown, not on every scroll callback past the
                            // threshold.
                            if (!UiUtils.isVisible(mFlTitleBarFollow)) {
                                String userVerifyType = "0";
                                if (mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null && mMotorProfileInfoBean.info.auth_info != null) {
                                    userVerifyType = String.valueOf(mMotorProfileInfoBean.info.auth_info.auth_type);
                                }
                                String followStatus = mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null ? (mMotorProfileInfoBean.info.is_subscribed ? "followed" : "not_followed") : "not_followed";
                                new EventShow().obj_id("title_follow_button")
                                        .addSingleParam("user_id", mRealUserId)
                                        .addSingleParam("user_verify_type", userVerifyType)
                                        .addSingleParam("follow_status", followStatus)
                                        .demand_id("101971")
                                        .report();
                            }

                            UiUtils.setVisibilityIfChanged(mFlTitleBarFollow, View.VISIBLE);
                        }
                        UiUtils.setVisibilityIfChanged(mSdvPortrait, View.VISIBLE);
                    } else {
                        // Below the threshold the portrait is INVISIBLE rather than GONE, so its
                        // space in the title bar is kept.
                        UiUtils.setVisibilityIfChanged(mTvTitleBarUserName, View.GONE);
                        UiUtils.setVisibilityIfChanged(mFlTitleBarFollow, View.GONE);
                        UiUtils.setVisibilityIfChanged(mSdvPortrait, View.INVISIBLE);
                    }
                    // Cover alpha follows scroll progress; for example currentY 156 with maxY 312
                    // gives 0.5.
                    float ratio = ((float) currentY) / maxY;
                    mIvFadeCover.setAlpha(ratio);
                }
        );
    }

    /**
     * Runs on every global layout. It returns early when the height is unchanged, so the pager is
     * resized only when the real screen height differs from the last one applied.
     */
    final void updateViewPagerHeight(View decorView, int tabHeaderHeight, int titleBarHeight, int statusBarHeight) {
        if (mRealScreenHeight == ((ViewGroup) decorView).getChildAt(0).getHeight()) {
            return;
        }
        mRealScreenHeight = ((ViewGroup) decorView).getChildAt(0).getHeight();

        int viewPagerHeight = mRealScreenHeight - tabHeaderHeight - titleBarHeight - statusBarHeight;

        LayoutUtils.setLayoutSize(mUserProfileViewPager, -100, viewPagerHeight);
    }

    /**
     * The empty text is set from StatusDrawables each time the view is shown.
     */
    private void showEmptyView() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.VISIBLE);
        TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.ke);
        tvEmpty.setText(StatusDrawables.getEmptyText());
    }

    private void hideEmptyView() {
        UiUtils.setVisibilityIfChanged(mEmptyView, View.GONE);
    }

    /**
     * Visibility and the flash animation are switched together, so the animation does not run
     * while the view is hidden.
     */
    private void showLoadingView() {
        UiUtils.setVisibilityIfChanged(mEmptyLoadView, View.VISIBLE);
        mEmptyLoadView.startLoading();
    }

    private void hideLoadingView() {
        UiUtils.setVisibilityIfChanged(mEmptyLoadView, View.GONE);
        mEmptyLoadView.stopLoading();
    }

    /**
     * Builds the share panel with six share targets and no extra items. ShareItemListener receives
     * the same title, text, icon, content and URL for whichever item is picked. Nothing is shown
     * when the activity is gone or finishing.
     */
    final void showShareDlg(String title, String text, String icon_url, String content, String report_url) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ArrayList<DialogModel> urlModels = new ArrayList<>();
        ArrayList<DialogModel> cmdModels = new ArrayList<>();

        urlModels.add(ShareModels.weixinMoments);
        urlModels.add(ShareModels.weixin);
        urlModels.add(ShareModels.qzone);
        urlModels.add(ShareModels.qq);
        urlModels.add(ShareModels.sinaWeibo);
        urlModels.add(ShareModels.modelType5);

        if (urlModels.size() > 0) {
            // report_url is the shared link, and icon_url serves as both the image and the source
            // id.
            new ShareDialogBuilder(getActivity()).setTitle(title)
                    .setDescription(text)
                    .setImageUrl(icon_url)
                    .setShareUrl(report_url, "")
                    .setItem(new ShareItemListener(this, icon_url, text, title, content, report_url))
                    .setModels(urlModels)
                    .setExtraItems(cmdModels)
                    .setSourceId(icon_url)
                    .build()
                    .show();
        }
    }

    /**
     * Copies a share-panel item into a BaseShareContent field by field. Media is built from the
     * item's image, or set to null when it has none; a null item returns null.
     */
    final BaseShareContent adapteHostShareContentAdapter(SharePanelItem panelItem) {
        if (panelItem == null) {
            return null;
        }

        ShareImage image = panelItem.getImage();
        BaseShareContent shareContent = new BaseShareContent();

        if (image == null) {
            shareContent.setMedia(null);
        } else {
            ShareImageBean shareMedia = new ShareImageBean();
            shareMedia.setBitmap(image.getBitmap());
            shareMedia.setBytes(image.getBytes());
            shareMedia.setUrl(image.getUrl());
            shareMedia.setVideo(image.getVideo());
            shareContent.setMedia(shareMedia);
        }

        shareContent.setExtraString(panelItem.getSummary());
        shareContent.setExtraUri(panelItem.getLink());
        shareContent.setTargetUrl(panelItem.getContent());
        shareContent.setText(panelItem.getImageUrl());
        shareContent.setTitle(panelItem.getTitle());
        shareContent.setMiniProgramPath(panelItem.getShareTitle(), panelItem.getShareDesc());

        return shareContent;
    }

    /**
     * The filter popup must exist before the request returns, because bindTabInfo hands it the tab
     * list.
     */
    private void initData() {
        mDriversFilterManager = new ThreadFilterPopup(getContext(), mTvIndicator);
        // Dismissing the filter popup redraws the tab strip; the check skips this when the strip
        // has not been found.
        mDriversFilterManager.setDismissListener(() -> {
            if (mUserProfileTabs != null) {
                mUserProfileTabs.notifyDataSetChanged();
                mDriversFilterManager.dismiss();
            }
        });

        doRequestInfo();
    }

    /**
     * Response handler: stores the model, fills in any id the arguments lacked from the response,
     * binds the views, then ends the waiting state, which reports the pending page view. It is
     * dropped if the fragment is detached or its activity is finishing.
     */
    private void businessSuccess(final MotorUserProfileInfoBean model) {
        if (isFragmentInvalid()) {
            return;
        }

        mMotorProfileInfoBean = model;

        if (mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null) {
            rebindUserId(mMotorProfileInfoBean.info.user_id, mMotorProfileInfoBean.info.media_id);
        }

        showUserProfileView();
        setWaitingForNetwork(false);
    }

    /**
     * A follow event that arrives before the profile loads is held in these fields and applied by
     * showUserProfileView, since there is no bean to update yet. isDoingFollowOperation is true
     * while a follow request is pending and keeps the follow-guide dialog from appearing.
     */
    private boolean isReceiveFollowEvent;
    private boolean isDoingFollowOperation;
    private String mEventPgcUserId;
    private String mEventUgcUserId;
    private boolean mEventIsFollow;

    /**
     * Request or business failure: shows the retryable empty view and still ends the waiting
     * state.
     */
    private void businessFailOrRequestFail(final Throwable ex) {
        if (isFragmentInvalid()) {
            return;
        }

        hideLoadingView();
        showEmptyView();
        setWaitingForNetwork(false);
    }

    /**
     * Loads the profile header; it also serves as the retry path and the reload after a login
     * change or rebindUser. A missing or "0" user id shows the empty view without sending a
     * request. Only non-empty ids and source are sent, the subscription goes through
     * disposableOnDestroy(), and results reach businessSuccess or businessFailOrRequestFail.
     */
    final void doRequestInfo() {
        if (TextUtils.isEmpty(mRealUserId) || "0".equals(mRealUserId)) {
            hideLoadingView();
            showEmptyView();
            return;
        }

        hideEmptyView();
        showLoadingView();
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(mUgcUserId)) {
            params.put("the_user_id", mUgcUserId);
        }
        if (!TextUtils.isEmpty(mPgcUserId)) {
            params.put("media_id", mPgcUserId);
        }

        if (!TextUtils.isEmpty(mSourceFrom)) {
            params.put("source_from", mSourceFrom);
        }

        ((MaybeSubscribeProxy) RetrofitFactory.createService(IMotorProfileServices.class).getProfileHead(params).compose(RxSchedulers.applySchedulers()).as(disposableOnDestroy()))
                .subscribe((io.reactivex.functions.Consumer<MotorUserProfileInfoBean>) response -> businessSuccess(response),
                        (io.reactivex.functions.Consumer<Throwable>) throwable -> businessFailOrRequestFail(throwable));
    }

    /**
     * Guard for async callbacks: true when there is no activity, the activity is finishing, or the
     * fragment is not added.
     */
    private boolean isFragmentInvalid() {
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    /**
     * Binds everything from the loaded model; a null model or info shows the empty view instead.
     */
    private void showUserProfileView() {
        if (mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null) {
            hideLoadingView();
            showEmptyView();
            return;
        }

        // A buffered follow event is applied before binding, so both the header button and the
        // is_follow argument given to tab pages see it. It applies only when the ids match, and
        // the flag is cleared either way.
        if (isReceiveFollowEvent) {
            isReceiveFollowEvent = false;
            if (isUserIdEquals(mPgcUserId, mEventPgcUserId) || isUserIdEquals(mUgcUserId, mEventUgcUserId)) {
                mMotorProfileInfoBean.info.is_subscribed = mEventIsFollow;
            }
        }

        hideLoadingView();
        hideEmptyView();
        bindHeaderInfo();
        initDiZaoView();
        bindTabInfo();

    }

    /**
     * Ids match only when both are non-empty, neither is "0", and they are equal; ("0","0") and
     * ("","") are both false, so unknown ids never match.
     */
    private boolean isUserIdEquals(final String frameworkId, final String messageId) {
        if (TextUtils.isEmpty(frameworkId) || TextUtils.isEmpty(messageId)) {
            return false;
        }

        return !"0".equals(frameworkId) && !"0".equals(messageId) && TextUtils.equals(frameworkId, messageId);
    }

    /**
     * Optional source tag from the arguments, sent with the profile request.
     */
    private String mSourceFrom;

    /**
     * Fills the header from info: follow buttons, avatars with a verification badge, up to four
     * medals, following and fan counts, and the verification and description lines.
     */
    private void bindHeaderInfo() {
        MotorUserProfileInfoBean.InfoBean infoBean = mMotorProfileInfoBean.info;
        if (infoBean == null) {
            return;
        }

        // Resets the header scroll to the container's minimum Y before rebinding.
        mHvpContainer.scrollTo(0, mHvpContainer.getMinY());

        // Your own profile hides both follow buttons. For another user, the title-bar button
        // starts hidden because the scroll listener shows it once the header collapses; the header
        // button shows the current state.
        if (infoBean.myself) {
            UiUtils.setVisibilityIfChanged(mFlHeaderFollowContainer, View.GONE);
            UiUtils.setVisibilityIfChanged(mFlTitleBarFollow, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(mFlTitleBarFollow, View.GONE);
            UiUtils.setVisibilityIfChanged(mFlHeaderFollowContainer, View.VISIBLE);
            refreshFollowState(infoBean.is_subscribed ? 1 : 0);
        }

        if (!TextUtils.isEmpty(infoBean.avatar_url)) {
            int headerAvatarRealSize = LayoutUtils.dpToPx(90);
            FrescoUtils.loadImage(mSdvIcon, infoBean.avatar_url, headerAvatarRealSize, headerAvatarRealSize);

            UiUtils.setVisibilityIfChanged(mSdvPortrait, View.INVISIBLE);
            int headerAvatarRealSmallSize = LayoutUtils.dpToPx(26);
            FrescoUtils.loadImage(mSdvPortrait, infoBean.avatar_url, headerAvatarRealSmallSize, headerAvatarRealSmallSize);

            // Auth types 1, 2 and 3 each pick a badge drawable, drawn at 24dp on the large avatar
            // and 12dp on the small one; any other type removes the badge. The badge is updated
            // only when an avatar URL is present.
            if (infoBean.auth_info != null) {
                int authType = infoBean.auth_info.auth_type;
                if (authType == 1) {
                    mSdvIcon.setVAble(true);
                    mSdvIcon.setVIcon(R.drawable.adw, LayoutUtils.dpToPx(24), LayoutUtils.dpToPx(24));

                    mSdvPortrait.setVAble(true);
                    mSdvPortrait.setVIcon(R.drawable.adw, LayoutUtils.dpToPx(12), LayoutUtils.dpToPx(12));
                } else if (authType == 2) {
                    mSdvIcon.setVAble(true);
                    mSdvIcon.setVIcon(R.drawable.acj, LayoutUtils.dpToPx(24), LayoutUtils.dpToPx(24));

                    mSdvPortrait.setVAble(true);
                    mSdvPortrait.setVIcon(R.drawable.acj, LayoutUtils.dpToPx(12), LayoutUtils.dpToPx(12));
                } else if (authType == 3) {
                    mSdvIcon.setVAble(true);
                    mSdvIcon.setVIcon(R.drawable.aef, LayoutUtils.dpToPx(24), LayoutUtils.dpToPx(24));

                    mSdvPortrait.setVAble(true);
                    mSdvPortrait.setVIcon(R.drawable.aef, LayoutUtils.dpToPx(12), LayoutUtils.dpToPx(12));
                } else {
                    mSdvIcon.setVAble(false);
                    mSdvPortrait.setVAble(false);
                }

            }
        }

        List<SimpleDraweeView> frescoDraweeViews = new ArrayList<SimpleDraweeView>();
        frescoDraweeViews.add(mIvMedal1);
        frescoDraweeViews.add(mIvMedal2);
        frescoDraweeViews.add(mIvMedal3);
        frescoDraweeViews.add(mIvMedal4);
        // All four medal slots are hidden first, so slots filled by a previous bind do not stay
        // visible.
        for (SimpleDraweeView iv : frescoDraweeViews) {
            UiUtils.setVisibilityIfChanged(iv, View.GONE);
        }

        if (infoBean.medal_list != null && !infoBean.medal_list.isEmpty()) {
            int max = 0;
            // Fills slots in order, up to the smaller of the medal count and four: six medals fill
            // all four slots, two medals fill the first two. Each slot's click listener receives
            // its medal and index.
            while (max < infoBean.medal_list.size() && max < frescoDraweeViews.size()) {
                SimpleDraweeView iv = frescoDraweeViews.get(max);
                MotorUserProfileInfoBean.InfoBean.MedalListBean model = infoBean.medal_list.get(max);
                UiUtils.setVisibilityIfChanged(iv, View.VISIBLE);
                FrescoUtils.loadImage(iv, model.icon, LayoutUtils.dpToPx(15), LayoutUtils.dpToPx(18));
                iv.setOnClickListener(new MedalClickListener(this, model, max));
                ++max;
            }
        }

        mTvHeaderUserName.setText(infoBean.nick_name);
        // The title-bar name starts hidden; the scroll listener shows it.
        UiUtils.setVisibilityIfChanged(mTvTitleBarUserName, View.GONE);
        mTvTitleBarUserName.setText(mMotorProfileInfoBean.info.nick_name);
        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpan2 = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(12, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(14, true);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#151515"));

        // Count line: the number is bold, 14sp and #333333, and the label is normal, 12sp and
        // #666666. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Example: a formatted count "35" gives "35
        // 关注", with spans 0..2 and 2..5.
        String str1 = SpanTextHelper.formatCount(infoBean.following_num);
        String str2 = str1 + " 关注";
        SpannableString spannableString2 = new SpannableString(str2);
        spannableString2.setSpan(styleSpan1, 0, str1.length(), 33);
        spannableString2.setSpan(sizeSpan2, 0, str1.length(), 33);
        spannableString2.setSpan(colorSpan1, 0, str1.length(), 33);
        spannableString2.setSpan(styleSpan2, str1.length(), str2.length(), 33);
        spannableString2.setSpan(sizeSpan1, str1.length(), str2.length(), 33);
        spannableString2.setSpan(colorSpan2, str1.length(), str2.length(), 33);
        mTvFollowNum.setText(spannableString2);
        String str3 = SpanTextHelper.formatCount(infoBean.fans_num);
        String str4 = str3 + " 粉丝";
        SpannableString spannableString3 = new SpannableString(str4);
        spannableString3.setSpan(styleSpan1, 0, str3.length(), 33);
        spannableString3.setSpan(sizeSpan2, 0, str3.length(), 33);
        spannableString3.setSpan(colorSpan1, 0, str3.length(), 33);
        spannableString3.setSpan(styleSpan2, str3.length(), str4.length(), 33);
        spannableString3.setSpan(sizeSpan1, str3.length(), str4.length(), 33);
        spannableString3.setSpan(colorSpan2, str3.length(), str4.length(), 33);
        mTvFansNum.setText(spannableString3);

        // Verification line: three leading spaces hold the icon span, followed by a bold dark
        // label and the verification text in #151515. With the six-character label "认证信息: ", the
        // label spans 3..9 and the text runs from 9 to the end. The line is hidden when there is
        // no auth text.
        if (infoBean.auth_info != null && !TextUtils.isEmpty(infoBean.auth_info.auth_info)) {
            UiUtils.setVisibilityIfChanged(mTvAuthorizeInfo, View.VISIBLE);
            Drawable bmp = getResources().getDrawable(R.drawable.acv);
            bmp.setBounds(0, 0, LayoutUtils.dpToPx(12), LayoutUtils.dpToPx(12));
            CenteredImageSpan imageSpan = new CenteredImageSpan(bmp);
            String content = "   " + "认证信息: " + infoBean.auth_info.auth_info;
            SpannableString spanString = new SpannableString(content);
            spanString.setSpan(imageSpan, 0, "   ".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(styleSpan1, "   ".length(), "   ".length() + "认证信息: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(colorSpan1, "   ".length(), "   ".length() + "认证信息: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(styleSpan2, "   ".length() + "认证信息: ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(colorSpan3, "   ".length() + "认证信息: ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAuthorizeInfo.setText(spanString);
        } else {
            UiUtils.setVisibilityIfChanged(mTvAuthorizeInfo, View.GONE);
        }

        // The description line uses the same layout, except that the bold label span starts at 0
        // and so also covers the icon spaces. It is hidden when desc is empty.
        if (TextUtils.isEmpty(infoBean.desc)) {
            UiUtils.setVisibilityIfChanged(mTvUserDesc, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(mTvUserDesc, View.VISIBLE);
            Drawable bmp = getResources().getDrawable(R.drawable.acx);
            bmp.setBounds(0, 0, LayoutUtils.dpToPx(12), LayoutUtils.dpToPx(12));
            CenteredImageSpan imageSpan = new CenteredImageSpan(bmp);
            String content = "   " + "个人描述: " + infoBean.desc;
            SpannableString spanString = new SpannableString(content);
            spanString.setSpan(imageSpan, 0, "   ".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(styleSpan1, 0, "   ".length() + "个人描述: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(colorSpan1, 0, "   ".length() + "个人描述: ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(styleSpan2, "   ".length() + "个人描述: ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(colorSpan3, "   ".length() + "个人描述: ".length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvUserDesc.setText(spanString);
        }
    }

    /**
     * Toggles the follow state of the shown user according to is_subscribed, after putting the
     * buttons into the loading state. The analytics event is reported right after the request
     * starts, not after it completes. Entrance 2 also fetches recommended users once a follow
     * succeeds.
     */
    final void doFollowAndUnFollowOperation(final int entrance) {
        if (mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null) {
            return;
        }

        refreshFollowState(2);
        if (mMotorProfileInfoBean.info.is_subscribed) {
            // On success the UI is not reset here: sendEventUserFollow(false) posts a StatusInfo
            // that handleUserFollowEvent turns into the not-followed state. A failed or
            // still-following response, or an error, restores the followed state.
            FollowApi.unfollow(mUgcUserId, mPgcUserId, mServerSource, this,
                    subscribeResponse -> {
                        try {
                            if (subscribeResponse.isSuccess() && !subscribeResponse.isFollowing) {
                                sendEventUserFollow(false);
                                SubscribeDataManager.setSubscribed(Long.parseLong(mUgcUserId), false);
                            } else {
                                refreshFollowState(1);
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                    }, throwable -> refreshFollowState(1));

            String userVerifyType = "0";
            if (mMotorProfileInfoBean.info != null && mMotorProfileInfoBean.info.auth_info != null) {
                userVerifyType = String.valueOf(mMotorProfileInfoBean.info.auth_info.auth_type);
            }

            new EventUnFollow().to_user_id(mRealUserId)
                    .addSingleParam("source", "home")
                    .addSingleParam("server_source", mServerSource)
                    .addSingleParam("follow_type", "from_other")
                    .addSingleParam("user_verify_type", userVerifyType)
                    .demand_id("101971")
                    .report();

            return;
        }

        // Stays true until the finally block of the success callback runs.
        isDoingFollowOperation = true;

        FollowApi.follow(mUgcUserId, mPgcUserId, mServerSource, this,
                followResponse -> {
                    try {
                        // A failed response, or one where the user is still not followed, restores
                        // the not-followed state.
                        if (!followResponse.isSuccess()) {
                            refreshFollowState(0);
                            return;
                        }

                        if (!followResponse.isFollowing) {
                            refreshFollowState(0);
                            return;
                        }

                        // For entrance 2 the recommended users are fetched first; on success they
                        // are stored and state 3 shows them. The follow event is posted whether or
                        // not the fetch succeeds. Other entrances post the follow event directly.
                        if (entrance == 2) {
                            FollowApi.fetchRecommendUsers(mUgcUserId, this, recommendUsersBean -> {
                                mRecommendUsersBean = recommendUsersBean;
                                refreshFollowState(3);
                                sendEventUserFollow(followResponse.isFollowing);
                            }, throwable -> sendEventUserFollow(followResponse.isFollowing));

                        } else {
                            sendEventUserFollow(true);
                        }
                        // Records the new state in SubscribeDataManager, keyed by the ugc id
                        // parsed as a long; a parse failure is caught below.
                        SubscribeDataManager.setSubscribed(Long.parseLong(mUgcUserId), followResponse.isFollowing);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        refreshFollowState(0);
                    } finally {
                        isDoingFollowOperation = false;
                    }
                }, throwable -> refreshFollowState(0));

        String userVerifyType = "0";
        if (mMotorProfileInfoBean.info != null && mMotorProfileInfoBean.info.auth_info != null) {
            userVerifyType = String.valueOf(mMotorProfileInfoBean.info.auth_info.auth_type);
        }

        StatEvent event = new EventFollow().to_user_id(mRealUserId).addSingleParam("source", "home")
                .addSingleParam("server_source", mServerSource)
                .addSingleParam("follow_type", "from_other")
                .addSingleParam("user_verify_type", userVerifyType)
                .demand_id("102659");
        // Motor and car-series fields are added only when the page was opened with a motor id.
        if (!TextUtils.isEmpty(mMotorId)) {
            event.motor_id(mMotorId);
            event.motor_name(mMotorName);
            event.motor_type(mMotorType);
            event.car_series_id(mCarSeriesId);
            event.car_series_name(mCarSeriesName);
        }
        event.report();
    }

    /**
     * Posts the follow result as a StatusInfo: title carries the pgc id, subtitle the ugc id, and
     * visible the follow state. handleUserFollowEvent, subscribed to this type, reads the same
     * fields.
     */
    private void sendEventUserFollow(boolean isFollow) {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.subtitle = mUgcUserId;
        statusInfo.title = mPgcUserId;
        statusInfo.visible = isFollow;
        EventBus.post(statusInfo);
    }

    // type: 0 not followed, 1 followed, 2 loading, 3 followed and showing recommended users
    private void refreshFollowState(int type) {
        // Dropped after detach, since follow callbacks can arrive late. The header and title-bar
        // buttons are updated together, and types 0, 1 and 3 also write is_subscribed so the model
        // matches what is shown.
        if (isFragmentInvalid()) {
            return;
        }

        String followText = "";
        switch (type) {
            case 1:
            case 3:
                followText = getResources().getString(R.string.ui);
                mTvFollow.setSelected(true);
                mTvTitleBarFollow.setSelected(true);
                mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvTitleBarFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                if (mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null) {
                    mMotorProfileInfoBean.info.is_subscribed = true;
                }
                break;
            case 0:
                followText = getResources().getString(R.string.uh);
                mTvFollow.setSelected(false);
                mTvTitleBarFollow.setSelected(false);
                mTvFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvTitleBarFollow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (mMotorProfileInfoBean != null && mMotorProfileInfoBean.info != null) {
                    mMotorProfileInfoBean.info.is_subscribed = false;
                }
                break;
            default:
                break;
        }

        mTvFollow.setText(followText);
        // Type 2 leaves followText empty, disables both buttons and spins both loaders; any other
        // type stops the animation.
        mTvFollow.setEnabled(type != 2);
        mTvTitleBarFollow.setText(followText);
        mTvTitleBarFollow.setEnabled(type != 2);

        mIvFollowLoading.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        mIvTitleBarFollowLoading.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            mIvFollowLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
            mIvTitleBarFollowLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.b3));
        } else {
            mIvFollowLoading.clearAnimation();
            mIvTitleBarFollowLoading.clearAnimation();
        }

        // State 3 expands the recommended users with animation and state 0 clears them; state 1
        // leaves them as they are.
        if (type == 3) {
            setupRecommendUsersView(true);
        }

        if (type == 0) {
            clearRecommendUsers();
        }
    }

    /**
     * Shows the collapse indicator and fills the recommended-users pager from mRecommendUsersBean.
     */
    private void setupRecommendUsersView(boolean needAnim) {
        setupIvRecommendIndicator();
        setupVpRecommendUsers(needAnim);
    }

    /**
     * Reports a click on the collapse indicator with the given status text; the page id comes from
     * GlobalStatManager, not from this fragment.
     */
    final void reportCardRecommendUserAfterFollowCollapseEvent(String status) {
        new EventClick().obj_id("card_recommend_user_after_follow_collapse")
                .page_id(GlobalStatManager.getCurPageId())
                .to_user_id(mRealUserId)
                .obj_text(status)
                .report();
    }

    /**
     * The toggle listener is set before the checks, so it is in place whenever the indicator is
     * shown. The indicator is hidden when there are no recommended users; otherwise the arrow is
     * rotated 180 degrees when isShouldShow is set, and 0 otherwise.
     */
    private void setupIvRecommendIndicator() {
        mRvRUIndicatorContainer.setOnClickListener(new RecommendToggleListener(this));
        if (mRecommendUsersBean == null) {
            UiUtils.setVisibilityIfChanged(mRvRUIndicatorContainer, View.GONE);
            return;
        }

        if (mRecommendUsersBean.list == null || mRecommendUsersBean.list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(mRvRUIndicatorContainer, View.GONE);
            return;
        }

        UiUtils.setVisibilityIfChanged(mRvRUIndicatorContainer, View.VISIBLE);

        if (mRecommendUsersBean.isShouldShow) {
            mIvRUArrow.setRotation(180.0f);
        } else {
            mIvRUArrow.setRotation(0.0f);
        }
    }

    /**
     * Gives the pager the followed user's ugc id and a fixed server source, then either animates
     * it in or calls showIfNeeded.
     */
    private void setupVpRecommendUsers(boolean needAnim) {
        mVpRecommendUsers.setToUserId(mUgcUserId);
        mVpRecommendUsers.setServerSource("6013");
        mVpRecommendUsers.setData(mRecommendUsersBean);
        mVpRecommendUsers.setOnAnimCallback(new RecommendExpandListener(this));
        if (needAnim) {
            mVpRecommendUsers.animateShow();
        } else {
            mVpRecommendUsers.showIfNeeded();
        }
    }

    /**
     * Drops the data, empties the pager and resets the arrow. Only when the indicator was visible
     * is it hidden and mTrackWebViewRunnable posted, so the runnable runs after the current
     * message instead of inline.
     */
    private void clearRecommendUsers() {
        mRecommendUsersBean = null;
        mVpRecommendUsers.clear();
        mIvRUArrow.setRotation(0.0f);
        if (UiUtils.isVisible(mRvRUIndicatorContainer)) {
            UiUtils.setVisibilityIfChanged(mRvRUIndicatorContainer, View.GONE);
            mHandler.post(mTrackWebViewRunnable);
        }
    }

    private RecommendUsersBean mRecommendUsersBean;

    /**
     * Filter dropdown for tabs: created in initData, given the tab list by bindTabInfo, and given
     * its click target by the adapter's setPrimaryItem.
     */
    private ThreadFilterPopup mDriversFilterManager;

    /**
     * Server source sent with follow requests and events; onFollow sets it before following from
     * the guide dialog.
     */
    String mServerSource;

    /**
     * Holds the pending follow-guide timer; created the first time the page becomes visible, and
     * cleared when it is hidden or destroyed.
     */
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;
    /**
     * Bound to the looper of the thread that creates the fragment; used to post
     * mTrackWebViewRunnable.
     */
    private Handler mHandler = new Handler();
    private Runnable mTrackWebViewRunnable = new ScrollNudgeRunnable(this);
    /**
     * Shown in place of the tabs when the profile has no tab list.
     */
    private View mTabEmptyView;

    /**
     * Rebuilds the tab pages from tab_info: one child fragment per valid tab, with arguments
     * carrying the ids, a page URL, the filter selection, the verification type and the follow
     * state. With no tabs it shows mTabEmptyView and notifies both the adapter and the strip, so
     * the old pages go away.
     */
    private void bindTabInfo() {
        mDriversFragments.clear();
        mTitles.clear();

        MotorUserProfileInfoBean.TabInfoBean tabInfoBean = mMotorProfileInfoBean.tab_info;
        if (tabInfoBean == null || tabInfoBean.tab_list == null || tabInfoBean.tab_list.isEmpty()) {
            UiUtils.setVisibilityIfChanged(mTabEmptyView, View.VISIBLE);
            mViewPagerAdapter.notifyDataSetChanged();
            mUserProfileTabs.notifyDataSetChanged();
            return;
        }
        UiUtils.setVisibilityIfChanged(mTabEmptyView, View.GONE);

        if (mUserProfileTabs != null) {
            mUserProfileTabs.tabInfoList = tabInfoBean.tab_list;
        }

        String enterTabName = tabInfoBean.enter_tab_name;
        int pos = 0;

        for (int i = 0; i < tabInfoBean.tab_list.size(); i++) {
            TabInfoItemBean tabItemBean = tabInfoBean.tab_list.get(i);
            // Null or invalid tabs get no page.
            if (tabItemBean == null || !tabItemBean.isValid()) {
                continue;
            }

            // The entry tab is the one named enter_tab_name. If several match, the last one wins;
            // with no match, pos stays 0.
            if (tabItemBean.tab_name.equals(enterTabName)) {
                pos = i;
            }

            List<TabFilterListItemBean> filterActualListBean = tabItemBean.dropdown_list;
            if (filterActualListBean != null) {
                // The selected filter is the first dropdown item named dropdown_enter_name;
                // without a match, filter_item_selected_pos keeps its previous value.
                for (int count = 0; count < filterActualListBean.size(); count++) {
                    TabFilterListItemBean filterItem = filterActualListBean.get(count);
                    if (filterItem != null && filterItem.name != null && filterItem.name.equals(tabItemBean.dropdown_enter_name)) {
                        tabItemBean.filter_item_selected_pos = count;
                        break;
                    }
                }
            }

            Fragment fragment;

            Bundle bundle = new Bundle();
            // The tab name picks the page type: "video" gets UserProfileVideoFragment with
            // feed_type 1, "quora" gets UserProfileInfoFragment, and any other name gets
            // ProfileBrowserFragment.
            if ("video".equals(tabItemBean.tab_name)) {
                fragment = new UserProfileVideoFragment();
                bundle.putInt("feed_type", 1);
            } else if ("quora".equals(tabItemBean.tab_name)) {
                fragment = new UserProfileInfoFragment();
            } else {
                fragment = new ProfileBrowserFragment();
            }

            // Every page gets the same base_url with the ids appended, plus native_tab when a
            // selected filter exists; the filter name is also passed as its own argument.
            UrlBuilder urlBuilder = new UrlBuilder(tabInfoBean.base_url);
            if (!TextUtils.isEmpty(mPgcUserId)) {
                urlBuilder.addParam("media_id", mPgcUserId);
            }
            if (!TextUtils.isEmpty(mUgcUserId)) {
                urlBuilder.addParam("the_user_id", mUgcUserId);
            }
            // The selection is used only when it is in range and the item is non-null.
            if (filterActualListBean != null && tabItemBean.filter_item_selected_pos >= 0 && tabItemBean.filter_item_selected_pos < filterActualListBean.size() && filterActualListBean.get(tabItemBean.filter_item_selected_pos) != null) {
                TabFilterListItemBean filter = filterActualListBean.get(tabItemBean.filter_item_selected_pos);
                urlBuilder.addParam("native_tab", filter.name);
                bundle.putString("native_tab", filter.name);
            }

            bundle.putString("the_user_id", mUgcUserId);
            bundle.putString("media_id", mPgcUserId);
            bundle.putString("url", urlBuilder.toString());
            bundle.putBoolean("enable_pull_refresh", false);
            bundle.putString("tab_name", tabItemBean.tab_name);
            bundle.putString("user_id", mRealUserId);

            if (mMotorProfileInfoBean.info != null && mMotorProfileInfoBean.info.auth_info != null) {
                bundle.putString("user_verify_type", String.valueOf(mMotorProfileInfoBean.info.auth_info.auth_type));
            } else {
                bundle.putString("user_verify_type", "0");
            }

            if (mMotorProfileInfoBean.info != null) {
                bundle.putBoolean("is_follow", mMotorProfileInfoBean.info.is_subscribed);
            } else {
                bundle.putBoolean("is_follow", false);
            }

            fragment.setArguments(bundle);
            mDriversFragments.add(fragment);
            mTitles.add(tabItemBean.chi_name);
        }

        mViewPagerAdapter.notifyDataSetChanged();
        mUserProfileTabs.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are tabs keeps every page created while
        // swiping.
        mUserProfileViewPager.setOffscreenPageLimit(tabInfoBean.tab_list.size());
        // mTabCurrentPos is set before selecting the page, so reportPageEvent sees the same
        // position and returns early instead of counting the first selection as a tab switch.
        mTabCurrentPos = pos;
        setCurrentTab(pos);
        if (mDriversFilterManager != null) {
            mDriversFilterManager.setTabList(tabInfoBean.tab_list);
            mDriversFilterManager.selectFilterItem(pos);
        }

        // A down-click on a tab opens the filter popup for that tab.
        mUserProfileTabs.setOnTabDownClickListener(position -> {
            if (mDriversFilterManager != null) {
                mDriversFilterManager.showForTab(position);
            }
        });
    }

    /**
     * Ignores positions outside the built pages.
     */
    private void setCurrentTab(int pos) {
        if (mUserProfileViewPager == null) {
            return;
        }

        if (pos < 0 || pos >= mDriversFragments.size()) {
            return;
        }

        mUserProfileViewPager.setCurrentItem(pos);
    }


    /**
     * Moves the filter popup's selection to the given tab.
     */
    final void updateFilterView(int currentPos) {
        if (mDriversFilterManager != null) {
            mDriversFilterManager.selectFilterItem(currentPos);
        }
    }

    /**
     * When the page becomes visible, it reloads if the login changed. Then, unless mUgcUserId
     * equals the viewer's id, it restarts a 30-second timer that may show the follow-guide dialog.
     * When the page becomes hidden, the timer is cancelled.
     */
    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        super.onVisibleToUserChanged(visibleToUser, invokeInvisible);
        if (visibleToUser) {
            boolean isLoginStateChanged = checkLoginStatus();
            if (isLoginStateChanged) {
                doRequestInfo();
            }

            // Compares mUgcUserId with mMyUserId as text; when mMyUserId is -1 the comparison is
            // with "-1".
            if (!TextUtils.equals(mUgcUserId, String.valueOf(mMyUserId))) {
                // Clearing before adding keeps at most one pending timer.
                if (mCompositeDisposable == null) {
                    mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
                } else {
                    mCompositeDisposable.clear();
                }

                // Emits once after 30 seconds, is delivered on the Android main thread, and is
                // bound through RxSchedulers.bindLifecycle; errors are ignored.
                Observable<String> userProfileFocusObservable = Observable.just("guideFollow").delay(30L, TimeUnit.SECONDS);
                io.reactivex.disposables.Disposable subscribe = userProfileFocusObservable.subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .as(RxSchedulers.bindLifecycle(this))
                        .subscribe(aLong -> {
                            // When the timer fires, the dialog is shown only if the page is still
                            // visible and loaded, the user has auth_info and pop_up set, is not
                            // yet followed, and no follow request is pending.
                            if (getActivity() == null || getActivity().isFinishing() || !isVisible() || !isVisibleToUser() || mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null
                                    || mMotorProfileInfoBean.info.auth_info == null || !mMotorProfileInfoBean.info.pop_up || mMotorProfileInfoBean.info.is_subscribed || isDoingFollowOperation) {
                                return;
                            }

                            // auth_type is passed both as a number and as text.
                            String userVerifyType = "";
                            userVerifyType += mMotorProfileInfoBean.info.auth_info.auth_type;
                            PgcFollowGuideDialog dialog = PgcFollowGuideDialog.newInstance(mMotorProfileInfoBean.info.avatar_url, mMotorProfileInfoBean.info.auth_info.auth_type,
                                    mMotorProfileInfoBean.info.nick_name, mMotorProfileInfoBean.info.desc, mRealUserId, userVerifyType, getPageId(), getSubTab());

                            dialog.show(getChildFragmentManager(), "GuideFollowFragment");
                        }, throwable -> {
                        });
                mCompositeDisposable.add(subscribe);
            }
        } else {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.clear();
            }
        }
    }

    /**
     * Switches the page to another user. It does nothing when both ids are unchanged; otherwise it
     * recomputes mRealUserId and reloads, or closes the page when no usable id remains. The
     * argument order is pgc then ugc, the reverse of rebindUserId.
     */
    public void rebindUser(String pgcId, String ugcId) {
        if (TextUtils.equals(pgcId, mPgcUserId) && TextUtils.equals(ugcId, mUgcUserId)) {
            return;
        }

        mPgcUserId = pgcId;
        mUgcUserId = ugcId;

        mRealUserId = TextUtils.isEmpty(mUgcUserId) || "0".equals(mUgcUserId) ? mPgcUserId : mUgcUserId;

        if (TextUtils.isEmpty(mRealUserId) || "0".equals(mRealUserId)) {
            //未传userId则退出页面
            doFinish();
        } else {
            doRequestInfo();
        }
    }

    /**
     * Fills only ids that are still empty, so ids from the arguments are never replaced by the
     * response's; then recomputes mRealUserId with the same rule as handleArguments.
     */
    public void rebindUserId(String ugcId, String pgcId) {
        if (TextUtils.isEmpty(mUgcUserId)) {
            mUgcUserId = ugcId;
        }
        if (TextUtils.isEmpty(mPgcUserId)) {
            mPgcUserId = pgcId;
        }
        mRealUserId = TextUtils.isEmpty(mUgcUserId) || "0".equals(mUgcUserId) ? mPgcUserId : mUgcUserId;
    }

    /**
     * True when the login changed since the last check: a different logged-in id, or a logout
     * after holding a positive id. Example: stored 100 and now logged in as 200 stores 200 and
     * returns true; stored -1 and still logged out returns false.
     */
    private boolean checkLoginStatus() {
        if (SpipeData.getInstance().isLogin()) {
            if (mMyUserId != SpipeData.getInstance().getUserId()) {
                mMyUserId = SpipeData.getInstance().getUserId();
                return true;
            }
        } else {
            if (mMyUserId > 0) {
                mMyUserId = -1;
                return true;
            }
        }
        return false;
    }

    /**
     * Follow from the guide dialog: sets its own server source and uses entrance 3, so no
     * recommended users are fetched.
     */
    @Override
    public void onFollow() {
        mServerSource = "6019";
        doFollowAndUnFollowOperation(3);
    }

    /**
     * Applies a follow change posted on the bus for any user, including this fragment's own follow
     * results. The recommended-users pager refreshes its states on every event.
     */
    @Subscriber
    public void handleUserFollowEvent(StatusInfo subStatusInfo) {
        if (subStatusInfo == null) {
            return;
        }
        if (mVpRecommendUsers != null) {
            mVpRecommendUsers.refreshFollowStates();
        }
        // Before the profile loads, the event is buffered for showUserProfileView; only the latest
        // one is kept.
        if (mMotorProfileInfoBean == null || mMotorProfileInfoBean.info == null) {
            isReceiveFollowEvent = true;
            mEventPgcUserId = subStatusInfo.title;
            mEventUgcUserId = subStatusInfo.subtitle;
            mEventIsFollow = subStatusInfo.visible;
            return;
        }

        if (mUgcUserId == null && mPgcUserId == null) {
            return;
        }

        // Matches the pgc id against title or the ugc id against subtitle. On a match the buttons
        // update and every ProfileBrowserFragment page gets the new follow flag.
        if (isUserIdEquals(mPgcUserId, subStatusInfo.title) || isUserIdEquals(mUgcUserId, subStatusInfo.subtitle)) {

            refreshFollowState(subStatusInfo.visible ? 1 : 0);

            if (mDriversFragments == null || mDriversFragments.isEmpty()) {
                return;
            }

            for (Fragment fragment : mDriversFragments) {
                if (!(fragment instanceof ProfileBrowserFragment)) {
                    continue;
                }
                ((ProfileBrowserFragment) fragment).setIsFollow(subStatusInfo.visible);
            }
        }

    }

    /**
     * Adds motor context only when a motor id was passed, and sets is_owner to "1" only when the
     * logged-in id equals the ugc id.
     */
    @Override
    public HashMap<String, String> generateCommonParams() {
        HashMap<String, String> commonParams = new HashMap<>();
        if (!TextUtils.isEmpty(mMotorId)) {
            commonParams.put("motor_id", mMotorId);
            commonParams.put("motor_name", mMotorName);
            commonParams.put("motor_type", mMotorType);
            commonParams.put("__demandId__", "102659");
        }
        if (!SpipeData.getInstance().isLogin()) {
            commonParams.put("is_owner", "0");
        } else {
            String id = String.valueOf(SpipeData.getInstance().getUserId());
            if (id.equals(mUgcUserId)) {
                commonParams.put("is_owner", "1");
            } else {
                commonParams.put("is_owner", "0");
            }
        }
        return commonParams;
    }

    /**
     * Returns a new array on each call, listing only the header container's id.
     */
    @Override
    public int[] getPadAdaptIds() {
        final int[] IDS = {
                R.id.a98, //头部
        };
        return IDS;
    }

    /**
     * Serves pages straight from mDriversFragments and mTitles, so bindTabInfo must fill those
     * lists before calling notifyDataSetChanged.
     */
    final class UserProfilePagerAdapter extends BaseFragmentPagerAdapter {

        UserProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns null past the end of the list.
            if (mDriversFragments != null && position < mDriversFragments.size()) {
                return mDriversFragments.get(position);
            }
            return null;
        }

        @Override
        public final int getCount() {
            return mDriversFragments == null ? 0 : mDriversFragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
        }

        /**
         * The primary page becomes the header's current scroll target and the filter popup's click
         * listener. Each page object must implement ScrollableContainer.ScrollableChild and
         * ThreadFilterPopup.OnFilterItemClickListener, or the casts throw.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            mHvpContainer.setCurrentScrollableContainer((ScrollableContainer.ScrollableChild) object);
            if (mDriversFilterManager != null) {
                mDriversFilterManager.setOnFilterItemClickListener((ThreadFilterPopup.OnFilterItemClickListener) object);
            }
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // After the base class handles the page, its removal is also added to the open
            // transaction when one exists; errors are only logged.
            super.destroyItem(container, position, object);
            if (object instanceof Fragment) {
                try {
                    Fragment removeFragment = (Fragment) object;
                    if (mCurTransaction != null) {
                        mCurTransaction.remove(removeFragment);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);

                }
            }
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page, which is how a new
            // fragment list from bindTabInfo replaces the old pages.
            return POSITION_NONE;
        }
    }
}
