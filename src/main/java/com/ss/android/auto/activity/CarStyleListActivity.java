/*
 * Shows one car series' styles as a tabbed list with a bottom bar for follow, PK compare, price
 * inquiry and test drive. Callers start it for a result through startActivity, and back hands the
 * follow state to them unless a back schema is present. onCreate reads the extras, wires the
 * views, shows the stored PK count, starts the list request and registers on the event bus.
 * onGetData parses the JSON response into one model list per tab, builds a fragment for each tab
 * that has models and configures the bottom bar from flags in the same response. Bus events for a
 * location sync trigger a fresh request, and bus events for PK cart changes update the badge.
 */
package com.ss.android.auto.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureDividerLineModel;
import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.auto.bus.event.PkCartChangeEvent;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.flyanim.FlyAnimationHost;
import com.ss.android.auto.fragment.CarStyleListFragment;
import com.ss.android.auto.model.DealerCarAdModel;
import com.ss.android.auto.model.DealerCarConfigModel;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.model.DealerCarModelTitle;
import com.ss.android.auto.utils.ScreenWidthChecker;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.auto.view.InquiryPriceDialog;
import com.ss.android.auto.view.SubscribeDriveTextView;
import com.ss.android.auto.view.shimmer.Shimmer;
import com.ss.android.auto.view.shimmer.ShimmerFrameLayout;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.common.performance.BaseActivity;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.event.BasicEventField;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.gson.GsonProvider;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.RentInfo;
import com.ss.android.model.SubscribeDriveInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a FlyAnimationHost it supplies the root view and the PK badge as the target of the fly
 * animation, and it pulses the badge when that animation ends.
 */
public class CarStyleListActivity extends BaseActivity implements View.OnClickListener, FlyAnimationHost {
    /**
     * Read from the intent, then copied onto every 1037 model and sent with every click and show
     * event.
     */
    String mSeriesId;
    /**
     * Seeded from the is_followed extra. It sets the follow icon's selected state, picks like or
     * unlike for the follow event, and is returned to the caller on back.
     */
    boolean mIsFollowed;
    ImageView mIvFollow;
    /**
     * True only when the response's dealer_location equals 1. It is copied onto each 1037 model
     * and also decides whether the city label is shown.
     */
    private boolean mShowLocationPrice;
    private RelativeLayout mPkContainer;
    TagView mPkBadgeView;
    private ShimmerFrameLayout mShimmerFrameLayout;
    private SubscribeDriveTextView mSubscribeDriveTextView;
    private SubscribeDriveInfo mSubscribeDriveInfo;
    private TextView mTvConsult;
    /**
     * From consult_button_flash_ab, defaulting to 0. The shimmer only starts when this is 1.
     */
    private int mCanButtonFlash;
    private CarStyleFragmentAdapter mAdapter;
    private SSViewPager mViewPager;
    private RelativeLayout mRootView;
    private EasyPagerSlidingTabStrip mPagerSlidingTabStrip;
    LoadingFlashView mLoadingView;
    private CommonEmptyView mCommonEmptyView;
    private TextView mTvLocation;
    /**
     * Filled in step with mTitles, one fragment per tab that has models, so that adapter positions
     * line up with the titles.
     */
    private List<CarStyleListFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * One model list for each tab that has a tab_key, in response order. It can be longer than
     * mFragments because tabs with no models get no fragment.
     */
    private List<List<SimpleModel>> mCarStyles = new ArrayList<>();
    /**
     * These same two instances are added to mCarStyles for offline and urban tabs, while every
     * other tab key gets a fresh list.
     */
    private List<SimpleModel> mOfflineCarStyles = new ArrayList<>();
    private List<SimpleModel> mUrbanCarStyles = new ArrayList<>();
    private String mBrandName;
    private String mSeriesName;
    private String mCoverImg;
    private String mDealerPrice;
    /**
     * From consult_entrance_ab, defaulting to 1. A value of 0 enables or disables the consult
     * button by can_consult_price, and it makes inquiryPrice open the dialog when a city is set.
     */
    private int mConsultEntranceAb;
    /**
     * From consult_style_ab, defaulting to 0. It is passed through to the inquiry dialog.
     */
    private int mConsultStyleAb;
    Handler mHandler = new Handler();
    private boolean mCanConsult;
    /**
     * Returned to the caller as key_concern_time on back.
     */
    long mFollowTime;
    /**
     * Rebuilt from rent_info on each parse, or reset to null when that object is absent.
     */
    private RentInfo mRentInfo;
    /**
     * When non-empty, back opens this schema and finishes instead of returning a result.
     */
    private String mBackSchema;

