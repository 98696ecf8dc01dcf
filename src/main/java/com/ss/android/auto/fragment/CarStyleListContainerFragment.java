/*
 * Shows a car series' models split into on-sale, discontinued and unreleased tabs. The first load
 * starts once, when the fragment is first visible, from either onCreate or onVisibleToUserChanged.
 * Later loads come from refresh and location sync events. All of them go through
 * requestCarStyleList, which drops calls while isRefreshing is set. onGetData parses the response
 * into three model lists, builds matching tab titles, fragment classes and argument bundles, and
 * pushes them into the pager adapter. The current tab's list is exposed as the scrollable view.
 */
package com.ss.android.auto.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.event.SycLocationEvent;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.common.refresh.Refreshable;
import com.ss.android.article.common.view.EasyPagerSlidingTabStrip;
import com.ss.android.auto.database.PkCarStyleDao;
import com.ss.android.auto.model.DealerCarModel;
import com.ss.android.auto.model.DealerCarModelTitle;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.simpleadapter.pager.SimpleFragmentPagerAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.view.SSViewPager;
import com.ss.android.basicapi.ui.view.ScrollableContainer;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarStyleListContainerFragment extends BaseFragment implements Refreshable, ScrollableContainer.ScrollableChild {
    /**
     * Cleared of pending callbacks in onDestroy, so nothing posted runs after the fragment is
     * gone.
     */
    Handler mHandler = new Handler();
    private SSViewPager mViewPager;
    private LinearLayout mEmptyView;
    private LoadingFlashView mLoadingView;
    private TextView mTvLocation;
    private EasyPagerSlidingTabStrip mPagerSlidingTabStrip;
    private SimpleFragmentPagerAdapter mAdapter;
    private View mRootView;
    /**
     * Package-private, unlike its neighbours, so other classes in this package can read it.
     */
    String mSeriesId;
    private String mSeriesName;
    private String mBrandName;
    private String mCoverImg;
    /**
     * Ensures the first load happens only once, whichever of onCreate or onVisibleToUserChanged
     * sees the fragment visible first.
     */
    private boolean mLazyInit;
    /**
     * Set before each load starts; while it is true, further requestCarStyleList calls return
     * without loading. It is volatile, so a write made on another thread is seen here.
     */
    volatile boolean isRefreshing;

    private boolean mShowLocationPrice;
    /**
     * Parallel with mExtraArgsList and mTitles, so index i in each describes tab i; the adapter is
     * built on this same list object.
     */
    private List<Class<? extends Fragment>> mClzList = new ArrayList<>();
    private List<Bundle> mExtraArgsList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Rows for one tab, rebuilt on every successful load and passed into that tab's arguments.
     */
    private List<SimpleModel> mOnlineCarStyles = new ArrayList<>();
    private List<SimpleModel> mOfflineCarStyles = new ArrayList<>();
    private List<SimpleModel> mUrbanCarStyles = new ArrayList<>();
    private GestureCallback mCompeteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; getString yields null for any key that is absent.
        Bundle args = getArguments();
        mBrandName = args.getString("brand_name");
        mSeriesId = args.getString("series_id");
        mSeriesName = args.getString("series_name");
        // Covers a fragment that is already visible when created; otherwise onVisibleToUserChanged
        // starts the first load.
        if (getUserVisibleHint() && !mLazyInit) {
            mLazyInit = true;
            requestCarStyleList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.e_, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending callback and message.
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.unregister(this);
        super.onDestroy();
    }

    private void initView() {
        mViewPager = (SSViewPager) mRootView.findViewById(R.id.t9);
        mPagerSlidingTabStrip = (EasyPagerSlidingTabStrip) mRootView.findViewById(R.id.bd);
        mLoadingView = (LoadingFlashView) mRootView.findViewById(R.id.k7);
        mEmptyView = (LinearLayout) mRootView.findViewById(R.id.j5);
        mEmptyView.setOnClickListener(new CarStyleRefreshListener(this));
        mTvLocation = (TextView) mRootView.findViewById(R.id.jy);
        // The label starts with the current city and is updated on location sync events.
        mTvLocation.setText(CityManager.getInstance(getActivity()).getCity());
        mTvLocation.setOnClickListener(new CarStyleCityClickListener(this));
    }

    private void initData() {
        // Starts with an empty class list, which onGetData fills later before notifying the
        // adapter.
        mAdapter = new SimpleFragmentPagerAdapter(this, mClzList);
        mViewPager.setAdapter(mAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Registered only once the views exist, so onEvent can update the city label and reload.
        EventBus.register(this);
    }

    private void requestCarStyleList() {
        // Ignores the call while a load is in flight.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        // Hides the empty view and shows the loading indicator before the task starts, so reloads
        // look the same as first loads.
        ViewUtils.setViewVisibility(mEmptyView, View.GONE);
        ViewUtils.setViewVisibility(mLoadingView, View.VISIBLE);
        new CarStyleDataLoadTask(this, "car_style_list_request").start();
    }

    /**
     * Used for empty responses, non-success status and parse failures.
     */
    final void showEmptyView() {
        ViewUtils.setViewVisibility(mLoadingView, View.GONE);
        ViewUtils.setViewVisibility(mEmptyView, View.VISIBLE);
    }

    final void onGetData(String data) {
        // Returns early if the fragment is detached or its activity is finishing, so no views or
        // DAO are touched.
        if (getActivity() == null || getContext() == null || getActivity().isFinishing()) {
            return;
        }
        // A null or empty response shows the empty view and leaves the old tabs in place.
        if (TextUtils.isEmpty(data)) {
            showEmptyView();
            return;
        }
        try {
            JSONObject carStyleJson = new JSONObject(data);
            // Any status other than "success", including a missing one, shows the empty view.
            if (!"success".equals(carStyleJson.optString("status"))) {
                showEmptyView();
                return;
            }
            // All six lists are cleared before rebuilding, so a reload replaces the tabs instead
            // of appending duplicates.
            mTitles.clear();
            mOnlineCarStyles.clear();
            mOfflineCarStyles.clear();
            mUrbanCarStyles.clear();
            mClzList.clear();
            mExtraArgsList.clear();
            JSONObject resultJson = carStyleJson.optJSONObject("data");
            // With success but no data object, every list stays empty and the pager ends up with
            // no tabs, without showing the empty view.
            if (resultJson != null) {
                mCoverImg = resultJson.optString("cover_url");
                // Only a value of exactly 1 enables location prices; a missing key counts as 0.
                mShowLocationPrice = resultJson.optInt("dealer_location", 0) == 1;
                JSONArray onlineArray = resultJson.optJSONArray("online");
                if (onlineArray != null && onlineArray.length() > 0) {
                    int onlineCount = onlineArray.length();
                    for (int i = 0; i < onlineCount; i++) {
                        JSONObject eachStyleJson = onlineArray.optJSONObject(i);
                        String carType = eachStyleJson.optString("type");
                        JSONObject infoJson = eachStyleJson.optJSONObject("info");
                        // Type 1036 rows become section titles and type 1037 rows become car model
                        // rows; any other type is skipped.
                        if ("1036".equals(carType)) {
                            mOnlineCarStyles.add(new DealerCarModelTitle(infoJson, 1));
                        } else if ("1037".equals(carType)) {
                            DealerCarModel carModel = new DealerCarModel(infoJson, 1, 1);
                            carModel.showLocationPrice = mShowLocationPrice;
                            // isAddToCart reflects whether PkCarStyleDao already holds this
                            // model's id, checked once per row on each load.
                            carModel.isAddToCart = PkCarStyleDao.getInstance(getContext().getApplicationContext()).exists(carModel.id);
                            mOnlineCarStyles.add(carModel);
                        }
                    }
                    // A tab is added only when its array is non-empty. Example: online with 3
                    // entries, offline empty and urban with 2 gives two tabs, 在售 at index 0 and
                    // 未上市 at index 1.
                    mTitles.add("在售");
                    mClzList.add(ConcernCarStyleListFragment.class);
                    Bundle data1 = generateFragmentArgs(mBrandName, mSeriesId, mSeriesName, mCoverImg, mOnlineCarStyles, "onsale");
                    mExtraArgsList.add(data1);
                }
                JSONArray offlineArray = resultJson.optJSONArray("offline");
                if (offlineArray != null && offlineArray.length() > 0) {
                    int offlineCount = offlineArray.length();
                    for (int i = 0; i < offlineCount; i++) {
                        JSONObject eachStyleJson = offlineArray.optJSONObject(i);
                        String carType = eachStyleJson.optString("type");
                        JSONObject infoJson = eachStyleJson.optJSONObject("info");
                        if ("1036".equals(carType)) {
                            mOfflineCarStyles.add(new DealerCarModelTitle(infoJson, 1));
                        } else if ("1037".equals(carType)) {
                            // Same parsing as the online section; only the last DealerCarModel
                            // argument and the target list differ.
                            DealerCarModel carModel = new DealerCarModel(infoJson, 1, 2);
                            carModel.showLocationPrice = mShowLocationPrice;
                            carModel.isAddToCart = PkCarStyleDao.getInstance(getContext().getApplicationContext()).exists(carModel.id);
                            mOfflineCarStyles.add(carModel);
                        }
                    }
                    mTitles.add("停售");
                    mClzList.add(ConcernCarStyleListFragment.class);
                    Bundle data1 = generateFragmentArgs(mBrandName, mSeriesId, mSeriesName, mCoverImg, mOfflineCarStyles, "offsale");
                    mExtraArgsList.add(data1);
                }
                JSONArray urbanArray = resultJson.optJSONArray("urban");
                if (urbanArray != null && urbanArray.length() > 0) {
                    int offlineCount = urbanArray.length();
                    for (int i = 0; i < offlineCount; i++) {
                        JSONObject eachStyleJson = urbanArray.optJSONObject(i);
                        String carType = eachStyleJson.optString("type");
                        JSONObject infoJson = eachStyleJson.optJSONObject("info");
                        if ("1036".equals(carType)) {
                            mUrbanCarStyles.add(new DealerCarModelTitle(infoJson, 1));
                        } else if ("1037".equals(carType)) {
                            DealerCarModel carModel = new DealerCarModel(infoJson, 1, 3);
                            carModel.showLocationPrice = mShowLocationPrice;
                            carModel.isAddToCart = PkCarStyleDao.getInstance(getContext().getApplicationContext()).exists(carModel.id);
                            mUrbanCarStyles.add(carModel);
                        }
                    }
                    mTitles.add("未上市");
                    mClzList.add(ConcernCarStyleListFragment.class);
                    Bundle data1 = generateFragmentArgs(mBrandName, mSeriesId, mSeriesName, mCoverImg, mUrbanCarStyles, "unpublish");
                    mExtraArgsList.add(data1);
                }
            }
            // Tabs reach the adapter only after all three sections are built, and then both the
            // pager and the tab strip are notified.
            ViewUtils.setViewVisibility(mLoadingView, View.GONE);
            mAdapter.setFragmentClasses(mClzList);
            mAdapter.setArgsList(mExtraArgsList);
            mAdapter.setTitles(mTitles);
            mAdapter.notifyDataSetChanged();
            mPagerSlidingTabStrip.notifyDataSetChanged();
            // Calls the base implementation directly, bypassing any override of
            // setUserVisibleHint.
            super.setUserVisibleHint(true);
            // Forwards the compete listener to each tab's list fragment, and is skipped when none
            // is set.
            if (mCompeteListener != null) {
                for (int i = 0; i < mAdapter.getCount(); i ++) {
                    Fragment fragment = mAdapter.getItem(i);
                    if (fragment instanceof ConcernCarStyleListFragment) {
                        ((ConcernCarStyleListFragment) fragment).setCompeteListener(mCompeteListener);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException shows the empty view; if it comes from the first parse, no list has
            // been cleared yet.
            showEmptyView();
        }
    }

    @Subscriber
    public void onEvent(SycLocationEvent e) {
        // Guards against a missing event or a label not yet created.
        if (e != null && mTvLocation != null) {
            mTvLocation.setText(CityManager.getInstance(getActivity()).getCity());
            // Reloads for the new city, subject to the isRefreshing guard.
            requestCarStyleList();
        }
    }

    /**
     * Packs the series details, one tab's model list and its sale type into the child's arguments,
     * with a fixed page_id.
     */
    private Bundle generateFragmentArgs(String brandName, String seriesId, String seriesName, String cover, List<SimpleModel> carStyleList, String saleType) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("brand_name", brandName);
        fragmentArgs.putString("series_id", seriesId);
        fragmentArgs.putString("series_name", seriesName);
        fragmentArgs.putString("cover", cover);
        // The cast holds because each list passed in is one of this class's ArrayList fields.
        fragmentArgs.putSerializable("car_style_list", (Serializable) carStyleList);
        fragmentArgs.putString("sale_type", saleType);
        fragmentArgs.putString("page_id", "page_car_series");
        return fragmentArgs;
    }

    @Override
    public void refresh() {
        // Shares the same guard, so a refresh during a load is ignored.
        requestCarStyleList();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean invokeInvisible) {
        // Starts the lazy first load when the fragment becomes visible while attached; later
        // visibility changes don't reload.
        if (visibleToUser && !mLazyInit && getActivity() != null) {
            mLazyInit = true;
            requestCarStyleList();
        }
    }

    @Override
    public View getScrollableView() {
        // The index check keeps getItem in range, for example while no tabs exist and getCount is
        // 0.
        if (mViewPager != null && mAdapter != null && mViewPager.getCurrentItem() < mAdapter.getCount()) {
            Fragment fragment = mAdapter.getItem(mViewPager.getCurrentItem());
            if (fragment instanceof ConcernCarStyleListFragment) {
                return ((ConcernCarStyleListFragment) fragment).getScrollableView();
            }
        }
        // Falls back to the root view when the pager isn't ready or the current tab isn't a list
        // fragment.
        return mRootView;
    }
}
