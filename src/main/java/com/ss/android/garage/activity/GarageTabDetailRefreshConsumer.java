/*
 * RxJava Consumer that ignores whatever object it receives and shows
 * GarageComponentsTabDetailActivity's error state through showError.
 */
package com.ss.android.garage.activity;

import io.reactivex.functions.Consumer;

final class GarageTabDetailRefreshConsumer implements Consumer {
    private final GarageComponentsTabDetailActivity activity;

    GarageTabDetailRefreshConsumer(GarageComponentsTabDetailActivity garageComponentsTabDetailActivity) {
        this.activity = garageComponentsTabDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        this.activity.showError();
    }
}
