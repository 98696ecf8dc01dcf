/*
 * Handles a failed car model request: the response's data string, empty when the field is missing,
 * becomes the empty view's text. The view is shown before showCarModels(null, null) ends the
 * loading and leaves the tabs untouched.
 */
package com.ss.android.garage.activity;

import android.view.View;
import org.json.JSONObject;

/**
 * Shows the server's data field as the error text, with no tabs.
 */
final class CarModelListErrorRunnable implements Runnable {
    final CarModelListResponseHandler handler;
    final JSONObject response;

    CarModelListErrorRunnable(CarModelListResponseHandler handler, JSONObject response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        CharSequence errorText = this.response.optString("data");
        this.handler.activity.emptyView.setText(errorText);
        this.handler.activity.emptyView.setVisibility(View.VISIBLE);
        this.handler.activity.showCarModels(null, null);
    }
}
