/*
 * Runs on the activity's handler once CarInfoLoadTask has parsed a successful response, handing
 * the built GarageCarModel to the activity's onCarInfoLoaded.
 */
package com.ss.android.garage.activity;

import com.ss.android.garage.item_model.GarageCarModel;

final class CarInfoShowRunnable implements Runnable {
    final CarInfoLoadTask task;
    final GarageCarModel model;

    CarInfoShowRunnable(CarInfoLoadTask carInfoLoadTask, GarageCarModel garageCarModel) {
        this.task = carInfoLoadTask;
        this.model = garageCarModel;
    }

    @Override
    public final void run() {
        this.task.activity.onCarInfoLoaded(this.model);
    }
}
