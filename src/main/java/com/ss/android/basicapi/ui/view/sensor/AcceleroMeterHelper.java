/*
 * Turns accelerometer and magnetometer readings into one of four orientation codes (0, 1, 8 or 9)
 * and reports a new code to a single static listener after a short delay. register first calls
 * unregister, then looks up both sensors and attaches one shared sensor listener. unregister
 * detaches it and clears the static fields. Each event stores the latest reading of its sensor.
 * Once both readings exist, they give a rotation matrix, then pitch and roll in whole degrees, and
 * a code is chosen from those. A change is accepted at most once per 200 ms and delivered 250 ms
 * later through the handler, and a newer accepted change cancels the pending delivery.
 */
package com.ss.android.basicapi.ui.view.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class AcceleroMeterHelper {

    private static final boolean DEBUG = true;

    public interface OnOrientationChangedListener {
        public void onChanged(int orientation);
    }

    private static SensorManager mSensorManager;
    private static Sensor mAMSensor;
    private static Sensor mMagneticSensor;
    static OnOrientationChangedListener mOnOrientationChangedListener;
    private static final long DO_JOB_DELAY = 250;
    /**
     * Created when the class is initialised, so delayed jobs run on that thread's looper; the
     * no-argument Handler constructor throws if that thread has no looper.
     */
    static Handler mHandler = new Handler();

    private static SensorEventListener mSensorListener = new SensorEventListener() {
        // Minimum gap in milliseconds between two accepted changes. A differing code seen sooner
        // is dropped, not queued, and is accepted on a later event once the gap has passed, if the
        // reading still differs.
        private static final int TIME_ORIENTATION_CHANGE_INTERVAL = 200;
        /**
         * accelerometer value
         */
        private float[] mGravity;
        /**
         * geomagnetic field vector
         */
        private float[] mGeomagnetic;
        /**
         * device's current orientation
         */
        private int mOrientation = 1;

        // Time of the last accepted change from System.currentTimeMillis; it starts at 0, so the
        // first change always passes the interval check.
        private long mTimeStamp;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int tempOrientation;
            // clone the AM value
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                mGravity = event.values.clone();
            // clone the GM value
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
                mGeomagnetic = event.values.clone();
            // Get the rotation of the mobile phone
            if (mGravity != null && mGeomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];

                // compute the rotation matrix from the sensor data
                if (SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic)) {
                    // getOrientation fills azimuth, pitch and roll in radians at indices 0, 1 and
                    // 2; only pitch and roll are used, and addValue turns them into whole degrees.
                    float orientation[] = new float[3];
                    // get the current rotation
                    SensorManager.getOrientation(R, orientation);
                    // calculate the orientation
                    averagePitch = addValue(orientation[1], pitches);
                    averageRoll = addValue(orientation[2], rolls);
                    tempOrientation = calculateOrientation();
                } else {
                    // getRotationMatrix returns false when it cannot build a matrix from these
                    // readings; -1 then means no result, so the stored orientation is kept.
                    tempOrientation = -1;
                }
                if (tempOrientation != -1 && tempOrientation != mOrientation) {
                    // if rotation change, do some changs. consider delay problem.
                    if (System.currentTimeMillis() - mTimeStamp > TIME_ORIENTATION_CHANGE_INTERVAL) {
                        mOrientation = tempOrientation;
                        mTimeStamp = System.currentTimeMillis();
                        // do the job when the delay is reached.
                        if (mRunnable != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        // The runnable checks the listener only when it runs, so if unregister
                        // clears the listener in the meantime, no call is made.
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (mOnOrientationChangedListener != null) {
                                    mOnOrientationChangedListener.onChanged(tempOrientation);
                                }
                            }
                        };
                        mHandler.postDelayed(mRunnable, DO_JOB_DELAY);
                    } // end - if, time period judgment
                } // end - if, orientation change judgment
            } // end - if, RM judgment

        }

        // With one sample, the average that addValue returns equals the newest rounded value.
        private static final int MAX_SAMPLES = 1;
        private final float[] pitches = new float[MAX_SAMPLES];
        private final float[] rolls = new float[MAX_SAMPLES];
        private float averagePitch;
        private float averageRoll;
        private Runnable mRunnable;

        /**
         * after computed the data. use this method to add
         */
        private float addValue(float value, float[] array) {
            float average = 0;
            // Example: 0.5 rad gives 28.65 degrees, which rounds to 29, so slot 0 and the returned
            // average are both 29.
            array[0] = (float)Math.round(Math.toDegrees(value));
            for (int i = 0; i < MAX_SAMPLES; i++)
                average += array[i];
            average /= MAX_SAMPLES;
            return average;
        }

        /**
         * Calculate Orientation
         */
        private int calculateOrientation() {
            // This branch gives hysteresis: while the code is 1 or 9, only the sign of pitch
            // matters as long as roll stays strictly between -30 and 30. Example: pitch 20 and
            // roll 10 give 9 when the current code is 1, but 8 when it is 0.
            if ((mOrientation == 1 || mOrientation == 9)
                    && (averageRoll > -30)
                    && (averageRoll < 30)) {
                if (averagePitch > 0) {
                    return 9;
                }
                return 1;
            } else {
                // Otherwise a pitch of at least 30 degrees either way picks 9 or 1 by its sign,
                // and a smaller pitch picks 8 for positive roll and 0 otherwise.
                if (Math.abs(averagePitch) >= 30) {
                    if (averagePitch > 0)
                        return 9;
                    return 1;
                } else {
                    if (averageRoll > 0)
                        return 8;
                    return 0;
                }
            }
        }
    };

    /**
     * init sensor manager and listener
     */
    private static void init(Context context, OnOrientationChangedListener listener) {
        // Lookup happens only while the manager is null; unregister clears it, so each register
        // fetches the service and both sensors again. getDefaultSensor returns null for a sensor
        // the device lacks.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            mAMSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        mOnOrientationChangedListener = listener;
    }

    /**
     * un init, free all the resources
     */
    private static void unInit() {
        mSensorManager = null;
        mAMSensor = null;
        mMagneticSensor = null;
        mOnOrientationChangedListener = null;
    }

    /**
     * Calling unregister first means a second call replaces the listener instead of attaching
     * twice. Listening starts only when both sensors exist; otherwise the listener is stored but
     * never called. The anonymous listener's readings, last code and timestamp are not reset here.
     */
    public static void register(Context context, OnOrientationChangedListener listener) {
        unregister();
        init(context, listener);
        if (mAMSensor != null && mMagneticSensor != null) {
            mSensorManager.registerListener(mSensorListener, mAMSensor, SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mSensorListener, mMagneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Detaching must come before unInit, which nulls the manager and sensors needed to remove the
     * listener.
     */
    public static void unregister() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener, mAMSensor);
            mSensorManager.unregisterListener(mSensorListener, mMagneticSensor);
        }
        unInit();
    }
}
