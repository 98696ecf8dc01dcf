/*
 * Drives the car filter screen. Brand rows, index letters and filter models come from the intent;
 * when the brand list is missing, a brand request is parsed off the main thread and posted back,
 * then the filter bar is built and the first series page requested. Request helpers hand every
 * result to handler, and onDestroy clears it so late results never reach a destroyed screen.
 * selectedParams starts from the preselected choice tags. Paging flags are written on request
 * threads and read on the main thread, which is why they are volatile. Parsed pages collect in
 * seriesResults.
 */
package com.ss.android.garage.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.autoprice.R;
import com.ss.android.garage.item_model.GarageModel;
import com.ss.android.garage.item_model.GarageTitleModel;
import com.ss.android.garage.item_model.SeriesResultModel;
import com.ss.android.garage.widget.filter.control.FilterController;
import com.ss.android.garage.widget.filter.model.FilterGarageModel;
import com.ss.android.garage.widget.filter.model.FilterModel;
import com.ss.android.garage.widget.filter.view.FilterTagContainer;
import com.ss.android.garage.widget.filter.view.model.ChoiceTag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Car filter screen: the filter bar (price, brand, sort, more choices) on top, the series that
 * match the selected filters below, loaded page by page.
 */
public class CarFilterActivity extends BaseActivity {

    private static final String ALL_BRAND_NAME = "不限品牌";

    /**
     * Main-thread handler: every result parsed on a request thread is posted here before it
     * touches views or lists.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    FilterController filterPanel;
    /**
     * setupFilters finds the price, brand and more-choice filters by their position in this list.
     */
    List<FilterModel> filterModels = new ArrayList<>();
    /**
     * Request parameters by filter key; init seeds them from the choice tags and joins several
     * params of one key with commas.
     */
    final HashMap<String, String> selectedParams = new HashMap<>();
    private List<ChoiceTag> choiceTags = new ArrayList<>();
    /**
     * Brand rows, their index letters and the row position of each letter come either from the
     * intent or, as a set, from onGarageListLoaded; setupFilters hands them to the brand filter
     * model by reference.
     */
    private ArrayList<SimpleModel> garageList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private HashMap<String, Integer> titleIndexMap = new HashMap<>();

    /**
     * Positions in filterModels, -1 while that template is absent; every setupFilters computes
     * them again.
     */
    int priceIndex = -1;
    int garageIndex = -1;
    int moreChoiceIndex = -1;
    /**
     * When set, getSubTab reports more_choice instead of the base value.
     */
    boolean moreChoiceMode;
    /**
     * Opens the more-choice tab once, at the first setupFilters that finds it; it is cleared there
     * so later rebuilds don't reopen it.
     */
    private boolean showMoreChoice;

    RecyclerView recyclerView;
    SimpleRecyclerAdapter adapter;
    /**
     * The store whose rows the adapter shows; handleFirstPageResult empties it for a page without
     * results.
     */
    final RecyclerItemStore footerModel = new RecyclerItemStore();
    /**
     * All series parsed so far, across pages; it is changed only inside runnables posted to the
     * main thread.
     */
    final List<SimpleModel> seriesResults = new ArrayList<>();

    int pageIndex;
    final int pageSize = 20;
    /**
     * isLoading is true from requestCarList until onSeriesLoaded has parsed the page; hasMore
     * takes the server's has_more and becomes false when that field is missing.
     */
    volatile boolean isLoading;
    volatile boolean hasMore = true;
    volatile boolean loadingEnabled = true;

    // Query values of the brand list request: no hot brands, brands off sale included, filter
    // configuration wanted.
    int currentOffset = 0;
    int selectedPosition = 0;
    int firstPage = 1;

    private LinearLayout topContainer;
    private RelativeLayout contentContainer;
    private FilterTagContainer tagContainer;
    private TextView carCountView;
    private View noResultView;
    private View errorView;
    private View loadingView;

