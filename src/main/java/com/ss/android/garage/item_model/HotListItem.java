/*
 * Renders a titled block that holds a nested grid of hot brands. Each bind sets the title and
 * builds a GridLayoutManager whose span count comes from per_counts. It then wraps the model's
 * list in a RecyclerItemStore and installs a fresh SimpleRecyclerAdapter on the inner
 * RecyclerView. Clicks inside the grid go to a HotListItemClickListener that receives this item
 * and the holder. Taps on the block itself use the outer item listener.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

final class HotListItem extends SimpleItem<HotListModel> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.bt);
            recyclerView = view.findViewById(R.id.ag3);
        }
    }

    public HotListItem(HotListModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (mModel == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(mModel.hot_title);
        // A new layout manager and adapter are made on every bind, so a recycled holder picks up
        // the span count and list of the model now bound. GridLayoutManager rejects a span count
        // below 1, so per_counts must be positive.
        viewHolder.recyclerView
                .setLayoutManager(new GridLayoutManager(viewHolder.title.getContext(),
                        mModel.per_counts));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(viewHolder.recyclerView, new RecyclerItemStore().addItems(mModel.list));
        adapter.setItemListener(new HotListItemClickListener(this, viewHolder));
        viewHolder.recyclerView.setAdapter(adapter);
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return AppConstants.TYPE_HOT_LIST_ITEM;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.n5;
    }
}
