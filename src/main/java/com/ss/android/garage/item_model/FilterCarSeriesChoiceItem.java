/*
 * Renders one selectable car entry in a filter list. bindView writes the name and price text and
 * decides whether the car is available by looking up its id in the model's list of available ids.
 * It then passes that result to updateChoiceStatus, which sets the enabled and selected state and
 * the text colors. A null or empty available list makes every car available, and clicks go to the
 * base class item listener.
 */
package com.ss.android.garage.item_model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class FilterCarSeriesChoiceItem extends SimpleItem<FilterCarSeriesChoiceModel> {
    public FilterCarSeriesChoiceItem(FilterCarSeriesChoiceModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (mModel != null && mModel.carBean != null) {
            // mCarSeriesName
            holder.mCarSeriesName.setText(TextUtils.isEmpty(mModel.carBean.name) ? "" : mModel.carBean.car_text);

            // mCarSeriesPrice
            holder.mCarSeriesPrice.setText(TextUtils.isEmpty(mModel.carBean.price) ? "" : mModel.carBean.price);

            // No restriction list means nothing is filtered out, so the row is treated as
            // available.
            if (mModel.mAvailableCar == null || mModel.mAvailableCar.isEmpty()) {
                updateChoiceStatus(true, holder, mModel);
            } else {
                // This is a linear search that stops at the first matching id. A car with an empty
                // car_id never matches, so such a car shows as unavailable whenever the list is
                // non-empty.
                boolean isAvailable = false;

                for (int i = 0; i < mModel.mAvailableCar.size(); i++) {
                    if (!TextUtils.isEmpty(mModel.carBean.car_id) && mModel.carBean.car_id.equals(mModel.mAvailableCar.get(i))) {
                        isAvailable = true;
                        break;
                    }
                }

                updateChoiceStatus(isAvailable, holder, mModel);
            }

            // The listener is set on every bind, including for disabled rows, because holders are
            // reused between rows.
            holder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    /**
     * Sets the enabled state from isAvailable. When no car id is chosen, an available row is
     * selected only if its own car_id is empty. Otherwise an available row is selected only if its
     * car_id equals the chosen id; for example, a chosen id of "12" selects just the row whose
     * car_id is "12". The name text color also differs between these two cases.
     */
    private void updateChoiceStatus(boolean isAvailable, ViewHolder holder, FilterCarSeriesChoiceModel model) {
        if (model.carBean == null) {
            return;
        }

        holder.itemView.setEnabled(isAvailable);
        if (isAvailable) {
            if (TextUtils.isEmpty(model.mChoosedCarId)) {
                Boolean choosedFlag = TextUtils.isEmpty(model.carBean.car_id);
                holder.mCarSeriesName.setTextColor(holder.itemView.getResources().getColor(R.color.dv));
                holder.mCarSeriesPrice.setTextColor(holder.itemView.getResources().getColor(R.color.dk));
                holder.itemView.setSelected(choosedFlag);
            } else {
                Boolean choosedFlag = !TextUtils.isEmpty(model.mChoosedCarId) && model.mChoosedCarId.equals(model.carBean.car_id);
                holder.mCarSeriesName.setTextColor(holder.itemView.getResources().getColor(R.color.gd));
                holder.mCarSeriesPrice.setTextColor(holder.itemView.getResources().getColor(R.color.dk));
                holder.itemView.setSelected(choosedFlag);
            }
        } else {
            // Unavailable rows are never selected and use fixed colors parsed from hex strings
            // instead of resource colors.
            holder.mCarSeriesName.setTextColor(Color.parseColor("#33333333"));
            holder.mCarSeriesPrice.setTextColor(Color.parseColor("#33FF9100"));
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_FILTER_CAR_SERIES_CHOICE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ic;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCarSeriesName;
        public TextView mCarSeriesPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mCarSeriesName = itemView.findViewById(R.id.a63);
            mCarSeriesPrice = itemView.findViewById(R.id.a64);
        }
    }
}
