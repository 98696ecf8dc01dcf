/*
 * A search bar for the car comparison page that swaps between a compact entry and an input with a
 * suggestion or result list. In search mode, an empty query shows up to six suggestions, first the
 * given keywords and then saved history, and a typed query asks SearchCallback for matches.
 * setSearchMode toggles the visible parts and the keyboard, and submitModels pushes lists into a
 * lazily created adapter. History is read from GarageDataSettings once, on first need, and written
 * back by saveHistory.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.autoprice.R;
import com.ss.android.auto.config.settings.GarageDataSettings;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.car_compare.CarCompareSearchModel;
import com.ss.android.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CarCompareSearchView extends RelativeLayout implements View.OnClickListener {

    /**
     * The ordered search history that fills the suggestions after the keywords; it is kept as one
     * comma-joined string in GarageDataSettings.
     */
    LinkedList<String> history = new LinkedList<>();
    String seriesId;
    String seriesName;
    SearchCallback searchCallback;
    SimpleRecyclerAdapter adapter;
    View keywordsContainer;
    View clearView;
    TextView emptyTip;
    EditText searchInput;
    RecyclerView resultList;

    private TextView searchEntry;
    private View cancelView;
    private View maskView;
    private List<String> keywords;
    private Set<String> addedKeywords = new HashSet<>();
    /**
     * Set the first time refreshList finds history empty, so the stored value is read at most
     * once.
     */
    private boolean historyLoaded;

    /**
     * Lets code outside the class leave search mode through the private setSearchMode.
     */
    static void closeSearch(CarCompareSearchView view) {
        view.setSearchMode(false);
    }

    public CarCompareSearchView(Context context) {
        this(context, null);
    }

    public CarCompareSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarCompareSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.d1, this);
        resultList = (RecyclerView) findViewById(R.id.re);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setItemAnimator(null);
        searchEntry = (TextView) findViewById(R.id.r8);
        keywordsContainer = findViewById(R.id.r9);
        cancelView = findViewById(R.id.rc);
        clearView = findViewById(R.id.ra);
        emptyTip = (TextView) findViewById(R.id.rf);
        UiUtils.setVisibilityIfChanged(emptyTip, GONE);
        maskView = findViewById(R.id.rd);
        searchInput = (EditText) findViewById(R.id.rb);
        searchInput.addTextChangedListener(new CarCompareSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new CarCompareEditorActionListener(this));
        // Bottom margin is half the long screen side minus two dimensions. For example, 1920 - 200
        // - 120 = 1600, giving 800.
        int bottomMargin = (LayoutUtils.getLongSide() - getResources().getDimensionPixelOffset(R.dimen.j4) - getResources().getDimensionPixelOffset(R.dimen.cw)) / 2;
        UiUtils.setMarginsIfChanged(resultList, 0 , 0 , 0, bottomMargin);

        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEntry.setOnClickListener(this);
        maskView.setOnClickListener(this);
        // The view starts out collapsed, showing only the entry.
        setSearchMode(false);
    }

    final void refreshList() {
        List<CarCompareSearchModel> models = new ArrayList<>();
        addedKeywords.clear();
        if (!CollectionUtils.isEmpty(keywords)) {
            // Keywords come first as type 1, capped at six; each is also recorded so the history
            // pass can skip it.
            for (int i = 0; i < keywords.size() && i < 6; i++) {
                String keyword = keywords.get(i);
                CarCompareSearchModel model = new CarCompareSearchModel();
                model.type = 1;
                model.content = keyword;
                models.add(model);
                addedKeywords.add(keyword);
            }
        }
        // History is loaded only when it is still empty and has not been loaded before. Entries
        // held in memory are kept, and the stored string is split on commas.
        if (!historyLoaded && history.isEmpty()) {
            historyLoaded = true;
            String value = GarageDataSettings.getInstance(getContext()).getField(GarageDataSettings.getInstance(getContext()).carCompareSearchHistory);
            if (!TextUtils.isEmpty(value)) {
                history.addAll(Arrays.asList(TextUtils.split(value, ",")));
            }
        }
        // History entries fill the remaining slots as type 2, skipping any already shown as a
        // keyword. For example, with four keywords and history [a, k, c, d], where k is a keyword,
        // a and c are added, which makes six.
        if (!history.isEmpty() && models.size() < 6) {
            for (int i = 0; models.size() < 6 && i < history.size(); i++) {
                String keyword = history.get(i);
                if (!addedKeywords.contains(keyword)) {
                    CarCompareSearchModel model = new CarCompareSearchModel();
                    model.type = 2;
                    model.content = keyword;
                    models.add(model);
                }
            }
        }
        // Emptied again so the set is used only during one refresh.
        addedKeywords.clear();
        submitModels(models);
    }

    @Override
    public void onClick(View v) {
        // The mask and cancel both close search, the entry opens it and logs the click with the
        // series, and clear empties the input.
        if (v.getId() == R.id.rd) {
            setSearchMode(false);
        } else if (v.getId() == R.id.r8) {
            setSearchMode(true);
            new EventClick().obj_id("car_config_search_input_box").demand_id("").car_series_id(seriesId).car_series_name(seriesName).report();
        } else if (v.getId() == R.id.rc) {
            setSearchMode(false);
        } else if (v.getId() == R.id.ra) {
            // Setting empty text fires the text watcher added in the constructor.
            searchInput.setText("");
        }
    }

    private void setSearchMode(boolean show) {
        UiUtils.setVisibilityIfChanged(resultList, show ? VISIBLE : GONE);
        UiUtils.setVisibilityIfChanged(maskView, show ? VISIBLE : GONE);
        UiUtils.setVisibilityIfChanged(keywordsContainer, show ? VISIBLE : GONE);
        UiUtils.setVisibilityIfChanged(searchEntry, show ? GONE : VISIBLE);
        UiUtils.setVisibilityIfChanged(cancelView, show ? VISIBLE : GONE);
        UiUtils.setVisibilityIfChanged(emptyTip, GONE);
        // The input is focused before the keyboard is requested so the keyboard attaches to it.
        // Clearing the text last fires the text watcher with an empty query.
        if (show) {
            searchInput.requestFocus();
            SoftInputUtils.showSoftInput2(getContext(), searchInput);
            searchInput.setText("");
        } else {
            SoftInputUtils.hideSoftInputFromBinder(getContext(), searchInput.getWindowToken());
        }
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * A null list is ignored. The first list creates the adapter with its item listener; later
     * lists replace the adapter's data.
     */
    final void submitModels(List<CarCompareSearchModel> models) {
        if (models == null) return;
        if (adapter == null) {
            adapter = new SimpleRecyclerAdapter(resultList, new RecyclerItemStore().addItems(models))
                    .setItemListener(new CarCompareSearchItemListener(this));
            resultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.updateDataSource(new RecyclerItemStore().addItems(models));
        }
    }

    public final void setKeywords(List<String> keywords) {
        // A null or empty list is ignored, leaving the earlier keywords in place.
        if (CollectionUtils.isEmpty(keywords)) return;
        this.keywords = keywords;
        // Keywords are joined for the entry text and the hint; for example, ["a", "b"] becomes "a
        // | b".
        String content = TextUtils.join(" | ", keywords);
        searchEntry.setText(content);
        searchInput.setHint(content);
        refreshList();
    }

    /**
     * Writes history in its current order, joined with commas to match the split used when
     * loading.
     */
    public final void saveHistory() {
        String value = TextUtils.join(",", history);
        GarageDataSettings.getInstance(getContext()).setField(GarageDataSettings.getInstance(getContext()).carCompareSearchHistory, value);
    }

    public final void setSeriesInfo(String seriesId, String carSeriesName) {
        this.seriesId = seriesId;
        this.seriesName = carSeriesName;
    }

    // Shows suggestions for an empty query, otherwise the search results or a "no match" tip
    static void onSearchTextChanged(CarCompareSearchView view) {
        // The query is trimmed, so input made only of spaces counts as empty.
        String keyword = view.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            view.refreshList();
            // The list is shown again only while the keywords container is visible, which happens
            // in search mode.
            if (UiUtils.isVisible(view.keywordsContainer)) {
                UiUtils.setVisibilityIfChanged(view.emptyTip, GONE);
                UiUtils.setVisibilityIfChanged(view.resultList, VISIBLE);
            }
            UiUtils.setVisibilityIfChanged(view.clearView, GONE);
            return;
        }
        List<CarCompareSearchModel> models = null;
        // With no callback, models stay null and the empty tip is shown.
        if (view.searchCallback != null) {
            models = view.searchCallback.searchModels(keyword);
        }
        if (CollectionUtils.isEmpty(models)) {
            String tip = "" + keyword + "\"\u7684\u76f8\u5173\u53c2\u6570\u914d\u7f6e";
            // The tip contains the query, and its first occurrence is highlighted in the dd
            // colour.
            view.emptyTip.setText(HighlightUtils.highlightFirst(tip, keyword,
                    view.getResources().getColor(R.color.dd)));
            UiUtils.setVisibilityIfChanged(view.emptyTip, VISIBLE);
            UiUtils.setVisibilityIfChanged(view.resultList, GONE);
        } else {
            UiUtils.setVisibilityIfChanged(view.emptyTip, GONE);
            UiUtils.setVisibilityIfChanged(view.resultList, VISIBLE);
        }
        // A null result is ignored here, so the adapter keeps its old rows while the list is
        // hidden.
        view.submitModels(models);
        UiUtils.setVisibilityIfChanged(view.clearView, VISIBLE);
    }

    /**
     * searchModels receives a trimmed, non-empty query; a null or empty return shows the empty tip
     * instead of the list.
     */
    public interface SearchCallback {
        List<CarCompareSearchModel> searchModels(String keyword);
        void onModelClick(CarCompareSearchModel model);
    }
}
