/*
 * Runs when the handler delay set by SensorOnceReader.registerWithTimeout expires. If the shared
 * flag is still false, it claims it, unregisters the one-shot listener and reports onTimeout. If
 * an event already claimed the flag, it does nothing.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.hardware.SensorEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

final class TimeoutRunnable implements Runnable
{
    final SensorOnceReader reader;
    final AtomicBoolean fired;
    final SensorOnceReader.OneShotSensorListener listener;
    final SensorOnceReader.SensorCallback callback;
    
    TimeoutRunnable(final SensorOnceReader reader, final AtomicBoolean atomicBoolean, final SensorOnceReader.OneShotSensorListener listener, final SensorOnceReader.SensorCallback callback) {
        this.reader = reader;
        this.fired = atomicBoolean;
        this.listener = listener;
        this.callback = callback;
    }
    
    public final void run() {
        if (!this.fired.getAndSet(true)) {
            try {
                // Unregistering before onTimeout stops further deliveries, and any failure here is
                // ignored so onTimeout still runs.
                this.reader.sensorManager.unregisterListener((SensorEventListener)this.listener);
            }
            catch (Throwable t) {}
            this.callback.onTimeout();
        }
    }
}
