/*
 * RxJava Consumer that ignores the object it receives and calls CarModelDetailActivity's showError
 * for every item delivered to it.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class CarModelDetailRefreshConsumer implements Consumer {
    private final CarModelDetailActivity activity;

    CarModelDetailRefreshConsumer(CarModelDetailActivity carModelDetailActivity) {
        this.activity = carModelDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.showError();
    }
}
