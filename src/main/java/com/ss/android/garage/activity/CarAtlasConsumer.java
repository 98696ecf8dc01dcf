/*
 * Rx consumer that drops its emitted value, whatever its type, and calls
 * CarAtlasActivity.onLoadHeaderError each time it fires.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class CarAtlasConsumer implements Consumer<Object> {
    private final CarAtlasActivity activity;

    CarAtlasConsumer(CarAtlasActivity carAtlasActivity) {
        this.activity = carAtlasActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.onLoadHeaderError();
    }
}
