// Outside SDK (the anti-fraud device check, served by no registry): its gyroscope reader. start()
// listens to the gyroscope and keeps the last reading; GyroNotifier, run when the reading window
// ends, wakes the threads waiting on the lock and resets the state.
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

final class GyroSensor {
    final State state;

    GyroSensor(Context context) {
        state = new State(context);
    }

    /** Reads the gyroscope for the given time, then GyroNotifier ends the reading. */
    void start(long millis) {
        synchronized (state.lock) {
            if (state.running) {
                return;
            }
            state.running = state.register();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new GyroNotifier(this), millis);
    }

    static final class State implements SensorEventListener {
        final Object lock = new Object();
        boolean running;
        boolean ready;
        boolean calibrated;
        final float[] values = new float[3];
        private final SensorManager sensorManager;

        State(Context context) {
            sensorManager = context != null
                    ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        }

        boolean register() {
            Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
            return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        void resetSensor() {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            synchronized (lock) {
                System.arraycopy(event.values, 0, values, 0, Math.min(3, event.values.length));
                ready = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            calibrated = accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM;
        }
    }
}
