/*
 * Shows one car style's dealer-price page. `handleIntent` copies the intent extras into fields,
 * and `initView` then reads them to build the header, three dealer-list fragments in a tabbed
 * pager and a reload path, and starts the data load. Loaded data comes back through `onGetData`,
 * which posts parsing onto the main-thread handler. The package-level `setup…` and `bind…` methods
 * then show or hide each optional section: test-drive banner, ad spread, lowest price, video
 * strip. `mCurPos` feeds the `sub_tab` of every click and show event. `mFragmentPhoneNumber`
 * carries a number across the runtime permission request to `callPhone`.
 */
package com.ss.android.auto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.article.base.feature.feed.bean.UserVideoListBean;
import com.ss.android.article.base.feature.feed.decoration.DividerItemDecoration;
import com.ss.android.article.base.feature.model.FeedVideoDetail;
import com.ss.android.article.base.feature.model.FeedVideoModel;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.ui.SuperScrollView;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.auto.fragment.DealerListFragment;
import com.ss.android.auto.model.CarModelSpreadBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.DealerCarModelHeaderView;
import com.ss.android.auto.view.GarageFadeTitleView;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.auto.view.SubscribeDriveTextView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.EasyViewPager;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.performance.BasePagerAdapter;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.globalcard.bean.FeedUgcCardSingleBean;
import com.ss.android.globalcard.bean.ImageModeitem;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.ImageUrlBean;
import com.ss.android.globalcard.util.CenterSnapHelper;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.view.VisibilityDetectableView;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.util.ViewLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Its fields are filled in a fixed order: intent values first, then view references in `initView`,
 * then network-derived values such as `mLowestPrice` and `mAutoSpreadBean` once the parse step
 * runs.
 */