    /**
     * Brand, id and name are each written twice: under the plain keys that handleIntent reads and
     * under the event field keys. The caller later receives the result under requestCode.
     */
    public static void startActivity(Activity activity, int requestCode, String brandName, String serisId, String seriesName, boolean isFollowed, String preSubTab) {
        Intent intent = new Intent(activity, CarStyleListActivity.class);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("series_id", serisId);
        intent.putExtra("series_name", seriesName);
        intent.putExtra("is_followed", isFollowed);
        intent.putExtra("pre_sub_tab", preSubTab);
        intent.putExtra(BasicEventField.FIELD_BRAND_NAME, brandName);
        intent.putExtra(BasicEventField.FIELD_SERIES_NAME, seriesName);
        intent.putExtra(BasicEventField.FIELD_SERIES_ID, serisId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. handleIntent runs first because initView reads mSeriesName and
        // mIsFollowed. The request comes after initView because it touches the loading and empty
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e9);
        handleIntent();
        initView();
        initData();
        requestCarStyleList();
        EventBus.register(this);
    }

    @Override
    protected ImmersiveStatusBar.Config getImmersedStatusBarConfig() {
        // Full screen with padding disabled. initImmersedHeader then pushes the header down by the
        // status bar height instead.
        ImmersiveStatusBar.Config config = new ImmersiveStatusBar.Config();
        config.setFullScreen(true)
                .setPaddingEnabled(false)
                .setStatusBarColor(R.color.su);
        return config;
    }

