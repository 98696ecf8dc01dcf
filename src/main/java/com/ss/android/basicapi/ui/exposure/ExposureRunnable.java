/*
 * Delayed task for ExposureTracker: clears the delaying flag, then reruns finishCheck to complete
 * hiding.
 */
package com.ss.android.basicapi.ui.exposure;

final class ExposureRunnable implements Runnable {
    final ExposureTracker owner;

    ExposureRunnable(ExposureTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.delaying = false;
        this.owner.finishCheck();
    }
}
