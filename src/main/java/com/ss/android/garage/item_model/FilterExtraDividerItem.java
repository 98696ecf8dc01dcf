/*
 * Renders a spacer row in the filter list. Its single divider view is shown or removed from layout
 * according to the model's showDivider flag.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FilterExtraDividerItem extends SimpleItem<FilterExtraDividerModel> {
    public FilterExtraDividerItem(FilterExtraDividerModel model, boolean animate) {
        super(model, animate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mDivider;

        public ViewHolder(View v) {
            super(v);
            mDivider = v.findViewById(R.id.m);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel == null) return;
        // GONE rather than INVISIBLE, so a hidden divider takes no space. The value is set on
        // every bind, so a recycled holder never keeps the previous row's state.
        holder.mDivider.setVisibility(mModel.showDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_FILTER_EXTRA_DIVIDER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ii;
    }
}
