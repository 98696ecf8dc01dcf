/*
 * Item click listener for the owner price list that reacts only to rows tagged with an owner price
 * CarModel. It hands the car id and the response's abParams to the fragment's listener, if one is
 * set, then reports a click event with the series and style details.
 */
package com.ss.android.garage.fragment;

import android.support.v7.widget.RecyclerView;

import com.ss.android.event.EventClick;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.garage.widget.response.CarListResponse;

final class SeriesOwnerPriceItemClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarSeriesOwnerPriceFragment fragment;
    final CarListResponse carItem;

    SeriesOwnerPriceItemClickListener(CarSeriesOwnerPriceFragment fragment, CarListResponse carItem) {
        this.fragment = fragment;
        this.carItem = carItem;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int adapterPosition, int innerItemPos) {
        super.onItemClick(viewHolder, adapterPosition, innerItemPos);
        // The row's tag carries its model; rows tagged with anything else, or untagged, are
        // ignored.
        Object tag = viewHolder.itemView.getTag();
        if (!(tag instanceof com.ss.android.garage.item_model.owner_price.CarModel)) {
            return;
        }
        com.ss.android.garage.item_model.owner_price.CarModel carModel =
                (com.ss.android.garage.item_model.owner_price.CarModel) tag;
        // With no listener the price selection is skipped, but the click event below is still
        // reported.
        if (this.fragment.listener != null) {
            this.fragment.listener.onPriceSelected(carModel.carId, carItem.abParams);
        }
        // Event car_style_price_clk carries the page id, series name and id, and the chosen style
        // id and name, with an empty demand id.
        new EventClick().page_id(this.fragment.getPageId())
                .obj_id("car_style_price_clk")
                .car_series_name(this.fragment.getCarSeriesName())
                .car_series_id(String.valueOf(this.fragment.getCarSeriesId()))
                .addExtraParamsMap("car_style_id", String.valueOf(carModel.carId))
                .addExtraParamsMap("car_style_name", carModel.carName)
                .demand_id
                        ("").report();
    }
}
