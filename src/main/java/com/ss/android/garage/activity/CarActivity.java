/*
 * Shows a brand's series list. init reads the brand and options from the intent, and setupView
 * binds the layout and starts requestSeriesList. handleResponse checks the answer and builds the
 * tab bar. It then puts one CarSeriesListFragment into the binding with the tabs' JSON, so every
 * tab's series appear in that one fragment. A failed request goes to CarActivityConsumer.
 * reloadSeriesLocally replays the last good answer, or shows the error view when there is none.
 */
package com.ss.android.garage.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.garage.bean.CarSeriesTab;
import com.ss.android.garage.binding.GarageFragmentBinding;
import com.ss.android.garage.fragment.CarSeriesListFragment;
import com.ss.android.garage.retrofit.IGarageSeriesListServices;
import com.ss.android.retrofit.RetrofitFactory;
import com.ss.android.rx.RxSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Series list of one brand (or its new energy series): tabs on top, the series of each tab below
 * in one list.
 */
public class CarActivity extends BaseActivity {

    /** Called when the page asks for its data again. */
    public interface RefreshHandler {
        void refresh();
    }

    GarageFragmentBinding binding;
    String brandId;
    String brandName;
    String callbackId;
    /**
     * extraJumpTo and noSales default to 0 when missing, and both are passed on unchanged to the
     * list fragment.
     */
    int extraJumpTo;
    int noSales;
    String addCarFrom;
    ArrayList<String> carIdList;
    String seriesType;
    String showOfflineSeries;
    /**
     * Only a response that passed the checks in handleResponse is stored here.
     */
    private String lastResponse;

    public static Intent createIntent(Context context, String brandId, String brandName, boolean noSales,
        int extraJumpTo, String addCarFrom, String seriesType, ArrayList<String> carIdList, String showOfflineSeries) {
        // A boolean noSales is stored as 1 or 0, the int form that the rest of the page reads.
        return createIntentWithSales(context, brandId, brandName, noSales ? 1 : 0, extraJumpTo, addCarFrom, seriesType,
            carIdList, showOfflineSeries);
    }

    public static Intent createIntentWithSales(Context context, String brandId, String brandName, int noSales,
        int extraJumpTo, String addCarFrom, String seriesType, ArrayList<String> carIdList, String showOfflineSeries) {
        Intent intent = new Intent(context, CarActivity.class);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("no_sales", noSales);
        intent.putExtra("extra_jump_to", extraJumpTo);
        intent.putExtra("key_add_car_from", addCarFrom);
        intent.putExtra("series_type", seriesType);
        intent.putStringArrayListExtra("car_id_list", carIdList);
        intent.putExtra("show_offline_series", showOfflineSeries);
        return intent;
    }

