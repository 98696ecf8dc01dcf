/*
 * Adapts a one-shot sensor reading to the cron collection path by passing the event to
 * CronInfoCollector.submit, wrapped in a SensorEventTaskA together with this callback.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.hardware.SensorEvent;

final class CronSensorCallbackA implements SensorOnceReader.SensorCallback
{
    final CronInfoCollector.CollectTask listener;
    final DeviceInfo.CronUploadInfo.Builder builder;
    
    CronSensorCallbackA(final CronInfoCollector.CollectTask listener, final DeviceInfo.CronUploadInfo.Builder builder) {
        this.listener = listener;
        this.builder = builder;
    }
    
    public final void onSensorEvent(final SensorEvent sensorEvent) {
        CronInfoCollector.submit(new SensorEventTaskA(this, sensorEvent));
    }
    
    public final void onTimeout() {
        // A timeout reuses the event path with a null event, so a task is still submitted when no
        // reading arrives.
        this.onSensorEvent(null);
    }
}
