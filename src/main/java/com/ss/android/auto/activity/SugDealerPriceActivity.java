/*
 * Runs a dealer price-inquiry form: the user picks dealers for a car series on one of two tabs,
 * enters a phone number and optionally a name and verification code, then submits. onCreate reads
 * the intent extras, binds the views, pre-fills the fields and starts a network request for the
 * car style; onGetData uses the reply to set the car name and the selection and confirmation
 * flags, then either builds the two dealer tabs or refreshes them. A submit click validates the
 * phone, code and selection, then either calls submit directly or goes through a server pre-check
 * and a confirmation dialog. Most reads of dealer state go to the fragment at the view pager's
 * current item, and mAuthCodeState, isDefaultSelectedMode and forceShowDialogWhenNoDealer are
 * shared by the submit path, the button state and the reported events.
 */
package com.ss.android.auto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.StatEvent;
import com.ss.android.account.helper.CountdownTimer;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.dealer.DealerHelper;
import com.ss.android.article.base.feature.dealer.IDealerService;
import com.ss.android.article.base.feature.dealer.IGetVercode;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.ui.GoBackView;
import com.ss.android.article.base.ui.SuperScrollView;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.auto.bus.event.IndexedStringEvent;
import com.ss.android.auto.fragment.DealerSelectFragment;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.EasyViewPager;
import com.ss.android.common.adapter.BaseFragmentPagerAdapter;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.activity.AnimTransActivity;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.net.IpUtils;
import com.ss.android.util.ViewLoader;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields and helper methods are package-private or final rather than private, so they are
 * reachable from the same-package listener and callback objects that are constructed with this
 * activity.
 */
public class SugDealerPriceActivity extends AnimTransActivity implements View.OnClickListener {

    EasyViewPager mViewPager;
    private EasyPagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Empty until the first successful onGetData; then index 0 is the type-1 fragment and index 1
     * the type-2 fragment, and each index matches both the pager position and the title at the
     * same index in mDealerPagerTitles.
     */
    List<DealerSelectFragment> mDealerFragments = new ArrayList<>();
    private List<String> mDealerPagerTitles = new ArrayList<>();
    private LinearLayout mEmptyView;
    private LoadingFlashView mLoadingView;
    private TextView mTvTitle, mTvExchange, mTvCarName, mTvCity;
    private GoBackView mGoBackView;
    private RelativeLayout mRLNameContainer;
    View mDividerForVp;
    private View mDividerExchange;
    private TextView mTvSubmit;
    private TextView mTvSms;
    private View mSmsDivider;

    SuperScrollView mScrollContainer;
    private ViewGroup mScrollContainerRoot;

    /**
     * Only read when reporting events: 0 maps to sub_tab "low_price" and any other value to
     * "low_distance".
     */
    int mCurPos = 0;

    /**
     * Created in onCreate after the views exist and stopped in onDestroy.
     */
    CountdownTimer mAuthCodeHelper;

    /* 输入框控件 */

    EditText mEtName;
    EditText mEtPhone;
    View mRlAuthCode;
    EditText mEtAuthCode;
    TextView mTvAuthCode;
    // 车款id
    String mCarId;
    String mCarName;
    String mBrandName;
    private String mSelectedDealerId;
    // 验证码状态，0 为未显示验证码输入
    int mAuthCodeState;
    boolean mHasShowLocationToast;
    private RelativeLayout mRLExchangeContainer;
    // 车系id
    String mSeriesId;
    String mSeriesName;
    private String mSource;
    // 是否来自弹窗
    boolean isFromDialog;
    /**
     * Read from "from_page_has_rent_button" and reported as other_inquiry_button "1" or "0" on
     * submit.
     */
    public boolean fromPageHasRentButton = false;
    /**
     * From the "selected_tab" extra, default 0; it picks the first pager page and decides which of
     * the two fragments receives mSelectedDealerId.
     */
    int mDefaultTab;
    /**
     * Handed to GoBackView.show, which decides with it whether the return control appears.
     */
    private String mBackUrl;

    /**
     * When non-empty, back press opens this schema and finishes instead of doing the normal back
     * navigation.
     */
    private String mBackSchema;

    /**
     * Launches with a null from-app value; the dealer lists are only put on the intent when
     * non-empty.
     */
    public static void startActivity(Context context, String brandName, String seriesId, String seriesName,
            String carId, String carName, List<SimpleModel> priceDealers, List<SimpleModel> distanceDealers,
            String prePagePosition) {
        context.startActivity(createIntent(context, brandName, seriesId, seriesName, carId, carName, priceDealers,
                distanceDealers, prePagePosition, null));
    }

    /**
     * Launches with only series data; the car style is then resolved from the series by
     * getCarIdBySeriesId.
     */
    public static void startActivity(Context context, String brandName, String seriesId, String seriesName,
            String prePagePosition) {
        context.startActivity(createIntent(context, brandName, seriesId, seriesName, null, null, null, null,
                prePagePosition, null));
    }

