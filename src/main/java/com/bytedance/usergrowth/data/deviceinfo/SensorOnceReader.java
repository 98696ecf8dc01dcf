/*
 * Reads a single event from one sensor type, optionally bounded by a timeout. registerWithTimeout
 * shares one AtomicBoolean between a OneShotSensorListener and a TimeoutRunnable posted on the
 * supplied handler. Whichever calls getAndSet first wins, so for one registration the callback
 * gets either onSensorEvent or onTimeout, never both, and the winner unregisters the listener.
 * Each reader tracks one active listener, and a new registration unregisters the previous one.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.util.concurrent.atomic.AtomicBoolean;

final class SensorOnceReader
{
    private final Handler handler;
    final SensorManager sensorManager;
    private Sensor sensor;
    private final int sensorType;
    private OneShotSensorListener activeListener;
    
    SensorOnceReader(final Context context, final Handler handler, final int sensorType) {
        this.handler = handler;
        this.sensorType = sensorType;
        // "sensor" is Context.SENSOR_SERVICE. If no manager or no default sensor of this type
        // exists, sensor stays null and every registration returns false.
        this.sensorManager = (SensorManager)context.getSystemService("sensor");
        if (this.sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(sensorType);
        }
    }
    
    // Registers a listener for a single event; with a positive timeout the callback's
    // onTimeout runs instead if no event has arrived by then.
    public final boolean registerWithTimeout(final SensorCallback sensorCallback, final long timeoutMs) {
        if (this.sensor == null || this.sensorManager == null) {
            return false;
        }
        // A fresh flag per registration keeps an earlier registration's outcome from suppressing
        // this one.
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        final OneShotSensorListener listener = new OneShotSensorListener(atomicBoolean, sensorCallback);
        if (this.activeListener != null) {
            try {
                this.sensorManager.unregisterListener((SensorEventListener)this.activeListener);
            }
            catch (Throwable t) {}
        }
        this.activeListener = listener;
        // A timeout of 0 or less means waiting with no limit for the first event.
        final boolean hasTimeout = timeoutMs > 0L;
        Runnable runnable = null;
        if (hasTimeout) {
            runnable = new TimeoutRunnable(this, atomicBoolean, listener, sensorCallback);
            // The timer is posted before registering and removed below if registration fails, so a
            // failed call leaves no pending timeout.
            this.handler.postDelayed(runnable, timeoutMs);
        }
        boolean registered;
        try {
            // The delay value 3 is SensorManager.SENSOR_DELAY_NORMAL. An exception thrown here is
            // logged and treated like a false result.
            registered = this.sensorManager.registerListener((SensorEventListener)this.activeListener, this.sensor, 3);
        }
        catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
            registered = false;
        }
        if (!registered) {
            this.sensorManager.unregisterListener((SensorEventListener)this.activeListener);
            this.activeListener = null;
        }
        if (!registered && hasTimeout) {
            this.handler.removeCallbacks(runnable);
        }
        return registered;
    }
    
    final class OneShotSensorListener implements SensorEventListener
    {
        private final AtomicBoolean fired;
        private final SensorCallback callback;
        
        OneShotSensorListener(final AtomicBoolean fired, final SensorCallback callback) {
            this.fired = fired;
            this.callback = callback;
        }
        
        @Override
        public final void onSensorChanged(final SensorEvent event) {
            // Events from other sensor types are ignored. getAndSet lets only the first matching
            // event through, even if the timeout runs at the same moment on the handler thread.
            if (event != null && event.sensor.getType() == SensorOnceReader.this.sensorType) {
                if (!this.fired.getAndSet(true)) {
                    // The callback runs before unregistering. Any events arriving in between are
                    // dropped by the already-set flag.
                    this.callback.onSensorEvent(event);
                    if (SensorOnceReader.this.sensorManager != null) {
                        try {
                            SensorOnceReader.this.sensorManager.unregisterListener(this);
                        }
                        catch (Throwable t) {}
                    }
                }
            }
        }
        
        @Override
        public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {}
    }
    
    /**
     * For a single registration, at most one of these two methods is called.
     */
    public interface SensorCallback
    {
        void onSensorEvent(final SensorEvent event);
        
        void onTimeout();
    }
}
