/*
 * Lets the user pick dealers from a list handed in through fragment arguments, or from a list
 * fetched when that one is empty, and gives the picks to the host as comma-joined strings.
 * newInstance packs the arguments and onCreate unpacks them, preselecting dealers as it goes.
 * onCreateView builds the recycler, status view and loading view, and then requestDealers either
 * binds the given list or starts a DealerRequestThread. Responses come back through onGetData,
 * which posts them to the handler. refreshDealers resets all selection state and reloads for a new
 * car, while the remaining overrides supply statistics parameters and tie the recycler to an
 * enclosing scroll-down layout.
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

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.feed.ui.NestedEmptyView;
import com.ss.android.article.base.helper.CityManager;
import com.ss.android.article.base.ui.NestedRecyclerView;
import com.ss.android.article.common.view.IAssociatedScrollDownLayout;
import com.ss.android.auto.activity.SugDealerPriceActivity;
import com.ss.android.auto.model.DealerClauseModel;
import com.ss.android.auto.model.DealerModel;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.compete.GestureCallback;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.common.ui.view.LoadingFlashView;
import com.ss.android.common.view.ScrollDownLayout;
import com.ss.android.event.BasicEventHelper;
import com.ss.android.event.IStatisticBehavior;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DealerSelectFragment extends BaseFragment implements IAssociatedScrollDownLayout {
    /**
     * Built along with the fragment, so it posts to the looper of the thread that constructed the
     * fragment; onGetData uses it to handle responses on that looper whatever thread delivers
     * them.
     */
    Handler mHandler = new Handler();
    private View mRootView;
    private NestedEmptyView mCommonEmptyView;
    private NestedRecyclerView mRecyclerView;
    /**
     * Read only in onCreate, so it must be set before onCreate runs to turn off preselecting the
     * first three dealers.
     */
    public boolean isDefaultSelectedMode = true;
    SimpleRecyclerAdapter mAdapter;
    private IStatisticBehavior mBehavior;
    String mBrandName;
    List<SimpleModel> mDealerList = new ArrayList();
    OnDealerSelectListener mListener;
    LoadingFlashView mLoadingView;
    int mSelectGiftCount;
    RecyclerItemStore mSimpleDataBuilder;
    String mSeriesId;
    String mSeriesName;
    String mCarId;
    String mCarName;
    int mDealerType;
    /**
     * Filled from the comma-separated selected_dealer_id argument; for example "12,34" becomes two
     * entries.
     */
    String[] mDefaultSelectedId;
    List<String> mSelectedDealerIds = new ArrayList();
    List<String> mDefaultDealerIds = new ArrayList(3);
    /**
     * Holds positions as strings, counted among DealerModel entries only, parallel to
     * mSelectedDealerIds after onCreate; mDefaultDealerIds keeps the preselected ids apart from
     * the current selection.
     */
    List<String> mSelectedIndex = new ArrayList();
    private BasicEventHelper mHelper;
    boolean isFromDialog;
    String mSource;

    public interface OnDealerSelectListener {
        void onSelectChanged(boolean selected);
    }

    /**
     * Packs every input into the argument bundle that onCreate reads back under the same keys. The
     * dealer list is stored by casting it to Serializable, so the caller must pass a serializable
     * List such as ArrayList, or the cast throws.
     */
    public static DealerSelectFragment newInstance(String carId, int dealerType, List<SimpleModel> dealerList, String seriesId, String seriesName, boolean fromDialog, String carName, String selectedDealerId, String brandName, String source) {
        DealerSelectFragment dealerSelectFragment = new DealerSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("car_id", carId);
        bundle.putInt("dealer_type", dealerType);
        bundle.putString("seriesId", seriesId);
        bundle.putString("seriesName", seriesName);
        bundle.putString("car_name", carName);
        bundle.putSerializable("dealer_list", (Serializable) dealerList);
        bundle.putBoolean("from_dialog", fromDialog);
        bundle.putString("selected_dealer_id", selectedDealerId);
        bundle.putString("brand_name", brandName);
        bundle.putString("source", source);
        dealerSelectFragment.setArguments(bundle);
        return dealerSelectFragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public DealerSelectFragment setOnDealerSelectListener(OnDealerSelectListener onDealerSelectListener) {
        this.mListener = onDealerSelectListener;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments is dereferenced without a check, so the fragment must be created through
        // newInstance or otherwise be given arguments.
        Bundle arguments = getArguments();
        this.mCarId = arguments.getString("car_id");
        this.mDealerType = arguments.getInt("dealer_type");
        this.mSeriesId = arguments.getString("seriesId");
        this.mSeriesName = arguments.getString("seriesName");
        this.mCarName = arguments.getString("car_name");
        this.mBrandName = arguments.getString("brand_name");
        this.mDealerList = (List) arguments.getSerializable("dealer_list");
        this.isFromDialog = arguments.getBoolean("from_dialog", false);
        this.mSource = arguments.getString("source");
        String string = arguments.getString("selected_dealer_id");
        // A null or empty argument leaves mDefaultSelectedId null.
        if (!TextUtils.isEmpty(string)) {
            this.mDefaultSelectedId = string.split(",");
        }
        // i counts only DealerModel entries, so other models never use up a preselection slot: for
        // [header, D1, D2, D3, D4], D1 to D3 are selected with indices 0, 1 and 2, and D4 is not.
        int i = 0;
        if (this.mDealerList != null) {
            for (SimpleModel simpleModel : this.mDealerList) {
                if (simpleModel instanceof DealerModel) {
                    DealerModel dealerModel = (DealerModel) simpleModel;
                    // Every DealerModel is switched into select mode, whether it is preselected or
                    // not.
                    dealerModel.isInSelectMode = true;
                    // the first three dealers are preselected
                    if (i < 3 && this.isDefaultSelectedMode) {
                        dealerModel.isSelected = true;
                        this.mSelectedDealerIds.add(dealerModel.dealerId);
                        this.mSelectedIndex.add(String.valueOf(i));
                        this.mDefaultDealerIds.add(dealerModel.dealerId);
                    }
                    i++;
                }
            }
        } else {
            // A missing list becomes an empty one, which later makes requestDealers fetch dealers
            // instead of binding them.
            this.mDealerList = new ArrayList();
        }
        this.mHelper = new BasicEventHelper();
        this.mBehavior = new DealerStatisticBehavior(this);
        // A page view is reported only when the fragment is opened from a dialog; onDestroy
        // reports duration under the same condition, so the two stay paired.
        if (this.isFromDialog) {
            this.mHelper.tryReportPV(this.mBehavior, getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if (this.isFromDialog) {
            this.mHelper.tryReportDuration(this.mBehavior, getActivity());
        }
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with no parent; the framework attaches the returned view.
        this.mRootView = layoutInflater.inflate(R.layout.fs, null);
        initDealerView();
        return this.mRootView;
    }

    private void initDealerView() {
        this.mRecyclerView = (NestedRecyclerView) this.mRootView.findViewById(R.id.j7);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mSimpleDataBuilder = new RecyclerItemStore();
        this.mAdapter = new SimpleRecyclerAdapter(this.mRecyclerView, this.mSimpleDataBuilder).setItemListener(new DealerItemListener(this));
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mCommonEmptyView = (NestedEmptyView) this.mRootView.findViewById(R.id.vv);
        this.mCommonEmptyView.setRootViewClickListener(new RetryClickListener(this));
        this.mCommonEmptyView.setGotoClickListener(new SelectCityClickListener(this));
        this.mLoadingView = (LoadingFlashView) this.mRootView.findViewById(R.id.k7);
        if (this.mDealerList != null && this.mDealerList.size() != 0) {
            updateEmptyView(0);
        } else {
            updateEmptyView(1);
        }
        // With no located city, the city prompt replaces any earlier state and no request is made;
        // otherwise the status view is hidden and requestDealers runs.
        if (CityManager.getInstance(getContext()).hasNoCity()) {
            UiUtils.setVisibilityIfChanged(this.mLoadingView, 8);
            updateEmptyView(2);
            return;
        }
        updateEmptyView(0);
        requestDealers();
    }

    final void requestDealers() {
        // An empty list means nothing was passed in, so the loading view is shown and a
        // DealerRequestThread is started with this fragment; otherwise the given list is bound
        // directly.
        if (this.mDealerList == null || this.mDealerList.size() == 0) {
            this.mLoadingView.setVisibility(View.VISIBLE);
            updateEmptyView(0);
            new DealerRequestThread(this).start();
            return;
        }
        // Outside dialog mode, a DealerClauseModel row is appended to mDealerList itself, after
        // the dealers, before the list is handed to the adapter.
        if (!this.isFromDialog) {
            this.mDealerList.add(new DealerClauseModel());
        }
        this.mSimpleDataBuilder.addItems(this.mDealerList);
        this.mAdapter.updateDataSource(this.mSimpleDataBuilder);
    }

    final void onGetData(String response) {
        // Posting keeps adapter work on the handler's looper.
        this.mHandler.post(new DealerSelectDataRunnable(this, response));
    }

    /**
     * Does nothing before the adapter exists or while the activity is missing or finishing. An
     * empty carId keeps the current car. All selection lists, the dealer list and the adapter are
     * emptied, so the following requestDealers call always takes its fetch branch.
     */
    public void refreshDealers(String carId) {
        if (getActivity() == null || getActivity().isFinishing() || this.mAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(carId)) {
            this.mCarId = carId;
        }
        if (this.mSelectedDealerIds == null) {
            this.mSelectedDealerIds = new ArrayList();
        }
        this.mSelectedDealerIds.clear();
        this.mSelectedIndex.clear();
        this.mDefaultDealerIds.clear();
        if (this.mDealerList == null) {
            this.mDealerList = new ArrayList();
        }
        this.mDealerList.clear();
        if (this.mSimpleDataBuilder == null) {
            this.mSimpleDataBuilder = new RecyclerItemStore();
        }
        this.mSimpleDataBuilder.clearItems();
        this.mAdapter.updateDataSource(this.mSimpleDataBuilder);
        updateEmptyView(0);
        requestDealers();
    }

    // 1: error state, 2: no located city, otherwise hidden
    final void updateEmptyView(int i) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE.
        if (1 == i) {
            UiUtils.setVisibilityIfChanged(this.mCommonEmptyView, 0);
            this.mCommonEmptyView.setIcon(StatusDrawables.getErrorDrawable());
            this.mCommonEmptyView.setText(StatusDrawables.getNetworkErrorText());
            this.mCommonEmptyView.showGotoText("", true);
        } else if (2 == i) {
            UiUtils.setVisibilityIfChanged(this.mCommonEmptyView, 0);
            this.mCommonEmptyView.setIcon(StatusDrawables.getStatusDrawable(14));
            this.mCommonEmptyView.setText("未获取到你的定位城市\n请手动选择城市");
            this.mCommonEmptyView.setGotoText("选择城市");
        } else {
            UiUtils.setVisibilityIfChanged(this.mCommonEmptyView, 8);
        }
    }

    /**
     * Joins ids with commas in list order; an empty selection gives "".
     */
    public String getSelectedDealerIds() {
        return TextUtils.join(",", this.mSelectedDealerIds);
    }

    public String getSelectedIdIndex() {
        return TextUtils.join(",", this.mSelectedIndex);
    }

    /**
     * Reads the live isSelected flag of each DealerModel rather than mSelectedIndex, numbering
     * dealers only: with D0 selected, a non-dealer row, D1 unselected and D2 selected, the result
     * is "0,2". Any exception yields null.
     */
    public String getDealerRankIds() {
        try {
            ArrayList arrayList = new ArrayList();
            int i = 0;
            for (int i2 = 0; i2 < this.mDealerList.size(); i2++) {
                SimpleModel simpleModel = this.mDealerList.get(i2);
                if (simpleModel instanceof DealerModel) {
                    if (((DealerModel) simpleModel).isSelected) {
                        arrayList.add(Integer.valueOf(i));
                    }
                    i++;
                }
            }
            return TextUtils.join(",", arrayList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public String getDefaultDealerIds() {
        try {
            return TextUtils.join(",", this.mDefaultDealerIds);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public int getSelectedDealerCnt() {
        // A null list counts as no selection.
        if (this.mSelectedDealerIds == null) {
            return 0;
        }
        return this.mSelectedDealerIds.size();
    }

    public boolean hasSelectDealer() {
        // Unlike getSelectedDealerCnt, this has no null check; in the shown code the list is
        // reassigned only in refreshDealers, and only from null to a new list.
        return !this.mSelectedDealerIds.isEmpty();
    }

    @Override
    public void associateScrollDownLayout() {
        // Before onCreateView there is no recycler to associate.
        if (this.mRecyclerView == null) {
            return;
        }
        // Climbs the view parents to the nearest ScrollDownLayout; if none is found the loop
        // leaves parent null and nothing is attached.
        ViewParent parent = this.mRecyclerView.getParent();
        while (true) {
            if (parent != null) {
                if (parent instanceof ScrollDownLayout) {
                    break;
                }
                parent = parent.getParent();
            } else {
                parent = null;
                break;
            }
        }
        ScrollDownLayout scrollDownLayout = (ScrollDownLayout) parent;
        if (scrollDownLayout != null) {
            scrollDownLayout.setAssociatedRecyclerView(this.mRecyclerView);
        }
    }

    @Override
    public void attachEasyScrollView(GestureCallback gestureCallback) {
        if (this.mRecyclerView == null) {
            return;
        }
        // The gesture callback goes to the recycler and, when present, to the empty view, so both
        // the list and the status state take part.
        this.mRecyclerView.setCompeteListener(gestureCallback);
        if (this.mCommonEmptyView == null) {
            return;
        }
        this.mCommonEmptyView.setCompeteListener(gestureCallback);
    }

    public int getSelectGiftCount() {
        return this.mSelectGiftCount;
    }

    @Override
    public String getSubTab() {
        // Dealer type 1 maps to low_price; every other value, including the default 0 when the
        // argument is missing, maps to low_distance.
        if (this.mDealerType == 1) {
            return "low_price";
        }
        return "low_distance";
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        // Without a car id no extra parameters are sent, and null is returned rather than an empty
        // map.
        if (TextUtils.isEmpty(this.mCarId)) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("style_id", this.mCarId);
        return hashMap;
    }

    @Override
    public HashMap<String, String> generateCommonParams() {
        if (TextUtils.isEmpty(this.mCarId)) {
            return null;
        }
        // Only a SugDealerPriceActivity host can set other_inquiry_button to "1"; any other host
        // reports "0".
        boolean fromPageHasRentButton = false;
        if (getActivity() instanceof SugDealerPriceActivity) {
            fromPageHasRentButton = ((SugDealerPriceActivity) getActivity()).fromPageHasRentButton;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("car_style_id", this.mCarId);
        hashMap.put("car_style_name", this.mCarName);
        hashMap.put("car_series_id", this.mSeriesId);
        hashMap.put("car_series_name", this.mSeriesName);
        hashMap.put("other_inquiry_button", fromPageHasRentButton ? "1" : "0");
        // getActivity is dereferenced here, so this must only be called while the fragment is
        // attached.
        hashMap.put("selected_city", CityManager.getInstance(getActivity().getApplicationContext()).getCity());
        return hashMap;
    }
}
