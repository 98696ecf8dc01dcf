/*
 * Shows one car model tab as a list. The tab list and the item listener are fetched from
 * EventCenter under fixed keys, and the pager_pos argument picks which tab's car list feeds a
 * SimpleRecyclerAdapter. The view is inflated in onCreateView and wired up in onActivityCreated.
 */
package com.ss.android.garage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.pinnedsection.PinnedRecyclerView;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.baseframework.fragment.BaseFragment;
import com.ss.android.eventcenter.EventCenter;
import com.ss.android.garage.item_model.TabModel;

import java.util.ArrayList;

/**
 * 车型Tab
 */

public class CarModelFragment extends BaseFragment {
    private View mRootView;
    private PinnedRecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up the recycler view from it later, in
        // onActivityCreated.
        mRootView = inflater.inflate(R.layout.vj, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Defaults to the first tab when there are no arguments.
        int pagerPos = 0;
        if (bundle != null) {
            pagerPos = bundle.getInt("pager_pos");
        }
        // The cast assumes the "p_series" entry holds an ArrayList of TabModel; a null entry
        // leaves tabModel null.
        ArrayList<TabModel> tabModels = (ArrayList<TabModel>) EventCenter.getInstance().get("p_series");
        TabModel tabModel = null;
        if (tabModels != null) {
            tabModel = tabModels.get(pagerPos);
        }
        mRecyclerView = (PinnedRecyclerView) mRootView.findViewById(R.id.j7);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRootView.getContext()));
        mRecyclerView.setShadowVisible(false);

        SimpleRecyclerAdapter.ItemEventListener carModelEventListener =
                (SimpleRecyclerAdapter.ItemEventListener) EventCenter.getInstance().get("p_car_model_cb");
        // Without a tab list from EventCenter no adapter is set, so the list stays empty.
        if (tabModel != null) {
            RecyclerItemStore itemStore = new RecyclerItemStore();
            mRecyclerView.setAdapter(new SimpleRecyclerAdapter(mRecyclerView, itemStore.addItems(tabModel.carList))
                    .setItemListener(carModelEventListener));
        }
    }

}
