/*
 * Checks that unregistering GyroscopeHelper and registering it again does not count the time in
 * between as turning. The test adds a gyroscope to Robolectric's sensor manager and sends events
 * of 0.1 rad/s about the y axis through the shadow. It then collects the angles that the helper
 * hands to its callback.
 */
package com.ss.android.basicapi.ui.view.gyro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GyroscopeHelperTest {

    @Test
    public void aPauseBetweenUnregisterAndRegisterAddsNoTurn() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(manager).addSensor(gyro);
        List<Float> angles = new ArrayList<>();

        GyroscopeHelper.register(context, angles::add);
        send(manager, gyro, 1_000_000_000L);
        send(manager, gyro, 2_000_000_000L); // 1 s at 0.1 rad/s
        GyroscopeHelper.unregister();
        GyroscopeHelper.register(context, angles::add);
        send(manager, gyro, 12_000_000_000L); // the first event after a 10 s pause
        send(manager, gyro, 13_000_000_000L);

        // The angles are running totals in degrees. The 1 s step gives 0.1 rad, and after
        // registering again only the step from 12 s to 13 s adds another 0.1 rad, for 0.2.
        // Counting the 10 s pause at 0.1 rad/s would add 1 rad more.
        assertEquals(Math.toDegrees(0.1), angles.get(0), 0.01);
        assertEquals(Math.toDegrees(0.2), angles.get(1), 0.01);
        assertEquals(2, angles.size());
        GyroscopeHelper.unregister();
    }

    /**
     * Each event carries a rate of 0.1 on the y axis and zero on the others, with the given
     * timestamp in nanoseconds.
     */
    private static void send(SensorManager manager, Sensor gyro, long timestamp) {
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gyro).setValues(new float[] {0f, 0.1f, 0f}).setTimestamp(timestamp).build());
    }
}
