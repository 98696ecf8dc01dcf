/*
 * Renders a header row of the car style filter straight from its layout. The holder looks up one
 * text view at construction, but bindView writes nothing to it, so the row looks the same on every
 * bind whatever its model holds.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FilterCarStyleHeadItem extends SimpleItem<FilterCarStyleHeadModel> {
    public FilterCarStyleHeadItem(FilterCarStyleHeadModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FILTER_CAR_STYLE_HEAD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ie;
    }

    /**
     * No data is bound here, so the fields of FilterCarStyleHeadModel do not affect this view.
     */
    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxCarStyle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTxCarStyle = itemView.findViewById(R.id.a66);
        }
    }
}