    @Override
    public void onBackPressed() {
        // A back schema replaces the normal result: the schema is opened and the activity
        // finishes, so no result is set on this path.
        if (!StringUtils.isEmpty(mBackSchema)) {
            SchemaRouter.open(this, mBackSchema, null, null);
            finish();
        } else {
            // The caller gets the current follow state and follow time, which may differ from what
            // it passed in.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("key_is_follow", mIsFollowed);
            resultIntent.putExtra("key_concern_time", mFollowTime);
            setResult(Activity.RESULT_OK, resultIntent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that bus events stop reaching a destroyed
        // activity.
        EventBus.unregister(this);
    }

    /**
     * With no intent, every field keeps its default (null strings, not followed).
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mBrandName = intent.getStringExtra("brand_name");
        mSeriesId = intent.getStringExtra("series_id");
        mSeriesName = intent.getStringExtra("series_name");
        mIsFollowed = intent.getBooleanExtra("is_followed", false);

        String prePagePosition = intent.getStringExtra("pre_page_position");
        mBackSchema = intent.getStringExtra("back_schema");

        // pre_page_position is copied back into the same intent under the event field key, so
        // later readers of the intent find it under that name.
        if (!TextUtils.isEmpty(prePagePosition)) {
            intent.putExtra(BasicEventField.FIELD_PRE_PAGE_POSITION, prePagePosition);
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.vt);
        findViewById(R.id.lb).setOnClickListener(this);
        ((TextView)findViewById(R.id.bt)).setText(TextUtils.isEmpty(mSeriesName) ? "" : mSeriesName);

        mTvLocation = findViewById(R.id.jy);
        // The label starts with the city currently known to CityManager, and onEvent refreshes it
        // after a location sync.
        mTvLocation.setText(CityManager.getInstance(this).getCity());
        mTvLocation.setOnClickListener(this);

        mViewPager = findViewById(R.id.t9);
        mPagerSlidingTabStrip = findViewById(R.id.bd);
        mLoadingView = findViewById(R.id.k7);
        mCommonEmptyView = findViewById(R.id.vv);
        mCommonEmptyView.setRootViewClickListener(new CarStyleListClickListener(this));

        mIvFollow = findViewById(R.id.b2q);
        // The icon reflects the follow state passed by the caller, before any follow request is
        // made.
        mIvFollow.setSelected(mIsFollowed);
        mIvFollow.setOnClickListener(this);

        mPkContainer = findViewById(R.id.b2r);
        mPkContainer.setOnClickListener(this);

        mShimmerFrameLayout = findViewById(R.id.b2v);
        mTvConsult = findViewById(R.id.rv);
        mTvConsult.setOnClickListener(this);

        mPkBadgeView = findViewById(R.id.b2s);
        mSubscribeDriveTextView = findViewById(R.id.b2u);

        initImmersedHeader();
    }

    private void initImmersedHeader() {
        // Skipped when there is no immersion helper or the device does not support immersion. The
        // header then keeps its layout margins.
        if(getImmersedStatusBarHelper() == null || !ImmersiveStatusBar.isImmersiveSupported()) {
            return;
        }

        int statusBarHeight = getImmersedStatusBarHelper().getStatusBarHeight();
        int actionBarHeight = getResources().getDimensionPixelOffset(R.dimen.gc);
        // Only the top margin is meant to change, and it is set to the status bar height.
        LayoutUtils.setMargins((RelativeLayout) findViewById(R.id.ha), -100, statusBarHeight, -100, -100);
    }

    /**
     * Package-private so other classes in this package can toggle it. Showing it always resets the
     * icon and text to the network error state.
     */
    final void setEmptyVisible(boolean show) {
        if (show) {
            mCommonEmptyView.setIcon(StatusDrawables.getErrorDrawable());
            mCommonEmptyView.setText(StatusDrawables.getNetworkErrorText());
            ViewUtils.setViewVisibility(mCommonEmptyView, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(mCommonEmptyView, View.GONE);
        }
    }

    private void initData() {
        initPkCount();
    }

    private void initPkCount() {
        // Reads the number of styles stored for PK comparison and shows it on the badge.
        updatePkCountUI(PkCarStyleDao.getInstance(this).count());
    }

    private void updatePkCountUI(int count) {
        if (count > 0) {
            ViewUtils.setViewVisibility(mPkBadgeView, View.VISIBLE);
            mPkBadgeView.setNumber(count);
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its layout space and still works as
            // the fly animation's end view.
            ViewUtils.setViewVisibility(mPkBadgeView, View.INVISIBLE);
        }
    }

    /**
     * Runs from onCreate and again after each location sync. It hides the error view, shows
     * loading, and starts a task with the cached city info.
     */
    final void requestCarStyleList() {
        setEmptyVisible(false);
        mLoadingView.setVisibility(View.VISIBLE);
        String cityInfo = LocalDataCache.getInstance().getCityInfo();
        CarStyleDataTask task = new CarStyleDataTask(this, "car_style_list_request", cityInfo);
        task.start();
    }

    final void onGetData(String data) {
        // A response that arrives after the activity began finishing is dropped, so no views or
        // fragments are touched.
        if (isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(data)) {
            mLoadingView.setVisibility(View.GONE);
            setEmptyVisible(true);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString turns a numeric 0 into "0", so both a string and a number status pass. Any
            // other value shows the error view.
            if (!"0".equals(jsonObject.optString("status"))) {
                mLoadingView.setVisibility(View.GONE);
                setEmptyVisible(true);
                return;
            }
            // Cleared before rebuilding, so a repeated request such as one after a city change
            // does not add duplicate tabs or fragments.
            mTitles.clear();
            mCarStyles.clear();
            mFragments.clear();

            String dataString = jsonObject.optString("data");
            // When LocalDataCache returns a non-null value for this data string, that value is
            // parsed in its place.
            String cacheString = LocalDataCache.getInstance().getCachedData(dataString);
            if (cacheString != null) {
                dataString = cacheString;
            }

            if (!TextUtils.isEmpty(dataString)) {
                jsonObject = new JSONObject(dataString);

                setEmptyVisible(false);

                // Each optional field falls back to its default when absent, so a sparse payload
                // still renders.
                mShowLocationPrice = jsonObject.optInt("dealer_location", 0) == 1;

                mCoverImg = jsonObject.optString("cover_url");
                mConsultEntranceAb = jsonObject.optInt("consult_entrance_ab", 1);
                mConsultStyleAb = jsonObject.optInt("consult_style_ab", 0);
                mCanConsult = jsonObject.optBoolean("can_consult_price");
                mCanButtonFlash = jsonObject.optInt("consult_button_flash_ab", 0);
                mDealerPrice = jsonObject.optString("dealer_price");
                // Keeps only the part before the first hyphen of a range. For example "12.5-20.0"
                // becomes "12.5".
                if (mDealerPrice != null && mDealerPrice.contains("-")) {
                    mDealerPrice = mDealerPrice.substring(0, mDealerPrice.indexOf("-"));
                    mDealerPrice += "";
                }

                // Reset to null when absent, so values from an earlier response do not survive a
                // refresh.
                JSONObject rentJSONObject = jsonObject.optJSONObject("rent_info");
                if (rentJSONObject != null) {
                    mRentInfo = new RentInfo();
                    mRentInfo.show_text = rentJSONObject.optString("show_text");
                    mRentInfo.title = rentJSONObject.optString("title");
                } else {
                    mRentInfo = null;
                }

                // Same reset rule as rent_info, and it feeds the test drive button's visibility
                // below.
                JSONObject testDriveJSONObject = jsonObject.optJSONObject("test_drive");
                if (testDriveJSONObject != null) {
                    mSubscribeDriveInfo = new SubscribeDriveInfo();
                    mSubscribeDriveInfo.show_text = testDriveJSONObject.optString("show_text");
                } else {
                    mSubscribeDriveInfo = null;
                }


                // 车款Tab顺序与API返回顺序一致
                JSONArray tabList = jsonObject.optJSONArray("tab_list");
                if (tabList != null && tabList.length() > 0) {
                    for (int i = 0; i < tabList.length(); i++) {
                        JSONObject item = tabList.optJSONObject(i);
                        // Stays empty when the tab has no tab_key, and no list is added to
                        // mCarStyles in that case.
                        String tabKey = "";
                        String textKey = item.optString("tab_key");
                        String title = item.optString("tab_text");
                        if (textKey != null && !textKey.isEmpty()) {
                            if (textKey.equals("offline")) {
                                mCarStyles.add(mOfflineCarStyles);
                            } else if (textKey.equals("urban")) {
                                mCarStyles.add(mUrbanCarStyles);
                            } else {
                                mCarStyles.add(new ArrayList<SimpleModel>());
                            }
                            tabKey = textKey;
                        }

                        // Reuses item below for each entry, since the tab object is no longer
                        // needed after its key and text are read.
                        JSONArray jsonArray = item.optJSONArray("data");

                        if (mCarStyles != null && !mCarStyles.isEmpty()) {
                            // Per tab: it becomes true once any 1059 model in this tab reports
                            // highlight config, and it is passed to that tab's fragment.
                            boolean hasHighLightConfig = false;
                            if (jsonArray != null) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    item = jsonArray.optJSONObject(j);
                                    String type = item.optString("type");
                                    JSONObject info = item.optJSONObject("info");
                                    // Entries with an empty type or no info object are skipped.
                                    // Type codes not listed in the switch are ignored.
                                    if (type != null && !type.isEmpty() && info != null) {
                                        switch (type) {
                                            // The two title types differ only in the second
                                            // constructor argument (1 or 4). A title is added only
                                            // when isValid accepts it.
                                            case "1036":
                                                DealerCarModelTitle titleOfOnly = new DealerCarModelTitle(info, 1);
                                                if (titleOfOnly.isValid()) {
                                                    mCarStyles.get(i).add(titleOfOnly);
                                                }
                                                break;
                                            case "1060":
                                                DealerCarModelTitle titleOfOnlyModel = new DealerCarModelTitle(info, 4);
                                                if (titleOfOnlyModel.isValid()) {
                                                    mCarStyles.get(i).add(titleOfOnlyModel);
                                                }
                                                break;
                                            case "1037":
                                                DealerCarModel dealerCarModel;

                                                // Offline and urban tabs use the two-argument
                                                // constructor, and every other tab uses the
                                                // three-argument form.
                                                if (tabKey.equals("offline") || tabKey.equals("urban")) {
                                                    dealerCarModel = new DealerCarModel(info, 1);
                                                } else {
                                                    dealerCarModel = new DealerCarModel(info, 1, 1);
                                                }

                                                dealerCarModel.seriesId = mSeriesId;
                                                dealerCarModel.seriesName = mSeriesName;
                                                dealerCarModel.showLocationPrice = mShowLocationPrice;
                                                // Marks whether this style is already stored for PK
                                                // comparison, so the list can show its added state.
                                                dealerCarModel.isAddToCart = PkCarStyleDao.getInstance(getApplicationContext()).exists(dealerCarModel.id);
                                                mCarStyles.get(i).add(dealerCarModel);
                                                break;
                                            case "1059":
                                                DealerCarConfigModel configModel = new DealerCarConfigModel(info, 1, 1);
                                                configModel.isAddToCart = PkCarStyleDao.getInstance(getApplicationContext()).exists(configModel.id);
                                                if (configModel.hasHighlightConfig && !hasHighLightConfig) {
                                                    hasHighLightConfig = true;
                                                }

                                                mCarStyles.get(i).add(configModel);
                                                break;
                                            case "1071":
                                                // Parsed with Gson rather than a constructor.
                                                // reportDataSendEvent runs before the emptiness
                                                // check, so it also fires for ads that are then
                                                // dropped.
                                                DealerCarAdModel dealerCarAdModel = GsonProvider.getGson().fromJson(info.toString(),DealerCarAdModel.class);
                                                dealerCarAdModel.reportDataSendEvent();
                                                if (!CollectionUtils.isEmpty(dealerCarAdModel.data)) {
                                                    mCarStyles.get(i).add(dealerCarAdModel);
                                                }
                                                break;
                                            case "1068":
                                                CarFeatureDividerLineModel dividerLineModel = new CarFeatureDividerLineModel(info);
                                                // The divider model is passed to its own isValid,
                                                // and only accepted dividers are added.
                                                if (dividerLineModel.isValid(dividerLineModel)) {
                                                    mCarStyles.get(i).add(dividerLineModel);
                                                }
                                                break;
                                        }
                                    }
                                }
                            }

                            // A tab gets a title and a fragment only when it ended with at least
                            // one model. Both are added together so their indexes match.
                            if (mCarStyles.get(i) != null && !mCarStyles.get(i).isEmpty()) {
                                mTitles.add(title);

                                CarStyleListFragment styleListFragment = CarStyleListFragment.newInstance(mBrandName, mSeriesId, mSeriesName, mCoverImg, mCarStyles.get(i), tabKey);
                                styleListFragment.hasHighLightConfig(hasHighLightConfig);
                                mFragments.add(styleListFragment);
                            }
                        }
                    }
                }
            } else {
                // An empty data string shows the error view, but the code still falls through and
                // installs an adapter over the cleared lists.
                setEmptyVisible(true);
            }

            // The test drive button needs non-empty show_text and a known city. Otherwise it is
            // hidden.
            if (mSubscribeDriveInfo != null && !TextUtils.isEmpty(mSubscribeDriveInfo.show_text) && !CityManager.getInstance(this).hasNoCity()) {
                ViewUtils.setViewVisibility(mSubscribeDriveTextView, View.VISIBLE);
                mSubscribeDriveTextView.setText(mSubscribeDriveInfo.show_text);
                // Packs the series id and the source tag for the button's inquiry, with the series
                // name set separately.
                SubscribeDriveTextView.InquiryData data2 = new SubscribeDriveTextView.InquiryData(mSeriesId, "dcd_td_style_list_bottom");
                data2.seriesName = mSeriesName;
                mSubscribeDriveTextView.setInquiryData(data2);

                // The button receives the click event fields here, while the show event is
                // reported right away.
                Map<String, String> map = new HashMap<>();
                map.put("obj_id", "style_list_bottom_order_test_drive");
                map.put("car_series_name", mSeriesName);
                mSubscribeDriveTextView.setEventMap(map);

                new EventShow()
                        .obj_id("style_list_bottom_order_test_drive")
                        .car_series_id(mSeriesId)
                        .car_series_name(mSeriesName)
                        .report();
            } else {
                ViewUtils.setViewVisibility(mSubscribeDriveTextView, View.GONE);
            }




            // 是否展示定位
            ViewUtils.setViewVisibility(mTvLocation,
                    mShowLocationPrice ? View.VISIBLE : View.GONE);

            // A new adapter is created on each parse, and the tab strip is rebound after it so it
            // reads the new titles.
            mLoadingView.setVisibility(View.GONE);
            mAdapter = new CarStyleFragmentAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);

            mPagerSlidingTabStrip.setViewPager(mViewPager);

            // When the entrance value is 0, can_consult_price switches the button between an
            // enabled style with shimmer and a disabled style. Any other value keeps the layout's
            // button and only tries the shimmer.
            if (mConsultEntranceAb == 0) {
                if (mCanConsult) {
                    setFlashAnimation();

                    mTvConsult.setText("");
                    mTvConsult.setTextColor(getResources().getColor(R.color.dv));
                    mTvConsult.setBackgroundResource(R.drawable.bn);
                    mTvConsult.setEnabled(true);

                } else {
                    mTvConsult.setText("");
                    mTvConsult.setTextColor(getResources().getColor(R.color.de));
                    mTvConsult.setBackgroundResource(R.drawable.bp);
                    mTvConsult.setEnabled(false);
                }
            } else {
                setFlashAnimation();
            }

            ScreenWidthChecker.checkScreenWidth();
        } catch (JSONException e) {
            // Malformed JSON ends in the same state as a failed status: loading hidden and the
            // error view shown.
            mLoadingView.setVisibility(View.GONE);
            setEmptyVisible(true);
        }
    }

