/*
 * Rx consumer that ignores the emitted value and calls CarActivity.reloadSeries, unlike
 * CarActivityConsumer, which calls reloadSeriesLocally.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class CarRefreshConsumer implements Consumer<Object> {

    private final CarActivity activity;

    CarRefreshConsumer(CarActivity carActivity) {
        this.activity = carActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.reloadSeries();
    }
}
