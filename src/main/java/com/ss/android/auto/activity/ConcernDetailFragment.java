/*
 * Runs a car-series concern page: onCreate reads the concern id and options from the host
 * activity's intent, onCreateView wires the collapsing header pager, the fading title bar, the
 * bottom tool bar and the loading and no-network views, and onViewCreated starts refresh. refresh
 * sends the head request, tries a first header-image preload and posts a delayed task, and a valid
 * response fills mConcern and mResponse before doBindData binds the header, the footer and the tab
 * fragments. The loading view is hidden only in doLastTask, which waits until both
 * isDataBindSuccess and isImgPreloadSuccess are true and then runs its body at most once.
 * Scrolling the header pager feeds changeFadeCoverAlpha, which fades the title bar and switches
 * the title colour and the status-bar icons. EventBus subscribers react to PK-count, score, follow
 * and city events; a city change fetches the head data again but rebinds only the footer.
 */
package com.ss.android.auto.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.auto.entity.CarHeroEntry;
import com.ss.android.article.base.auto.entity.Concern;
import com.ss.android.article.base.auto.entity.Forum;
import com.ss.android.article.base.auto.entity.Tab;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.feed.activity.FeedCarSeriesFragment;
import com.ss.android.article.base.feature.message.touch.TouchExpander;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.prefs.SettingsStore;
import com.ss.android.article.base.ui.GoBackView;
import com.ss.android.article.base.ui.NoDataView;
import com.ss.android.article.base.ui.NoDataViewFactory;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.common.bean.SeriesLink;
import com.ss.android.article.common.cache.ImagePreloader;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.article.common.ext.ExtJsonProvider;
import com.ss.android.auto.HeadRequest;
import com.ss.android.auto.bus.event.ConcernScrollToSubEvent;
import com.ss.android.auto.bus.event.PkCartChangeEvent;
import com.ss.android.auto.concern.ConcernClickDelegate;
import com.ss.android.auto.concern.ConcernDetailCallback;
import com.ss.android.auto.concern.ConcernFollowHandler;
import com.ss.android.auto.concern.ConcernHeaderView;
import com.ss.android.auto.concern.ConcernPkHandler;
import com.ss.android.auto.concern.ConcernShareHandler;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.fragment.CarStyleListContainerFragment;
import com.ss.android.auto.model.ConcernHeaderDimen;
import com.ss.android.auto.response.ConcernHomeHeadResponse;
import com.ss.android.auto.response.SeriesCompareEntity;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.tab.TabNameStore;
import com.ss.android.auto.utils.ScreenWidthChecker;
import com.ss.android.auto.utils.TipPromotionKeys;
import com.ss.android.auto.videoplayer.autovideo.controll.busniess.ConcernHeaderControl;
import com.ss.android.auto.view.HeaderViewPagerWidthFixScroll;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.auto.view.PromotionTipView;
import com.ss.android.auto.view.SubscribeDriveTextView;
import com.ss.android.auto.view.car.CarVideoHeaderFragment;
import com.ss.android.auto.view.shimmer.Shimmer;
import com.ss.android.auto.view.shimmer.ShimmerFrameLayout;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.view.PagerSlidingTabStrip;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.location.LocationProvider;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.json.JsonMapper;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventConcernCar;
import com.ss.android.event.EventLoadRefresh;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.score.ScoreManager;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.util.ViewLoader;
import com.ss.android.presenter.ViewPresenter;
import com.ss.android.skin.image.ImageRequestBuilder;
import com.ss.android.timing.StageGroup;
import com.ss.android.timing.StageTracker;
import com.ss.android.topic.fragment.TabHostFragment;
import com.ss.android.topic.fragment.TabInfo;
import com.ss.android.upload.event.PlaybackState;
import com.ss.android.upload.event.TitleEvent;
import com.ss.android.wenda.feed.CarSeriesPageNewWendaFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcernDetailFragment extends TabHostFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Collapses the header by scrolling the header pager down by the full header-container height,
     * so the tab strip reaches the top bar. Both views are null until onCreateView has run, hence
     * the guard.
     */
    final void scrollToSubTab() {
        if (mHeaderViewPager == null || mHeaderContainer == null) {
            return;
        }

        mHeaderViewPager.scrollTo(0, mHeaderContainer.getHeight());
        // Passing the same value that changeFadeCoverAlpha divides by makes the ratio exactly 1.
        // For example, with mMaxAlphaDistance 500 and a fixed scroll of 12, the argument is 488
        // and the alpha is 488 / 488 = 1, so the title bar ends fully opaque.
        changeFadeCoverAlpha(mMaxAlphaDistance - mHeaderViewPager.getFixedScrollY());
    }

    /**
     * Maps a scroll distance to an alpha of height / (mMaxAlphaDistance - fixed scroll), clamped
     * to [0, 1], and applies it to the title, the cover and the divider. For example, 290 / (600 -
     * 20) = 0.5. The header kind (isNormalHeader), the offline, special-series and dealer-UI cases
     * then choose the title colour. Offline wins over all of them because it returns early.
     */
    final void changeFadeCoverAlpha(int height) {
        float alpha = height * 1.0f / (mMaxAlphaDistance - mHeaderViewPager.getFixedScrollY());
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }

        if (alpha < 0.0f) {
            alpha = 0.0f;
        }

        mTvGarageTitle.setAlpha(alpha);
        mFadeCover.setAlpha(alpha);
        mLine.setAlpha(alpha);

        // Back and share icons fade with the cover only on a normal header. On the other header
        // kind they keep their current alpha.
        if (isNormalHeader) {
            mFadeTitleBack.setAlpha(alpha);
            mFadeShare.setAlpha(alpha);
        }

        // With any cover visible, the icons load without an error resource. With a normal header,
        // the dark status-bar icons switch on only once the cover is fully opaque (alpha exactly
        // 1).
        if (alpha > 0.0f) {
            new ImageRequestBuilder().target(mFadeTitleBack).placeholder(R.drawable.iu).load();
            new ImageRequestBuilder().target(mFadeShare).placeholder(R.drawable.js).load();
            if (isNormalHeader && alpha == 1) {
                setStatusBar(true);
            }
        } else {
            // At alpha 0 a normal header gets the R.color.up error resource and light status-bar
            // icons. Back and share are then forced to full alpha on every header kind, so they
            // stay visible over the header image.
            if (isNormalHeader) {
                new ImageRequestBuilder().target(mFadeTitleBack).placeholder(R.drawable.iu).errorRes(R.color.up).load();
                new ImageRequestBuilder().target(mFadeShare).placeholder(R.drawable.js).errorRes(R.color.up).load();
                setStatusBar(false);
            }
            mFadeTitleBack.setAlpha(1.f);
            mFadeShare.setAlpha(1.f);
        }

        // Offline series keep the dark title colour and skip the special-series and dealer-UI
        // colour rules below.
        if (isOffline()) {
            mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
            return;
        }

        // Special series: without a normal header the title is always dark and opaque. With a
        // normal header it is dark and fading while any cover shows, and white and opaque at alpha
        // 0, so it stays readable over the image.
        if (isSpecialCarSeries()) {
            if (!isNormalHeader) {
                mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
                mTvGarageTitle.setAlpha(1.0f);
            } else if (alpha > 0.0f) {
                mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
                mTvGarageTitle.setAlpha(alpha);
            } else {
                mTvGarageTitle.setTextColor(Color.parseColor("#FFFFFF"));
                mTvGarageTitle.setAlpha(1.0f);
            }
        }

        // The dealer-UI variant repeats the dark/white switch for ordinary series with a normal
        // header. For ordinary series without one, it only forces the title fully opaque and keeps
        // whatever colour was set before.
        if (mConcern != null && mConcern.isDealerUIAb()) {
            if (!isSpecialCarSeries() && isNormalHeader) {
                if (alpha > 0.0f) {
                    mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
                    mTvGarageTitle.setAlpha(alpha);
                } else {
                    mTvGarageTitle.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvGarageTitle.setAlpha(1.f);
                }
            } else if (!isNormalHeader && !isSpecialCarSeries()) {
                mTvGarageTitle.setAlpha(1.f);
            }
        }
    }

    /**
     * Click handler for the consult-price button. It is created as a field initializer so it
     * already exists when onCreateView wraps it in a ConcernClickDelegate for the bottom bar.
     */
    private View.OnClickListener mOnInquiryPriceClickLisntener = new ConsultPriceClickListener(this);

    /**
     * Looks up the score prompt views and widens the hit areas of the login text and the close
     * icon. TouchExpander is given 5 dp and 10 dp, relative to the prompt container. Login and
     * close each get their own listener object holding this fragment.
     */
    private void initScoreLoginView(View fragmentView) {
        int touchHeight = LayoutUtils.dpToPx(10.0f);
        int touchWidth = LayoutUtils.dpToPx(5.0f);
        mRvScoreContainer = fragmentView.findViewById(R.id.x6);
        mTvScoreMsg = fragmentView.findViewById(R.id.x8);
        mTvScoreLogin = fragmentView.findViewById(R.id.x9);

        TouchExpander.obtain(mTvScoreLogin, mRvScoreContainer).expand(touchWidth, touchHeight);

        mTvScoreLogin.setOnClickListener(new ScoreLoginClickListener(this));
        mIvScoreClose = fragmentView.findViewById(R.id.x_);
        TouchExpander.obtain(mIvScoreClose, mRvScoreContainer).expand(touchWidth, touchHeight);
        mIvScoreClose.setOnClickListener(new HideScoreLoginClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutResId(). The EventCenter keys removed next are shared
        // global entries that header components read, so values left by an earlier car-series page
        // are cleared before new ones are put.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        EventCenter.getInstance().remove("p_car_concern_header_data");
        EventCenter.getInstance().remove("p_car_concern_header_height");
        EventCenter.getInstance().remove("p_car_concern_header");
        EventCenter.getInstance().remove("p_car_concern_car_series_id");
        EventCenter.getInstance().remove("p_car_concern_car_series_name");
        // statusHeight is set only when the activity supports an immersive status bar. Otherwise
        // it stays 0 and every offset below reduces to the title-bar height alone.
        if (getActivity() != null && ((BaseActivity) getActivity()).getImmersedStatusBarHelper() != null) {
            if (((BaseActivity) getActivity()).getImmersedStatusBarHelper().isImmersiveSupported())
                statusHeight = ((BaseActivity) getActivity()).getImmersedStatusBarHelper().getStatusBarHeight();
        }
        titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.df);
        pagerTabHeight = getResources().getDimensionPixelOffset(R.dimen.gc);
        getResources().getDimensionPixelOffset(R.dimen.dl);
        getResources().getDimensionPixelOffset(R.dimen.di);
        // The header size is derived from the screen's short side with a 0.666 ratio. The
        // status-bar and title-bar heights are stored on the same object before it is published
        // under p_car_concern_header_height.
        ConcernHeaderDimen headerHeight = new ConcernHeaderDimen(LayoutUtils.getShortSide(), 0.666f);
        headerHeight.statusBarHeight = statusHeight;
        headerHeight.titleBarHeight = titleBarHeight;
        EventCenter.getInstance().put("p_car_concern_header_height", headerHeight);
        mViewHolder = rootView.findViewById(R.id.ol);
        mHeaderViewPager = rootView.findViewById(R.id.ww);
        mHeaderViewPager.initFixScroll();
        mHeaderContainer = rootView.findViewById(R.id.wx);
        mPagerSlidingTabStrip = rootView.findViewById(R.id.bd);
        mStripShadow = rootView.findViewById(R.id.wy);
        mViewPager = rootView.findViewById(R.id.t9);
        // This starting limit is replaced in bindFragments by the real tab count once the response
        // arrives.
        mViewPager.setOffscreenPageLimit(4);

        if (getActivity() != null) {
            // statusBarHeight is computed separately from statusHeight, and bindFragments uses it
            // to size the pager when only one tab exists.
            statusBarHeight = ImmersiveStatusBar.computeStatusBarHeight(getActivity(), true);
            new ViewLoader().observeHeight(getActivity(), new ViewPagerOffsetListener(this));
        }


        mHeaderShader = rootView.findViewById(R.id.wz);
        // mMaxMovedDistance and mMaxAlphaDistance both start as header minus status bar minus
        // title bar. For example, 720 - 72 - 132 = 516. Only mMaxMovedDistance later grows in
        // bindHeaderViews, by the entrance, new-energy and compare heights.
        mMaxMovedDistance = (headerHeight.headerHeight - statusHeight - titleBarHeight);
        mMaxAlphaDistance = headerHeight.headerHeight - titleBarHeight -
                headerHeight.statusBarHeight;
        mTitlePriceMaxMovedDistance = (int) (headerHeight.headerHeight * 0.5);

        mHeaderViewPager.setViewPager(mViewPager);

        // totalHeaderHeight starts at the base header height and is later enlarged by
        // bindHeaderViews and updateHeaderContainerTotalHeight before being applied to
        // mHeaderContainer.
        totalHeaderHeight = headerHeight.headerHeight;

        // The header stops collapsing at status bar plus title bar, so the tab strip settles just
        // under the fading title bar instead of under the status bar.
        mHeaderViewPager.setTopOffset(statusHeight + titleBarHeight);
        // Scroll changes and scroll end are forwarded to helper listener objects that receive this
        // fragment, and these drive the fade and sub-tab behaviour.
        mHeaderViewPager.setOnScrollChangeListener(new FadeCoverAlphaListener(this));
        mHeaderViewPager.setOnScrollFinishListener(new HeaderScrollFinishListener(this));

        mAltView = rootView.findViewById(R.id.xe);
        mNotNetViewContainer = rootView.findViewById(R.id.xf);
        mLoadFlashView = rootView.findViewById(R.id.xd);
        // Being clickable, the loading overlay consumes touches, so the content underneath cannot
        // be tapped while loading.
        mLoadFlashView.setClickable(true);
        mLine = rootView.findViewById(R.id.vu);
        mLine.setVisibility(View.GONE);
        mFadeCover = rootView.findViewById(R.id.kb);
        mFadeShare = rootView.findViewById(R.id.x3);
        mOrderTitleEntrance = rootView.findViewById(R.id.x2);
        mOrderTitleEntrance.setOnClickListener(this);
        mOrderNavBarEntrance = rootView.findViewById(R.id.b2t);
        mOrderNavBarEntrance.setOnClickListener(this);
        // The fade cover spans exactly the status bar plus the title bar.
        LayoutUtils.setLayoutSize(mFadeCover, -100, statusHeight + titleBarHeight);

        mFadeTitleLayout = rootView.findViewById(R.id.x0);
        // The title row gets a top margin of statusHeight, which puts it below the status bar on
        // immersive screens.
        LayoutUtils.setMargins(mFadeTitleLayout, -100, statusHeight, -100, -100);
        mFadeTitleLayout.setOnClickListener(new FadeTitleClickListener(this));
        mFadeTitleBack = rootView.findViewById(R.id.x1);

        mFadeTitleBack.setOnClickListener(new NoOpClickListener(this));

        ConcernShareHandler shareHandler = new ConcernShareHandler(getActivity());

        shareHandler.setEventClickListener(mOnEventClickListener);
        // The share handler is registered under the share icon's id. bindHeaderViews later calls
        // bind(mConcern) on this presenter.
        mCardTitlePresenter = new ViewPresenter(mFadeTitleLayout)
                .addChild(R.id.x3, shareHandler);

        mTvConsult = rootView.findViewById(R.id.rv);
        mShimmerFrameLayout = rootView.findViewById(R.id.b2v);
        mRvBottomBarLayout = rootView.findViewById(R.id.xa);

        ConcernFollowHandler followHandler = new ConcernFollowHandler();

        followHandler.setEventClickListener(mOnEventClickListener);

        ConcernPkHandler pkHandler = new ConcernPkHandler(getActivity());

        pkHandler.setEventClickListener(mOnEventClickListener);

        // The bottom bar children are keyed by view id. handlePkCountChangeEvent and setFollow
        // fetch the PK and follow handlers back with getChild using these same ids, so the ids
        // must stay in step.
        mCardBottomToolsBarPresenter = new ViewPresenter(mRvBottomBarLayout)
                .addChild(R.id.b2q, followHandler)
                .addChild(R.id.b2r, pkHandler)
                .addChild(R.id.rv, new ConcernClickDelegate(mOnInquiryPriceClickLisntener));

        mPkBadgeView = (TagView) rootView.findViewById(R.id.b2s);

        // 积分上涨文案
        initScoreLoginView(rootView);
        // 添加车库入口
        mRvGarageContainer = rootView.findViewById(R.id.x4);
        mTvGarageTitle = rootView.findViewById(R.id.x5);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRvGarageContainer.getLayoutParams();
        // The garage title container keeps its layout margins, with its top margin pushed down by
        // statusHeight.
        LayoutUtils.setMargins(mRvGarageContainer, layoutParams.leftMargin, layoutParams.topMargin + statusHeight, layoutParams.rightMargin, layoutParams.bottomMargin);

        // 返回
        mGoBackView = rootView.findViewById(R.id.xc);
        // The go-back view gets the backurl extra and a click reporter. mBackUrl and mSource are
        // already filled here because onCreate reads the intent before onCreateView runs.
        mGoBackView.show(mBackUrl, () -> new EventClick()
                .page_id("page_car_series")
                .demand_id("101500")
                .obj_id("return_to_source_app")
                .addSingleParam("link_source", mSource)
                .report());

        // 促销Tips
        mPromotionTipView = rootView.findViewById(R.id.xb);
        // The promotion tip stays hidden until bindHeaderViews decides to show it for a bottom
        // entrance.
        mPromotionTipView.setVisibility(View.GONE);

        mSubscribeDriveEntrance = rootView.findViewById(R.id.b2u);

        return rootView;
    }

    // ===================================================== header & loading

    private void showLoadingView() {
        // The loading animation and the header shader are always shown and hidden together.
        mLoadFlashView.startLoading();
        ViewUtils.setVisibility(mLoadFlashView, View.VISIBLE);
        ViewUtils.setVisibility(mHeaderShader, View.VISIBLE);
    }

    private void hideLoadingView() {
        mLoadFlashView.stopLoading();
        ViewUtils.setVisibility(mLoadFlashView, View.GONE);
        ViewUtils.setVisibility(mHeaderShader, View.GONE);
    }

    /**
     * Retry listener handed to the no-network view's button.
     */
    View.OnClickListener mOnRetryClickListener = new ConcernRetryClickListener(this);

    /**
     * Stops the loading animation and shows the alternate container with the no-network view. The
     * no-network view is created once on first use and reused afterwards. Nothing happens when the
     * fragment is detached or its view is no longer valid.
     */
    public void showNoNetView() {
        if (getActivity() == null || !isViewValid()) {
            return;
        }

        mLoadFlashView.stopLoading();
        ViewUtils.setVisibility(mLoadFlashView, View.GONE);

        if (mNoNetView == null) {
            mNoNetView = NoDataViewFactory.create(getActivity(), mNotNetViewContainer,
                    NoDataViewFactory.ImgOption.ofTypeWithDefault(NoDataViewFactory.ImgType.NOT_NETWORK),
                    NoDataViewFactory.TextOption.ofText(StatusDrawables.getNetworkErrorText()),
                    NoDataViewFactory.ButtonOption.ofButton(
                            new NoDataViewFactory.ButtonInfo(getString(R.string.ot), mOnRetryClickListener)
                    ));
        }

        ViewUtils.setVisibility(mAltView, View.VISIBLE);
        mAltView.setOnClickListener(new ConcernEmptyClickListener(this));

        ViewUtils.setVisibility(mNoNetView, View.VISIBLE);

        NoDataView.refreshTheme();
    }

    /**
     * INVISIBLE keeps the alternate view's layout space while hiding it.
     */
    public void hideNoNetView() {
        ViewUtils.setVisibility(mAltView, View.INVISIBLE);
    }

    //===================================================== data
    String mBrandName;
    /**
     * Series name read from the concern's extra info under car_series. It is passed to tabs and
     * attached to show and click events.
     */
    String mSeriesName;
    /**
     * Concern from the latest valid head response. Many view rules branch on its status and flags.
     */
    Concern mConcern;
    ConcernHomeHeadResponse mResponse;
    /**
     * Return link from the backurl intent extra, shown through the go-back view.
     */
    private String mBackUrl;   // 外链 - 返回按钮处理

    private boolean mShowDescribe = false;
    private Forum mForum;
    private int mDescribeMaxLineNumber;
    private String mConcernAndDiscussNum;
    private String mPostContentHint;
    private int mHashTagType;
    private SeriesCompareEntity mSeriesCompareEntity;

    /**
     * Both positions start at -1, meaning no such tab.
     */
    private int mNewsTabPosition = -1;
    private int mPostTabPosition = -1;          // 帖子在tab中的位置
    private boolean mCurrentTabShowSendBtn = false;
    /**
     * Series id copied from the concern. getDelegateByTab parses it as the tab concern id and
     * falls back to mConcernId when it is not numeric.
     */
    String mSeriesId;
    private long mMotorId;
    /**
     * From the concern_id intent extra. -1 means the extra was absent.
     */
    private long mConcernId;
    public boolean mIsClickRefresh = false;
    private String mSource;   // 来源
    boolean mHasTiwenPrivilege = false;   // 是否有爆图/提问权限

    /**
     * Raw api_param string from the intent. It is sent with the head request and, for the Q&A tab,
     * parsed as JSON to pick out wenda_api_param.
     */
    private String mApiParam;
    /**
     * Single name of the selected tab, kept lowercase. onDestroy saves it to TabNameStore so the
     * next page can reopen the same tab.
     */
    String mCurrentTabSingleName;
    private String mWendaTabName;
    private String mCity;


    /**
     * Set false by doFailure and reset to true after each monitor report.
     */
    private boolean mHeadDataValid = true;
    private int mShowEtStatus;
    //***************************** stat
    private long mStartTime; // 请求开始时间
    /**
     * Time from refresh to the head response or failure, in milliseconds.
     */
    private long mHeadDuration;     // 请求响应时间

    /**
     * Bus event that collapses the header onto the tabs.
     */
    @Subscriber
    public void onEventScrollToSubTab(ConcernScrollToSubEvent concernScrollToSubEvent) {
        scrollToSubTab();
    }

    /**
     * Updates the PK badge inside the bottom bar's PK child. A count above 0 shows that number.
     * Zero or less makes the badge INVISIBLE, which keeps its space in the bar.
     */
    @Subscriber
    public void handlePkCountChangeEvent(PkCartChangeEvent event) {
        if (event == null || mCardBottomToolsBarPresenter == null) {
            return;
        }

        ConcernPkHandler pkHandler = (ConcernPkHandler) mCardBottomToolsBarPresenter.getChild(R.id.b2r);
        if (pkHandler == null) {
            return;
        }

        int count = event.count;

        if (pkHandler.getView() != null) {
            TagView tv = pkHandler.getView().findViewById(R.id.b2s);
            if (count > 0) {
                ViewUtils.setVisibility(tv, View.VISIBLE);
                tv.setNumber(count);
            } else {
                ViewUtils.setVisibility(tv, View.INVISIBLE);
            }
        }
    }


    /**
     * Only while the fragment is active. The event title is parsed as the number of added points
     * and formatted into the message. A title that is not an integer, or null, falls back to the
     * generic message. Either way the prompt slides in.
     */
    @Subscriber
    public void handleScoreLoginEvent(TitleEvent event) {

        if (!isActive()) {
            return;
        }

        if (event != null) {
            String msg;
            try {
                int addScore = Integer.parseInt(event.title);
                msg = String.format(getString(R.string.vq), addScore);
            } catch (Exception e) {
                msg = getString(R.string.vo);
            }
            mTvScoreMsg.setText(msg);
            showScoreLoginView();
        }
    }

    /**
     * Makes the prompt container visible, then animates a value from 0 to 48 dp over 300 ms with a
     * linear interpolator. The update and end listeners are separate objects that receive this
     * fragment.
     */
    private void showScoreLoginView() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ViewUtils.setVisibility(mRvScoreContainer, View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, LayoutUtils.dpToPx(48.0f));
        va.addUpdateListener(new ScoreContainerUpdateListener(this));
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(300l);
        va.addListener(new HideScoreLoginAnimEndListener(this));
        va.start();
    }

    /**
     * Reverse of showScoreLoginView, animating from 48 dp down to 0 over 300 ms. isLoginHide is
     * handed to the end listener. Nothing runs once the activity is finishing.
     */
    final void hideScoreLoginView(boolean isLoginHide) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ValueAnimator va = ValueAnimator.ofInt(LayoutUtils.dpToPx(48.0f), 0);
        va.addUpdateListener(new ScoreContainerAnimUpdateListener(this));
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(300l);
        va.addListener(new ScoreViewHideListener(this, isLoginHide));
        va.start();
    }

    public View getPkBadgeView() {
        return mPkBadgeView;
    }

    /**
     * Reads the stored PK count synchronously before animating. The badge pulses from scale 1 to
     * 1.5 and back over 160 ms, and the count goes to the end listener.
     */
    public void notifyPkCountChanged() {
        final int count = PkCarStyleDao.getInstance(getContext()).count();
        final TagView tv = mPkBadgeView;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(tv, "scaleX", 1.f, 1.5f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(tv, "scaleY", 1.f, 1.5f, 1.f);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(scaleX, scaleY);
        animator.setDuration(160);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new PkBadgeAnimListener(this, count));
        animator.start();
    }

    //===================================================== event or listeners
    public interface OnEventClickListener {
        void onClick(String tag, String label, boolean isConcern);

        void onClickWithParams(String tag, Map<String, String> params, String label, boolean isConcern);

    }

    OnEventClickListener mOnEventClickListener = new SeriesEventClickListener(this);

    /**
     * Completes the pending score task only if onCreate managed to create the manager.
     */
    public void doReceiveScoreAfterLogin() {
        if (mScoreManager != null) {
            mScoreManager.completeTask();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f2;
    }

    @Override
    protected boolean needMonitor() {
        return true;
    }

    // ==================================================== lifecycle
    ScoreManager mScoreManager;

    /**
     * Re-reports the bottom ad entrance's show event on every resume, but only while that entrance
     * is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        tryReportSpreadShowEvent();
    }

    /**
     * Reads the intent extras, starts the whole-page timing stage that doLastTask ends, and
     * registers on the EventBus. The registration is matched by EventBus.unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        StageTracker.markStageStart(StageTracker.carSeriesSpendAllTime);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mConcernId = intent.getLongExtra("concern_id", -1l);
            mApiParam = intent.getStringExtra("api_param");
            mCurrentTabSingleName = intent.getStringExtra("tab_sname");
            mNeedScroll = intent.getIntExtra("need_scroll", 0);
            mBackUrl = intent.getStringExtra("backurl");
            mSource = intent.getStringExtra("click_schema_tt_qiche_test");
        }

        // -1 is the default used when the intent carries no concern_id, so a missing id finishes
        // the host activity.
        if (mConcernId == -1) {  // 无法获取关注id，则原地退出
            getActivity().finish();
        }

        // The ScoreManager is created only when the activity already has a window with a decor
        // view.
        if (getActivity() != null && getActivity().getWindow() != null &&
                getActivity().getWindow().getDecorView() != null) {
            mScoreManager = new ScoreManager(getActivity());
        }

        mCity = CityManager.getInstance(getContext()).getCity();

        EventBus.register(this);
    }

    /**
     * The three timing hooks below forward the base class's measured durations into the car-series
     * stage tracker.
     */
    @Override
    protected void fragmentLoadTime(long time) {
        super.fragmentLoadTime(time);
        StageTracker.setStageDuration(StageTracker.carSeriesFragmentLoadTime, time);
    }

    @Override
    protected void loadContentViewTime(long time) {
        super.loadContentViewTime(time);
        StageTracker.setStageDuration(StageTracker.carSeriesContentView, time);
    }

    @Override
    protected void onFirstFrameDraw(long time) {
        super.onFirstFrameDraw(time);
        StageTracker.setStageDuration(StageTracker.carSeriesFirstFrameDraw, time);
    }

    private void setViewListeners() {
    }

    /**
     * The loading view is shown before refresh starts the request, and the tab strip style is set
     * before any tabs are added.
     */
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        showLoadingView();
        setViewListeners();
        updateTabStyle();
        refresh();
        mPageId = getPageId();
    }

    /**
     * Saves the current tab name first, so a later page falls back to it in initTabName and
     * setCurrentTab. Pending handler tasks are then removed before the view references go away.
     */
    @Override
    public void onDestroy() {

        TabNameStore.setTabName(mCurrentTabSingleName);
        super.onDestroy();

        if(mHandler != null){
            mHandler.removeCallbacks(mHideScoreLoginTask);
            mHandler.removeCallbacks(mLoadingLimitTask);
        }

        if (mNoNetView != null) {
            NoDataView.refreshTheme();
        }

        if (mLoadFlashView != null) {
            mLoadFlashView.stopLoading();
        }

        if (mHeaderViewPresenter instanceof ConcernHeaderView) {
            ((ConcernHeaderView) mHeaderViewPresenter).reportVideoDuration();
        }

        EventBus.unregister(this);

        if (mScoreManager != null) {
            mScoreManager.cancelPending();
        }
    }

    //========================================== data
    Handler mHandler = new Handler();
    /**
     * Posted 1000 ms after each refresh by sendLimitOneMinuteTask.
     */
    private Runnable mLoadingLimitTask = new ConcernImgPreloadRunnable(this);

    /**
     * Set once by doLastTask and never cleared in this class, which makes doLastTask's body run
     * once per fragment.
     */
    boolean isAlreadyDoLastTask;

    /**
     * Starts three paths: the head request, a first image preload from cache, and the delayed
     * task. doLastTask is where they converge. mStartTime is set here, so the monitor durations
     * measure from this call.
     */
    @Override
    public void refresh() {
        super.refresh();
        showLoadingView();
        mStartTime = System.currentTimeMillis();
        doConcernHomeHeadCall();
        doFirstPreloadHeaderImg();
        sendLimitOneMinuteTask();
    }

    /**
     * True only while a city-change request is pending. Its response then rebinds only the footer,
     * and a missing concern is ignored instead of showing the no-network view.
     */
    private boolean refreshFooter = false;

    HeaderViewPagerWidthFixScroll mHeaderViewPager;
    private FrameLayout mHeaderContainer;
    private View mStripShadow;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private RelativeLayout mFadeTitleLayout;
    private ImageView mFadeTitleBack;

    private ImageView mFadeCover;
    private ImageView mFadeShare;

    private ShimmerFrameLayout mShimmerFrameLayout;
    private SubscribeDriveTextView mSubscribeDriveEntrance;

    /**
     * Header presenter created anew in each bindHeaderViews call. Code here casts it to
     * ConcernHeaderView whenever it needs header details.
     */
    private ConcernDetailCallback mHeaderViewPresenter;
    private ViewPresenter mCardTitlePresenter;
    private ViewPresenter mCardBottomToolsBarPresenter;

    private ViewGroup mRvBottomBarLayout;

    private TextView mTvConsult;
    TagView mPkBadgeView;
    private View mHeaderShader;
    private View mLine;

    private FrameLayout mViewHolder;

    private LoadingFlashView mLoadFlashView;
    private View mNotNetViewContainer;
    private NoDataView mNoNetView;
    private View mAltView;

    RelativeLayout mRvScoreContainer;   // 积分提示
    private ImageView mIvScoreClose;
    private TextView mTvScoreMsg;
    private TextView mTvScoreLogin;
    private RelativeLayout mRvGarageContainer;
    private TextView mTvGarageTitle;    // 车库名称

    private GoBackView mGoBackView;

    /**
     * The three flags are volatile so a write from any thread is seen by the others. Image-ready
     * and data-bound together gate doLastTask, and isImgPreloading stops a second prefetch from
     * starting.
     */
    volatile boolean isImgPreloadSuccess;
    private volatile boolean isDataBindSuccess;
    private volatile boolean isImgPreloading;

    private SimpleDraweeView mOrderTitleEntrance;       // 头部订阅入口
    private SimpleDraweeView mOrderNavBarEntrance;       // 底部订阅入口
    private CarHeroEntry.ButtonEntrance mBottomEntrance;
    private CarHeroEntry.TopEntrance mTopEntrance;
    private int mNeedScroll;
    private PromotionTipView mPromotionTipView;

    /**
     * Set from hasNonCarFirstTab in bindHeaderViews. It selects the fade and colour rules in
     * changeFadeCoverAlpha.
     */
    private boolean isNormalHeader;
    private int mMaxMovedDistance;
    private int mMaxAlphaDistance;
    private int mTitlePriceMaxMovedDistance;
    private int statusHeight;
    int statusBarHeight;
    int titleBarHeight;
    int pagerTabHeight;
    private int totalHeaderHeight;
    private int mWendaIndex = -1;
    /**
     * Response index of the car-style list tab, set in bindFragments.
     */
    private int mVehicleModeIndex = -1;

    //========================================listener
    Runnable mHideScoreLoginTask = new HideScoreLoginRunnable(this);

    /**
     * Builds the head request parameters: user and concern ids always. City, latitude, longitude
     * and memory_class are added only when location info exists, and missing coordinates become
     * the string NaN through optDouble. api_param is added when non-empty. The request runs with a
     * callback object that receives this fragment.
     */
    private void doConcernHomeHeadCall() {

        StageTracker.markStageStart(StageTracker.carSeriesConcernHomeHeadCall);

        Map<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(SpipeData.getInstance().getUserId()));
        params.put("concern_id", String.valueOf(mConcernId));

        JSONObject loc =
                LocationProvider.getInstance(getActivity()).getInfo();
        if (loc != null) {
            String la = String.valueOf(loc.optDouble("latitude"));
            String lo = String.valueOf(loc.optDouble("longitude"));
            String ci = loc.optString("city");
            params.put("city", ci);
            params.put("latitude", la);
            params.put("longitude", lo);

            try {
                // A failure to read the memory class is reported as -1 instead of aborting the
                // request.
                int memoryClass = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE))
                                .getMemoryClass();
                params.put("memory_class", memoryClass + "");
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                params.put("memory_class", -1 + "");
            }
        }

        if (!TextUtils.isEmpty(mApiParam)) {
            params.put("api_param", mApiParam);
        }
        HeadRequest request = new HeadRequest(params, new ConcernHeadCallback(this));
        request.execute();
    }

    /**
     * 第一次请求时刻，直接预加载头图
     */
    private void doFirstPreloadHeaderImg() {
        // Runs right at refresh. If the header image for this concern is already known to
        // ImagePreloader, preloading starts now. Otherwise the stage ends without marking the
        // image ready, and readiness is left to doLastPreloadHeaderImg.
        StageTracker.markStageStart(StageTracker.carSeriesFirstPreloadHeaderImg);

        if(isImgPreloadSuccess){
            StageTracker.markStageEnd(StageTracker.carSeriesFirstPreloadHeaderImg);
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            SeriesLink link = ImagePreloader.getInstance().getEntry(String.valueOf(mConcernId));
            if (link != null && !TextUtils.isEmpty(link.url)) {
                int[] size = ImagePreloader.getInstance().getImageSize(link.type);
                preloadHeaderImg(link, size, true);
            }else{
                StageTracker.markStageEnd(StageTracker.carSeriesFirstPreloadHeaderImg);
            }
        }else{
            StageTracker.markStageEnd(StageTracker.carSeriesFirstPreloadHeaderImg);
        }
    }

    /**
     * 网络数据成功之后最后预加载图片
     */
    private void doLastPreloadHeaderImg() {
        // Runs after data binding. With no preload entry or no URL there is nothing to wait for,
        // so the image is treated as ready and doLastTask gets a chance to hide the loading view.
        StageTracker.markStageStart(StageTracker.carSeriesLastPreloadHeaderImg);

        if(isImgPreloadSuccess){
            StageTracker.markStageEnd(StageTracker.carSeriesLastPreloadHeaderImg);
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            SeriesLink link = ImagePreloader.getInstance().getEntry(String.valueOf(mConcernId));
            if (link != null && !TextUtils.isEmpty(link.url)) {
                int[] size = ImagePreloader.getInstance().getImageSize(link.type);
                preloadHeaderImg(link, size, false);
            } else{
                StageTracker.markStageEnd(StageTracker.carSeriesLastPreloadHeaderImg);
                isImgPreloadSuccess = true;
                doLastTask();
            }
        }else{
            StageTracker.markStageEnd(StageTracker.carSeriesLastPreloadHeaderImg);
        }
    }

    /**
     * Posts the loading task once, 1000 ms after the call.
     */
    private void sendLimitOneMinuteTask() {
        if(mLoadingLimitTask != null) {
            mHandler.postDelayed(mLoadingLimitTask, 1000l);
        }
    }

    /**
     * A bitmap-cache hit at the preloader's size marks the image ready at once. Otherwise one disk
     * prefetch is started, and a second call while one is running only closes its timing stage.
     * The subscriber gets isFirst so it can end the matching stage.
     */
    private void preloadHeaderImg(final SeriesLink link, final int[] size, boolean isFirst){
        if (FrescoUtils.isInBitmapCache(Uri.parse(link.url), size[0], size[1])) {
            StageTracker.markStageEnd(isFirst ? StageTracker.carSeriesFirstPreloadHeaderImg : StageTracker.carSeriesLastPreloadHeaderImg);
            if(!isImgPreloadSuccess){
                isImgPreloadSuccess = true;
                doLastTask();
            }
        } else {

            if(isImgPreloading){
                StageTracker.markStageEnd(isFirst ? StageTracker.carSeriesFirstPreloadHeaderImg : StageTracker.carSeriesLastPreloadHeaderImg);
                return;
            }

            isImgPreloading = true;
                FrescoUtils.prefetchToDiskCache(Uri.parse(link.url), size[0], size[1], new ConcernPreloadSubscriber(this,isFirst));

        }
    }

    /**
     * Clears the three readiness flags even when the view is gone, so a later refresh starts
     * clean. With a live view it records the network duration, marks the data invalid, reports the
     * monitor without a total, and shows the no-network view.
     */
    final void doFailure() {

        isImgPreloadSuccess = false;
        isDataBindSuccess = false;
        isImgPreloading = false;
        if (!isViewValid() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mHeadDuration = System.currentTimeMillis() - mStartTime;
        this.mHeadDataValid = false;
        statHeadRequestMonitor(false);
        showNoNetView();

    }

    /**
     * Ignores late responses after the activity or view has gone. A missing body or concern counts
     * as failure, unless this is a city-change footer refresh. Otherwise it copies the response
     * fields, adjusts the name, publishes the brand, series name and id into the activity intent,
     * and binds.
     */
    final void onConcernHomeHeadCallResponse(com.bytedance.retrofit2.af<ConcernHomeHeadResponse> resp) {
        if (getActivity() == null || getActivity().isFinishing() || !isViewValid()) {
            return;
        }

        if (resp == null) {
            return;
        }

        ConcernHomeHeadResponse response = resp.e();
        mHeadDuration = System.currentTimeMillis() - mStartTime;

        if (response == null || response.mConcern == null) {
            if (!refreshFooter) {
                doFailure();
            }
            return;
        }

        mResponse = response;
        mShowEtStatus = mResponse.mShowEtStatus;
        mPostContentHint = response.mPostContentHint;
        mForum = response.mForum;
        mShowDescribe = response.mShowDescribe;
        mDescribeMaxLineNumber = response.mDescribeMaxLineNumber;
        mConcernAndDiscussNum = response.mConcernAndDiscussNum;
        mHashTagType = response.mHashTagType;
        mConcern = response.mConcern;
        mSeriesCompareEntity = response.mSeriesCompareEntity;

        // The hashtag type decorates the concern name in place. With a name of Model, type 1 gives
        // #Model and type 2 gives #Model#. Other values leave it unchanged.
        if (mHashTagType != 0) {
            if(mHashTagType == 1) {
                mConcern.setName("#" + mConcern.getName());
            }else if(mHashTagType == 2){
                mConcern.setName("#" + mConcern.getName() + "#");
            }
        }

        // 添加绑定信息
        mBrandName = JsonMapper.getJsonString(mConcern.getExtraInfo(), "brand");
        mSeriesName = JsonMapper.getJsonString(mConcern.getExtraInfo(), "car_series");
        mSeriesId = mConcern.series_id;
        mMotorId = mConcern.motor_id;
        tryReportSpreadDataSendEvent();
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            intent.putExtra(BasicEventField.FIELD_BRAND_NAME, mBrandName);
            intent.putExtra(BasicEventField.FIELD_SERIES_NAME, mSeriesName);
            intent.putExtra(BasicEventField.FIELD_SERIES_ID, mSeriesId);
        }

        if (refreshFooter) {
            bindFooterView();
            refreshFooter = false;
        } else {
            doBindData();
        }
    }

    /**
     * The header must bind first because it sets isNormalHeader and the header sizes. Data
     * readiness is flagged and doLastTask tried before the last image preload, which may itself
     * complete readiness and call doLastTask again.
     */
    private void doBindData() {

        bindHeaderViews();

        bindFooterView();

        bindFragments();

        isDataBindSuccess = true;

        doLastTask();

        doLastPreloadHeaderImg();


        // need_scroll 1 from the intent collapses the header onto the tabs. The scroll waits for a
        // global layout pass so the header height is known.
        if(mNeedScroll == 1){

            mHeaderViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ConcernScrollLayoutListener(this));

        }
    }

    private boolean isOffline() {
        if (mConcern == null) {
            return false;
        }

        return mConcern.business_status == Concern.STATUE_OFF_SALE;

    }

    /**
     * Runs after the main footer rule, so the sales status wins. Off-sale keeps the ask-price text
     * but disables it, while unlisted and coming-soon show no-quote on the disabled background.
     */
    private void consultForOffline() {
        if (mConcern == null || mTvConsult == null) {
            return;
        }

        if (mConcern.business_status == Concern.STATUE_OFF_SALE) {
            mTvConsult.setText("询底价");
            mTvConsult.setEnabled(false);
            mTvConsult.setTextColor(getResources().getColor(R.color.de));
        } else if (mConcern.business_status == Concern.STATUE_UNLISTED ||
                mConcern.business_status == Concern.STATUE_COMMING_SOON) {
            mTvConsult.setText("暂无报价");
            mTvConsult.setEnabled(false);
            mTvConsult.setTextColor(getResources().getColor(R.color.de));
            mTvConsult.setBackgroundResource(R.drawable.bp);
        }
    }

    /**
     * 底部
     */
    private void bindFooterView() {

        if (mConcern == null || !mConcern.mCanConsultPrice) {
            mTvConsult.setText("暂无报价");
            mTvConsult.setEnabled(false);
            mTvConsult.setTextColor(getResources().getColor(R.color.de));
            mTvConsult.setBackgroundResource(R.drawable.bp);
        } else {
            mTvConsult.setText("询底价");
            mTvConsult.setEnabled(true);
            mTvConsult.setTextColor(getResources().getColor(R.color.dv));
            mTvConsult.setBackgroundResource(R.drawable.bn);
        }

        setButtonAnimation();

        consultForOffline();
        setSubscribeDriveInfoEntrance();

        ScreenWidthChecker.checkScreenWidth();
    }

    /**
     * The shimmer starts only when the flash flag equals 1 and InquiryPriceDialog's daily check
     * for carSeries passes.
     */
    private void setButtonAnimation() {
        if (mConcern.mConsultButtonFlash == 1 && InquiryPriceDialog.checkDailyShown("carSeries")) {
            Shimmer.Builder builder = new Shimmer.Builder();
            builder.setDuration().setRepeatCount().setRepeatDelay().setRepeatMode().setIntensity().setBaseAlpha().setDropoff(0.2f).noTilt();
            mShimmerFrameLayout.setShimmer(builder.build());
            mShimmerFrameLayout.startShimmer();
        }
    }

    /**
     * Hides the test-drive entrance when it has no text, when a bottom hero entrance takes that
     * place, when complete rent info exists, or when no city is set. Otherwise it shows the text
     * with inquiry data and a tracking map, and reports a show event each time it is bound.
     */
    private void setSubscribeDriveInfoEntrance() {
        if (mConcern == null || mConcern.test_drive == null || TextUtils.isEmpty(mConcern.test_drive.show_text)) {
            ViewUtils.setVisibility(mSubscribeDriveEntrance, View.GONE);
            return;
        }

        if (mConcern.car_hero_entry != null && mConcern.car_hero_entry.bottom_entrance != null) {
            ViewUtils.setVisibility(mSubscribeDriveEntrance, View.GONE);
            return;
        }

        if (mConcern.rent_info != null && !TextUtils.isEmpty(mConcern.rent_info.show_text)
                && !TextUtils.isEmpty(mConcern.rent_info.title)) {
            ViewUtils.setVisibility(mSubscribeDriveEntrance, View.GONE);
            return;
        }

        if (CityManager.getInstance(getContext()).hasNoCity()) {
            ViewUtils.setVisibility(mSubscribeDriveEntrance, View.GONE);
            return;
        }

        ViewUtils.setVisibility(mSubscribeDriveEntrance, View.VISIBLE);
        mSubscribeDriveEntrance.setInquiryData(new SubscribeDriveTextView.InquiryData(mSeriesId, "dcd_td_series_bottom"));
        mSubscribeDriveEntrance.setText(mConcern.test_drive.show_text);

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("obj_id", "series_bottom_order_test_drive");
        hashMap.put("car_series_name", mSeriesName);
        mSubscribeDriveEntrance.setEventMap(hashMap);
        reportSubscribeDriveShowEvent();
    }

    private void reportSubscribeDriveShowEvent() {
        new EventShow()
                .obj_id("series_bottom_order_test_drive")
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .report();
    }

    /**
     * Convergence point of image preloading and data binding. It does nothing until both flags are
     * true, and after that the once flag keeps it from running again. It then hides the loading
     * and no-network views, prefetches the avatar, reports the monitor with its total, and ends
     * the whole-page timing.
     */
    final void doLastTask() {
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        if(!isImgPreloadSuccess || !isDataBindSuccess){
            return;
        }

        if(isAlreadyDoLastTask){
            return;
        }

        isAlreadyDoLastTask = true;
        hideLoadingView();
        hideNoNetView();
        tryLoadConcernAvatar(mConcern);
        statHeadRequestMonitor(true);
        StageTracker.markStageEnd(StageTracker.carSeriesSpendAllTime);
        sendMonitorInfo();

    }

    /**
     * The monitor upload is sent only when the car-series stage group is valid, as a low-priority
     * task.
     */
    final void sendMonitorInfo() {
        StageGroup group = StageTracker.getGroup("group_car_series");
        if(group != null && group.isValid){
            ConcernRequestTask task = new ConcernRequestTask(this,
                    "car-series-page-send-monitor",
                    IRequest.Priority.LOW);
            task.start();
        }
    }

    /**
     * Starts from the activity's ext JSON when it provides one, or from an empty object. It adds
     * sole_name and concern_type. mCurrentTabSingleName is lowercased in place as a side effect.
     */
    private JSONObject getGdExtJson() {
        JSONObject extJson = null;
        if (getActivity() instanceof ExtJsonProvider) {
            extJson = ((ExtJsonProvider) getActivity()).getExtJson();
        }
        if (extJson == null) {
            extJson = new JSONObject();
        }

        if (!StringUtils.isEmpty(mCurrentTabSingleName)) {
            try {
                mCurrentTabSingleName = mCurrentTabSingleName.toLowerCase();
                extJson.put("sole_name", mCurrentTabSingleName);
            } catch (JSONException e) {
                if (Logger.debug()) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        if (mConcern != null) {
            try {
                extJson.put("concern_type", mConcern.getType());
            } catch (JSONException e) {
                if (Logger.debug()) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return extJson;
    }


    /**
     * true asks for dark status-bar icons and false for light ones. Without a BaseActivity or its
     * helper nothing changes.
     */
    private void setStatusBar(boolean darkstatusBar) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            ImmersiveStatusBar immersedStatusBarHelper = baseActivity.getImmersedStatusBarHelper();
            if (immersedStatusBarHelper != null) {
                immersedStatusBarHelper.setDarkStatusIcons(darkstatusBar);
            }
        }
    }

    /**
     * Creates and binds a new header view and reads the header kind. The fixed scroll offset is
     * set to 12 with three or more sidebar items and 20 otherwise, or 0 for the dealer-UI variant.
     * It then sets up the optional top and bottom entrances, sets the initial title style, and
     * grows the header sizes by the header's extra sections.
     */
    private void bindHeaderViews() {

        if (mConcern == null) {
            return;
        }

        StageTracker.markStageStart(StageTracker.carSeriesBindHeaderView);

        mHeaderViewPresenter = new ConcernHeaderView();
        mHeaderViewPresenter.bindFragment(this,mHeaderContainer);
        mHeaderViewPresenter.bindCompareData(mConcern, mSeriesCompareEntity);
        isNormalHeader = ((ConcernHeaderView) mHeaderViewPresenter).hasNonCarFirstTab();

        // The other header kind gets dark status-bar icons from the start, without waiting for the
        // fade.
        if (!isNormalHeader) {
            setStatusBar(true);
        }
        if (!isSpecialCarSeries() && !isNormalHeader) {
            int count = ((ConcernHeaderView) mHeaderViewPresenter).getSidebarCount();
            if (count >= 3) {
                mHeaderViewPager.setFixedScrollY(12);
            } else {
                mHeaderViewPager.setFixedScrollY(20);
            }
        }
        if (mConcern != null && mConcern.isDealerUIAb()) {
            mHeaderViewPager.setFixedScrollY(0);
        }
        mCardTitlePresenter.bind(mConcern);
        mTvGarageTitle.setText(mConcern.getName());
        // 订阅入口
        ViewUtils.setVisibility(mOrderTitleEntrance, View.GONE);
        ViewUtils.setVisibility(mOrderNavBarEntrance, View.GONE);
        // Both entrances are reset before each bind, so a response without them hides them.
        mTopEntrance = null;
        mBottomEntrance = null;
        if (mConcern.car_hero_entry != null) {
            // 头部申请入口
            if (mConcern.car_hero_entry.top_entrance != null) {
                mTopEntrance = mConcern.car_hero_entry.top_entrance;
                ViewUtils.setVisibility(mOrderTitleEntrance, View.VISIBLE);
                // Entrance sizes come from the server in dp.
                int width = LayoutUtils.dpToPx(mTopEntrance.width);
                int height = LayoutUtils.dpToPx(mTopEntrance.height);
                LayoutUtils.setLayoutSize(mOrderTitleEntrance, width, height);
                mOrderTitleEntrance.setImageURI(mTopEntrance.icon);
                new EventShow().page_id(getPageId()).obj_id("car_series_top_button_show")
                        .addSingleParam("material_url", mTopEntrance.icon)
                        .demand_id("101383").report();
            }
            // 底部申请入口
            if (mConcern.car_hero_entry.bottom_entrance != null) {
                mBottomEntrance = mConcern.car_hero_entry.bottom_entrance;
                ViewUtils.setVisibility(mOrderNavBarEntrance, View.VISIBLE);
                int width = LayoutUtils.dpToPx(mBottomEntrance.width);
                int height = LayoutUtils.dpToPx(mBottomEntrance.height);
                LayoutUtils.setLayoutSize(mOrderNavBarEntrance, width, height);
                mOrderNavBarEntrance.setImageURI(mBottomEntrance.icon);
                String activityId = mBottomEntrance.activity_id;
                String tip = mBottomEntrance.tips;
                // The promotion tip shows only once per activity id, because a SettingsStore flag
                // keyed by that id is written as soon as it is shown.
                if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(tip)) {

                    boolean isTipPromotionShow =
                            SettingsStore.getInstance().getBoolean2(TipPromotionKeys.getTipPromotionKey(activityId), false);

                    if (!isTipPromotionShow) {
                        // The tip's left margin is 100 + width / 2 - 50 dp, using integer
                        // division. For example, a width of 100 gives 100 dp and a width of 61
                        // gives 80 dp.
                        int targetLeftMargin = LayoutUtils.dpToPx(100 + mBottomEntrance.width / 2 - 50);
                        ViewGroup.LayoutParams tipLayoutParams = mPromotionTipView.getLayoutParams();
                        if (tipLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) tipLayoutParams).leftMargin = targetLeftMargin;
                        }
                        mPromotionTipView.show();
                        mPromotionTipView.setTipText(tip);
                        SettingsStore.getInstance().getPrefs(null).edit().putBoolean(TipPromotionKeys.getTipPromotionKey(activityId), true).apply();
                    }
                }

                new EventShow().page_id(getPageId()).obj_id("car_series_buttom_third_buton_show")
                        .addSingleParam("material_url", mBottomEntrance.icon)
                        .demand_id("101383").report();
                tryReportSpreadShowEvent();
            }
        }
        if (isNormalHeader) {
            new ImageRequestBuilder().target(mFadeTitleBack).placeholder(R.drawable.iu).errorRes(R.color.up).load();
            new ImageRequestBuilder().target(mFadeShare).placeholder(R.drawable.js).errorRes(R.color.up).load();
        } else {
            new ImageRequestBuilder().target(mFadeTitleBack).placeholder(R.drawable.iu).load();
            new ImageRequestBuilder().target(mFadeShare).placeholder(R.drawable.js).load();
        }
        // The title starts dark and transparent. The special-series, dealer-UI and offline rules
        // then adjust it, and offline comes last, so an offline series always starts with a hidden
        // title.
        mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
        mTvGarageTitle.setAlpha(0.0f);

        if (isSpecialCarSeries()) {
            mTvGarageTitle.setAlpha(1.0f);
            if (isNormalHeader) {
                mTvGarageTitle.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                mTvGarageTitle.setTextColor(Color.parseColor("#333333"));
            }
        }

        if (mConcern != null && mConcern.isDealerUIAb()) {
            mTvGarageTitle.setAlpha(1.0f);
            if (!isSpecialCarSeries() && isNormalHeader) {
                mTvGarageTitle.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        if (isOffline()) {
            mTvGarageTitle.setAlpha(0.0f);
        }

        // The entrance, new-energy and compare heights extend both the collapse range and the
        // container height. Car-owner and banner heights add only to the container height.
        if (mHeaderViewPresenter instanceof ConcernHeaderView) {
            ((ConcernHeaderView) mHeaderViewPresenter).setEventClickListener(mOnEventClickListener);
            mMaxMovedDistance += ((ConcernHeaderView) mHeaderViewPresenter).getEntranceHeight();
            mMaxMovedDistance += ((ConcernHeaderView) mHeaderViewPresenter).getNewEnergyHeight();
            mMaxMovedDistance += ((ConcernHeaderView) mHeaderViewPresenter).getSeriesCompareHeight();

            totalHeaderHeight += ((ConcernHeaderView) mHeaderViewPresenter).getEntranceHeight();
            totalHeaderHeight += ((ConcernHeaderView) mHeaderViewPresenter).getNewEnergyHeight();
            totalHeaderHeight += ((ConcernHeaderView) mHeaderViewPresenter).getSeriesCompareHeight();
            totalHeaderHeight += ((ConcernHeaderView) mHeaderViewPresenter).getCheyouHeight();
            totalHeaderHeight += ((ConcernHeaderView) mHeaderViewPresenter).getBannerHeight();
        }
        LayoutUtils.setLayoutSize(mHeaderContainer, -100, totalHeaderHeight);

        StageTracker.markStageEnd(StageTracker.carSeriesBindHeaderView);
    }

    /**
     * Builds one TabInfo per response tab, and tabs that getDelegateByTab rejects are skipped.
     * With one tab or none, the strip and its shadow are hidden and the pager fills the page below
     * the bars. Every page is kept offscreen, the saved or requested tab is selected, and the
     * bottom bar is bound and shown.
     */
    private void bindFragments() {

        if (!isViewValid() || getActivity() == null) {
            return;
        }

        StageTracker.markStageStart(StageTracker.carSeriesBindFragments);

        List<TabInfo> delegates = new ArrayList<>();

        int count = mResponse.mTabs.size();
        mPagerSlidingTabStrip.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (count <= 1) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView != null) {
                // For example, a 2000 px content root with a 72 px status bar and a 132 px title
                // bar gives a 1796 px pager.
                int pageHeight = ((ViewGroup) decorView).getChildAt(0).getHeight();
                LayoutUtils.setLayoutSize(mViewPager, -100, pageHeight - statusBarHeight - titleBarHeight);
            }
        }
        mStripShadow.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        EventLogger.onEvent(getActivity(), "concern_page", count + "_tab", mConcernId, 0L, getGdExtJson());

        for (int i = 0; i < count; i++) {
            Tab delegate = mResponse.mTabs.get(i);
            Tab.ExtraInfo extras = delegate.mExtras;
            if (extras != null && !StringUtils.isEmpty(extras.mUmengName)) {
                String umengName = extras.mUmengName + "_tab";
                EventLogger.onEvent(getActivity(), "concern_page", umengName, mConcernId, 0L, getGdExtJson());
            }
            TabInfo fragment = getDelegateByTab(delegate, i);
            if (fragment != null) {

                // Records the response index of the car-style list tab.
                if (fragment.getFragmentClass() == CarStyleListContainerFragment.class) {
                    mVehicleModeIndex = i;
                }

                delegates.add(fragment);
            }
        }

        initTabName();

        mViewPager.setOffscreenPageLimit(delegates.size());

        setFragments(delegates);
        setOnPageChangeListener(this);

        setCurrentTab();

        if (mConcern != null) {
            mCardBottomToolsBarPresenter.bind(mConcern);
            ViewUtils.setVisibility(mRvBottomBarLayout, View.VISIBLE);
        }

        StageTracker.markStageEnd(StageTracker.carSeriesBindFragments);
    }

    /**
     * Chooses the tab name in this order: the intent's tab_sname, the name saved by a previous
     * page, then the first tab's name. The result is lowercased.
     */
    private void initTabName() {
        if (StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = TabNameStore.getTabName();
        }

        if (StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = getFirstSingleName();
        }

        if (!StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = mCurrentTabSingleName.toLowerCase();
        }
    }

    /**
     * Returns the first tab's sub_category param when present, otherwise its single name. It
     * returns an empty string when no tabs or no first tab exist.
     */
    private String getFirstSingleName() {
        if (mResponse == null || mResponse.mTabs == null) {
            return "";
        }

        if (mResponse.mTabs.isEmpty()) {
            return "";
        }

        Tab deleate = mResponse.mTabs.get(0);
        if (deleate == null) {
            return "";
        }

        String subCategory = "";
        if (deleate.mParams != null) {
            subCategory = deleate.mParams.get("sub_category");
        }
        return TextUtils.isEmpty(subCategory) ? deleate.mSingleName : subCategory;
    }

    /**
     * Resolves the tab name with the same fallbacks as initTabName. A name that matches no tab
     * falls back to position 0. The tab is selected without notifying listeners, so doPageSelected
     * is called directly and no click event is logged.
     */
    private void setCurrentTab() {
        if (mResponse == null || mResponse.mTabs == null || mResponse.mTabs.isEmpty()) {
            return;
        }

        if (StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = TabNameStore.getTabName();
        }

        int position = 0;
        if (StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = getFirstSingleName();
        } else {
            mCurrentTabSingleName = mCurrentTabSingleName.toLowerCase();
            position = getTabPositionBySingleName(mCurrentTabSingleName);
            if (position == -1) {
                position = 0;
            }
        }
        if (!StringUtils.isEmpty(mCurrentTabSingleName)) {
            mCurrentTabSingleName = mCurrentTabSingleName.toLowerCase();
        }
        mCurrentTabShowSendBtn = mResponse.mTabs.get(position).tabShowPostBtn();


        TabNameStore.setTabName(mCurrentTabSingleName);
        selectTabWithoutNotify(position);
        doPageSelected(position);
    }

    /**
     * Returns the first tab whose sub_category param or single name equals the given name exactly
     * (case-sensitive), or -1 for an empty name, no tabs or no match.
     */
    private int getTabPositionBySingleName(String singleName) {
        if (StringUtils.isEmpty(singleName)) {
            return -1;
        }

        if (mResponse == null || mResponse.mTabs == null || mResponse.mTabs.isEmpty()) {
            return -1;
        }

        int count = mResponse.mTabs.size();
        for (int i = 0; i < count; i++) {
            Tab deleate = mResponse.mTabs.get(i);
            if ((deleate.mParams != null && singleName.equals(deleate.mParams.get("sub_category"))) || singleName.equals(deleate.mSingleName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Choice order: a URL tab becomes a browser fragment, a tab with sub-tabs becomes the sub-tab
     * fragment, type 7 gets the navigator's same-level series fragment, then types 0, 5, 6 and 9
     * by the switch. Any other type returns null, and bindFragments skips it.
     */
    private TabInfo getDelegateByTab(Tab delegate, int position) {
        if (delegate == null || getActivity() == null) {
            return null;
        }

        PagerSlidingTabStrip.TabItem item
                = new PagerSlidingTabStrip.TabItem(delegate.mName, delegate.mName, new SeriesTabSelectedListener(this));

        // Tab arguments start as a copy of this fragment's arguments plus the shared extras below.
        Bundle bundle = new Bundle(getArguments());
        bundle.putString("gd_ext_json", getGdExtJson().toString());
        bundle.putString("sole_name", delegate.mSingleName);
        // A null or non-numeric series id makes Long.valueOf throw NumberFormatException, and the
        // concern id is used instead.
        try {
            bundle.putLong("concern_id", Long.valueOf(mSeriesId));
        } catch (Exception e) {
            bundle.putLong("concern_id", mConcernId);
        }
        if (mConcern != null) {
            bundle.putInt("concern_type", mConcern.getType());
        }
        bundle.putInt("refer_type", 2);
        bundle.putBoolean("from_concern", true);

        if (!StringUtils.isEmpty(delegate.mUrl)) {
            String url = delegate.mUrl;
            // Common app parameters are appended only when mNeedCommonParams is positive. The city
            // parameters are then added, while origin_url keeps the URL without them.
            if (delegate.mNeedCommonParams > 0) {
                url = AppLog.addCommonParams(delegate.mUrl, false);
            }
            UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.addParam("city_name", CityManager.getInstance(getContext()).getCity());
            if (!TextUtils.isEmpty(CityManager.getInstance(getContext()).getAppCity())) {
                urlBuilder.addParam("current_city_name", CityManager.getInstance(getContext()).getAppCity());
            }
            bundle.putString("url", urlBuilder.toString());
            bundle.putString("origin_url", url);
            bundle.putString("key", delegate.mName);
            bundle.putBoolean("enable_pull_refresh", false);
            // Refresh is enabled only for a positive refresh interval, and pull-to-refresh is
            // always disabled.
            bundle.putBoolean("enable_refresh", delegate.mRefreshInterval > 0);
            bundle.putInt("refresh_min_interval", delegate.mRefreshInterval);

            return new TabInfo(item, ConcernDetailTabBrowserFragment.class, bundle);
        }

        ArrayList<Tab> subTabs = delegate.mSubTabs;
        if (subTabs != null && !subTabs.isEmpty()) {
            Bundle fragBundle = new Bundle();
            fragBundle.putString("series_id", mSeriesId);
            fragBundle.putLong("concern_id", mConcernId);
            if (mConcern != null) {
                fragBundle.putInt("concern_type", mConcern.getType());
            }
            fragBundle.putString("brand_name", mBrandName);
            fragBundle.putString("series_name", mSeriesName);
            fragBundle.putString("api_param", mApiParam);
            fragBundle.putParcelableArrayList("sub_tabs", subTabs);
            fragBundle.putLong("motor_id", mMotorId);
            fragBundle.putString("page_id", mPageId);

            return new TabInfo(item, ConcernDetailSubTabFragment.class, fragBundle);
        }

        if (delegate.mTableType == 7) {
            Bundle fragBundle = new Bundle();
            fragBundle.putString("series_id", mSeriesId);
            fragBundle.putString("series_name", mSeriesName);
            Class fragmentClass = ModuleLoader.getService(CarPageNavigator.class).getSameLevelSeriesFragment();
            return new TabInfo(item, fragmentClass, fragBundle);
        }

        switch (delegate.mTableType) {
            case 0: {
                String category = delegate.mSingleName;
                // A feed tab without a single name uses the concern id as its category. All of its
                // params are copied into a new HashMap for the feed.
                if(StringUtils.isEmpty(category)){
                    category = String.valueOf(mConcernId);
                }
                bundle.putString("category", category);
                if(delegate.mParams != null && !TextUtils.isEmpty(delegate.mParams.get("sub_category"))) {
                    bundle.putString("sub_category", delegate.mParams.get("sub_category"));
                }
                if (delegate.mParams != null && !delegate.mParams.isEmpty()) {
                    bundle.putSerializable("bundle_category_all_sub_params",
                            new HashMap<>(delegate.mParams));
                }
                bundle.putString("series_id", mSeriesId);
                return new TabInfo(item, FeedCarSeriesFragment.class, bundle);
            }
            case 5: {
                bundle.putString("category", "wenda");
                bundle.putInt("wenda_refer_type", 2);
                bundle.putString("series_id", mSeriesId);
                bundle.putString("page_id", mPageId);
                bundle.putString("brand_name", mBrandName);
                bundle.putString("series_name", mSeriesName);
                // The Q&A tab takes wenda_api_param from the JSON in mApiParam and sets source to
                // wenda_concern. It passes the result only when non-empty, and drops it on a parse
                // error.
                if (!TextUtils.isEmpty(mApiParam)) {
                    try {
                        JSONObject jsonObject = new JSONObject(mApiParam);
                        String param = jsonObject.optString("wenda_api_param");
                        String apiSource = JsonMapper.putJsonField(param, "source", "wenda_concern");
                        if (!TextUtils.isEmpty(apiSource)) {
                            bundle.putString("api_param", apiSource);
                        }
                    } catch (JSONException e) {
                        if (Logger.debug()) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                EventLoadRefresh.LoadRefreshEntity entity = new EventLoadRefresh.LoadRefreshEntity();
                entity.page_id = "page_car_series";
                entity.brand_name = mBrandName;
                entity.car_series_name = mSeriesName;
                entity.car_series_id = mSeriesId;
                entity.sub_tab = "wenda";
                bundle.putSerializable("load_refresh_entity", entity);
                bundle.putLong("motor_id", mMotorId);
                bundle.putLong("concern_id", mConcernId);
                TabInfo tabInfo = new TabInfo(item, CarSeriesPageNewWendaFragment.class, bundle);
                mWendaTabName = delegate.mSingleName;
                checkPrivilege();
                return tabInfo;
            }
            case 6:
                bundle.putString("series_id", mSeriesId);
                bundle.putString("brand_name", mBrandName);
                bundle.putString("series_name", mSeriesName);
                return new TabInfo(item, CarStyleListContainerFragment.class, bundle);
            case 9:
            {
                final Class useCarVideoFragment = ModuleLoader.getService(CarPageNavigator.class).getUseCarVideoFragment();
                bundle.putString("page_id_to_fragment", "page_car_series");
                bundle.putString("series_id", mSeriesId);
                bundle.putString("category", "instruction_video");
                return new TabInfo(item, useCarVideoFragment, bundle);
            }
            default:
                return null;
        }
    }

    /** The pager of the tab host, for the helpers of this package. */
    final View getPagerView() {
        return mViewPager;
    }

    /**
     * Tab items wrap their content and are centred in the strip.
     */
    private void updateTabStyle() {
        LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsItem.gravity = Gravity.CENTER;
        mTabStrip.setTabLayoutParams(paramsItem);
    }
    //===================================================== page

    private void doPageSelected(int position) {
        Fragment fragment = getFragment(position);
        if (fragment instanceof ScrollableContainer.ScrollableChild) {
            mHeaderViewPager.setCurrentScrollableContainer((ScrollableContainer.ScrollableChild) fragment);
        }

        if (fragment instanceof ConcernDetailTabBrowserFragment) {
            ((ConcernDetailTabBrowserFragment) fragment).trackWebView();
        }
    }

    /**
     * Tabs are not known when the base class asks, so the list is empty. bindFragments supplies
     * the real tabs through setFragments after the response.
     */
    @Override
    public List<TabInfo> getTabFragmentDelegates() {
        return Collections.emptyList();
    }

    /**
     * Logs the enter event for the tab, updates and saves the current tab name and post-button
     * flag, logs the click event, and routes scrolling to the new page.
     */
    @Override
    public void onPageSelected(int position) {

        if (mResponse != null && mResponse.mTabs != null && mResponse.mTabs.size() > position) {

            Tab delegate = mResponse.mTabs.get(position);
            Tab.ExtraInfo extras = delegate.mExtras;
            if (extras != null && !StringUtils.isEmpty(extras.mUmengName)) {
                String umengName = "enter_" + extras.mUmengName;
                EventLogger.onEvent(getActivity(), "concern_page", umengName, mConcernId, 0L, getGdExtJson());
            }
        }

        if (mResponse != null && mResponse.mTabs != null && mResponse.mTabs.size() > position) {

            Tab delegate = mResponse.mTabs.get(position);
            Map<String, String> map = delegate.mParams;
            // A tab with a params map takes its name from sub_category alone. If that key is
            // absent, the name becomes null and the click label below reads click_null.
            if (map != null) {
                mCurrentTabSingleName = delegate.mParams.get("sub_category");
            } else {
                mCurrentTabSingleName = delegate.mSingleName;
            }

            if (!StringUtils.isEmpty(mCurrentTabSingleName)) {
                mCurrentTabSingleName = mCurrentTabSingleName.toLowerCase();
            }

            mCurrentTabShowSendBtn = delegate.tabShowPostBtn();
            TabNameStore.setTabName(mCurrentTabSingleName);
        }

        String umengName = "click_" + mCurrentTabSingleName;
        EventLogger.onEvent(getActivity(), "concern_page", umengName, mConcernId, 0L, getGdExtJson());

        doPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPostTabPosition == -1) {
            return;
        }

    }


    public int getNewsTabPosition() {
        return mNewsTabPosition;
    }

    // =============================================================== statistics
    @Override
    public int[] getPadAdaptIds() {
        int[] ids = new int[1];
        ids[0] = R.id.ww;
        return ids;
    }

    /**
     * Reports the head-request monitor when its switch is on. network is mHeadDuration, and total
     * is added only on success. For example, a request sent at t and bound at t + 850 ms with a
     * 600 ms response reports total 850 and network 600. The timing fields and the validity flag
     * are then reset for the next request.
     */
    private void statHeadRequestMonitor(boolean includeDispatchDuration) {
        if (MonitorReporter.isSwitchOn("concern_home_head") == false) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            if (includeDispatchDuration) {
                object.put("total", System.currentTimeMillis() - mStartTime);
            }
            object.put("network", mHeadDuration);
            object.put("data_valid", mHeadDataValid ? 1 : 0);
            object.put("concern_id", mConcernId);
            if (mConcern != null) {
                object.put("concern_type", mConcern.getType());
            }
            mStartTime = 0;
            mHeadDuration = 0;
            this.mHeadDataValid = true;
        } catch (JSONException e) {
            if (Logger.debug()) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        MonitorReporter.reportEventSafely("concern_home_head", object);
        if (Logger.debug()) {
            Logger.d("concern_home_head", object.toString());
        }
    }

    /**
     * Prefetches the concern avatar once loading finishes.
     */
    private void tryLoadConcernAvatar(Concern concern) {
        if (concern == null) {
            return;
        }
        FrescoUtils.prefetch(Uri.parse(concern.getAvatarUrl()));
    }

    public void checkPrivilege() {
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(mApiParam)) {
            params.put("api_param", mApiParam);
        }
        new TiWenPrivilegeCallback(this);
    }

    /**
     * Releases the video in the header tab fragment looked up with 1017 when the page pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mHeaderViewPresenter != null && mHeaderViewPresenter instanceof ConcernHeaderView) {
            CarVideoHeaderFragment fragment = ((ConcernHeaderView) mHeaderViewPresenter).getTabFragment(1017);
            if (fragment != null) {
                fragment.releaseVideo();
            }
        }
    }

    /**
     * Returns true when the header cover video handled back. When the control has locked back it
     * is consumed. Otherwise a shown cover fragment is hidden with a state-loss-tolerant commit
     * and its video released. Returns false without a cover fragment or control, or when the
     * fragment is already hidden.
     */
    public boolean consumeBack() {
        if (mHeaderViewPresenter != null && mHeaderViewPresenter instanceof ConcernHeaderView) {
            CarVideoHeaderFragment fragment = ((ConcernHeaderView) mHeaderViewPresenter)
                    .getTabFragment(ConcernHeaderView.getCoverTabType());
            if (fragment != null && fragment.getVideoControl() != null) {
                ConcernHeaderControl control = fragment.getVideoControl();
                getActivity();
                boolean locked = control.handleBackPress();
                if (!locked && fragment.isAdded() && !fragment.isHidden()) {
                    getActivity().getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                    fragment.releaseVideo();
                    return true;
                }
                return locked;
            }
        }
        return false;
    }

    /**
     * true shows the fade cover and title row and asks the header to adjust the pager height with
     * false. false hides them and passes true.
     */
    public void changeTitleBar(boolean isChangeSuccess) {
        if (mHeaderViewPresenter instanceof ConcernHeaderView) {
            ConcernHeaderView headerViewPresenter = (ConcernHeaderView) mHeaderViewPresenter;
            changeBackVisibility(isChangeSuccess);
            headerViewPresenter.adjustPagerHeight(!isChangeSuccess);
        }
    }

    private void changeBackVisibility(boolean isRelease) {
        mFadeCover.setVisibility(isRelease ? View.VISIBLE : View.GONE);
        mFadeTitleLayout.setVisibility(isRelease ? View.VISIBLE : View.GONE);
    }

    public void changeHeaderView(boolean isRelease) {
        if (mHeaderViewPresenter instanceof ConcernHeaderView) {
            ConcernHeaderView headerViewPresenter = (ConcernHeaderView) mHeaderViewPresenter;
            headerViewPresenter.setHeaderVisible(isRelease);
        }
    }

    public void reportVideoFullScreen() {
        new EventConcernCar("exhibit_video_land")
                .car_series_name(mSeriesName)
                .car_series_id(mSeriesId)
                .report();
    }

    /**
     * Only play state 1 is handled, by releasing the video of the header tab fragment looked up
     * with 1017.
     */
    public void onStartMedia(int playState) {
        if (mHeaderViewPresenter instanceof ConcernHeaderView) {
            ConcernHeaderView headerViewPresenter = (ConcernHeaderView) mHeaderViewPresenter;
            switch (playState) {
                case 1:
                    CarVideoHeaderFragment fragment = headerViewPresenter.getTabFragment(1017);
                    if (fragment != null) {
                        fragment.releaseVideo();
                    }
                    break;
            }
        }
    }


    //***********************************************************************
    // bottom concern handle
    public void setFollow(final boolean isFollow, final long concernId) {
        if (mCardBottomToolsBarPresenter != null) {
            ConcernFollowHandler followHandler = (ConcernFollowHandler) mCardBottomToolsBarPresenter.getChild(R.id.b2q);
            if (followHandler != null) {
                followHandler.updateConcernState(isFollow, concernId);
            }
        }
    }

    private String mPageId = "";

    /**
     * Reads the event's fields as follow data: visible gates it, label must equal this page's
     * series id, active is the follow state, and duration is the concern id.
     */
    @Subscriber
    public void handleConcernFollowEvent(PlaybackState state) {
        if (state == null) {
            return;
        }

        if (state.visible) {
            if (!TextUtils.isEmpty(mSeriesId) && mSeriesId.equals(state.label)) {
                setFollow(state.active, state.duration);
            }
        }
    }

    /**
     * refreshFooter is set before the request so its response rebinds only the footer.
     */
    @Subscriber
    public void onCityChange(SycLocationEvent mSycLocationEvent) {
        refreshFooter = true;
        doConcernHomeHeadCall();
        mCity = CityManager.getInstance(getContext()).getCity();
    }

    public void hideGoBack() {
        if (mGoBackView != null) {
            mGoBackView.setVisibility(View.GONE);
        }
    }

    /**
     * The top entrance opens its URL and reports a click. An ad-type bottom entrance goes through
     * AdStats, reports the ad click, removes the spread entry and returns before the plain URL
     * path. Other bottom entrances open their URL and report.
     */
    @Override
    public void onClick(View v) {
        if (v == mOrderTitleEntrance) {
            if (mTopEntrance != null) {
                SchemaRouter.open(getActivity(), mTopEntrance.open_url, null, null);
                new EventClick().page_id(getPageId())
                        .obj_id("car_series_top_button_clk")
                        .addSingleParam("material_url", mTopEntrance.icon)
                        .demand_id("101383").report();
            }
        } else if (v == mOrderNavBarEntrance) {
            if (mBottomEntrance != null) {
                if(mBottomEntrance.is_spread_type && mBottomEntrance.raw_spread_data != null){
                    AdStats.handleAdClick(getActivity(), mBottomEntrance.raw_spread_data);
                    new EventClick().page_id("page_car_series")
                            .obj_id("ad_series_bottom_func_button")
                            .addSingleParam("ad_picture_url", mBottomEntrance.icon)
                            .addSingleParam("ad_id", String.valueOf(mBottomEntrance.raw_spread_data.id))
                            .addSingleParam("req_id", AdStats.getReqId(mBottomEntrance.raw_spread_data))
                            .addSingleParam("log_extra", mBottomEntrance.raw_spread_data.log_extra)
                            .addSingleParam("is_ad", "1")
                            .car_series_id(mSeriesId)
                            .car_series_name(mSeriesName)
                            .demand_id("102331")
                            .report();

                    AdStats.removeSpread(mBottomEntrance.raw_spread_data);
                    return;
                }

                SchemaRouter.open(getActivity(), mBottomEntrance.open_url, null, null);
                new EventClick().page_id(getPageId())
                        .obj_id("car_series_buttom_third_buton_clk")
                        .addSingleParam("material_url", mBottomEntrance.icon)
                        .demand_id("101383").report();
            }
        }
    }

    /**
     * Special series are those whose no_functional_entrance_series flag equals 1. It is false
     * before a concern exists.
     */
    private boolean isSpecialCarSeries() {
        if (mConcern == null) {
            return false;
        } else {
            return mConcern.no_functional_entrance_series == 1;
        }
    }

    /**
     * Reports ad send events for the middle banner and the ad-type bottom entrance on every valid
     * response, city-change refreshes included.
     */
    private void tryReportSpreadDataSendEvent() {
        if (mConcern == null || mConcern.car_hero_entry == null) {
            return;
        }

        if (mConcern.car_hero_entry.middle_entrance != null) {
            CarHeroEntry.MiddleEntrance middle_entrance = mConcern.car_hero_entry.middle_entrance;
            if (middle_entrance.raw_spread_data != null) {
                new EventShow().page_id("page_car_series")
                        .obj_id("ad_series_middle_banner_send")
                        .car_series_id(mSeriesId)
                        .car_series_name(mSeriesName)
                        .demand_id("103951")
                        .addSingleParam("is_ad", "1")
                        .addSingleParam("ad_id", AdStats.getAdId(middle_entrance.raw_spread_data))
                        .addSingleParam("ad_req_id", AdStats.getReqId(middle_entrance.raw_spread_data))
                        .addSingleParam("log_extra", AdStats.getLogExtra(middle_entrance.raw_spread_data))
                        .addSingleParam("ad_target_url", AdStats.getTargetUrl(middle_entrance.raw_spread_data))
                        .report();
            }
        }

        if (mConcern.car_hero_entry.bottom_entrance != null) {
            CarHeroEntry.ButtonEntrance bottom_entrance = mConcern.car_hero_entry.bottom_entrance;
            if(bottom_entrance.is_spread_type && bottom_entrance.raw_spread_data != null){
                new EventShow().page_id("page_car_series")
                        .obj_id("ad_series_bottom_func_button_send")
                        .demand_id("102331")
                        .addSingleParam("ad_picture_url", bottom_entrance.icon)
                        .addSingleParam("ad_id", String.valueOf(bottom_entrance.raw_spread_data.id))
                        .addSingleParam("req_id", AdStats.getReqId(bottom_entrance.raw_spread_data))
                        .addSingleParam("log_extra", bottom_entrance.raw_spread_data.log_extra)
                        .addSingleParam("is_ad", "1")
                        .car_series_name(mSeriesName)
                        .car_series_id(mSeriesId)
                        .report();
            }

        }
    }

    /**
     * Reports the ad show event and fires its tracking URLs, only when the bottom entrance is an
     * ad and its view is visible. It is called from onResume and from bindHeaderViews.
     */
    private void tryReportSpreadShowEvent() {
        if(mBottomEntrance != null && mBottomEntrance.is_spread_type && mBottomEntrance.raw_spread_data != null
        && ViewUtils.isViewVisible(mOrderNavBarEntrance)){
            new EventShow().page_id("page_car_series")
                    .obj_id("ad_series_bottom_func_button")
                    .demand_id("102331")
                    .addSingleParam("ad_picture_url", mBottomEntrance.icon)
                    .addSingleParam("ad_id", String.valueOf(mBottomEntrance.raw_spread_data.id))
                    .addSingleParam("req_id", AdStats.getReqId(mBottomEntrance.raw_spread_data))
                    .addSingleParam("log_extra", mBottomEntrance.raw_spread_data.log_extra)
                    .addSingleParam("is_ad", "1")
                    .car_series_name(mSeriesName)
                    .car_series_id(mSeriesId)
                    .report();

            AdStats.trackUrls(mBottomEntrance.raw_spread_data.track_url_list,getActivity());
        }
    }

    /**
     * Container that header video components use as their holder.
     */
    public FrameLayout getVideoViewHolder() {
        return mViewHolder;
    }

    /**
     * Adds a height delta to the running header total and resizes the container, so a negative
     * value shrinks it.
     */
    public void updateHeaderContainerTotalHeight(int height) {
        totalHeaderHeight += height;
        LayoutUtils.setLayoutSize(mHeaderContainer, -100, totalHeaderHeight);
    }

    public void setProgressVisible(int visibility) {
    }

}
