/*
 * Binds a series-list title row: CarSeriesListTitleModel.text goes into its single TextView, and
 * the item reports itself as a pinned view type to the adapter base class.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarSeriesListTitleItem extends SimpleItem<CarSeriesListTitleModel> {
    public CarSeriesListTitleItem(CarSeriesListTitleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // A null model leaves whatever text the recycled holder last showed.
        if (mModel != null) {
            holder.textView.setText(mModel.text);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SERIES_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e0;
    }

    @Override
    protected boolean isPinnedViewType() {
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.hx);
        }
    }
}