    private void setFlashAnimation() {
        // Needs consult_button_flash_ab equal to 1 and InquiryPriceDialog's daily check for the
        // "carStyle" key to pass.
        if (mCanButtonFlash == 1 && InquiryPriceDialog.checkDailyShown("carStyle")) {
            Shimmer.Builder builder = new Shimmer.Builder();
            builder.setDuration()
                    .setRepeatCount()
                    .setRepeatDelay()
                    .setRepeatMode()
                    .setIntensity()
                    .setBaseAlpha()
                    .setDropoff(0.25f)
                    .noTilt();

            // The built shimmer is applied to the frame and starts immediately.
            mShimmerFrameLayout.setShimmer(builder.build());
            mShimmerFrameLayout.startShimmer();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. The back button shares onBackPressed, so it returns the same result
        // as the system back key.
        if (v.getId() == R.id.lb) {
            onBackPressed();
        } else if (v.getId() == R.id.b2q) {
            doFollow();
        } else if (v.getId() == R.id.b2r) {
            // 车款对比
            new EventClick()
                    .obj_id("style_bottom_func_tag")
                    .page_id("page_car_style_list")
                    .sub_tab(getCurrentSubTab())
                    .brand_name(mBrandName)
                    .car_series_id(mSeriesId)
                    .car_series_name(mSeriesName)
                    .addSingleParam("obj_text", "")
                    .addExtraParamsMap("func_type", "")
                    .report();

            // The click event is reported before the PK compare screen opens, with the sub tab
            // that is currently shown.
            CarStylePKActivity.startActivity(this, mBrandName, mSeriesId, mSeriesName);
        } else if (v.getId() == R.id.rv) {
            inquiryPrice();
        } else if (v.getId() == R.id.jy) {

            // 跳转到选择城市页面
            UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.getFullUrl("/motor/ugc/cityList.html"));
            CityManager.getInstance(this);
            urlBuilder.addParam("current_city_name", CityManager.getAppCity());
            urlBuilder.addParam("city_name", CityManager.getInstance(this).getCity());
            // The whole built URL is encoded, and the hide_bar and bounce_disable flags are
            // appended after encoding, so they stay outside the encoded URL.
            SchemaRouter.open(this, "" + URLEncoder.encode(urlBuilder.toString()) + "&hide_bar=1&bounce_disable=1", null, null);
        }
    }

