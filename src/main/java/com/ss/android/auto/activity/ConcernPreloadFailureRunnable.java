/*
 * Main-thread completion step for a header image preload. It ends the timing stage chosen by the
 * subscriber's flag and runs the fragment's last task once.
 */
package com.ss.android.auto.activity;

import com.ss.android.timing.StageTracker;

final class ConcernPreloadFailureRunnable implements Runnable {
    @Override
    public final void run() {
        // A true flag ends the first preload stage and a false flag ends the last preload stage.
        String stageName = subscriber.isSuccess ? StageTracker.carSeriesFirstPreloadHeaderImg: StageTracker.carSeriesLastPreloadHeaderImg;
        StageTracker.markStageEnd(stageName);
        if(!this.subscriber.fragment.isImgPreloadSuccess) {
            this.subscriber.fragment.isImgPreloadSuccess = true;
            this.subscriber.fragment.doLastTask();
        }

        // Monitor info is sent only after the fragment has recorded that its last task ran.
        if (subscriber.fragment.isAlreadyDoLastTask) {
            subscriber.fragment.sendMonitorInfo();
        }
    }

    ConcernPreloadFailureRunnable(ConcernPreloadSubscriber preloadSubscriber) {
        this.subscriber = preloadSubscriber;
    }

    final ConcernPreloadSubscriber subscriber;
}
