/*
 * Rx consumer that drops whatever value it receives and calls CarActivity.reloadSeriesLocally each
 * time it fires.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class CarActivityConsumer implements Consumer<Object> {

    private final CarActivity activity;

    CarActivityConsumer(CarActivity carActivity) {
        this.activity = carActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.reloadSeriesLocally();
    }
}
