/*
 * Keeps one static gyroscope listener that, on each event after the first, multiplies each axis's
 * angular speed by the time since the previous event. It adds the result to a running angle in
 * radians and passes all three angles in degrees to one static listener. register and unregister
 * share the static manager, sensor, timestamp and angle array, and unregister detaches the
 * listener before those fields are cleared.
 */
package com.ss.android.basicapi.ui.view.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Integrates gyroscope angular speed into cumulative angles in degrees since registration; the
 * angles start again from zero on each unregister and register.
 */
public class AcceleroMeterManager {

    public interface OnOrientationChangedListener {
        public void onChanged(float x, float y, float z);
    }

    private static SensorManager mSensorManager;
    private static Sensor mMagneticSensor;
    static OnOrientationChangedListener mOnOrientationChangedListener;
    private static long timestamp;
    private static float[] angle = new float[3];

    private static SensorEventListener mSensorListener = new SensorEventListener() {
        // Event timestamps are in nanoseconds; this factor turns their difference into seconds.
        private static final float NS2S = 1.0f / 1000000000.0f;
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // A zero timestamp marks the first event since registration: with no earlier time
                // to subtract, the event only records its own time.
                if (timestamp != 0) {
                    // Example: events 20,000,000 ns apart give 0.02 s, so 1.5 rad/s on one axis
                    // adds 0.03 rad, about 1.72 degrees.
                    final float dT = (event.timestamp - timestamp) * NS2S;
                    angle[0] += event.values[0] * dT;
                    angle[1] += event.values[1] * dT;
                    angle[2] += event.values[2] * dT;
                    final float x = (float) Math.toDegrees(angle[0]);
                    final float y = (float) Math.toDegrees(angle[1]);
                    final float z = (float) Math.toDegrees(angle[2]);

                    if (mOnOrientationChangedListener != null) {
                        mOnOrientationChangedListener.onChanged(x, y, z);
                    }
                }
                timestamp = event.timestamp;
            }
        }
    };

    private static void init(Context context, OnOrientationChangedListener listener) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // The field named mMagneticSensor holds the default gyroscope; it is null on devices
            // without one, and register then attaches nothing.
            mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        mOnOrientationChangedListener = listener;
    }

    private static void unInit() {
        mSensorManager = null;
        mMagneticSensor = null;
        mOnOrientationChangedListener = null;
        // Clearing the timestamp and angles restarts the integration, so the next registration
        // starts again from zero.
        timestamp = 0;
        angle = new float[3];
    }

    public static void register(Context ctx, OnOrientationChangedListener listener) {
        // Unregisters first, so calling this again replaces the earlier listener and never
        // registers twice. The stored timestamp and angles are cleared, so the first event after
        // re-registering only stores its timestamp.
        unregister();
        init(ctx, listener);
        if (mMagneticSensor != null) {
            mSensorManager.registerListener(mSensorListener, mMagneticSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Removing the listener before unInit matters, because unInit nulls the manager and sensor
     * needed to detach it.
     */
    public static void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener, mMagneticSensor);
        }
        unInit();
    }

}
