/*
 * Shows one page of prebuilt list items inside a tab of a car model or components detail screen.
 * newInstance stores the page index and tracking values as arguments. onActivityCreated reads them
 * back and takes that page's models from the host activity's pageModels map, keyed by the index.
 * The getters and generateExtraParams override the EventFragment tracking hooks with those stored
 * values.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventFragment;
import com.ss.android.garage.activity.CarModelDetailActivity;
import com.ss.android.garage.activity.GarageComponentsTabDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GarageTabListFragment extends EventFragment {
    public static String KEY_TITLE_INDEX = "title_index";
    public static String KEY_SERIES_NAME = "car_series_name";
    public static String KEY_SERIES_ID = "car_series_id";
    public static String KEY_SUB_TAB = "sub_tab";
    public static String KEY_CAR_ID = "car_id";
    public static String KEY_PAGE_ID = "page_id";
    public static String KEY_DEMAND_ID = "demand_id";

    private final int itemLimit = 10;

    private String subTab;
    private String seriesName;
    private String seriesId;
    private String carId;
    private String pageId;
    private String demandId;
    private int titleIndex;
    private View rootView;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept so onActivityCreated, which runs later, can find the list in it.
        rootView = inflater.inflate(R.layout.dm, container, false);
        return rootView;
    }

    /**
     * Stores every value under the KEY_ constants; nothing is read back until onActivityCreated.
     */
    public static GarageTabListFragment newInstance(int titleIndex,
                                                    String seriesName,
                                                    String seriesId,
                                                    String subTab,
                                                    String carId,
                                                    String pageId,
                                                    String demandId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TITLE_INDEX, titleIndex);
        bundle.putString(KEY_SERIES_NAME, seriesName);
        bundle.putString(KEY_SERIES_ID, seriesId);
        bundle.putString(KEY_SUB_TAB, subTab);
        bundle.putString(KEY_CAR_ID, carId);
        bundle.putString(KEY_PAGE_ID, pageId);
        bundle.putString(KEY_DEMAND_ID, demandId);
        GarageTabListFragment fragment = new GarageTabListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ta);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        Bundle bundle = getArguments();
        titleIndex = bundle.getInt(KEY_TITLE_INDEX);
        seriesName = bundle.getString(KEY_SERIES_NAME);
        seriesId = bundle.getString(KEY_SERIES_ID);
        subTab = bundle.getString(KEY_SUB_TAB);
        carId = bundle.getString(KEY_CAR_ID);
        pageId = bundle.getString(KEY_PAGE_ID);
        demandId = bundle.getString(KEY_DEMAND_ID);

        Map<Integer, ArrayList<SimpleModel>> pageModels = null;
        // Only these two host types supply models; under any other activity the list gets no
        // adapter.
        if (getActivity() instanceof CarModelDetailActivity) {
            pageModels = ((CarModelDetailActivity) getActivity()).pageModels;
        } else if (getActivity() instanceof GarageComponentsTabDetailActivity) {
            pageModels = ((GarageComponentsTabDetailActivity) getActivity()).pageModels;
        }

        // The index must be below the map's entry count; e.g. with three pages, indices 0 to 2
        // pass. A missing or empty page also leaves the list without an adapter.
        if (pageModels != null && titleIndex < pageModels.size()) {
            ArrayList<SimpleModel> simpleModel = pageModels.get(titleIndex);
            if (simpleModel != null && !simpleModel.isEmpty()) {
                RecyclerItemStore store = new RecyclerItemStore();
                store.addItems(simpleModel);
                // Clicks go to TabItemClickListener, whose handler has an empty body.
                recyclerView.setAdapter(new SimpleRecyclerAdapter(recyclerView, store)
                        .setItemListener(new TabItemClickListener(this)));
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public String getSubTab() {
        return subTab;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public HashMap<String, String> generateExtraParams() {
        HashMap<String, String> map = new HashMap<>();
        // car_id is sent only when set; otherwise the map is empty.
        if (!StringUtils2.isEmpty(carId)) {
            map.put(KEY_CAR_ID, carId);
        }
        return map;
    }

    @Override
    public String getDemandId() {
        return demandId;
    }
}