public class DealerCarModelActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvCarPrice;
    TextView mTvAskPrice;
    TextView mTvOwnerPriceCount;
    TextView mTvOfficialPrice;
    TextView mTvOfficialPriceLabel;
    TextView mNakedPriceDesc;
    private View mLLOfficialPrice;
    LoadingFlashView mLoadingView;
    EasyViewPager mViewPager;
    GarageFadeTitleView mTitleContainer;
    SuperScrollView mScrollContainer;
    private LinearLayout mEmptyView;
    DealerCarModelHeaderView mDealerHeaderView;
    private TextView mTvLocation;
    List<DealerListFragment> mDealerListFragments = new ArrayList<>();
    private List<String> mDistributorTitles = new ArrayList<>();
    String mSeriesId;
    String mSeriesName;
    String mCarId;
    String mCarName;
    String mCarConfig;
    String mCarParaUrl;
    String mCarPrice;
    String mFullPriceAvg;
    String mTKey;
    private String mBrandName;
    boolean mAskPriceEnable;
    private TextView mTvLowestPrice;
    private EasyPagerSlidingTabStrip mPagerSlidingTabStrip;
    Handler mHandler = new Handler();
    private String mFragmentPhoneNumber;
    String mLowestPrice;
    String mLowestDealerCity;
    String mLowestDealerProvince;
    private TextView mTvLowestPriceInfo;
    private TextView mTvOtherCityPrice;
    String mOpenOtherCityPriceUrl;
    private ViewGroup mLowestInfoContainer;
    private LinearLayout mLLVideosLayout;
    private TextView mTvVideoTitle;
    private TextView mTvVideoShowMore;
    private RecyclerView mRlUgcList;
    private ViewGroup mScrollContainerRoot;
    private View mSubscribeDriveContainer;
    private SubscribeDriveTextView mSubscribeDriveTextView;
    private VisibilityDetectableView mSpreadContainer;
    private TextView mSpreadTag;
    private TextView mSpreadLabel;
    private TextView mSpreadTitle;
    CarModelSpreadBean mAutoSpreadBean;
    boolean mHasShowLocationToast;


    /**
     * The series id and name are written twice, under the plain keys that `handleIntent` reads and
     * under the `BasicEventField` keys, so both page setup and event tracking can find them.
     */
    public static void startActivity(Activity context, String carName, String seriesId, String brandName) {
        Intent intent = new Intent(context, DealerCarModelActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", carName);
        intent.putExtra("", brandName);


        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, carName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `EventBus` is registered before any view work so a `SycLocationEvent` can reach
        // `onEvent` early. `handleIntent` must run before `initView`, because `initView` passes
        // the ids and names it sets into the fragments and the title.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl);
        EventBus.register(this);
        handleIntent();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because `setupVideoLayoutUI` already reports the real-shot
        // show event once data arrives. Later resumes, such as returning from another screen,
        // report it again if the video section is visible.
        if (!isFirstResume) {
            reportCarStyleListRealShotShowEvent();
        }
        if (isFirstResume) isFirstResume = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in `onCreate`, so `onEvent` stops being delivered once the
        // activity is gone.
        EventBus.unregister(this);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the activity is finished and every field
        // stays null.
        if (intent == null) {
            finish();
            return;
        }
        mBrandName = intent.getStringExtra("brand_name");
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mCarId = intent.getStringExtra("");
        mCarName = intent.getStringExtra("");
        mCarConfig = intent.getStringExtra("car_config");
        mCarParaUrl = intent.getStringExtra("para_url");
        mCarPrice = intent.getStringExtra("dealer_price");
        mFullPriceAvg = intent.getStringExtra("official_price");
        // A missing `in_stock` extra defaults to 1, so asking for a price is enabled unless the
        // caller passes some other integer.
        mAskPriceEnable = intent.getIntExtra("in_stock", 1) == 1;

        mLowestDealerProvince = intent.getStringExtra("dealer_province");
        mLowestDealerCity = intent.getStringExtra("dealer_city");

    }

    private void initView() {
        mTitleContainer = findViewById(R.id.t_);
        // The title is set here, before any scrolling; `changeFadeCoverAlpha` later fades the
        // title container by scroll progress.
        mTitleContainer.setTitle(mCarName);
        mTitleContainer.setOnTitleClickListener(new FadeTitleBackListener(this));

        mEmptyView = findViewById(R.id.j5);
        mEmptyView.setOnClickListener(this);

        mLoadingView = findViewById(R.id.k7);
        mLoadingView.setVisibility(View.VISIBLE);

        mTvCarPrice = findViewById(R.id.tj);
        String carPriceText = "";
        // When no dealer price came in the intent, a placeholder string resource is shown instead,
        // so the price view is never left blank.
        if (TextUtils.isEmpty(mCarPrice)) {
            carPriceText = getResources().getString(R.string.rc);
        } else {
            carPriceText = mCarPrice;
        }
        mTvCarPrice.setText(carPriceText);
        if (carPriceText.contains("")) {
            mTvCarPrice.setTextColor(Color.parseColor(""));
        } else {
            mTvCarPrice.setTextColor(Color.parseColor(""));
        }

        mTvAskPrice = findViewById(R.id.rp);
        // The ask-price button mirrors `mAskPriceEnable`. `onClick` also checks the flag, so a
        // disabled button sends no event even if a click gets through.
        mTvAskPrice.setEnabled(mAskPriceEnable);
        mTvAskPrice.setOnClickListener(this);
        mTvOwnerPriceCount = findViewById(R.id.tl);
        mTvOfficialPriceLabel = findViewById(R.id.th);
        mTvOfficialPrice = findViewById(R.id.rs);

        mNakedPriceDesc = findViewById(R.id.tk);
        mLLOfficialPrice = findViewById(R.id.tg);

        mTvLowestPrice = findViewById(R.id.rt);

        findViewById(R.id.tn).setOnClickListener(this);
        mSubscribeDriveContainer = findViewById(R.id.to);
        mSubscribeDriveContainer.setOnClickListener(this);
        mSubscribeDriveTextView = findViewById(R.id.tp);
        findViewById(R.id.tf).setOnClickListener(this);

        mScrollContainer = findViewById(R.id.sz);
        mScrollContainerRoot = findViewById(R.id.t0);
        mViewPager = findViewById(R.id.t9);
        mTvLocation = findViewById(R.id.jy);
        mTvLocation.setOnClickListener(this);

        mDealerHeaderView = findViewById(R.id.t1);
        mTvLowestPriceInfo = findViewById(R.id.t6);
        mTvOtherCityPrice = findViewById(R.id.t7);
        mLowestInfoContainer = findViewById(R.id.t5);
        mSpreadContainer = findViewById(R.id.tq);
        mSpreadTag = findViewById(R.id.tr);
        mSpreadLabel = findViewById(R.id.oa);
        mSpreadTitle = findViewById(R.id.o_);


        mTvOtherCityPrice.setOnClickListener(new OpenCityPriceClickListener(this));

        // The location label is filled from `CityManager` before any data loads; `onEvent` updates
        // it again when the city changes.
        setLocation();
        int rightMargin = getResources().getDimensionPixelOffset(R.dimen.j4);
        int rightCenterMargin = getResources().getDimensionPixelOffset(R.dimen.gc);
        ViewLoader viewLoader = new ViewLoader();
        // Both margins are read as pixel offsets and handed to the height observer.
        viewLoader.observeHeight(this, new ScrollPositionListener(this, rightMargin, rightCenterMargin));

        //initDistributorUI
        mPagerSlidingTabStrip = findViewById(R.id.bd);

        // Three fragments are built with the same car identifiers and differ only in their last
        // integer argument. Titles are appended in the same order (the third after the loop), so
        // index i in `mDealerListFragments` and `mDistributorTitles` names the same tab.
        DealerListFragment dealerListFragment4S = DealerListFragment.newInstance(mSeriesId, mSeriesName, mCarId, mCarName, mBrandName, 3);
        mDealerListFragments.add(dealerListFragment4S);

        mDistributorTitles.add(getResources().getString(R.string.ix));

        DealerListFragment dealerListFragmentTest = DealerListFragment.newInstance(mSeriesId, mSeriesName, mCarId, mCarName, mBrandName, 1);
        // The list receives whatever `setOnDataLoadedListener` returns. The listener wired here
        // belongs only to the second tab, which `onClick` also reads dealers from.
        mDealerListFragments.add(dealerListFragmentTest.setOnDataLoadedListener(new AskPriceEnabledListener(this)));

        mDistributorTitles.add(getResources().getString(R.string.j0));

        DealerListFragment dealerListFragmentDeliver = DealerListFragment.newInstance(mSeriesId, mSeriesName, mCarId, mCarName, mBrandName, 2);
        mDealerListFragments.add(dealerListFragmentDeliver);

        // Every fragment gets the same page id for its events. Only the first, visible at start,
        // is told to wait for the network.
        for (int i = 0; i < mDealerListFragments.size(); i++) {
            DealerListFragment fragment = mDealerListFragments.get(i);
            fragment.setEventData("page_car_style", "");
            if (i == 0) {
                fragment.setWaitingForNetwork(true);
            }
        }
        mDistributorTitles.add(getResources().getString(R.string.iu));
        // A limit of 3 keeps all three fragments alive, so switching tabs does not destroy and
        // reload their dealer lists.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new DealerPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener(this));

        if (isSmallScreen()) {
            mPagerSlidingTabStrip.setTabPadding(LayoutUtils.dpToPx(5.0F));
            mPagerSlidingTabStrip.setindicatorPadding(LayoutUtils.dpToPx(20.0F));
        }
        // The tab strip is bound only after the pager has its adapter, because it builds its tabs
        // from the adapter's count and titles.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setCompeteListener(competeListener);


        //真实车况
        mLLVideosLayout = findViewById(R.id.t2);
        mTvVideoTitle = findViewById(R.id.hx);
        mTvVideoShowMore = findViewById(R.id.s9);
        mRlUgcList = findViewById(R.id.t4);

        // Posting defers the initial page selection until the pager has been attached and laid
        // out.
        mViewPager.post(new InitialPageSelectRunnable(this));
        mTKey = LocalDataCache.getInstance().getTKey();
        // The load starts last, after every view the result will touch has been looked up.
        getCarInfoByCarId();

        mScrollContainer.setScrollListener(new FadeAlphaListener(this));

        mDealerHeaderView.setCusOnClickListener(new CarAtlasClickListener(this));
    }


    private void setLocation() {
        if (mTvLocation == null) {
            return;
        }

        // Without a city the label is cleared; otherwise it shows the current city name.
        if (CityManager.getInstance(this).hasNoCity()) {
            mTvLocation.setText("");
        } else {
            mTvLocation.setText(CityManager.getInstance(this).getCity());
        }
    }

    /**
     * One callback is shared by the tab strip and, through `doPageSelected`, by whichever dealer
     * fragment supports it, so they coordinate scrolling with the outer container.
     */
    private GestureCallback competeListener = new ScrollContainerCallback(this);

    /**
     * Fade progress is scroll distance divided by the header's usable height, clamped to [0, 1].
     * For example, header 500 px, title 100 px, scrollY 200 gives 200/400 = 0.5. ScrollY 600 gives
     * 1.5, clamped to 1, which switches to dark status icons. Only 0 restores light icons; values
     * strictly between leave the icon state unchanged.
     */
    final void changeFadeCoverAlpha(int scrollY) {

        float process = scrollY * 1.0f / (mDealerHeaderView.getActHeight() - mTitleContainer.getHeight());
        if (process > 1.0f) {
            process = 1.0f;
        }
        if (process < 0f) {
            process = 0;
        }
        if (process > 0) {
            if (process == 1.0f) {
                setStatusBar(true);
            }
        } else {
            setStatusBar(false);
        }
        mTitleContainer.applyFade(process);
    }

    private void setStatusBar(boolean isFadeStart) {
        // The helper can be null, in which case the status bar is left as it is.
        ImmersiveStatusBar helper = getImmersedStatusBarHelper();
        if (helper != null) {
            if (isFadeStart) {
                helper.setDarkStatusIcons(true);
            } else {
                helper.setDarkStatusIcons(false);
            }
        }
    }


    /**
     * Starts true and is cleared on the first `onResume`, so only later resumes re-report the
     * video show event.
     */
    private boolean isFirstResume = true;


    private boolean isSmallScreen() {
        // Screens narrower than 600 in `LayoutUtils` units get tighter tab and indicator padding
        // in `initView`.
        return LayoutUtils.getScreenWidth() < 600;
    }

    /**
     * The number is stored in a field so `callPhone` can reach it after the asynchronous
     * permission result. Both `CALL_PHONE` and `READ_PHONE_STATE` must be granted. Below API 23
     * permissions are granted at install, so it dials directly.
     */
    public void callPhoneNumber(String phoneNumber) {
        if (StringUtils.isEmpty(phoneNumber)) return;
        mFragmentPhoneNumber = phoneNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0 以及以上的，申请拨号权限
            int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            int stateReadPermisson = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (callPermission == PackageManager.PERMISSION_GRANTED && stateReadPermisson == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                // Request code 1003 is the value `onRequestPermissionsResult` matches to resume
                // the call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 1003);
            }
        } else {
            callPhone();
        }
    }

    public void callPhone() {
        if (StringUtils.isEmpty(mFragmentPhoneNumber)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("" + mFragmentPhoneNumber);
        intent.setData(data);

        // From API 23 the first call-capable phone account is attached, so the dialer need not ask
        // which SIM to use. Any exception from the telecom service is logged and the call goes
        // ahead without an account.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelecomManager manager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if (manager != null) {
                    final List<PhoneAccountHandle> phoneAccountsList = manager.getCallCapablePhoneAccounts();
                    if (phoneAccountsList != null && !phoneAccountsList.isEmpty()) {
                        intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountsList.get(0));
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // The call starts only if some activity resolves the intent. Otherwise nothing happens and
        // no message is shown.
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.GET_SIGNATURES | PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = activities != null && !activities.isEmpty();
        if (isIntentSafe) {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A finishing activity does not start a call or show a toast.
        if (isFinishing()) {
            return;
        }
        //noinspection SwitchIntDef
        switch (requestCode) {
            case 1003:
                // Both permissions must come back granted. Fewer than two results, for example
                // after a cancelled dialog, counts as denied and shows the settings toast.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else { // Permission Denied
                    Toast.makeText(getApplicationContext(), "请到设置中开启通话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reused for the first load, for the retry from the empty view and after a location change.
     * Each call starts a new task.
     */
    private void getCarInfoByCarId() {

        new CarModelDataTask(this).start();
    }


    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        // Content is drawn full screen under the status bar with no padding, so the header image
        // reaches the top and the fading title supplies the bar's background.
        config.setFullScreen(true).setPaddingEnabled(false).setStatusBarColor(R.color.ss);
        return config;
    }

    /**
     * `mHandler` was created with the activity on the main thread, so the parse runnable runs on
     * the UI thread whatever thread delivers `data`.
     */
    final void onGetData(String data) {
        mHandler.post(new CarModelDataParseRunnable(this, data));
    }

    /**
     * The banner is hidden when the object is null, has no `show_text`, or no city is chosen. Only
     * when all three pass is it shown, given inquiry data for the tap, and a show event reported;
     * each call that shows it reports again.
     */
    final void setupSubscribeDrive(JSONObject subScribeJsonObject) {
        if (subScribeJsonObject == null) {
            UiUtils.setVisibilityIfChanged(mSubscribeDriveContainer, View.GONE);
            return;
        }
        String subscribeText = subScribeJsonObject.optString("show_text");
        if (TextUtils.isEmpty(subscribeText)) {
            UiUtils.setVisibilityIfChanged(mSubscribeDriveContainer, View.GONE);
            return;
        }
        if (CityManager.getInstance(this).hasNoCity()) {
            UiUtils.setVisibilityIfChanged(mSubscribeDriveContainer, View.GONE);
            return;
        }

        UiUtils.setVisibilityIfChanged(mSubscribeDriveContainer, View.VISIBLE);
        mSubscribeDriveTextView.setText(subscribeText);
        // The inquiry source string travels with the tap so the test-drive flow can be attributed
        // to this page.
        SubscribeDriveTextView.InquiryData inquiryData = new SubscribeDriveTextView.InquiryData(mSeriesId, "dcd_td_style_main");
        inquiryData.seriesName = mSeriesName;
        inquiryData.styleName = mCarName;
        inquiryData.styleId = mCarId;
        mSubscribeDriveTextView.setInquiryData(inquiryData);
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("obj_id", "style_order_test_drive");
        eventMap.put("car_series_name", mSeriesName);
        mSubscribeDriveTextView.setEventMap(eventMap);
        new EventShow().obj_id("style_order_test_drive")
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName).report();
    }

    /**
     * `mAutoSpreadBean` must be set before this runs; a null bean hides the whole ad block. Label
     * and tag are each optional and are hidden when empty, while the title is always set.
     */
    final void setupSpreadLayout() {
        if (mAutoSpreadBean == null) {
            UiUtils.setVisibilityIfChanged(mSpreadContainer, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(mSpreadContainer, View.VISIBLE);
        if (TextUtils.isEmpty(mAutoSpreadBean.label)) {
            UiUtils.setVisibilityIfChanged(mSpreadLabel, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(mSpreadLabel, View.VISIBLE);
            mSpreadLabel.setText(mAutoSpreadBean.label);
        }
        if (TextUtils.isEmpty(mAutoSpreadBean.tag)) {
            UiUtils.setVisibilityIfChanged(mSpreadTag, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(mSpreadTag, View.VISIBLE);
            mSpreadTag.setText(mAutoSpreadBean.tag);
        }

        mSpreadTitle.setText(mAutoSpreadBean.title);

        // A tap hands the ad to `AdStats`, reports the click, then removes the stored spread.
        mSpreadContainer.setOnClickListener(v -> {
            AdStats.handleAdClick(this,mAutoSpreadBean);
            new EventClick().page_id("page_car_style")
                    .obj_id("ad_car_style_text_url")
                    .addSingleParam("car_style_id", mCarId)
                    .addSingleParam("car_style_name", mCarName)
                    .addSingleParam("",AdStats.getAdId(mAutoSpreadBean))
                    .addSingleParam("ad_req_id",AdStats.getReqId(mAutoSpreadBean))
                    .addSingleParam("","1")
                    .addSingleParam("ad_target_url",AdStats.getTargetUrl(mAutoSpreadBean))
                    .addSingleParam("log_extra",AdStats.getLogExtra(mAutoSpreadBean))
                    .demand_id("")
                    .report();
            AdStats.removeSpread(mAutoSpreadBean);
        });

        // The visibility rectangle starts below the title bar, so an ad hidden under the bar does
        // not count as shown. If the title container is missing, the rectangle starts at the top
        // of the screen.
        int header_height ;
        if(mTitleContainer!=null){
            header_height = mTitleContainer.getHeight();
        }else {
            header_height =0;
        }

        mSpreadContainer.setContainerRect(new Rect(0, header_height, LayoutUtils.getScreenWidth(), LayoutUtils.getScreenHeight()));
        // Each time the block becomes visible inside that rectangle, a show event is sent and the
        // spread is saved through `AdStats`.
        mSpreadContainer.setOnVisibilityChangedListener((v, isVisibility) -> {
            if (isVisibility) {
                new EventShow().page_id("page_car_style")
                        .obj_id("ad_car_style_text_url")
                        .addSingleParam("car_style_id", mCarId)
                        .addSingleParam("car_style_name", mCarName)
                        .addSingleParam("",AdStats.getAdId(mAutoSpreadBean))
                        .addSingleParam("ad_req_id",AdStats.getReqId(mAutoSpreadBean))
                        .addSingleParam("","1")
                        .addSingleParam("ad_target_url",AdStats.getTargetUrl(mAutoSpreadBean))
                        .addSingleParam("log_extra",AdStats.getLogExtra(mAutoSpreadBean))
                        .demand_id("")
                        .report();
                AdStats.saveSpread(mAutoSpreadBean);
            }
        });
    }

    /**
     * Reports that an ad was sent to this page, whether or not it is later seen; a null bean
     * reports nothing.
     */
    final void reportSpreadSendEvent(CarModelSpreadBean spreadBean) {
        if (spreadBean == null) {
            return;
        }
        new EventShow().page_id("page_car_style")
                .obj_id("ad_car_style_text_url_send")
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .addSingleParam("",AdStats.getAdId(spreadBean))
                .addSingleParam("ad_req_id",AdStats.getReqId(spreadBean))
                .addSingleParam("","1")
                .addSingleParam("ad_target_url",AdStats.getTargetUrl(spreadBean))
                .addSingleParam("log_extra",AdStats.getLogExtra(spreadBean))
                .demand_id("")
                .report();
    }

    /**
     * The section is hidden when `dealer_lowest_price_info` is absent or its `text` is empty.
     * `open_url` is stored before the text check, so it can hold a value even while the section is
     * hidden.
     */
    final void bindLowestInfo(JSONObject dataObject) {
        JSONObject lowestPriceInfo = dataObject.optJSONObject("dealer_lowest_price_info");
        if (lowestPriceInfo == null) {
            mLowestInfoContainer.setVisibility(View.GONE);
            return;
        }
        String lowestText = lowestPriceInfo.optString("text");
        String percent = lowestPriceInfo.optString("percent", "");
        mOpenOtherCityPriceUrl = lowestPriceInfo.optString("open_url");
        if (TextUtils.isEmpty(lowestText)) {
            mLowestInfoContainer.setVisibility(View.GONE);
            return;
        }
        mLowestInfoContainer.setVisibility(View.VISIBLE);
        // highlights the percent part of the text
        CharSequence lowestInfoText = HighlightUtils.highlightFirst(lowestText, percent + "", getResources().getColor(R.color.dd));
        mTvLowestPriceInfo.setText(lowestInfoText);
        new EventShow().demand_id("")
                .obj_id("citys_dealer_price_entrance")
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .report();
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, except the location label, which is compared by reference.
        // The full-configuration entry does nothing when `mCarParaUrl` is empty, and it also needs
        // the `CarPageNavigator` service to be available.
        if (v.getId() == R.id.tn) { //全部参数配置
            if (!TextUtils.isEmpty(mCarParaUrl)) {
                new EventClick()
                        .obj_id("car_style_full_conf")
                        .page_id("page_car_style")
                        .brand_name(mBrandName)
                        .car_series_id(mSeriesId)
                        .car_series_name(mSeriesName)
                        .addExtraParamsMap("style_id", mCarId)
                        .report();
                ArrayList<String> carIds = new ArrayList<>();
                carIds.add(mCarId);
                CarPageNavigator navigator = ModuleLoader.getService(CarPageNavigator.class);
                if (navigator != null) {
                    Intent intent = navigator.createCarCompareIntent(this, carIds, mBrandName, mSeriesId, mSeriesName, null, 1);
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.to) {
            mSubscribeDriveTextView.performClick();
        } else if (v.getId() == R.id.rp) { //询价
            // The click event's `sub_tab` follows the current pager tab. Which inquiry UI opens
            // depends on the remote `MotorGarageConfig` switch.
            if (mAskPriceEnable) {
                new EventClick()
                        .obj_id("car_style_place_order")
                        .page_id("page_car_style")
                        .sub_tab(mCurPos == 0 ? "low_price" : "low_distance")
                        .brand_name(mBrandName)
                        .car_series_id(mSeriesId)
                        .car_series_name(mSeriesName)
                        .addExtraParamsMap("style_id", mCarId)
                        .addExtraParamsMap("btn_position", "feed")
                        .report();
                QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_style_main");
                if (MotorGarageConfig.isInquiryPriceDialogAbV2Enabled()) {
                    InquiryPriceDialog.openInquiry(this, mSeriesId, mSeriesName, mCarName, mCarId);
                } else {
                    // This path reads cached dealers from fragments 0 and 1, which `initView`
                    // always creates, so the inquiry screen can reuse the lists already loaded.
                    SugDealerPriceActivity.startActivity(this, mBrandName, mSeriesId, mSeriesName,
                            mCarId, mCarName, mDealerListFragments.get(0).getCachedDealers(), mDealerListFragments.get(1).getCachedDealers(), null);
                }

            }
        } else if (v == mTvLocation) {
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("style_id", mCarId);
            new EventClick()
                    .obj_id("car_style_area_selected")
                    .page_id("page_car_style")
                    .sub_tab(mCurPos == 0 ? "low_price" : "low_distance")
                    .page_id("page_car_style")
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addExtraParamsMap("style_id", mCarId)
                    .report();
            // The city-list page gets both the app-level city and the page's city. The whole URL
            // is then URL-encoded and wrapped as the `url` parameter of an in-app webview schema
            // with the bar and bounce disabled.
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
            CityManager.getInstance(this);
            urlBuilder.addParam("current_city_name", CityManager.getAppCity());
            urlBuilder.addParam("city_name", CityManager.getInstance(this).getCity());
            String url = urlBuilder.toString();
            url = "" + new StringBuilder("sslocal://webview?url=").append(URLEncoder.encode(url))
                    .append("&hide_bar=1&bounce_disable=1");
            SchemaRouter.open(DealerCarModelActivity.this, url, null, null);
        } else if (v.getId() == R.id.lb) {
            finish();
        } else if (v.getId() == R.id.j5) {
            // The empty view doubles as a retry button: tapping it starts the load again.
            getCarInfoByCarId();
        } else if (v.getId() == R.id.tf) {
            Intent intent = new Intent();
            // The owner-price screen is addressed by class name, so this opens it without a
            // compile-time reference to its class.
            ComponentName componentName = new ComponentName(this, "com.ss.android.garage.activity.OwnerPriceActivity");
            intent.setComponent(componentName);
            intent.putExtra("car_series_id", mSeriesId);
            intent.putExtra("car_series_name", mSeriesName);
            intent.putExtra("car_brand_name", mBrandName);
            intent.putExtra("is_car_model", true);
            intent.putExtra("", mCarId);
            startActivity(intent);

            new EventClick()
                    .obj_id("car_style_price_clk")
                    .demand_id("")
                    .page_id(getPageId())
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addExtraParamsMap("car_style_id", mCarId)
                    .addExtraParamsMap("car_style_name", mCarName)
                    .report();
        }
    }

    public String getCurrentCarName() {
        return mCarName;
    }


    @Subscriber
    public void onEvent(SycLocationEvent ev) {
        if (ev == null || mTvLocation == null) {
            return;
        }

        getCarInfoByCarId();

        if (CityManager.getInstance(this).hasNoCity()) {
            mTvLocation.setText("");
        } else {
            mTvLocation.setText(CityManager.getInstance(this).getCity());
        }
        if (mDealerListFragments != null) {
            for (DealerListFragment fragment : mDealerListFragments) {
                fragment.refreashDealers();
            }
        }
    }


    /**
     * The loading view is swapped for the tappable empty view, which leads back to
     * `getCarInfoByCarId` for a retry.
     */
    final void showErrorView() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    final void setupLowestPriceUI() {
        // Both the price and the dealer city are needed; missing either hides the line.
        if (TextUtils.isEmpty(mLowestPrice) || TextUtils.isEmpty(mLowestDealerCity)) { //没拿到值
            mTvLowestPrice.setVisibility(View.GONE);
            return;
        }

        mTvLowestPrice.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(mLowestDealerProvince)) {
            stringBuilder.append(mLowestDealerProvince);
            stringBuilder.append("");
        }

        if (!TextUtils.isEmpty(mLowestDealerCity)) {
            stringBuilder.append(mLowestDealerCity);
            stringBuilder.append("");
        }
        String address = stringBuilder.toString();
        // The one-argument format is used when no province or city text was built; otherwise the
        // two-argument format takes the price and the joined address.
        String lowestPriceText = TextUtils.isEmpty(address) ? String.format(getResources().getString(R.string.pp), mLowestPrice) : String.format(getResources().getString(R.string.po), mLowestPrice, address);
        SpannableString spannableString = new SpannableString(lowestPriceText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dd));
        // The colour span assumes the formatted string puts the price at index 6. For example,
        // price "12.5" colours characters 6 to 10.
        spannableString.setSpan(foregroundColorSpan, 6, mLowestPrice.length() + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvLowestPrice.setText(spannableString);
        mTvLowestPrice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns early if the activity is finishing or the layout is missing. The section is hidden
     * when the object, its `info`, or the parsed bean is missing. The bean then fills the title,
     * the show-more label and the horizontal card list.
     */
    final void setupVideoLayoutUI(JSONObject videosObject) {
        if (isFinishing() || mLLVideosLayout == null) {
            return;
        }

        if (videosObject == null) {
            UiUtils.setVisibilityIfChanged(mLLVideosLayout, View.GONE);
            return;
        }
        JSONObject dataJSONObject = videosObject.optJSONObject("info");
        String unique_id = videosObject.optString("unique_id");
        if (dataJSONObject == null) {
            UiUtils.setVisibilityIfChanged(mLLVideosLayout, View.GONE);
            return;
        }
        UserVideoListBean userVideoListBean = JsonHelper.getInstance().fromJson(dataJSONObject.toString(), UserVideoListBean.class);
        if (userVideoListBean == null) {
            UiUtils.setVisibilityIfChanged(mLLVideosLayout, View.GONE);
            return;
        }
        // Without a `unique_id` the key is built from the car id, for example car "123" gives
        // "123_6005". `saveUgcListData` stores the list under that key.
        userVideoListBean.setUniqueId(TextUtils.isEmpty(unique_id) ? mCarId + "_6005" : unique_id);

        UiUtils.setVisibilityIfChanged(mLLVideosLayout, View.VISIBLE);
        if (mTvVideoTitle != null && !TextUtils.isEmpty(userVideoListBean.title)) {
            mTvVideoTitle.setText(userVideoListBean.title);
        }
        if (mTvVideoShowMore != null) {
            // A null show-more hides the label but keeps its space, since `INVISIBLE` still takes
            // part in layout.
            if (userVideoListBean.show_more == null) {
                UiUtils.setVisibilityIfChanged(mTvVideoShowMore, View.INVISIBLE);
            } else {
                if (!TextUtils.isEmpty(userVideoListBean.show_more.title)) {
                    mTvVideoShowMore.setText(userVideoListBean.show_more.title);
                }
            }
        }
        if (mRlUgcList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mRlUgcList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRlUgcList.setLayoutManager(layoutManager);
            mRlUgcList.addItemDecoration(new DividerItemDecoration(mRlUgcList.getContext()));
            SimpleRecyclerAdapter simpleRecyclerAdapter = new SimpleRecyclerAdapter(mRlUgcList, userVideoListBean.getSimpleDataBuilder());
            simpleRecyclerAdapter.setItemListener(new UgcCardClickHandler(this, userVideoListBean));
            mRlUgcList.setAdapter(simpleRecyclerAdapter);
            // `CenterSnapHelper.attachToRecyclerView` refuses a list that already has a fling
            // listener, so any existing one is cleared first.
            if (mRlUgcList.getOnFlingListener() != null) {
                mRlUgcList.setOnFlingListener(null);
            }
            CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
            centerSnapHelper.attachToRecyclerView(mRlUgcList);
        }

        // 跳转更多车况
        if (userVideoListBean.show_more != null) {
            // The whole video section becomes the show-more target, and only when the bean has a
            // show-more entry.
            mLLVideosLayout.setOnClickListener(new ShowMoreClickListener(this,userVideoListBean));
        }

        saveUgcListData(userVideoListBean);
        // The show event is sent only if the section ended up visible, and `onResume` repeats it
        // on later returns.
        reportCarStyleListRealShotShowEvent();
    }

    private void reportCarStyleListRealShotShowEvent() {
        // The event is sent only while the video section is visible; its `sub_tab` follows
        // `mCurPos`.
        if (UiUtils.isVisible(mLLVideosLayout)) {
            new EventShow().page_id("page_car_style")
                    .sub_tab(mCurPos == 0 ? "low_price" : "low_distance")
                    .demand_id("").obj_id("car_style_list_realshot_model")
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addExtraParamsMap("", mCarId)
                    .report();
        }
    }

    private void saveUgcListData(UserVideoListBean userVideoListBean) {
        // Each non-null card becomes a video model holding title, ids, log data, watch count and
        // at most the first image. The list is stored as JSON under the bean's unique id for other
        // screens to read.
        if (userVideoListBean != null && userVideoListBean.card_content != null && userVideoListBean.card_content.list != null) {
            try {
                List<FeedVideoModel> videoList = new ArrayList<>();
                FeedVideoModel videoModel;
                for (FeedUgcCardSingleBean cardBean : userVideoListBean.card_content.list) {
                    if (cardBean != null) {
                        videoModel = new FeedVideoModel();
                        videoModel.title = cardBean.title;
                        // A missing or non-numeric `item_id` or `group_id` throws here. The catch
                        // below then drops the whole list, so nothing is stored for that key.
                        videoModel.item_id = Long.parseLong(cardBean.item_id);
                        videoModel.group_id = Long.parseLong(cardBean.group_id);
                        videoModel.video_id = cardBean.video_id;
                        videoModel.logPb = cardBean.getLogPb();
                        videoModel.large_image_list = new ArrayList<>();
                        ImageModel imageModel;
                        List<ImageUrlBean> imageList = cardBean.image_list;
                        int imgWidth;
                        int imgHeigh;
                        // Only the first image with a non-empty url is copied, with its width and
                        // height, as the large image.
                        if (imageList != null && imageList.size() > 0) {
                            ImageUrlBean imageUrl = imageList.get(0);
                            String url = imageUrl.url;
                            imgWidth = imageUrl.width;
                            imgHeigh = imageUrl.height;
                            if (!TextUtils.isEmpty(url)) {
                                imageModel = new ImageModel();
                                List<ImageModeitem> url_list = new ArrayList<>();
                                ImageModeitem imgItem = new ImageModeitem(url);
                                url_list.add(imgItem);
                                imageModel.setUrl_list(url_list);
                                imageModel.setUri(url);
                                imageModel.setWidth(imgWidth);
                                imageModel.setHeight(imgHeigh);
                                videoModel.large_image_list.add(imageModel);
                            }
                        }
                        videoModel.video_detail_info = new FeedVideoDetail();
                        videoModel.video_detail_info.video_watch_count = cardBean.read_count;
                        videoList.add(videoModel);
                    }
                }

                EventCenter.getInstance().put(userVideoListBean.unique_id, JsonHelper.getInstance().toJson(videoList));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Fragments and titles come from the activity's two lists, so the tab at index i shows
     * `mDealerListFragments` i with `mDistributorTitles` i.
     */
    final class DealerPagerAdapter extends BasePagerAdapter {

        public DealerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            if (mDealerListFragments == null) {
                return null;
            }
            return mDealerListFragments.get(position);
        }

        @Override
        public final int getCount() {
            if (mDealerListFragments == null) {
                return 0;
            }
            return mDealerListFragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            if (mDistributorTitles == null) {
                return "";
            }
            return mDistributorTitles.get(position);
        }
    }

    /**
     * Index of the selected dealer tab. Tab 0 is reported as `low_price` and any other tab as
     * `low_distance` in click and show events.
     */
    int mCurPos = 0;

    /**
     * Out-of-range positions are ignored. A fragment that supports associated scrolling is given
     * the shared `competeListener`, so the newly selected list can scroll together with the outer
     * container.
     */
    final void doPageSelected(int position) {
        if (position >= 0 && position < mDealerListFragments.size()) {
            Fragment fragment = mDealerListFragments.get(position);
            if (fragment instanceof IAssociatedScrollDownLayout) {
                ((IAssociatedScrollDownLayout) fragment).attachEasyScrollView(competeListener);
            }
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.sz};
    }

}