    @Subscriber
    public void onEvent(SycLocationEvent event) {
        // Ignored until initView has set the label. After that, the label takes the new city and
        // the list is requested again for it.
        if (event != null) {
            if (mTvLocation != null) {
                mTvLocation.setText(CityManager.getInstance(this).getCity());
                requestCarStyleList();
            }
        }
    }

    private void doFollow() {
        // func_type is chosen from the state before the follow task runs, so an already followed
        // series reports unlike.
        new EventClick()
                .obj_id("style_bottom_func_tag")
                .page_id("page_car_style_list")
                .sub_tab(getCurrentSubTab())
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("obj_text", "")
                .addExtraParamsMap("func_type", mIsFollowed ? "unlike" : "like")
                .setReportActionLog(true)
                .report();

        // The follow request itself is handed to CarStyleFollowTask with this activity.
        CarStyleFollowTask followTask = new CarStyleFollowTask(this, "follow_car");
        followTask.start();
    }

    /**
     * Takes year, name and id from the first config or car model in the first tab's list, which is
     * whichever tab the response lists first.
     */
    private void inquiryPrice() {
        String year = "";
        String configName = "";
        String configId = "";

        if (mCarStyles != null && mCarStyles.size() > 0) {
            List<SimpleModel> offlineStyles = mCarStyles.get(0);
            if (offlineStyles != null && offlineStyles.size() > 0) {
                for (SimpleModel carStyle : offlineStyles) {
                    if (carStyle instanceof DealerCarConfigModel) {
                        DealerCarConfigModel dealerCarConfigModel = (DealerCarConfigModel) carStyle;
                        year = dealerCarConfigModel.year;
                        configName = dealerCarConfigModel.name;
                        configId = dealerCarConfigModel.id;
                        break;
                    } else if (carStyle instanceof DealerCarModel) {
                        DealerCarModel dealerCarModel = (DealerCarModel) carStyle;
                        year = dealerCarModel.year;
                        configName = dealerCarModel.name;
                        configId = dealerCarModel.id;
                        break;
                    }
                }
            }
        }
        // The tracker is saved before either path is chosen, so it is set even when nothing opens.
        QueryPriceTrackerStore.saveQueryPriceTracker("dcd_zt_style_list_bottom");

        // The dialog needs an entrance value of 0 and a known city. Otherwise the code falls back
        // to the inquiry schema.
        if (mConsultEntranceAb == 0 && !CityManager.getInstance(this).hasNoCity()) {
            InquiryPriceDialog.openDialogWithoutRent(this, mBrandName, mSeriesId, mSeriesName, mConsultStyleAb, mCoverImg, mDealerPrice, "page_car_style_list");
        } else {

            StringBuilder sb = new StringBuilder();
            // The title combines year and name when both exist, uses the name alone when only it
            // exists, and is empty otherwise.
            if (!TextUtils.isEmpty(year) && !TextUtils.isEmpty(configName)) {
                sb.append(year)
                        .append("")
                        .append(configName);
            } else if (!TextUtils.isEmpty(configName)) {
                sb.append(configName);
            }

            String title = sb.toString();

            // Without a style id no schema is opened, but the click event below is still reported.
            if (!TextUtils.isEmpty(configId)) {
                String inquiryPriceSchema = new Uri.Builder()
                        .scheme("sslocal")
                        .authority("inquiry_price")
                        .appendQueryParameter("series_id", mSeriesId)
                        .appendQueryParameter("series_name", mSeriesName)
                        .appendQueryParameter("brand_name", mBrandName)
                        .appendQueryParameter("", configId)
                        .appendQueryParameter("", title)
                        .appendQueryParameter("pre_page_position", "series_bottom_func_tag")
                        .appendQueryParameter("from_page_has_rent_button", "false")
                        .toString();
                SchemaRouter.open(this, inquiryPriceSchema, null, null);
            }
        }

        // Reported on every path, whether the dialog opened, the schema opened, or nothing opened.
        new EventClick()
                .obj_id("style_bottom_func_tag")
                .page_id("page_car_style_list")
                .sub_tab(getCurrentSubTab())
                .brand_name(mBrandName)
                .car_series_id(mSeriesId)
                .car_series_name(mSeriesName)
                .addSingleParam("obj_text", "")
                .addExtraParamsMap("func_type", "price")
                .report();
    }

