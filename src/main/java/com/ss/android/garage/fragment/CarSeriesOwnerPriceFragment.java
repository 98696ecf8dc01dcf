/*
 * Shows the list of car models in a series with owner-reported prices for the user's current city,
 * and reloads it when that city changes. The city name is cached in cityName and sent to
 * services.getSeriesPriceList. A load starts when the activity is created, when the location
 * changes, on retry, and when the fragment is shown again after the city has changed. Each load
 * shows the loading view first. It then ends in one of three views: the car list with a count, the
 * empty view, or the inherited error view. Visibility changes are de-duplicated before they reach
 * the superclass.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.feed.ui.CommonEmptyView;
import com.ss.android.article.base.helper.LocalDataCache;
import com.ss.android.autoprice.R;
import com.ss.android.rx.RxSchedulers;
import com.ss.android.baseframework.ui.status.StatusDrawables;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.item_model.owner_price.EmptyModel;
import com.ss.android.garage.widget.response.CarListResponse;
import com.ss.android.garage.widget.response.ParseContext;

import java.util.HashMap;

public class CarSeriesOwnerPriceFragment extends OwnerPriceFragment {

    private RecyclerView vCarList;
    private TextView vCarModelCount;
    /**
     * The last visibility value passed to super.onVisibleToUserChanged, kept so that repeated
     * reports of the same value are dropped.
     */
    private boolean isVisible;
    /**
     * The city the current list was loaded for. onHiddenChanged compares it with getCityName() to
     * decide whether to reload.
     */
    private String cityName;
    private View vLoading;
    private CommonEmptyView vEmpty;
    OnPriceSelectListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.j1, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The city is read before initData so that later comparisons in onHiddenChanged start from
        // the city actually requested.
        cityName = getCityName();
        initData();
    }

    @Override
    public void onLocationChanged() {
        // initData changes views, so a location change that arrives while there is no view is
        // ignored.
        if (getView() == null) {
            return;
        }
        cityName = getCityName();
        initData();
    }

    @Override
    protected void onRetry() {
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is inverted into a visibility value, and false is passed for
        // isHappenedInSetUserVisibleHint.
        onVisibleToUserChanged(!hidden, false);
        String newCityName = getCityName();
        // This reloads only when the fragment is being shown and the city differs from the loaded
        // one. For example, a list loaded for city A is hidden, the city switches to B, and the
        // fragment is shown again: cityName becomes B and initData runs.
        if (!hidden && !TextUtils.equals(cityName, newCityName)) {
            cityName = newCityName;
            initData();
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHint) {
        // While the fragment is hidden, a report that it is visible is ignored, so the superclass
        // is never told it is visible while hidden.
        if (isVisibleToUser && isHidden()) {
            return;
        }
        // Only changes are forwarded. Two true reports in a row reach super once.
        if (isVisibleToUser != this.isVisible) {
            this.isVisible = isVisibleToUser;
            super.onVisibleToUserChanged(isVisibleToUser, isHappenedInSetUserVisibleHint);
        }
    }

    private void initView(View view) {
        vCarModelCount = view.findViewById(R.id.a7l);
        vCarList = view.findViewById(R.id.a7m);
        vCarList.setLayoutManager(new LinearLayoutManager(getContext()));
        vLoading = view.findViewById(R.id.uz);
        vEmpty = view.findViewById(R.id.j5);
        vEmpty.setIcon(StatusDrawables.getStatusDrawable(1));
        vEmpty.setText("暂无在售车型");
    }

    private void initData() {
        // Every load resets the views to loading-only, so a retry clears the error or empty view
        // left by the previous attempt.
        UiUtils.setVisibilityIfChanged(vLoading, View.VISIBLE);
        UiUtils.setVisibilityIfChanged(vError, View.GONE);
        UiUtils.setVisibilityIfChanged(vEmpty, View.GONE);
        LocalDataCache dataCache = LocalDataCache.getInstance();
        String cityId = dataCache.getCityId();
        // The request runs on the io scheduler and is bound to this fragment's lifecycle. Both
        // callbacks check isViewValid before touching views.
        services.getSeriesPriceList(getCarSeriesId(), cityName, cityId)
                .compose(RxSchedulers.io())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(response -> {
                    if (isViewValid()) {
                        showCarModels(true, new CarListResponse(response, new ParseContext(getActivity())));
                    }
                }, throwable -> {
                    if (isViewValid()) {
                        showCarModels(false, null);
                        LocalDataCache.getInstance();
                    }
                });
    }

    private void showCarModels(boolean success, CarListResponse response) {
        UiUtils.setVisibilityIfChanged(vLoading, View.GONE);
        // A failed request, a null response, and a response whose isOk() is false all end in the
        // error view.
        if (success && response != null && response.isOk()) {
            mOpenUrl = response.openUrl;
            // A null cars list counts as zero, so the count text still shows 0 and the empty
            // branch is taken.
            int carSize = response.cars == null ? 0 : response.cars.size();
            vCarModelCount.setText(getString(R.string.g_, carSize));
            // With zero cars the list from an earlier city is cleared and the empty view shows.
            if (carSize == 0) {
                vCarList.setAdapter(null);
                UiUtils.setVisibilityIfChanged(vEmpty, View.VISIBLE);
                return;
            }
            // A new adapter is built on each load: the cars followed by one EmptyModel footer.
            // Clicks go to a listener that holds this fragment and the response.
            vCarList.setAdapter(new SimpleRecyclerAdapter(vCarList, new RecyclerItemStore()
                    .addItems(response.cars)
                    .addFooter(new EmptyModel(), 1))
                    .setItemListener(new SeriesOwnerPriceItemClickListener(this, response)));
        } else {
            UiUtils.setVisibilityIfChanged(vError, View.VISIBLE);
        }
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        // This anonymous HashMap subclass fills itself in an instance initializer. It calls
        // getCityName() at call time, which can differ from the cached cityName.
        return new HashMap<String, String>() {
            {
                put("location_city", getCityName());
            }
        };
    }

    public void setListener(OnPriceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a selected price range given as from and to.
     */
    public interface OnPriceSelectListener {
        void onPriceSelected(int from, int to);
    }
}
