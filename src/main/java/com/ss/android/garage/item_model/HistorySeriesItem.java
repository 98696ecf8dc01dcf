/*
 * Shows a previously viewed car series as a single text row. createHolder looks up the text view
 * once. bindView writes seriesName and wires the click handler each time the row is bound.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

final class HistorySeriesItem extends SimpleItem<HistorySeriesModel> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSeriesName;
        public ViewHolder(View view) {
            super(view);
            tvSeriesName = view.findViewById(R.id.ag0);
        }
    }

    public HistorySeriesItem(HistorySeriesModel model, boolean showLastDivider) {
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
        ViewHolder h = (ViewHolder) holder;
        h.tvSeriesName.setText(mModel.seriesName);
        // The listener goes on the name text view instead of itemView, so only taps that land on
        // the text fire the item click; padding around it in the row does not.
        h.tvSeriesName.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return AppConstants.TYPE_HISTORY_SERIES_ITEM;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.n3;
    }
}
