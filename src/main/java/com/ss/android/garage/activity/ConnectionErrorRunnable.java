/*
 * Handler-posted UI step for a failed car list request: it shows the empty view with a connection
 * error text and passes null tabs and names to showCarModels.
 */
package com.ss.android.garage.activity;

import android.view.View;

final class ConnectionErrorRunnable implements Runnable {
    final CarModelErrorHandler handler;

    ConnectionErrorRunnable(CarModelErrorHandler carModelErrorHandler) {
        this.handler = carModelErrorHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.emptyView.setText("connection error");
        this.handler.activity.emptyView.setVisibility(View.VISIBLE);
        this.handler.activity.showCarModels(null, null);
    }
}
