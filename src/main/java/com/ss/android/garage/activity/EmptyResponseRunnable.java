/*
 * Handler-posted UI step for an empty car list response body: it shows the empty view with a
 * null-response message, then calls showCarModels with null tabs and names.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class EmptyResponseRunnable implements Runnable {
    final CarModelListResponseHandler handler;

    EmptyResponseRunnable(CarModelListResponseHandler carModelListResponseHandler) {
        this.handler = carModelListResponseHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.emptyView.setText("response is null");
        this.handler.activity.emptyView.setVisibility(View.VISIBLE);
        this.handler.activity.showCarModels(null, null);
    }
}
