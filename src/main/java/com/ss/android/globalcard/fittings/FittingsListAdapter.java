/*
 * Feed card with a horizontal nested list of fittings. Each bind shows the list when parts exist,
 * reuses or creates the nested SimpleRecyclerAdapter, and hooks up visibility reporting. A
 * one-shot layout listener reports the first visible range once the list has a size, and a scroll
 * listener reports the range each time scrolling stops.
 */
package com.ss.android.globalcard.fittings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.basicapi.ui.view.NoInterceptRecyclerView;
import com.ss.android.globalcard.simplemodel.afterhavingcar.CustomizeFittingsListModel;

import java.util.List;

public final class FittingsListAdapter extends SimpleItem<CustomizeFittingsListModel> {

    public FittingsListAdapter(CustomizeFittingsListModel item, boolean showCounter) {
        super(item, showCounter);
    }

    public static final class FittingsListHolder extends RecyclerView.ViewHolder {
        public NoInterceptRecyclerView recyclerView;

        public FittingsListHolder(View itemView) {
            super(itemView);
            recyclerView = (NoInterceptRecyclerView) itemView.findViewById(R.id.a_t);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View convertView) {
        return new FittingsListHolder(convertView);
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        if (mModel == null || viewHolder == null || !(viewHolder instanceof FittingsListHolder)) {
            return;
        }
        final FittingsListHolder holder = (FittingsListHolder)viewHolder;
        // An empty or missing parts list hides the nested list and skips everything else.
        if (mModel.card_content != null && !CollectionUtils.isEmpty(mModel.card_content.parts_list)) {
            UiUtils.setVisibilityIfChanged(holder.recyclerView, View.VISIBLE);
            RecyclerItemStore list = mModel.getSimpleDataBuilder();
            SimpleRecyclerAdapter adapter;
            // A recycled holder already has an adapter and layout manager, so only the first bind
            // of a view creates them. Either way, the data is pushed by updateDataSource at the
            // end.
            if (holder.recyclerView.getAdapter() != null) {
                adapter = (SimpleRecyclerAdapter) holder.recyclerView.getAdapter();
            } else {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                adapter = new SimpleRecyclerAdapter(holder.recyclerView, list);
                holder.recyclerView.setAdapter(adapter);
            }

            // A new layout listener is added on every bind. Each one removes itself after its
            // first report, so one stays pending per bind until the list is sized.
            holder.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FittingsListLayoutListener(this, holder));
            // Clearing first keeps a recycled list from collecting one extra scroll listener per
            // bind.
            holder.recyclerView.clearOnScrollListeners();
            holder.recyclerView.addOnScrollListener(new FittingsListScrollListener(this));
            holder.recyclerView.setOnClickListener(getOnItemClickListener());

            adapter.updateDataSource(list);
        } else {
            UiUtils.setVisibilityIfChanged(holder.recyclerView, View.GONE);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.km;
    }

    @Override
    public final int getViewType() {
        return R.layout.km;
    }
}
