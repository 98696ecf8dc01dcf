/*
 * Base class for recycler-list fragments under AtlasBaseFragment. It inflates a data-bound layout
 * with a RecyclerView and footer, then wires in the item listener, layout manager and scroll
 * listener that subclasses supply through getters. The footer callback starts a load-more refresh
 * only while hasMore() reports more data.
 */
package com.ss.android.garage.fragment;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter.ItemEventListener;
import com.ss.android.garage.binding.RecyclerBinding;
import com.ss.android.globalcard.util.FooterModelFactory;

public abstract class BaseSeriesListFragment extends AtlasBaseFragment {
    protected RecyclerBinding binding;

    @Override
    public RecyclerView getRecycleView() {
        return binding.recyclerView;
    }

    @Override
    protected View initRootView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        this.binding = (RecyclerBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_simple_head_layout, viewGroup, false);
        this.binding.setFooterModel(FooterModelFactory.createFooterModel(getContext()));
        // The footer callback refreshes with type 1002 only while hasMore() is true, so it does
        // nothing once the list is exhausted.
        this.binding.setFooterState(() -> {
            if (hasMore()) {
                startRefresh(1002, false);
            }
        });
        // A null item listener leaves the binding's item handler unset.
        ItemEventListener itemListener = getItemListener();
        if (itemListener != null) {
            this.binding.setItem(itemListener);
        }
        // Stored in the inherited field first, so getScrollListener receives the same instance
        // that the RecyclerView uses.
        layoutManager = getLayoutManager();
        this.binding.recyclerView.setLayoutManager(layoutManager);
        RecyclerView.OnScrollListener scrollListener = getScrollListener(layoutManager);
        this.binding.setScrollListener(scrollListener);
        return this.binding.getRoot();
    }
}
