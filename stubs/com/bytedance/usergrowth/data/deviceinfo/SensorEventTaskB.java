// Outside SDK (the user-growth data SDK, served by no registry): the step that puts the
// gyroscope's answer (none on a time-out) into the periodic reading.
package com.bytedance.usergrowth.data.deviceinfo;

import android.hardware.SensorEvent;

final class SensorEventTaskB implements Runnable {
    private final CronSensorCallbackB callback;
    private final SensorEvent event;

    SensorEventTaskB(CronSensorCallbackB callback, SensorEvent event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        if (event != null && event.values != null) {
            for (float value : event.values) {
                callback.builder.addGyroscope(value);
            }
        }
        callback.listener.partDone();
    }
}
