/*
 * Loads and shows the list of dealers for a car series or style, and handles loading, error and
 * no-city states. onCreateView builds the list and either shows a select-city prompt or starts
 * DealerListDataLoadTask. The result comes back through onGetData and is posted to a Handler.
 * Retry and city selection go through listeners on the empty view. The fragment also finds the
 * ScrollDownLayout that contains its list, and supplies page, sub-tab and parameters for event
 * reporting.
 */
package com.ss.android.auto.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ss.android.article.base.feature.feed.ui.NestedEmptyView;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.ui.NestedRecyclerView;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.auto.activity.DealerCarModelActivity;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.view.ScrollDownLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealerListFragment extends BaseFragment implements IAssociatedScrollDownLayout {
  private NestedRecyclerView mRecyclerView;
  SimpleRecyclerAdapter mAdapter;
  LoadingFlashView mLoadingView;
  private NestedEmptyView mCommonEmptyView;
  String mSeriesId;
  String mSeriesName;
  String mCarId;
  String mCarName;
  String mBrandName;
  String mCityName;
  /**
   * Sort mode from the arguments; getSubTab maps it to the label used in reports.
   */
  int mDealerType;

  RecyclerItemStore mSimpleDataBuilder;
  /**
   * Created in the constructor, so it is bound to the Looper of the thread that built the
   * fragment; onGetData posts results to it.
   */
  Handler mHandler;
  
  OnDataLoadedListener mOnDataLoadedListener;
  /**
   * Dealer models kept by the fragment; getCachedDealers returns this same list, and
   * refreashDealers empties it.
   */
  List<SimpleModel> mDealers = new ArrayList<>();
  private boolean mHasOwnerPrice;
  
  private String mPageId;
  private String mDemandId;

  private View mRootView;

  public static DealerListFragment newInstance(String seriesId, String seriesName, String carId, String carName,
                                             String brandName, int dealerType, String cityName) {
    DealerListFragment fragment = new DealerListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("series_id", seriesId);
    bundle.putString("series_name", seriesName);
    bundle.putString("car_id", carId);
    bundle.putString("car_name", carName);
    bundle.putString("brand_name", brandName);
    bundle.putInt("dealer_type", dealerType);
    bundle.putString("key_city_name", cityName);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static DealerListFragment newInstance(String seriesId, String seriesName, String carId, String carName,
      String brandName, int dealerType) {
    // Passes an empty city name, so generateCommonParams sends an empty selected_city.
    return newInstance(seriesId, seriesName, carId, carName, brandName, dealerType, "");
  }
  
  public DealerListFragment setOnDataLoadedListener(OnDataLoadedListener l) {
    mOnDataLoadedListener = l;
    return this;
  }

  public interface OnDataLoadedListener {
    void onDataLoaded(boolean hasDealer);
  }


  public DealerListFragment() {
    mHandler = new Handler();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    mSeriesId = bundle.getString("series_id");
    mSeriesName = bundle.getString("series_name");
    mCarId = bundle.getString("car_id");
    mCarName = bundle.getString("car_name");
    mBrandName = bundle.getString("brand_name");
    mDealerType = bundle.getInt("dealer_type");
    mCityName = bundle.getString("key_city_name");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
          savedInstanceState) {

    mRootView = inflater.inflate(R.layout.fs, null);
    mLoadingView = (LoadingFlashView) mRootView.findViewById(R.id.k7);
    mCommonEmptyView = (NestedEmptyView) mRootView.findViewById(R.id.vv);
    mCommonEmptyView.setRootViewClickListener(new DealerListRetryListener(this));
    mCommonEmptyView.setGotoClickListener(new DealerCityClickListener(this));
    mRecyclerView = (NestedRecyclerView) mRootView.findViewById(R.id.j7);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    mSimpleDataBuilder = new RecyclerItemStore();
    mAdapter = new SimpleRecyclerAdapter(mRecyclerView, mSimpleDataBuilder)
            .setItemListener(new DealerItemClickListener(this));
    mRecyclerView.setAdapter(mAdapter);

    // With no city set, no request is made; the empty view asks the user to choose a city, and its
    // goto listener handles the choice.
    if (CityManager.getInstance(getContext()).hasNoCity()) {
      UiUtils.setVisibilityIfChanged(mLoadingView, View.GONE);
      updateEmptyView(EMPTY_STATE_SELECT_CITY);
    } else {
      updateEmptyView(EMPTY_STATE_NORMAL);
      requestDealerList();
    }

    return mRootView;
  }

  /**
   * Empty-view states passed to updateEmptyView. Any value other than 1 or 2, including NORMAL,
   * hides the empty view.
   */
  private static final int EMPTY_STATE_SELECT_CITY = 2;
  private static final int EMPTY_STATE_NETWORK_ERROR = 1;
  private static final int EMPTY_STATE_NORMAL = 0;

  /**
   * Must run after onCreateView, because it uses mLoadingView and the empty view.
   */
  final void requestDealerList() {
    mLoadingView.setVisibility(View.VISIBLE);
    updateEmptyView(EMPTY_STATE_NORMAL);
    new DealerListDataLoadTask(this).start();
  }
  
  /**
   * May be called from the load task's thread; posting moves the handling to the Handler's thread
   * with the error message.
   */
  final void onGetData(String errorMsg) {
    mHandler.post(new DealerDataResultRunnable(this, errorMsg));
  }

  final void updateEmptyView(int emptyState) {
    if (EMPTY_STATE_NETWORK_ERROR == emptyState) {
      UiUtils.setVisibilityIfChanged(mCommonEmptyView, View.VISIBLE);
      mCommonEmptyView.setIcon(StatusDrawables.getErrorDrawable());
      mCommonEmptyView.setText(StatusDrawables.getNetworkErrorText());
      // An empty goto text is shown here, in place of the select-city button used by the city
      // state.
      mCommonEmptyView.showGotoText("", true);
    } else if (EMPTY_STATE_SELECT_CITY == emptyState) {
      UiUtils.setVisibilityIfChanged(mCommonEmptyView, View.VISIBLE);
      mCommonEmptyView.setIcon(StatusDrawables.getStatusDrawable(14));
      mCommonEmptyView.setText("经销商查询失败\n请手动选择城市");
      mCommonEmptyView.setGotoText("选择城市");
    } else {
      UiUtils.setVisibilityIfChanged(mCommonEmptyView, View.GONE);
    }
  }

  /**
   * Clears the cached list and the adapter rows first, so old dealers are not shown while the new
   * request loads.
   */
  public void refreashDealers() {
    mDealers.clear();
    mSimpleDataBuilder.clearItems();
    mAdapter.updateDataSource(mSimpleDataBuilder);
    updateEmptyView(EMPTY_STATE_NORMAL);
    requestDealerList();
  }

  public List<SimpleModel> getCachedDealers() {
    return mDealers;
  }

  /**
   * Uses the car name from the arguments if there is one, otherwise the current car name from a
   * DealerCarModelActivity host. Returns an empty string when neither exists or the activity is
   * finishing.
   */
  final String getCurrentCarName() {
    if (!TextUtils.isEmpty(mCarName)) {
      return mCarName;
    }

    if (getActivity() == null || getActivity().isFinishing()) {
      return "";
    }

    if (getActivity() instanceof DealerCarModelActivity) {
      return ((DealerCarModelActivity) getActivity()).getCurrentCarName();
    }

    return "";
  }

  @Override
  public void associateScrollDownLayout() {
    if (mRecyclerView == null) {
      return;
    }
    ViewParent parent = mRecyclerView.getParent();
    // Walks up the parent chain and links the list to the nearest ScrollDownLayout. Nothing
    // happens if no ancestor is one.
    while (parent != null) {
      if (parent instanceof ScrollDownLayout) {
        ((ScrollDownLayout) parent).setAssociatedRecyclerView(mRecyclerView);
        return;
      }
      parent = parent.getParent();
    }
  }

  @Override
  public void attachEasyScrollView(GestureCallback easyScrollView) {
    if (mRecyclerView == null) {
      return;
    }
    // The empty view gets the same gesture callback, so gestures still work when it covers the
    // list.
    mRecyclerView.setCompeteListener(easyScrollView);
    if (mCommonEmptyView != null) {
      mCommonEmptyView.setCompeteListener(easyScrollView);
    }
  }

  public DealerListFragment setEventData(String pageId, String demandId) {
    mPageId = pageId;
    mDemandId = demandId;
    return this;
  }
  
  public void setHaveOwnerPrice(boolean hasOwnerPrice) {
    mHasOwnerPrice = hasOwnerPrice;
  }

  @Override
  public void setWaitingForNetwork(boolean b) {
    super.setWaitingForNetwork(b);
  }

  @Override
  public String getSubTab() {
    // Maps 1 to low_price and 2 to low_distance; 0 and every other value give intelligent_sorting.
    return 1 == mDealerType ? "low_price" : (2 == mDealerType ? "low_distance" : "intelligent_sorting");
  }

  @Override
  public HashMap<String, String> generateExtraParams() {
    // With no style id, no extra parameters are sent.
    if (TextUtils.isEmpty(mCarId)) {
      return null;
    }

    HashMap<String, String> map = new HashMap<>();
    map.put("style_id", mCarId);
    return map;
  }

  @Override
  public HashMap<String, String> generateCommonParams() {
    HashMap<String, String> commonParams = new HashMap<>();
    // Values can be null when the matching argument was not set.
    commonParams.put("car_series_id", mSeriesId);
    commonParams.put("car_series_name", mSeriesName);
    commonParams.put("car_style_id", mCarId);
    commonParams.put("car_style_name", mCarName);
    commonParams.put("selected_city", mCityName);
    
    // have_owner_price is added only on the page_car_style page, with 1 or 0 from
    // setHaveOwnerPrice.
    if ("page_car_style".equals(mPageId)) {
      commonParams.put("have_owner_price", mHasOwnerPrice ? "1" : "0");
    }
    return commonParams;
  }

  @Override
  public String getPageId() {
    // An empty or null page id from setEventData falls back to the base page id; getDemandId works
    // the same way.
    if (TextUtils.isEmpty(mPageId)) {
      return super.getPageId();
    } else {
      return mPageId;
    }
  }

  @Override
  public String getDemandId() {
    if (TextUtils.isEmpty(mDemandId)) {
      return super.getDemandId();
    } else {
      return mDemandId;
    }
  }
}
