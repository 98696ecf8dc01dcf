package com.ss.android.basicapi.ui.view.gyro;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Integrates angular velocity over time; the accumulated angles survive unregister and register,
 * so a later session continues from the old totals. Unregister clears the last timestamp, so the
 * pause between sessions is not integrated.
 */
final class GyroscopeListener implements SensorEventListener {
    private float[] angles = new float[3];
    long lastTimestamp;

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // 当陀螺仪发生改变时调用
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // 有上一次的时间戳时才累加转动角度
            if (lastTimestamp != 0) {
                // 纳秒转换为秒
                final float dT = (sensorEvent.timestamp - lastTimestamp) * 1.0e-9f;
                // 单位是rad/s，1 rad/s = 57.2957795 °/s， 以下是将3个轴方向的陀螺仪输的值转化为角度值，然后再将每个dT内累加的转动角度叠加起来
                angles[0] += sensorEvent.values[0] * dT;
                // Each axis accumulates radians; for example 0.5 rad/s over 0.02 s adds 0.01 rad.
                angles[1] += sensorEvent.values[1] * dT;
                angles[2] += sensorEvent.values[2] * dT;
                // x轴方向的角度
                float angleX = (float) Math.toDegrees(angles[0]);
                // y轴
                float angleY = (float) Math.toDegrees(angles[1]);
                // z轴
                float angleZ = (float) Math.toDegrees(angles[2]);
                // Only the Y-axis angle in degrees is reported; X and Z are computed but unused
                // here.
                if (GyroscopeHelper.listener != null) {
                    GyroscopeHelper.listener.onAngleChanged(angleY);
                }
            }
            // Stored even for the first event, so integration starts from the second event.
            lastTimestamp = sensorEvent.timestamp;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
