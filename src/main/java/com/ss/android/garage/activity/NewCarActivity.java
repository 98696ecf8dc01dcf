/*
 * Loads a car brand's series list from the network and shows it as a header item above a pager of
 * category pages. setupView binds the layout only when a brand id is present, wires the views and
 * calls requestSeriesList. handleResponse walks the response's data array: one item type fills the
 * header series item, another fills categoryPairs, and the pager adapter and tab strip are then
 * attached. Any failure along the way ends in readCachedSeries, which shows the network error
 * state in the empty view.
 */
package com.ss.android.garage.activity;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.common.util.ImmersiveStatusBar;
import com.ss.android.garage.Finishable;
import com.ss.android.garage.binding.CarSeriesListBinding;
import com.ss.android.garage.fragment.CarSeriesListFragment;
import com.ss.android.garage.item_model.CarSeriesListHistoryModel;
import com.ss.android.garage.retrofit.IGarageSeriesListServices;
import com.ss.android.gson.GsonProvider;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.util.ViewLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCarActivity extends CarActivity implements Finishable {
    /**
     * Keyed by page position and read by selectSeriesFragment; a missing entry leaves the header's
     * scroll container unchanged.
     */
    protected SparseArray<CarSeriesListFragment> seriesFragments = new SparseArray<>();
    private CarSeriesListBinding seriesListBinding;
    /**
     * Each pair holds a category name and the raw JSON text of that category's list, in response
     * order. It is cleared at the start of every request, so a retry does not duplicate tabs.
     */
    List<Pair<String, String>> categoryPairs = new ArrayList<>();

    @Override
    protected final void setupView() {
        // Without a brand id no layout is set, so seriesListBinding stays null and any later use of it
        // would throw.
        if (brandId == null) {
            return;
        }
        this.seriesListBinding = (CarSeriesListBinding) DataBindingUtil.setContentView(this, R.layout.new_car_page);
        this.seriesListBinding.setActivity(this);
        if (brandId == null) {
            return;
        }
        this.seriesListBinding.headerPager.enableNestedScrolling();
        this.seriesListBinding.divider.setVisibility(View.GONE);
        this.seriesListBinding.titleBar.titleView.setText(brandName);
        this.seriesListBinding.tabStrip.tabHeightWrapContent();
        this.seriesListBinding.viewPager.setCanScroll(false);
        this.seriesListBinding.viewPager.addOnPageChangeListener(new NewCarPageChangeListener(this));
        new ViewLoader().observeHeight(this, new NewCarCallback(this));
        this.seriesListBinding.emptyView.setEnableRootClick(true);
        this.seriesListBinding.emptyView.setRootViewClickListener(new NewCarClickListener(this));
        requestSeriesList();
    }

    /**
     * Makes the page's fragment the header pager's scroll container, so nested scrolling follows
     * the visible list.
     */
    void selectSeriesFragment(int i) {
        CarSeriesListFragment carSeriesListFragment = this.seriesFragments.get(i);
        if (carSeriesListFragment != null) {
            this.seriesListBinding.headerPager.setCurrentScrollableContainer(carSeriesListFragment);
        }
    }

    @Override
    protected final void requestSeriesList() {
        showLoading();
        this.categoryPairs.clear();
        // With noSales 0 the request asks for historical series ("1"); with any other value it
        // sends "0".
        String showHistoricalSeries = this.noSales == 0 ? "1" : "0";
        // A network error is printed and leads to the error state, the same as a bad response.
        RetrofitFactory.createService(IGarageSeriesListServices.class).getNewBrandSeriesList(brandId, String.valueOf(this.noSales), showHistoricalSeries).compose(RxSchedulers.applySchedulers()).as(disposableOnDestroy()).subscribe(response -> handleResponse(response), throwable -> {
            ThrowableExtension.printStackTrace(throwable);
            readCachedSeries();
        });
    }

    @Override
    protected final void handleResponse(String response) {
        hideLoading();
        try {
            if (TextUtils.isEmpty(response)) {
                readCachedSeries();
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            // optString turns a numeric status 0 into "0" as well, so both forms pass; any other
            // status, or none, shows the error state.
            if (!"0".equals(jsonObject.optString("status"))) {
                readCachedSeries();
                return;
            }
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() != 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.optJSONObject(i);
                    if (item != null) {
                        // A missing type reads as 0. Only the two listed type codes are handled;
                        // any other item is skipped.
                        int type = item.optInt("type", 0);
                        if (type == 1069) {
                            parseSeriesInfo(item);
                        } else if (type == 1072) {
                            parseCategoryList(item);
                        }
                    }
                }
                // With zero or one category the tab strip is hidden and the pager gets the height
                // without a tab row.
                if (this.categoryPairs.size() <= 1) {
                    this.seriesListBinding.tabStrip.setVisibility(View.GONE);
                    adjustListHeight(false);
                }
                this.seriesListBinding.viewPager.setAdapter(new NewCarPagerAdapter(this, getSupportFragmentManager()));
                this.seriesListBinding.tabStrip.setTabClickCallBack(new NewCarTabClickListener(this));
                this.seriesListBinding.tabStrip.setViewPager(this.seriesListBinding.viewPager);
                // Points the header at the first page's fragment, if that page has one.
                selectSeriesFragment(0);
                return;
            }
            // An empty or missing data array shows an empty view with a "no content" text instead
            // of the error view.
            hideLoading();
            this.seriesListBinding.emptyView.setVisibility(View.VISIBLE);
            this.seriesListBinding.emptyView.setIcon(StatusDrawables.getStatusDrawable(1));
            this.seriesListBinding.emptyView.setText("暂无内容");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogHelper.reportException(e, "car_series_list_data_invalid");
            readCachedSeries();
        }
    }

    /**
     * Pager height is the window content height minus status bar and title bar, and minus a
     * further 44 dp tab row when withTabs is true. Example: 1920 px, 60 px bar, 132 px per 44 dp gives
     * 1728 px when false.
     */
    void adjustListHeight(boolean withTabs) {
        int statusBarHeight = ImmersiveStatusBar.computeStatusBarHeight(this, true);
        int titleBarHeight = LayoutUtils.dpToPx(44.0f);
        int tabRowHeight = LayoutUtils.dpToPx(44.0f);
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Takes the height of the decor view's first child and assumes the decor view is a
            // ViewGroup.
            int height = ((ViewGroup) decorView).getChildAt(0).getHeight();
            if (withTabs) {
                LayoutUtils.setLayoutSize(this.seriesListBinding.viewPager, -100, ((height - statusBarHeight) - titleBarHeight) - tabRowHeight);
            } else {
                LayoutUtils.setLayoutSize(this.seriesListBinding.viewPager, -100, (height - statusBarHeight) - titleBarHeight);
            }
        }
    }

    /**
     * Maps the "info" object to a history model with Gson and binds it to the header series item.
     * Each history car gets its list position as rank (0, 1, 2, ...), and ad send events are
     * reported only for cars with raw spread data. Exceptions are logged and not rethrown, so a
     * bad header item does not stop category parsing.
     */
    private void parseSeriesInfo(JSONObject jsonObject) {
        try {
            JSONObject info = jsonObject.optJSONObject("info");
            if (info != null) {
                CarSeriesListHistoryModel carSeriesListHistoryModel = GsonProvider.getGson().fromJson(info.toString(), CarSeriesListHistoryModel.class);
                if (carSeriesListHistoryModel != null) {
                    carSeriesListHistoryModel.brandId = brandId;
                    carSeriesListHistoryModel.brandName = brandName;
                    this.seriesListBinding.seriesItem.bind(carSeriesListHistoryModel, brandName, brandId);
                    this.seriesListBinding.divider.setVisibility(View.VISIBLE);
                    if (carSeriesListHistoryModel.list != null) {
                        for (int i = 0; i < carSeriesListHistoryModel.list.size(); i++) {
                            CarSeriesListHistoryModel.HistoryCar historyCar = carSeriesListHistoryModel.list.get(i);
                            historyCar.rank = i;
                            if (historyCar.raw_spread_data != null) {
                                historyCar.reportAdSend(brandId, brandName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogHelper.reportException(e);
        }
    }

    /**
     * Categories with no name, or with a missing or empty list, are skipped, so tab i always maps
     * to categoryPairs entry i.
     */
    private void parseCategoryList(JSONObject jsonObject) {
        JSONArray categoryArray;
        JSONObject info = jsonObject.optJSONObject("info");
        if (info == null || (categoryArray = info.optJSONArray("category_list")) == null) {
            return;
        }
        for (int i = 0; i < categoryArray.length(); i++) {
            JSONObject category = categoryArray.optJSONObject(i);
            if (category != null) {
                String categoryName = category.optString("category_name");
                if (!TextUtils.isEmpty(categoryName)) {
                    JSONArray list = category.optJSONArray("list");
                    if (list != null && list.length() > 0) {
                        this.categoryPairs.add(new Pair(categoryName, list.toString()));
                    }
                }
            }
        }
    }

    /**
     * Shows the network error text and icon; the empty view's root was made clickable in
     * setupView.
     */
    private void readCachedSeries() {
        hideLoading();
        this.seriesListBinding.emptyView.setText(StatusDrawables.getNetworkErrorText());
        this.seriesListBinding.emptyView.setIcon(StatusDrawables.getErrorDrawable());
        this.seriesListBinding.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the empty view first, so a retry clears any earlier error or empty state.
     */
    @Override
    protected final void showLoading() {
        this.seriesListBinding.emptyView.setVisibility(View.GONE);
        this.seriesListBinding.loadingView.setVisibility(View.VISIBLE);
        this.seriesListBinding.loadingView.startLoading();
    }

    @Override
    protected final void hideLoading() {
        this.seriesListBinding.loadingView.stopLoading();
        this.seriesListBinding.loadingView.setVisibility(View.GONE);
    }

    /**
     * Returns "" for an index outside categoryPairs instead of throwing.
     */
    String getCategoryName(int i) {
        if (i >= 0 && i < this.categoryPairs.size()) {
            return this.categoryPairs.get(i).first;
        }
        return "";
    }
}
