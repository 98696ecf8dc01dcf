/*
 * RxJava Consumer that ignores its argument and posts ConnectionErrorRunnable to the activity's
 * handler, so the error view is updated through that handler.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class CarModelErrorHandler implements Consumer {
    final CarModelActivity activity;

    CarModelErrorHandler(CarModelActivity carModelActivity) {
        this.activity = carModelActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.handler.post(new ConnectionErrorRunnable(this));
    }
}
