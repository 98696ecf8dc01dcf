/*
 * Turns a click on a city row into the chosen city name on the location model, looked up by the
 * clicked position.
 */
package com.ss.android.garage.item_model.owner_price;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class CityBindListener extends SimpleRecyclerAdapter.ItemEventListener {
    final LocationItem item;

    CityBindListener(LocationItem locationItem) {
        this.item = locationItem;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int p, int subPos) {
        super.onItemClick(holder, p, subPos);
        // Guards against a missing model or list and against a position past the end; for a list
        // of 3 cities, positions 0 to 2 pass and 3 is ignored.
        if (item.mModel != null && item.mModel.cityList != null && item.mModel.cityList.size() > p) {
            LocationModel.CityModel cityModel = item.mModel.cityList.get(p);
            // A null entry at a valid position is skipped, so the model keeps its current city.
            if (cityModel != null) {
                item.mModel.setCity(cityModel.cityName);
            }
        }
    }
}
