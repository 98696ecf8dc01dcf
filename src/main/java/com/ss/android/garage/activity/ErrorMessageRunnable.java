/*
 * Handler-posted step for a car info response whose message is not "success": it toasts the
 * response's data field as text, which optString turns into an empty string when data is absent.
 */
package com.ss.android.garage.activity;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

import org.json.JSONObject;

final class ErrorMessageRunnable implements Runnable {
    final CarInfoLoadTask task;
    final JSONObject response;

    ErrorMessageRunnable(CarInfoLoadTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public final void run() {
        ToastUtils.showToastText(this.task.activity.getApplicationContext(), this.response.optString("data"));
    }
}
