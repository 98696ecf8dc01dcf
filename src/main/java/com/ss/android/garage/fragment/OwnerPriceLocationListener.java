/*
 * Answers sort and city changes from LocationModel by asking the PageLoader to reload and then
 * reporting an event. A sort change sends a click event with the loader's purchase sort type. A
 * city change sends a show event with the fragment's series id and name and the loader's current
 * city.
 */
package com.ss.android.garage.fragment;

import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.garage.item_model.owner_price.LocationModel;

final class OwnerPriceLocationListener implements LocationModel.LocationListener {
    final CarModelOwnerPriceFragment.PageLoader owner;
    final CarModelOwnerPriceFragment fragment;

    OwnerPriceLocationListener(CarModelOwnerPriceFragment.PageLoader owner, CarModelOwnerPriceFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void onSortTypeChange() {
        // Reload is requested first, so the reported values are read after reload returns.
        owner.reload();
        new EventClick().page_id(owner.owner.getPageId()).obj_id("car_style_order_func_clk")
                .addExtraParamsMap("order", owner.getPurchaseSortType())
                .demand_id("101286").report();
    }

    @Override
    public final void onLocationChange() {
        owner.reload();
        String title = owner.owner.getPageId();
        String carId = String.valueOf(fragment.getCarSeriesId());
        String carName = fragment.getCarSeriesName();
        String cityName = owner.location.currCityName;

        new EventShow().page_id(title).obj_id("page_car_owner_price_city_show")
                .car_series_id(carId).car_series_name(carName)
                .obj_text(cityName).demand_id("101287").report();
    }
}
