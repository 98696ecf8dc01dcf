/*
 * An "add" tile for the top of the comparison screen. It binds no model data and only passes
 * clicks on its whole row to the item click listener; its view type tells it apart from TopItem,
 * which uses the same BeanCarInfo model.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.R;

import java.util.List;

public class TopAddItem extends SimpleItem<BeanCarInfo> {

    public TopAddItem(BeanCarInfo model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_top_add;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new TopAddHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
        TopAddHolder itemHolder = (TopAddHolder) viewHolder;
        // The listener is set on every bind, so a recycled holder picks up whatever listener this
        // item returns now.
        itemHolder.rootView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_TOP_ADD;
    }

    private class TopAddHolder extends RecyclerView.ViewHolder {
        View rootView;

        public TopAddHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }
}
