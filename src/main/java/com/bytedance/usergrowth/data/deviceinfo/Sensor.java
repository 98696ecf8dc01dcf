package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.atomic.AtomicBoolean;

class Sensor {

    public interface SensorUpdateListener {
        void update(SensorEvent event);

        void onTimeout();
    }

    /**
     * 传感器的HandlerClient。
     */
    private final Handler mHandler;
    private final int mSensorType;
    private Sensor.SensorCallback mCallback;
    final SensorManager mSensorManager;

    private android.hardware.Sensor mSensor;

    Sensor(Context context, Handler handler, int sensorType) {
        mHandler = handler;
        mSensorType = sensorType;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(sensorType);
        }
    }

    public boolean asyncCheckUpdate(final SensorUpdateListener listener, long timeout) {
        if (mSensor == null || mSensorManager == null || listener == null) {
            return false;
        }
        final AtomicBoolean hasChanged = new AtomicBoolean(false);
        final SensorCallback callback = new SensorCallback(hasChanged, listener);
        if (mCallback != null) {
            try {
                mSensorManager.unregisterListener(mCallback);
            } catch (Throwable e) {
            }
            // need do nothing
        }
        mCallback = callback;
        final boolean hasTimeout = (timeout > 0);
        final Runnable timeoutRunnable = hasTimeout ? new Runnable() {
            @Override
            public void run() {
                if (!hasChanged.getAndSet(true)) {
                    try {
                        mSensorManager.unregisterListener(callback);
                    } catch (Throwable e) {
                    }
                    listener.onTimeout();
                }
            }
        } : null;

        if (hasTimeout) {
            mHandler.postDelayed(timeoutRunnable, timeout);
        }

        boolean res = false;
        try {
            res = mSensorManager.registerListener(mCallback, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (!res) {
            mSensorManager.unregisterListener(mCallback);
            mCallback = null;
        }
        if (!res && hasTimeout) {
            mHandler.removeCallbacks(timeoutRunnable);
        }
        return res;
    }

    class SensorCallback implements SensorEventListener {

        private final AtomicBoolean mHasChanged;
        private final SensorUpdateListener mListener;

        SensorCallback(AtomicBoolean hasChanged, SensorUpdateListener listener) {
            mHasChanged = hasChanged;
            mListener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null || event.sensor.getType() != mSensorType) {
                return;
            }
            if (!mHasChanged.getAndSet(true)) {
                mListener.update(event);
                if (mSensorManager != null) {
                    try {
                        mSensorManager.unregisterListener(this);
                    } catch (Throwable e) {
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int i) {
        }
    }
}
