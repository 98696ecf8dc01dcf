/*
 * Binds the color filter section: a title and a nested two-column RecyclerView whose adapter is
 * built from the model's color choice models, each rendered by FilterColorChoiceItem. Clicks on
 * choices go to a FilterColorClickListener built with this item and the holder. A click on the
 * section itself goes to the base item's listener.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.List;

public class FilterColorListItem extends SimpleItem<FilterColorListModel> {


    public FilterColorListItem(FilterColorListModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new FilterColorListHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FilterColorListHolder holder = (FilterColorListHolder) viewHolder;
        Context context = holder.itemView.getContext();

        if (mModel == null) {
            return;
        }

        // Uses a default title when the model's title is empty.
        holder.titleView.setText(TextUtils.isEmpty(mModel.title) ? "颜色" : mModel.title);

        // A new layout manager and adapter are created on every bind. The grid therefore always
        // reflects the current colorList and any choice state that FilterColorListModel's notify
        // methods have pushed into it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        holder.colorRecycler.setLayoutManager(gridLayoutManager);

        SimpleRecyclerAdapter simpleRecyclerAdapter = new SimpleRecyclerAdapter(holder.colorRecycler,
                new RecyclerItemStore().addItems(mModel.colorList));
        simpleRecyclerAdapter.setItemListener(new FilterColorClickListener(this, holder));
        holder.colorRecycler.setAdapter(simpleRecyclerAdapter);

        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    static final class FilterColorListHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView colorRecycler;

        public FilterColorListHolder(View rootView) {
            super(rootView);

            this.titleView = rootView.findViewById(R.id.hx);
            this.colorRecycler = rootView.findViewById(R.id.j7);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_FILTER_COLOR_LIST;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ih;
    }
}
