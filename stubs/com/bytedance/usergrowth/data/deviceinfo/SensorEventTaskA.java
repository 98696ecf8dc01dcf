// Outside SDK (the user-growth data SDK, served by no registry): the step that puts the
// accelerometer's answer (none on a time-out) into the periodic reading.
package com.bytedance.usergrowth.data.deviceinfo;

import android.hardware.SensorEvent;

final class SensorEventTaskA implements Runnable {
    private final CronSensorCallbackA callback;
    private final SensorEvent event;

    SensorEventTaskA(CronSensorCallbackA callback, SensorEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        if (event != null && event.values != null) {
            for (float value : event.values) {
                callback.builder.addAccelerometer(value);
            }
        }
        callback.listener.partDone();
    }
}
