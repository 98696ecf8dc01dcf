/*
 * Adapter item that shows a fixed empty-state layout under its own view type in the car style
 * list. It reads nothing from its model and sets no view content, so the row looks the same
 * wherever it appears.
 */
package com.ss.android.auto.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarStyleEmptyItem extends SimpleItem<CarStyleEmptyModel> {

    public CarStyleEmptyItem(CarStyleEmptyModel model, boolean showLastLine) {
        super(model, showLastLine);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List viewPayloads) {
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;
        // Both checks only lead to an early return, and nothing follows them, so binding never
        // changes the view.
        if (viewHolder1 == null || mModel == null) {
            return;
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_STYLE_EMPTY;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_car_style_empty;
    }

    /**
     * Keeps no view references, because bindView sets nothing on the layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
