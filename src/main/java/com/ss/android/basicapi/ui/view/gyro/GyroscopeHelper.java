/*
 * Turns the gyroscope on and off for one caller at a time, using static state shared with the
 * single GyroscopeListener instance. register first calls unregister, then looks up the default
 * gyroscope and attaches the shared listener at UI delay. Events then reach the stored Listener as
 * the accumulated Y-axis angle in degrees.
 */
package com.ss.android.basicapi.ui.view.gyro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public final class GyroscopeHelper {
    private static SensorManager sensorManager;
    private static Sensor gyroSensor; // 陀螺仪sensor ;
    private static GyroscopeListener gyroListener = new GyroscopeListener();

    /**
     * 开启陀螺仪
     */
    public static void register(Context context, Listener listener) {
        // Dropping any earlier registration here keeps one Listener and one sensor registration
        // active at most.
        unregister() ;
        // 获得传感器管理器 ;
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) ;
            // 获得陀螺仪
            gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) ;
        }
        
        final Listener curListener = listener;
        GyroscopeHelper.listener = curListener;

        // Without a gyroscope the Listener is still stored but is never called.
        if (gyroSensor != null) {
            // 注册listener , 并开启陀螺仪 ;
            sensorManager.registerListener(gyroListener, gyroSensor, SensorManager.SENSOR_DELAY_UI) ;
        }
    }

    /**
     * 停止陀螺仪
     */
    public static void unregister () {
        if (sensorManager != null) {
            sensorManager.unregisterListener(gyroListener, gyroSensor) ;
        }
        sensorManager = null ;
        gyroSensor = null ;
        gyroListener.lastTimestamp = 0;
        GyroscopeHelper.listener = null;
    }

    static Listener listener; 
    public interface Listener {
        void onAngleChanged(float x);
    }
}
