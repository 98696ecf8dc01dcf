// Outside SDK (the user-growth data SDK, served by no registry): its periodic collector. Each
// CollectTask reads the accelerometer and the gyroscope once (each with a time-out) into a
// CronUploadInfo. The SDK's upload is a stand-in here: the last reading is only kept.
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

final class CronInfoCollector {
    private static final long DEFAULT_SENSOR_TIMEOUT = 10 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    static volatile DeviceInfo.CronUploadInfo lastInfo;

    private final Context context;
    private final Handler handler;
    private final long timeout;

    CronInfoCollector(Context context, DeviceInfoCollector owner, Handler handler) {
        this(context, handler, DEFAULT_SENSOR_TIMEOUT);
    }

    CronInfoCollector(Context context, Handler handler, long timeout) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.handler = handler;
        this.timeout = timeout;
    }

    /** Runs a step of a collection (a sensor answer) off the sensor thread. */
    static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }

    final class CollectTask implements Runnable {
        private final AtomicInteger pending = new AtomicInteger(2);
        private DeviceInfo.CronUploadInfo.Builder builder;

        CollectTask(byte unused) {
        }

        @Override
        public void run() {
            builder = DeviceInfo.CronUploadInfo.newBuilder().setTime(System.currentTimeMillis());
            if (!new SensorOnceReader(context, handler, Sensor.TYPE_ACCELEROMETER)
                    .registerWithTimeout(new CronSensorCallbackA(this, builder), timeout)) {
                partDone();
            }
            if (!new SensorOnceReader(context, handler, Sensor.TYPE_GYROSCOPE)
                    .registerWithTimeout(new CronSensorCallbackB(this, builder), timeout)) {
                partDone();
            }
        }

        /** One sensor answered or timed out; when both have, the reading is complete. */
        void partDone() {
            if (pending.decrementAndGet() == 0) {
                lastInfo = builder.build();
            }
        }
    }
}