    private String getCurrentSubTab() {
        // Returns -1 when there is no pager yet, which fails the bounds check. For example, before
        // the first parse mFragments is empty, so the result is "".
        int position = mViewPager != null ?  mViewPager.getCurrentItem() : -1;
        if (mFragments != null && position >= 0 && position < mFragments.size()) {
            return mFragments.get(position).getSubTab();
        }
        return "";
    }

    @Override
    public ViewGroup getRootView() {
        // The fly animation uses this root view as its container.
        return mRootView;
    }
    @Override
    public View getEndLocView() {
        // The badge is where each flying item lands.
        return mPkBadgeView;
    }
    @Override
    public void notifyAnimationEnd() {
        // The count is read from storage after the item has landed, so it includes the newly added
        // style.
        final int curCount = PkCarStyleDao.getInstance(this).count();
        // Scales the badge from 1.0 to 1.5 and back to 1.0 on both axes together over 160 ms, at a
        // linear rate.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mPkBadgeView, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mPkBadgeView, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(160);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new PkBadgeAnimatorListener(this, curCount));
        animatorSet.start();
        // Tagged with this activity's type, so handlePickCartChanged here ignores it while other
        // screens update their counts.
        PkCartChangeEvent.post(curCount, PkCartChangeEvent.TYPE.CAR_STYLE_LIST_ACTIVITY);
    }

    @Override
    public int[] getPadAdaptIds() {
        // The view ids handed to the base class's pad adaptation.
        return new int[] { R.id.t9, R.id.t8 };
    }

    @Subscriber
    public void handlePkCartChanged(PkCartChangeEvent event) {
        // 本身发出的事件，不用处理
        if (event.type == PkCartChangeEvent.TYPE.CAR_STYLE_LIST_ACTIVITY) {
            return;
        }
        // Counts posted by other screens are shown directly, and a count of 0 hides the number.
        updatePkCountUI(event.count);
    }

    /**
     * Reads the outer mFragments and mTitles directly, so it must be created after onGetData has
     * filled both lists.
     */
    final class CarStyleFragmentAdapter extends FragmentStatePagerAdapter {
        public CarStyleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Both lists are created with the activity, so this guard only matters if a list were
            // set to null.
            if (mFragments == null) {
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
            if (mTitles == null) {
                return "";
            }
            // Relies on mTitles having an entry for every fragment position, which onGetData keeps
            // by adding both together.
            return mTitles.get(position);
        }

        @Override
        public final Parcelable saveState() {
            // Returning null means the pager saves no fragment state of its own for this adapter.
            return null;
        }
    }
}