    @Override
    protected int getLayout() {
        // The content view is set by setupView through data binding.
        return -1;
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            brandId = intent.getStringExtra("brand_id");
            brandName = intent.getStringExtra("brand_name");
            callbackId = intent.getStringExtra("callback_id");
            extraJumpTo = intent.getIntExtra("extra_jump_to", 0);
            noSales = intent.getIntExtra("no_sales", 0);
            addCarFrom = intent.getStringExtra("key_add_car_from");
            carIdList = intent.getStringArrayListExtra("car_id_list");
            seriesType = intent.getStringExtra("series_type");
            showOfflineSeries = intent.getStringExtra("show_offline_series");
        }
        setupView();
    }

    protected void setupView() {
        binding = DataBindingUtil.setContentView(this, R.layout.car_page);
        binding.setActivity(this);
        // The binding's callback runs reloadSeries, which sends a new request to the server rather
        // than replaying the stored answer.
        binding.setCallback(this::reloadSeries);
        binding.titleBar.titleView.setText(brandName);
        binding.swipeLayout.setOnSwipeListener(new CarBackListener(this));
        binding.viewPager.addOnPageChangeListener(new CarPageChangeListener(this));
        requestSeriesList();
    }

    protected void requestSeriesList() {
        showLoading();
        IGarageSeriesListServices services = RetrofitFactory.createService(IGarageSeriesListServices.class);
        // No offline setting sends "0". Any other value is passed through unchanged.
        String offline = TextUtils.isEmpty(showOfflineSeries) ? "0" : showOfflineSeries;
        // Any nonzero noSales sends "1" as the historical flag. The "nev" series type uses the new
        // energy request, which takes no noSales. The other request also sends noSales itself as a
        // string.
        String historical = noSales == 0 ? "0" : "1";
        ("nev".equals(seriesType) ? services.getNewEnergySeries(brandId, historical, offline)
            : services.getBrandSeriesList(brandId, String.valueOf(noSales), historical, offline))
            .compose(RxSchedulers.applySchedulers())
            .as(disposableOnDestroy())
            .subscribe(this::handleResponse, new CarActivityConsumer(this));
    }

    /**
     * "data" is the tab list: each tab has tab_name, inner_text and its series in "list"; the list
     * fragment parses the same text.
     */
    protected void handleResponse(String response) {
        hideLoading();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray tabs = object.optJSONArray("data");
            // The answer counts only with status "0" and a non-empty data array. Anything else
            // shows the error view and is not stored.
            if (!"0".equals(object.optString("status")) || tabs == null || tabs.length() == 0) {
                showError();
                return;
            }
            lastResponse = response;
            List<CarSeriesTab> seriesTabs = new ArrayList<>();
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                // A tab entry that is not a JSON object is skipped. Its series stay in the JSON
                // handed to the fragment.
                if (tab != null) {
                    CarSeriesTab seriesTab = new CarSeriesTab();
                    seriesTab.tabName = tab.optString("tab_name");
                    seriesTab.text = tab.optString("inner_text");
                    seriesTabs.add(seriesTab);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("brand_id", brandId);
            bundle.putString("brand_name", brandName);
            bundle.putString("callback_id", callbackId);
            bundle.putInt("extra_jump_to", extraJumpTo);
            bundle.putInt("no_sales", noSales);
            bundle.putString("key_add_car_from", addCarFrom);
            bundle.putStringArrayList("car_id_list", carIdList);
            // The fragment receives the whole tab array as text and parses the series from it on
            // its own.
            bundle.putString("car_list_json_array", tabs.toString());
            CarSeriesListFragment fragment = new CarSeriesListFragment();
            fragment.setArguments(bundle);
            fragment.setListener(new CarSeriesTabCallback(this));
            // The tab bar is shown only when there are two or more tabs. With one tab, the list
            // appears without it.
            binding.tabView.setVisibility(seriesTabs.size() > 1 ? View.VISIBLE : View.GONE);
            binding.tabView.setTitleList(seriesTabs);
            // The tab click listener and the tab callback both work on this fragment, the only one
            // the page holds.
            binding.tabView.setOnTabClickListener(new CarSeriesTabClickListener(this, fragment));
            ArrayList<Fragment> fragments = new ArrayList<>();
            fragments.add(fragment);
            binding.setFragmentManager(getSupportFragmentManager());
            binding.setFragments(fragments);
        } catch (Exception e) {
            // A malformed answer, or a failure while building the fragment, prints the stack trace
            // and shows the error view instead of crashing.
            ThrowableExtension.printStackTrace(e);
            showError();
        }
    }

    /** Asks the server for the series again. */
    final void reloadSeries() {
        requestSeriesList();
    }

    /** The request failed: the last answer is shown again, or the error view when there is none. */
    final void reloadSeriesLocally() {
        // Replaying runs the whole of handleResponse again, so a new fragment and new listeners
        // replace the ones shown.
        hideLoading();
        if (lastResponse != null) {
            handleResponse(lastResponse);
        } else {
            showError();
        }
    }

    private void showError() {
        // Only the error view is shown here. Callers hide the loading view first.
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    protected void showLoading() {
        // Any error view from an earlier failure is hidden before the loading starts.
        binding.emptyView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.startLoading();
    }

    protected void hideLoading() {
        binding.loadingView.stopLoading();
        binding.loadingView.setVisibility(View.GONE);
    }
}