    /**
     * Series and brand are written twice, under the plain keys read by handleIntent and under the
     * BasicEventField keys. Empty car id, car name or dealer lists are left out, so handleIntent
     * reads null for them; the lists are cast to Serializable, so a List implementation that is
     * not serializable fails with ClassCastException here.
     */
    public static Intent createIntent(Context context, String brandName, String seriesId, String seriesName,
            String carId, String carName, List<SimpleModel> priceDealers, List<SimpleModel> distanceDealers,
            String prePagePosition, String fromApp) {
        Intent intent = new Intent(context, SugDealerPriceActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("from_app", fromApp);
        if (!TextUtils.isEmpty(carId)) {
            intent.putExtra("car_id", carId);
        }
        if (!TextUtils.isEmpty(carName)) {
            intent.putExtra("car_name", carName);
        }
        if (!CollectionUtils.isEmpty(distanceDealers)) {
            intent.putExtra("dealer_list_distance", (Serializable) distanceDealers);
        }
        if (!CollectionUtils.isEmpty(priceDealers)) {
            intent.putExtra("dealer_list_price", (Serializable) priceDealers);
        }
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brandName);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, seriesId);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xi);
        handleIntent();
        initView();
        initData();

        initAuthCodeHelper();
        EventBus.register(this);
    }

    @Override
    public void onBackPressed() {
        if (!StringUtils.isEmpty(mBackSchema)) {
            SchemaRouter.open(this, mBackSchema, null, null);
            finish();
        } else {
            super.onBackPressed();
            onBack();
        }
    }

    /**
     * A null intent leaves every field at its default, so mSeriesId stays null for the later
     * network request.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        fromPageHasRentButton = intent.getBooleanExtra("from_page_has_rent_button", false);
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mCarId = intent.getStringExtra("car_id");
        mCarName = intent.getStringExtra("car_name");
        mBrandName = intent.getStringExtra("brand_name");
        mFromApp = intent.getStringExtra("from_app");
        isFromDialog = intent.getBooleanExtra("from_dialog", false);
        // Unchecked casts; a missing extra gives null.
        mDistanceDealerList = (List<SimpleModel>) intent.getSerializableExtra("dealer_list_distance");
        mPriceDealerList = (List<SimpleModel>) intent.getSerializableExtra("dealer_list_price");
        mSelectedDealerId = intent.getStringExtra("selected_dealer_id");
        mDefaultTab = intent.getIntExtra("selected_tab", 0);
        mBackSchema = intent.getStringExtra("back_schema");
        mBackUrl = intent.getStringExtra("backurl");

        mSource = intent.getStringExtra("click_schema_tt_qiche_test");
        // Copies the from-app value back onto the same intent under the BasicEventField key, even
        // when it is null.
        intent.putExtra(BasicEventField.FIELD_FROM_APP, mFromApp);
    }

    /**
     * Binds every form view, then starts the car-info request; the dealer tabs are not built here
     * but after that request succeeds.
     */
    private void initView() {
        findViewById(R.id.lb).setOnClickListener(this);

        mTvTitle = findViewById(R.id.bt);
        mTvTitle.setText(getResources().getString(R.string.o6));

        findViewById(R.id.lb).setOnClickListener(this);

        mEmptyView = findViewById(R.id.j5);
        mEmptyView.setOnClickListener(this);
        mLoadingView = findViewById(R.id.k7);
        mLoadingView.setOnClickListener(this);

        mTvCarName = findViewById(R.id.b4f);
        // A null name is shown as empty; onGetData replaces it with the server's year and name.
        mTvCarName.setText(mCarName == null ? "" : mCarName);
        mTvCarName.setOnClickListener(this);

        mGoBackView = findViewById(R.id.b68);
        // The callback reports a click on the return control with the schema source value as
        // link_source.
        mGoBackView.show(mBackUrl, () -> {
            new EventClick().page_id("page_order_sugdealer").demand_id("101500").obj_id("return_to_source_app").addSingleParam("link_source", mSource).report();
        });

        mDividerForVp = findViewById(R.id.b67);
        mDividerExchange = findViewById(R.id.b4p);
        mRLNameContainer = findViewById(R.id.b4h);
        // The name row is shown only when the remote config flag is on, and the same flag makes
        // verifyNameInfo require a non-blank name.
        UIUtils.setViewVisibility(mRLNameContainer, MotorGarageConfig.getInstance().consultNameAb ? View.VISIBLE : View.GONE);
        mEtName = findViewById(R.id.b4j);
        mEtName.setFilters(new InputFilter[]{new InputLengthFilter(this)});
        mEtName.addTextChangedListener(new DealerFragmentTextWatcher(this));
        mEtPhone = findViewById(R.id.ij);
        // The phone field is capped at 11 characters, matching the exact-length checks in
        // verifyPhoneValid and submitCanBtnClick.
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mEtPhone.addTextChangedListener(new DealerFragmentTextWatcherAlt(this));
        //auth code part
        mRlAuthCode = findViewById(R.id.z7);
        mEtAuthCode = findViewById(R.id.il);
        mTvAuthCode = findViewById(R.id.im);
        // The code row starts hidden with state 0 and only appears through showAuthCodeView.
        UIUtils.setViewVisibility(mRlAuthCode, View.GONE);
        mAuthCodeState = 0;
        mEtAuthCode.addTextChangedListener(new DealerFragmentNullSafeTextWatcher(this));
        mTvAuthCode.setOnClickListener(new SugAuthCodeClickListener(this));
        //location
        mTvCity = findViewById(R.id.b61);
        updateTvCity();
        mTvCity.setOnClickListener(this);
        mRLExchangeContainer = findViewById(R.id.b4m);
        // The trade-in row is shown only when its remote config flag is on.
        UIUtils.setViewVisibility(mRLExchangeContainer, MotorGarageConfig.getInstance().consultExchangeAb ? View.VISIBLE : View.GONE);
        mTvExchange = findViewById(R.id.b4o);
        mTvExchange.setOnClickListener(this);

        mTvSubmit = findViewById(R.id.b4q);
        // Starts unselected; notifySubmitButton marks it selected once a dealer is chosen and the
        // inputs pass submitCanBtnClick.
        mTvSubmit.setSelected(false);
        mTvSubmit.setOnClickListener(this);//submit
        mTvSms = findViewById(R.id.b4r);
        mSmsDivider = findViewById(R.id.b4t);
        // Must run after mTvSms and mSmsDivider are bound, because it changes their visibility and
        // layout rules.
        setupSmsUI();

        mDealerListContainer = (LinearLayout) findViewById(R.id.b62);
        mDealerListContainer.setVisibility(View.VISIBLE);

        mScrollContainer = findViewById(R.id.sz);
        mScrollContainerRoot = findViewById(R.id.t0);
        mViewPager = findViewById(R.id.t9);


        int maxKeyboardHeight = getResources().getDimensionPixelOffset(R.dimen.j4);
        int minKeyboardHeight = getResources().getDimensionPixelOffset(R.dimen.gc);
        // The listener gets this activity with the two dimension bounds read just above.
        new ViewLoader().observeHeight(this, new KeyboardHeightListener(this, maxKeyboardHeight, minKeyboardHeight));

        // Shows the loading view and requests the car style; the dealer tabs are created from the
        // reply.
        getCarIdBySeriesId();

        // In dialog mode the top bar and its divider are hidden and the title is replaced with a
        // fixed text.
        if (isFromDialog) {
            View topBar = findViewById(R.id.b65);
            View divider = findViewById(R.id.a0a);
            topBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mTvTitle.setText("选择经销商（最多5家）");
        }
    }

    /**
     * Sums the space of the submit button, SMS divider and SMS text; for example a 48px button
     * with 8px top and bottom margins, a 1px divider and a GONE SMS text give 64 + 1 + 0 = 65.
     * Measured heights are 0 before the first layout pass.
     */
    final int getSubmitContainerHeight() {
        return getViewHeightSpace(mTvSubmit) + getViewHeightSpace(mSmsDivider) + getViewHeightSpace(mTvSms);
    }

    /**
     * Null and GONE views count 0, while INVISIBLE views still count; margins are added only when
     * the layout params carry them.
     */
    final int getViewHeightSpace(View v) {
        if (v == null) return 0;
        if (v.getVisibility() == View.GONE) return 0;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        int marginTop = 0, marginBottom = 0;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginTop = ((ViewGroup.MarginLayoutParams) params).topMargin;
            marginBottom = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        return v.getMeasuredHeight() + marginTop + marginBottom;
    }

    /**
     * The trade-in labels are loaded here, so changeExchange ignores every index until this has
     * run.
     */
    private void initData() {
        mExchangeArray = getResources().getStringArray(R.array.b);

        if (MotorGarageConfig.getInstance().phoneAutoFill) {
            // Fills in the masked form of the stored or device number, for example 12345678901
            // becomes 123****8901, or an empty string when no 11-character number is found.
            mEtPhone.setText(getFormatLocalMobileNum());
        }

        if (MotorGarageConfig.getInstance().consultNameAb) {
            // Restores the name saved by an earlier submit only when the name row is enabled.
            mEtName.setText(DealerHelper.getInstance().getSavedName());
        }
    }

    /**
     * Called once, from the first successful onGetData; later replies refresh these fragments
     * instead of building new ones.
     */
    private void initDealerListFragments() {
        // init tab
        mPagerSlidingTabStrip = findViewById(R.id.bd);

        // The preselected dealer id goes only to the fragment whose index equals mDefaultTab, so
        // with mDefaultTab 1 this fragment gets null.
        DealerSelectFragment mDealerPriceFragment =
                DealerSelectFragment.newInstance(mCarId, 1, null, mSeriesId, mSeriesName, isFromDialog, mCarName, mDefaultTab == 0 ? mSelectedDealerId : null, mBrandName, mSource).setOnDealerSelectListener(new DealerSelectCallback(this));
        mDealerFragments.add(mDealerPriceFragment);
        mDealerPagerTitles.add("智能推荐");

        DealerSelectFragment mDealerDistanceFragment =
                DealerSelectFragment.newInstance(mCarId, 2, null, mSeriesId, mSeriesName, isFromDialog, mCarName, mDefaultTab == 1 ? mSelectedDealerId : null, mBrandName, mSource).setOnDealerSelectListener(new DealerSelectCallbackAlt(this));
        mDealerFragments.add(mDealerDistanceFragment);

        // Copies the selection mode that onGetData set just before calling this method.
        for (DealerSelectFragment fragment : mDealerFragments) {
            fragment.isDefaultSelectedMode = isDefaultSelectedMode;
        }
        // Titles are added in the same order as the fragments, so the adapter's title at position
        // i belongs to fragment i.
        mDealerPagerTitles.add(getResources().getString(R.string.iu));
        mViewPager.setAdapter(new DealerPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setOnPageChangeListener(new DealerPageChangeListener(this));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setCompeteListener(competeListener);
        // Opens the requested tab; the runnable is posted so it runs on a later main-thread pass,
        // after the pager has taken the adapter and the current item.
        mViewPager.setCurrentItem(mDefaultTab);
        mViewPager.post(new DefaultTabSelectRunnable(this));
    }

    private void initAuthCodeHelper() {
        mAuthCodeHelper = new CountdownTimer(this, new SugAuthCodeCountdownListener(this));
    }

    /**
     * One shared gesture callback is given to the tab strip and attached to each fragment in
     * doPageSelected.
     */
    private GestureCallback competeListener = new ScrollContainerListener(this);

    /**
     * The number is stored first because, on API 23 and later, the call may only happen after the
     * asynchronous permission reply. Both CALL_PHONE and READ_PHONE_STATE must be granted, and
     * request code 1002 is the one onRequestPermissionsResult checks; below API 23 the call starts
     * at once.
     */
    public void callPhoneNumber(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return;
        }
        mFragmentPhoneNumber = phone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, 1002);
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * The last number passed to callPhoneNumber, kept across the permission request.
     */
    private String mFragmentPhoneNumber;

    /**
     * Builds an ACTION_CALL intent for the stored number; an empty number does nothing.
     */
    public void callPhone() {
        if (StringUtils.isEmpty(mFragmentPhoneNumber)) return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mFragmentPhoneNumber));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the first call-capable phone account is put on the intent under
            // the telecom phone-account key; any exception from the telecom service is logged and
            // the call goes on without it.
            try {
                TelecomManager tm = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                if (tm != null) {
                    List<PhoneAccountHandle> list = tm.getCallCapablePhoneAccounts();
                    if (list != null && !list.isEmpty()) {
                        intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", list.get(0));
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // The intent is started only when at least one activity resolves it, so a device with no
        // dialer does not throw ActivityNotFoundException.
        List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        if (resolves != null && !resolves.isEmpty()) {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A reply that arrives while the activity is finishing is ignored.
        if (isFinishing()) return;
        if (requestCode == 1002) {
            // Both results must be granted, in the order they were requested; a shorter array,
            // such as the empty one from a cancelled request, shows the settings toast.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(getApplicationContext(), "请到设置中开启通话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Read from remote config on every call, so the value can differ between setupSmsUI and
     * getSubmitContainerHeight if the config changes.
     */
    final boolean needShowSms() {
        return MotorGarageConfig.getInstance().sendDealerSmsMsg;
    }

    /**
     * Anchors the divider below the SMS text when that text is shown and below the submit button
     * otherwise, so it sits under whichever view is lowest.
     */
    private void setupSmsUI() {
        if (needShowSms()) {
            UIUtils.setViewVisibility(mTvSms, View.VISIBLE);
            mTvSms.setText(getResources().getString(R.string.iy));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSmsDivider.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.b4r);
            mSmsDivider.setLayoutParams(params);
        } else {
            UIUtils.setViewVisibility(mTvSms, View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSmsDivider.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.b4q);
            mSmsDivider.setLayoutParams(params);
        }
    }

    /**
     * Shows the loading view while the request runs; a null car id is sent as an empty string.
     * Results come back through the shared schedulers and are bound to this activity's lifecycle,
     * and an error shows the empty view, whose click retries this method.
     */
    private void getCarIdBySeriesId() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        RetrofitFactory.createRxService(IDealerService.class).getDealerCarInfo(mSeriesId, mCarId == null ? "" : mCarId, "")
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(rep -> onGetData(rep), e -> {
                    mLoadingView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                });
    }

    /**
     * An empty reply, or a reply whose body has no "data" object, ends with the empty view shown.
     */
    private void onGetData(String rep) {
        if (TextUtils.isEmpty(rep)) {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject data = new JSONObject(rep).getJSONObject("data");
            mCarId = data.optString("id");
            String year = data.optString("year");
            String name = data.optString("name");
            // The label is the year plus a fixed suffix, then the name; with no year only the name
            // is used, and with neither the label is empty.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(year)) {
                sb.append(year);
                sb.append("\u6b3e ");
            }
            if (!TextUtils.isEmpty(name)) {
                sb.append(name);
            }
            mCarName = sb.toString();
            mTvCarName.setText(mCarName);
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            // "PUSH" turns on the confirmation path, takes its text from toast_tips (empty when
            // that key is missing) and keeps default selection; "MENTION" requires the user to
            // pick dealers and skips the dialog; any other or missing action keeps default
            // selection without the dialog.
            String action = data.optString("action");
            if ("PUSH".equals(action)) {
                forceShowDialogWhenNoDealer = true;
                toastTipsWhenNoDealer = data.optString("toast_tips");
                isDefaultSelectedMode = true;
            } else if ("MENTION".equals(action)) {
                forceShowDialogWhenNoDealer = false;
                isDefaultSelectedMode = false;
            } else {
                isDefaultSelectedMode = true;
                forceShowDialogWhenNoDealer = false;
            }
            // On later replies, such as after a location sync, each existing fragment gets the new
            // mode and refreshDealers with an empty string, unlike onActivityResult, which passes
            // the new car id.
            if (mDealerFragments != null && mDealerFragments.size() > 0) {
                for (DealerSelectFragment fragment : mDealerFragments) {
                    fragment.isDefaultSelectedMode = isDefaultSelectedMode;
                    fragment.refreshDealers("");
                }
            } else {
                initDealerListFragments();
            }
        } catch (JSONException e) {
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the activity's live lists, so the page count is the number of fragments built by
     * initDealerListFragments and is 0 before they exist.
     */
    final class DealerPagerAdapter extends BaseFragmentPagerAdapter {

        public DealerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mDealerFragments == null) {
                return null;
            }
            return mDealerFragments.get(position);
        }

        @Override
        public int getCount() {
            return mDealerFragments == null ? 0 : mDealerFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDealerPagerTitles == null ? "" : mDealerPagerTitles.get(position);
        }

    }

    /**
     * The masked number last produced by getFormatLocalMobileNum; verifyPhoneValid accepts masked
     * input only when it equals this value.
     */
    private String mLocalPhoneNum;
    private String mFromApp;

    private List<SimpleModel> mDistanceDealerList;
    private List<SimpleModel> mPriceDealerList;
    private LinearLayout mDealerListContainer;

    /**
     * Created with the looper of the thread that builds the activity, so handleQueryPriceResponse
     * can hand a response to that thread.
     */
    Handler mHandler = new Handler();

    /**
     * -1 means nothing chosen, which also leaves the single-choice dialog with no checked item;
     * event reporting maps 0 to "yes" and 1 to "no".
     */
    int mExchangeIndex = -1;
    private String[] mExchangeArray;

    /**
     * Built on the first call of forceShowDialogToSubmit and reused after that.
     */
    private AlertDialog dialog;

    /**
     * Out-of-range positions are ignored; a fragment that supports scroll linking gets the shared
     * gesture callback.
     */
    final void doPageSelected(int i) {
        if (i < 0 || i >= mDealerFragments.size())
            return;
        Fragment fragment = mDealerFragments.get(i);
        if (fragment instanceof IAssociatedScrollDownLayout) {
            ((IAssociatedScrollDownLayout) fragment).attachEasyScrollView(competeListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and 1001 is the code used when the car-name view
        // opens the car replacement screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            // 从替换车款页面返回
            DealerCarModel model = (DealerCarModel) data.getSerializableExtra("car_model");
            // A result without a car model changes nothing; otherwise every tab reloads for the
            // new car id and the label shows the new name.
            if (model == null) return;
            mCarId = model.id;
            if (mDealerFragments != null) {
                for (DealerSelectFragment selectFragment : mDealerFragments) {
                    selectFragment.refreshDealers(mCarId);
                }
            }
            if (mTvCarName != null) {
                mCarName = model.name;
                mTvCarName.setText(TextUtils.isEmpty(mCarName) ? "" : mCarName);
            }
        }
    }

    //region 强制询价弹框
    private boolean isDefaultSelectedMode = true;
    /**
     * Set true only by a "PUSH" reply; it sends submits through the code pre-check and the
     * confirmation dialog.
     */
    private boolean forceShowDialogWhenNoDealer = false;
    /**
     * Default dialog text, replaced by the server's toast_tips after a "PUSH" reply.
     */
    private String toastTipsWhenNoDealer = "\u6682\u65e0\u8be5\u8f66\u62a5\u4ef7\uff0c\u786e\u8ba4\u8981\u54a8\u8be2\u5176\u4ed6\u5730\u533a\u7684\u7ecf\u9500\u5546\u5417\uff1f";

    /**
     * The text and the three click handlers are set only when the dialog is first built, so
     * toastTipsWhenNoDealer is read at that time. Two of the buttons dismiss and report a cancel;
     * the third dismisses, calls submit and reports a confirm.
     */
    private void forceShowDialogToSubmit() {
        View v = View.inflate(this, R.layout.h6, null);
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setView(v).create();
            // Touches outside the dialog do not close it, so one of the three buttons has to be
            // used.
            dialog.setCanceledOnTouchOutside(false);
            reportForceShowDialog();
            if (dialog.getWindow() != null) {
                // The window background is made transparent so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }

            TextView textView = (TextView) v.findViewById(R.id.hx);
            textView.setText(toastTipsWhenNoDealer);

            v.findViewById(R.id.a3g).setOnClickListener(v1 -> {
                dialog.dismiss();
                reportForceShowDialogCancel();
            });
            v.findViewById(R.id.mh).setOnClickListener(v1 -> {
                dialog.dismiss();
                reportForceShowDialogCancel();
            });
            v.findViewById(R.id.a3h).setOnClickListener(v1 -> {
                dialog.dismiss();
                submit();
                reportForceShowDialogConfirm();
            });
        }

        // Shows and reports only when the dialog is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
            reportForceShowDialog();
        }
    }

    /**
     * Sends the same parameters as the dialog show event, with objId telling confirm from cancel;
     * clue_source and zt both carry the query-price tracker value.
     */
    private void reportForceShowClickEvent(String objId) {
        new EventClick().page_id(GlobalStatManager.getCurPageId()).demand_id("104300")
                .addSingleParam("car_series_id", mSeriesId)
                .addSingleParam("car_series_name", mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .addSingleParam("selected_city", CityManager.getInstance(getApplicationContext()).getCity())
                .addSingleParam("dealer_rank_list", getDealerRankIds())
                .addSingleParam("dealer_id_list", getSelectedDealerIds())
                .addSingleParam("default_dealer_list", getDefaultDealerIds())
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("path", getPathParams())
                .obj_id(objId)
                .report();
    }

    /**
     * The show event for the confirmation dialog, with the same car, city, dealer and path
     * parameters as the click events.
     */
    private void reportForceShowDialog() {
        new EventShow().page_id(GlobalStatManager.getCurPageId()).demand_id("104300")
                .addSingleParam("car_series_id", mSeriesId)
                .addSingleParam("car_series_name", mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .addSingleParam("selected_city", CityManager.getInstance(getApplicationContext()).getCity())
                .addSingleParam("dealer_rank_list", getDealerRankIds())
                .addSingleParam("dealer_id_list", getSelectedDealerIds())
                .addSingleParam("default_dealer_list", getDefaultDealerIds())
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("path", getPathParams())
                .obj_id("inquiry_reminder_dialog")
                .report();
    }

    private void reportForceShowDialogConfirm() {
        reportForceShowClickEvent("inquiry_reminder_dialog_confirm");
    }

    private void reportForceShowDialogCancel() {
        reportForceShowClickEvent("inquiry_reminder_dialog_cancel");
    }

    /**
     * Reads the current tab's fragment; any exception, such as an index error before the fragments
     * exist, is logged and yields null, which the submit check treats like an empty selection.
     */
    private String getSelectedDealerIds() {
        try {
            return mDealerFragments.get(mViewPager.getCurrentItem()).getSelectedDealerIds();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Same lookup and null fallback as getSelectedDealerIds, for the ranked dealer ids.
     */
    private String getDealerRankIds() {
        try {
            return mDealerFragments.get(mViewPager.getCurrentItem()).getDealerRankIds();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Same lookup and null fallback, for the dealers that were selected by default.
     */
    private String getDefaultDealerIds() {
        try {
            return mDealerFragments.get(mViewPager.getCurrentItem()).getDefaultDealerIds();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }


    //endregion


    private boolean isFetchingPreVerifyCode = false;
    /**
     * Sends the phone from getPhone, which is an empty string after an invalid-phone toast. A
     * reply whose data.vercode_status is 1 submits at once; any other value, a missing data object
     * or a parse error shows the confirmation dialog; a network error only shows a toast.
     */
    private void preVerifyCode() {
        if (isFetchingPreVerifyCode) {
            return;
        }
        isFetchingPreVerifyCode = true;
        RetrofitFactory.createRxService(IDealerService.class).vercodePreCheck(getPhone())
                .doFinally(() -> {isFetchingPreVerifyCode = false;})
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(rep -> {
                    boolean verified = false;
                    try {
                        JSONObject response = new JSONObject(rep);
                        JSONObject obj = response.optJSONObject("data");
                        verified = obj.optInt("vercode_status", 0) == 1;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    if (verified) {
                        submit();
                    } else {
                        forceShowDialogToSubmit();
                    }
                }, e -> {
                    //show error
                    DealerHelper.showToast("网络错误");
                });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b4f) {
            new EventClick().obj_id("order_sugdealer_style_selected")
                    .page_id("page_order_sugdealer")
                    .sub_tab(mCurPos == 0 ? "low_price" : "low_distance")
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addExtraParamsMap("style_id", mCarId)
                    .report();
            // Request code 1001 is the one onActivityResult handles for the replacement car model.
            startActivityForResult(ReplaceCarModelActivity.createIntent(this, mBrandName, mSeriesId, mSeriesName, mCarId), 1001);
        } else if (v.getId() == R.id.b61) {
            // Opens the city list web page with the app city and the selected city as parameters,
            // wrapped in an encoded in-app webview schema with the bar hidden and bounce disabled.
            UrlBuilder builder = new UrlBuilder(UrlUtils.buildUrl("/motor/ugc/cityList.html"));
            CityManager.getInstance(this);
            builder.addParam("current_city_name", CityManager.getAppCity());
            builder.addParam("city_name", CityManager.getInstance(this).getCity());
            String urlSchema = "sslocal://webview?url=" + URLEncoder.encode(builder.toString()) + "&hide_bar=1&bounce_disable=1";
            SchemaRouter.open(this, urlSchema, null, null);
            new EventClick()
                    .obj_id("inquire_price_select_city")
                    .page_id("page_order_sugdealer")
                    .car_series_name(mSeriesName)
                    .car_series_id(mSeriesId)
                    .demand_id("101382")
                    .report();
        } else if (v.getId() == R.id.b4o) {
            // Shows the trade-in choice dialog and reports the click.
            onExchangeClick();
            onV3ExchangeClick();
        } else if (v.getId() == R.id.b4q) {
            // Checks run in a fixed order: a phone error shows a toast and reports a failed
            // submit; a shown code field with fewer than 4 characters returns silently;
            // manual-selection mode needs a selected dealer; only then is the submit path chosen.
            String phoneNumTip = verifyPhoneValid(mEtPhone.getText().toString());
            if (!TextUtils.isEmpty(phoneNumTip)) {
                //show toast
                DealerHelper.showToast(phoneNumTip);
                reportSubmitClickEvent(false);
                return;
            }

            if (mEtAuthCode.isShown() && mEtAuthCode.getText().toString().trim().length() < 4) {
                return;
            }

            if (!isDefaultSelectedMode && TextUtils.isEmpty(getSelectedDealerIds())) {
                DealerHelper.showToast("请选择经销商");
                return;
            }

            // On the confirmation path, without a visible code field the server pre-check decides,
            // so for example a "PUSH" reply plus vercode_status 1 submits with no dialog; with a
            // visible code field the dialog is shown directly.
            if (forceShowDialogWhenNoDealer) {
                if (!mEtAuthCode.isShown()) {
                    preVerifyCode();
                    return;
                }

                forceShowDialogToSubmit();
            } else {
                submit();
            }
        } else if (v.getId() == R.id.lb) {
            // Finishing first posts the selected dealers, then onBack may start the launch
            // activity.
            finish();
            onBack();
        } else if(v.getId() == R.id.j5) {
            // A tap on the empty view retries the car-info request.
            getCarIdBySeriesId();
        }
    }

    /**
     * When this screen is the root of its task, the app's launch intent is started with
     * quick_launch set, so closing it opens the app's entry screen.
     */
    private void onBack() {
        if (isTaskRoot()) {
            Intent mainIntent = PackageUtils.getLaunchIntent(this, this.getPackageName());
            mainIntent.putExtra("quick_launch", true);
            startActivity(mainIntent);
        }
    }

    private void onV3ExchangeClick() {
        new EventClick().page_id(getPageId()).obj_id("order_dealer_o2n")
                .car_series_id(mSeriesId).car_series_name(mSeriesName).demand_id("100584").report();
    }

    /**
     * Only an 11-character number is masked, keeping characters 0 to 2 and 7 to 10 around four
     * asterisks; otherwise an empty string is returned and mLocalPhoneNum keeps its earlier value.
     */
    private String getFormatLocalMobileNum() {
        StringBuilder sb = new StringBuilder();
        String mobile = getLocationPhoneNum();
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
            sb.append(mobile.substring(0, 3));
            sb.append("****");
            sb.append(mobile.substring(7, 11));

            mLocalPhoneNum = sb.toString();
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * The saved phone is used when it has exactly 11 characters; otherwise the device number is
     * returned whatever its length.
     */
    final String getLocationPhoneNum() {
        String localNum = DealerHelper.getInstance().getSavedPhone();
        if (TextUtils.isEmpty(localNum) || localNum.length() != 11) {
            localNum = PhoneUtils.getPhoneNumber(this);
        }
        return localNum;
    }

    /**
     * Returns an empty string when valid and a message otherwise: blank input gives the
     * empty-phone message, a trimmed length other than 11 the format message. Input containing '*'
     * must equal mLocalPhoneNum, so 123****8901 passes only if that is the stored mask, and passes
     * with no check when no mask was stored.
     */
    private String verifyPhoneValid(String phoneNum) {
        if (phoneNum == null || phoneNum.trim().length() == 0) {
            return getResources().getString(R.string.ts);
        } else if (phoneNum.trim().length() != 11) {
            return getResources().getString(R.string.tv);
        } else {
            if (phoneNum.contains("*") && !TextUtils.isEmpty(mLocalPhoneNum) && !phoneNum.trim().equals(mLocalPhoneNum)) {
                return getResources().getString(R.string.tv);
            }
        }
        return "";
    }

    /**
     * A name is required only when the name row is enabled by config.
     */
    private boolean verifyNameInfo() {
        return !MotorGarageConfig.getInstance().consultNameAb || mEtName.getText().toString().trim().length() > 0;
    }

    /**
     * Opens a cancelable single-choice dialog with the current index checked; the negative button
     * has no listener, so it only closes the dialog.
     */
    private void onExchangeClick() {
        int index = mExchangeIndex;
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(this);
        builder.setTitle(R.string.l9);
        builder.setSingleChoiceItems(R.array.b, index, new SugExchangeDialogClickListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.g0, null);
        builder.show();
    }

    /**
     * Ignores indexes outside the loaded label array, which also covers the -1 default, then shows
     * the label and reports the choice.
     */
    final void changeExchange(int i) {
        if (i < 0 || mExchangeArray == null || i >= mExchangeArray.length) {
            return;
        }
        // 显示当前选择的置换选项
        this.mExchangeIndex = i;
        mTvExchange.setText(mExchangeArray[mExchangeIndex]);
        onV3ExchangeItemClick();
    }

    /**
     * Reports "yes" for index 0, "no" for index 1 and an empty text otherwise.
     */
    private void onV3ExchangeItemClick() {
        String objText = "";
        if (mExchangeIndex == 0) {
            objText = "yes";
        } else if (mExchangeIndex == 1) {
            objText = "no";
        }
        new EventClick().page_id(getPageId()).obj_id("order_dealer_o2n_item")
                .obj_text(objText)
                .car_series_id(mSeriesId).car_series_name(mSeriesName).demand_id("100588").report();
    }

    /**
     * Requires the name rule, a phone of exactly 11 trimmed characters and, when the code field is
     * active, a code of at least 4 characters.
     */
    private boolean submitCanBtnClick() {
        if (!verifyNameInfo()) return false;
        if (mEtPhone.getText().toString().trim().length() != 11) return false;
        if (mAuthCodeState != 0) {
            return mEtAuthCode.getText().toString().trim().length() >= 4;
        }
        return true;
    }

    /**
     * The submit button is marked selected only when a dealer is chosen and submitCanBtnClick
     * passes. The code button is then updated only in states 1 and 2: for example in state 1 a
     * 10-character phone moves to state 2 with the button disabled at 0.4 alpha, and going back to
     * 11 characters returns it to state 1.
     */
    final void notifySubmitButton(boolean hasSelectDealer) {
        if (mTvSubmit == null || mEtPhone == null || mEtAuthCode == null)
            return;

        if (hasSelectDealer && submitCanBtnClick()) {
            mTvSubmit.setSelected(true);
        } else {
            mTvSubmit.setSelected(false);
        }
        if (mAuthCodeState == 0 || 3 == mAuthCodeState)
            return;
        mTvAuthCode.setTextColor(0xff4099ff);
        if (mEtPhone.getText().toString().trim().length() == 11) {
            mAuthCodeState = 1;
            mTvAuthCode.setClickable(true);
            mTvAuthCode.setAlpha(1.0f);
        } else {
            mAuthCodeState = 2;
            mTvAuthCode.setClickable(false);
            mTvAuthCode.setAlpha(0.4f);
        }
    }

    /**
     * Acts only the first time, from state 0: the code row appears, state becomes 1, the submit
     * button is re-evaluated against the current tab with the code now required, and a show event
     * is reported.
     */
    public void showAuthCodeView() {
        if (mRlAuthCode == null || mTvAuthCode == null)
            return;
        if (mAuthCodeState == 0) {
            UIUtils.setViewVisibility(mRlAuthCode, View.VISIBLE);
            mTvAuthCode.setTextColor(0xff4099ff);
            mAuthCodeState = 1;
            if (!CollectionUtils.isEmpty(mDealerFragments))
                notifySubmitButton(mDealerFragments.get(mViewPager.getCurrentItem()).hasSelectDealer());
            new EventShow().obj_id("dealer_verfication_code").page_id(GlobalStatManager.getCurPageId()).demand_id("101484").report();
        }
    }

    /**
     * Returns an empty string after a toast when the phone is invalid. Masked input is swapped for
     * the real stored or device number, and an empty result there also gives a toast and an empty
     * string.
     */
    final String getPhone() {
        String RealPhoneNum = mEtPhone.getText().toString().trim();
        String validMsg = verifyPhoneValid(RealPhoneNum);
        if (!TextUtils.isEmpty(validMsg)) {
            //show toast
            DealerHelper.showToast(validMsg);
            return "";
        } else {
            if (RealPhoneNum.contains("*")) {
                RealPhoneNum = getLocationPhoneNum();
            }
            if (TextUtils.isEmpty(RealPhoneNum)) {
                DealerHelper.showToast("请输入正确手机号");
                return "";
            }
            return RealPhoneNum;
        }
    }

    /**
     * Asynchronous request; the reply is handled by the callback object built with this activity.
     */
    final void getAuthCode(String phoneNum) {
        RetrofitFactory.createService(IGetVercode.class).getVercode(phoneNum).enqueue(new SugDealerPriceCallback(this));
    }

    /**
     * Returns without a request when there are no fragments, the current item is out of range or
     * the current tab has no selected dealers. Masked phone input is swapped for the real number
     * before the query task starts.
     */
    private void submit() {
        if (mDealerFragments == null || mDealerFragments.isEmpty())
            return;
        if (mViewPager.getCurrentItem() < 0 || mViewPager.getCurrentItem() >= mDealerFragments.size())
            return;
        String selectDealers = mDealerFragments.get(mViewPager.getCurrentItem()).getSelectedDealerIds();
        if (TextUtils.isEmpty(selectDealers))
            return;
        String name = mEtName.getText().toString().trim();
        String phoneNum = mEtPhone.getText().toString().trim();
        if (phoneNum.contains("*"))
            phoneNum = getLocationPhoneNum();
        DealerPriceQueryTask queryTask = new DealerPriceQueryTask(this, name, phoneNum, selectDealers);
        queryTask.start();
    }

    /**
     * Reports a submit attempt with the car, city, dealer lists, path and selection mode;
     * dealer_cnt falls back to "0" when the current item has no fragment.
     */
    final void reportSubmitClickEvent(boolean success) {
        StatEvent eventClick = new EventClick().obj_id("order_dealer_submit")
                .page_id("page_order_sugdealer")
                .sub_tab(mCurPos == 0 ? "low_price" : "low_distance")
                .brand_name(mBrandName)
                .addSingleParam("car_series_id", mSeriesId)
                .addSingleParam("car_series_name", mSeriesName)
                .addSingleParam("car_style_id", mCarId)
                .addSingleParam("car_style_name", mCarName)
                .addSingleParam("selected_city", CityManager.getInstance(getApplicationContext()).getCity())
                .addSingleParam("dealer_rank_list", getDealerRankIds())
                .addSingleParam("dealer_id_list", getSelectedDealerIds())
                .addSingleParam("default_dealer_list", getDefaultDealerIds())
                .addSingleParam("clue_source", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("zt", QueryPriceTrackerStore.getQueryPriceTracker())
                .addSingleParam("path", getPathParams())
                .addSingleParam("submit_status", success ? "success" : ("failed"))
                .addSingleParam("obj_text", "询价页")
                .addSingleParam("default_select_dealer", isDefaultSelectedMode ? "1" : "0")
                .addExtraParamsMap("style_id", mCarId)
                .addExtraParamsMap("result", success ? "success" : "fail")
                .addExtraParamsMap("city", CityManager.getInstance(this).getCity())
                .addExtraParamsMap("is_city_default", CityManager.getInstance(this).hasNoCity() ? "1" : "0")
                .addExtraParamsMap("dealer_cnt", mViewPager.getCurrentItem() < mDealerFragments.size() ? String.valueOf(mDealerFragments.get(mViewPager.getCurrentItem()).getSelectedDealerCnt()) : "0")
                .addExtraParamsMap("ip", IpUtils.getIp());
        CityManager.getInstance(this);
        eventClick.addExtraParamsMap("sys_location", CityManager.getAppCity())
                .addSingleParam("path", getPathParams())
                .addSingleParam("other_inquiry_button", fromPageHasRentButton ? "1" : "0")
                .demand_id("100768")
                .report();
    }

    /*
     * 填写验证码 verify
     * 勾选优惠活动 off_activity
     *  优化路径的统计参数。
     */
    private String getPathParams() {
        StringBuilder sb = new StringBuilder();
        sb.append(QueryPriceTrackerStore.getQueryPriceTracker());
        if (mAuthCodeState != 0) {
            String text = mEtAuthCode.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && text.length() >= 4) {
                sb.append("|");
                sb.append("verify");
            }
        }

        // The gift tag is added only when the current item has a fragment and that fragment
        // reports at least one gift.
        if (mViewPager.getCurrentItem() < mDealerFragments.size() && mDealerFragments.get(mViewPager.getCurrentItem()).getSelectGiftCount()> 0) {
            sb.append("|");
            sb.append("off_activity");
        }

        return sb.toString();
    }

    /**
     * Returns false once the "has_commit" preference is true. Otherwise true only when the
     * response's data.additional_info is a non-empty array; a missing data object or unparseable
     * JSON gives false.
     */
    final boolean isGoToInquiryCommit(String response) {
        boolean needShowCommit = this.getSharedPreferences("inquiry_commit", Context.MODE_PRIVATE).getBoolean("has_commit", false);
        if (needShowCommit) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);

            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                return false;
            }

            JSONArray additionalArray = data.optJSONArray("additional_info");
            return (additionalArray != null && additionalArray.length() != 0);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * Hands the response to mHandler, so callers on another thread get it processed on the
     * handler's thread.
     */
    final void handleQueryPriceResponse(String rep) {
        mHandler.post(new PriceResponseHandler(this, rep));
    }

    /**
     * Skipped while finishing; the phone is saved as typed, which can be the masked form.
     */
    final void saveSubmitInfo() {
        if (isFinishing())
            return;
        String name = mEtName.getText().toString().trim();
        String number = mEtPhone.getText().toString().trim();
        DealerHelper.saveSubmitInfo(getApplicationContext(), name, number);
    }

    @Subscriber
    public void onEvent(SycLocationEvent event) {
        if (event != null && mTvCity != null) {
            updateTvCity();
            getCarIdBySeriesId();
        }
    }

    /**
     * With no city chosen, a prompt text is shown in one color; otherwise the city name in
     * another.
     */
    private void updateTvCity() {
        if (CityManager.getInstance(this).hasNoCity()) {
            mTvCity.setText("请选择");
            mTvCity.setTextColor(getResources().getColor(R.color.cl));
        } else {
            mTvCity.setText(CityManager.getInstance(this).getCity());
            mTvCity.setTextColor(getResources().getColor(R.color.c1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAuthCodeHelper != null) {
            mAuthCodeHelper.stop();
            mAuthCodeState = 0;
        }

        if (!isFromDialog) {
            QueryPriceTrackerStore.clearQueryPriceTracker();
        }
        EventBus.unregister(this);
    }

    @Override
    public void finish() {
        int pos = mViewPager.getCurrentItem();
        int tab = mViewPager.getCurrentItem();
        if (mDealerFragments.size() > tab) {
            String ids = mDealerFragments.get(tab).getSelectedDealerIds();
            IndexedStringEvent event = new IndexedStringEvent(ids, pos);
            event.tag = mDealerFragments.get(tab).getSelectedIdIndex();
            EventBus.post(event);
        }
        super.finish();
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        if (TextUtils.isEmpty(mCarId)) {
            return null;
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("style_id", mCarId);

        return extra;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        hideGoBackView();
        super.startActivityForResult(intent, requestCode, options);
    }

    private void hideGoBackView() {
        if (mGoBackView != null) {
            mGoBackView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            hideGoBackView();
        }
    }

    @Override
    public int[] getPadAdaptIds() {
        return new int[] { R.id.sz};
    }
}
