/*
 * Handler-posted step for when CarInfoLoadTask gets an empty response: it shows a fixed toast
 * using the application context.
 */
package com.ss.android.garage.activity;

import com.ss.android.basicapi.ui.exposure.ToastUtils;

final class NullOutputRunnable implements Runnable {
    final CarInfoLoadTask task;

    NullOutputRunnable(CarInfoLoadTask carInfoLoadTask) {
        this.task = carInfoLoadTask;
    }

    @Override
    public final void run() {
        ToastUtils.showToastText(this.task.activity.getApplicationContext(), "out is null");
    }
}