    @Override
    protected int getLayout() {
        return R.layout.car_filter_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        super.init();
        // Each extra is taken only if it has the expected collection type; otherwise the empty
        // default stays.
        if (getIntent() != null) {
            Serializable garages = getIntent().getSerializableExtra("garage_list");
            if (garages instanceof ArrayList) {
                garageList = (ArrayList<SimpleModel>) garages;
            }
            Serializable titles = getIntent().getSerializableExtra("title_list");
            if (titles instanceof ArrayList) {
                titleList = (ArrayList<String>) titles;
            }
            Serializable titleIndexes = getIntent().getSerializableExtra("title_index_map");
            if (titleIndexes instanceof HashMap) {
                titleIndexMap = (HashMap<String, Integer>) titleIndexes;
            }
            Serializable filters = getIntent().getSerializableExtra("filters");
            if (filters instanceof List) {
                filterModels = (List<FilterModel>) filters;
            }
            Serializable choices = getIntent().getSerializableExtra("choice_list");
            if (choices instanceof List) {
                choiceTags = (List<ChoiceTag>) choices;
            }
            showMoreChoice = getIntent().getBooleanExtra("show_more_choice", false);
        }
        // Tags without a key or a param are skipped. Two tags with key price and params 0-10 and
        // 10-20 give price=0-10,10-20.
        for (ChoiceTag tag : choiceTags) {
            if (TextUtils.isEmpty(tag.key) || TextUtils.isEmpty(tag.param)) {
                continue;
            }
            String value = selectedParams.get(tag.key);
            selectedParams.put(tag.key, value == null ? tag.param : value + "," + tag.param);
        }

        topContainer = findViewById(R.id.filter_top_container);
        contentContainer = findViewById(R.id.filter_content_container);
        tagContainer = findViewById(R.id.filter_tag_container);
        carCountView = findViewById(R.id.tv_car_count);
        noResultView = findViewById(R.id.no_result_view);
        errorView = findViewById(R.id.error_view);
        loadingView = findViewById(R.id.loading_view);
        findViewById(R.id.iv_close).setOnClickListener(new CarFilterClickListener(this));
        errorView.setOnClickListener(new CarFilterConfirmClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound to footerModel, so later list changes go through that store.
        adapter = new SimpleRecyclerAdapter(recyclerView, footerModel);
        adapter.setItemListener(new CarFilterConcernClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CarFilterScrollListener(this));

        if (garageList.isEmpty()) {
            // Opened without the brand list (from a link): the list is loaded first.
            showLoading();
            requestGarageList();
        } else {
            // When the brand list is at hand, the reset runnable runs at once inside init rather
            // than being posted.
            new CarFilterResetRunnable(this).run();
        }
    }

    /** The "all brands" entry that heads every brand list of the filter. */
    public static GarageModel createAllBrandModel() {
        return new GarageModel(ALL_BRAND_NAME, "", "", "", "");
    }

    /** Builds the filter bar from the filter models, with the chosen tags selected. */
    final void setupFilters() {
        // The indexes are reset first, so a template that is gone since the last build doesn't
        // keep a stale position.
        priceIndex = -1;
        garageIndex = -1;
        moreChoiceIndex = -1;
        for (int i = 0; i < filterModels.size(); i++) {
            FilterModel model = filterModels.get(i);
            if (model.template == FilterModel.FILTER_TEMPLATE_PRICE) {
                priceIndex = i;
            } else if (model.template == FilterModel.FILTER_TEMPLATE_MORE) {
                moreChoiceIndex = i;
            } else if (model.template == FilterModel.FILTER_TEMPLATE_BRAND
                && model.filterOption instanceof FilterGarageModel) {
                garageIndex = i;
                FilterGarageModel garageModel = (FilterGarageModel) model.filterOption;
                garageModel.garageList = garageList;
                garageModel.titleList = titleList;
                garageModel.titleIndexMap = titleIndexMap;
            }
        }
        // The containers are emptied before the new controller fills them, so every rebuild starts
        // from empty views.
        topContainer.removeAllViews();
        contentContainer.removeAllViews();
        filterPanel = new FilterController(this, filterModels, choiceTags, topContainer, contentContainer, tagContainer);
        filterPanel.setListener(new CarFilterCallback(this));
        filterPanel.setActionListener(new CarFilterVisibilityListener(this));
        filterPanel.setClearListener(new CarFilterResetClickListener(this));
        if (showMoreChoice && moreChoiceIndex >= 0) {
            showMoreChoice = false;
            filterPanel.selectTab(moreChoiceIndex);
        }
    }

    /** Starts the next page of the series list for the selected filters. */
    final void requestCarList() {
        // isLoading is set before the thread starts, so any check made while the request runs
        // already sees it.
        isLoading = true;
        new CarFilterListLoader(this, "car_filter_series").start();
    }

    /** Loads the brand list that the brand filter shows. */
    final void requestGarageList() {
        new CarFilterLoadTask(this, "car_filter_brand").start();
    }

    /** Asks how many series match params; the answer goes to the price and more-choice panels. */
    final void requestSeriesCount(HashMap<String, String> params) {
        new CarFilterCountLoader(this, "car_filter_count", params).start();
    }

    /** The next request asks for the first page again. */
    final void resetPaging() {
        pageIndex = 0;
        hasMore = true;
        isLoading = false;
    }

    /**
     * Parses one page of series (request thread) and hands it to the main thread. An unusable
     * answer ends the loading and, on the first page, shows the empty result.
     */
    final void onSeriesLoaded(String response) {
        // Both lists are built on the request thread and reach the main thread only inside the
        // posted lambda, so seriesResults is never changed off the main thread.
        List<String> seriesIds = new ArrayList<>();
        List<SimpleModel> models = new ArrayList<>();
        // Stays -1 when series_count is missing, standing for an unknown count.
        int count = -1;
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.optJSONObject("data");
            // A status other than success, or a missing data object, ends like a parse failure;
            // hasMore keeps its earlier value.
            if (!"success".equals(object.optString("status")) || data == null) {
                isLoading = false;
                handler.post(new CarFilterRefreshRunnable(this));
                return;
            }
            hasMore = data.optBoolean("has_more", false);
            count = data.optInt("series_count", -1);
            JSONArray series = data.optJSONArray("series");
            if (series != null) {
                for (int i = 0; i < series.length(); i++) {
                    SeriesResultModel model = new SeriesResultModel(series.optJSONObject(i));
                    models.add(model);
                    // Series without an id still go into the list but are left out of seriesIds.
                    if (!TextUtils.isEmpty(model.id)) {
                        seriesIds.add(model.id);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            isLoading = false;
            handler.post(new CarFilterRefreshRunnable(this));
            return;
        }
        // Cleared on the request thread before the UI post, so a new page request may start before
        // this page is shown.
        isLoading = false;
        // No series at all, including a missing series array, goes to the first-page runnable.
        if (models.isEmpty()) {
            handler.post(new CarFilterFirstPageRunnable(this));
            return;
        }
        final int seriesCount = count;
        // The page is appended before the apply runnable runs, so that runnable already sees it in
        // seriesResults.
        handler.post(() -> {
            seriesResults.addAll(models);
            new CarFilterApplyRunnable(this, seriesCount, seriesIds).run();
        });
    }

    /** An empty first page: the list is cleared and the no-result view shown. */
    final void handleFirstPageResult() {
        // Clears both the parsed series and the shown rows, then binds the adapter again to the
        // now empty store.
        seriesResults.clear();
        footerModel.clearItems();
        adapter.updateDataSource(footerModel);
        if (noResultView != null) {
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the number of matching series; -1 clears it. */
    final void updateCarCount(int count) {
        if (carCountView != null) {
            // For 12 the label becomes 共12款车系; any negative count blanks it.
            carCountView.setText(count < 0 ? "" : "共" + count + "款车系");
        }
        // The count is posted on to the count runnable even when the label view is missing.
        handler.post(new CarFilterCountUpdateRunnable(this, count));
    }

    /**
     * Parses the brand list (request thread): "1000" rows are letter titles, "1001" rows brands,
     * headed by the all-brands entry.
     */
    final void onGarageListLoaded(String response) throws Exception {
        // Malformed JSON throws out of this method to its caller.
        JSONObject json = new JSONObject(response);
        // A failure status shows the retry error instead of building filters.
        if (!"success".equals(json.optString("status"))) {
            onGarageListFailed();
            return;
        }
        ArrayList<SimpleModel> garages = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        HashMap<String, Integer> titleIndexes = new HashMap<>();
        // The all-brands entry is row 0; its first character becomes the first index letter and
        // maps to position 0.
        GarageModel allBrandModel = createAllBrandModel();
        String indexChar = allBrandModel.brand_name.substring(0, 1);
        garages.add(allBrandModel);
        titles.add(indexChar);
        titleIndexes.put(indexChar, garages.size() - 1);
        JSONArray jsonArray = json.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Rows without an info object are skipped whatever their type; rows of any other
                // type are ignored as well.
                if (object == null || object.optJSONObject("info") == null) {
                    continue;
                }
                String type = object.optString("type");
                JSONObject info = object.optJSONObject("info");
                if ("1000".equals(type)) {
                    String pinyin = info.optString("pinyin");
                    if (TextUtils.isEmpty(pinyin)) {
                        continue;
                    }
                    // The letter is the first character of pinyin and maps to this title row. A
                    // later title with the same letter overwrites the map entry but still adds a
                    // second letter to titles.
                    String title = pinyin.substring(0, 1);
                    garages.add(new GarageTitleModel(pinyin));
                    titles.add(title);
                    titleIndexes.put(title, garages.size() - 1);
                } else if ("1001".equals(type)) {
                    GarageModel garageModel = new GarageModel(info.optString("brand_name"), info.optString("brand_id"),
                        info.optString("image_url"), "", "");
                    // updateTag reads further fields from the same info object.
                    garageModel.updateTag(info);
                    garages.add(garageModel);
                }
            }
        }
        // The three lists are swapped together on the main thread, then the filters are rebuilt
        // from them and the first series page is requested.
        handler.post(() -> {
            garageList = garages;
            titleList = titles;
            titleIndexMap = titleIndexes;
            new CarFilterSetupRunnable(this).run();
            requestCarList();
        });
    }

    /** The brand list could not be loaded: the error view offers a retry. */
    final void onGarageListFailed() {
        // Posted because this is also called from the parse running off the main thread.
        handler.post(() -> {
            dismissLoading();
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    final void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    final void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    final void hideNoResultView() {
        if (noResultView != null) {
            noResultView.setVisibility(View.GONE);
        }
    }

    final void finishWithAnimation() {
        finish();
        overridePendingTransition(0, R.anim.a4);
    }

    @Override
    public void onBackPressed() {
        // While the filter controller reports an active selection, back is consumed here and the
        // screen stays open.
        if (filterPanel != null && filterPanel.hasActiveSelection()) {
            return;
        }
        finishWithAnimation();
    }

    @Override
    public String getSubTab() {
        return moreChoiceMode ? "more_choice" : super.getSubTab();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending posts keeps results that arrive after destroy from touching views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
