/*
 * Runnable that wakes the threads waiting on its owner's state lock, resets the owner's sensor and
 * clears the running, ready and calibrated flags.
 */
package com.bytedance.common.antifraud.functionlality;

import com.bytedance.common.utility.Logger;

final class GyroNotifier implements Runnable {
    final GyroSensor owner;

    GyroNotifier(GyroSensor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Logger.d("Sensor-Gyro", "notifyAll");
        owner.state.lock.notifyAll();
        owner.state.resetSensor();
        owner.state.running = owner.state.ready = owner.state.calibrated = false;
    }
}
