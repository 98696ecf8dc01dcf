/*
 * A click listener bound to one car's info that forwards the tap to the host's fragment as an
 * ask-price request.
 */
package com.ss.android.garage.activity;

import android.view.View;

import com.ss.android.garage.item_model.car_compare.BeanCarInfo;

final class DingAskPriceClickListener implements View.OnClickListener {
    final BeanCarInfo carInfo;
    final CarCompareController host;

    DingAskPriceClickListener(CarCompareController host, BeanCarInfo carInfo) {
        this.host = host;
        this.carInfo = carInfo;
    }

    public final void onClick(View view) {
        // The host's fragment may be null, for example before it is attached. The tap is then
        // ignored.
        if (host.fragment != null) {
            host.fragment.onDingAskPriceClick(carInfo);
        }
    }
}
