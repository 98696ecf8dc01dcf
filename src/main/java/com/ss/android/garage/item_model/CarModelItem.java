/*
 * Binds one car model row with its name, an optional price and a divider whose width depends on
 * the next row. The price shows only when the model allows it and has a non-empty value. The
 * divider choice reads the neighbouring row's view type from the base item.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarModelItem extends SimpleItem<CarMModel> {
    public CarModelItem(CarMModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dr;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        View divider;
        View fullDivider;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.bt);
            priceView = view.findViewById(R.id.ts);
            divider = view.findViewById(R.id.m);
            fullDivider = view.findViewById(R.id.tt);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CarModelItem.ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CarModelItem.ViewHolder holder = (CarModelItem.ViewHolder) viewHolder;

        if (null == mModel) {
            return;
        }
        holder.titleView.setText(mModel.name);
        // Both branches set visibility, so a recycled row that showed a price hides it when this
        // model has none.
        if (mModel.showPrice && !TextUtils.isEmpty(mModel.price)) {
            UiUtils.setVisibilityIfChanged(holder.priceView, View.VISIBLE);
            holder.priceView.setText(holder.itemView.getContext().getString(R.string.rv, mModel.price));
        } else {
            UiUtils.setVisibilityIfChanged(holder.priceView, View.GONE);
        }

        // A row followed by another car model row gets the short inset divider. The last row, or a
        // row before a title or any other type, gets the full-width divider. Both views are set in
        // each case because holders are reused.
        if ((getNextType() == getViewType()) && !isLast()) {
            holder.fullDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.fullDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_CAR_MODEL_ITEM;
    }
}
