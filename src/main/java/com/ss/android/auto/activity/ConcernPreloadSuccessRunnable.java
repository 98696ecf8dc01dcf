/*
 * Main-thread completion step for a header image preload. It ends the timing stage chosen by the
 * subscriber flag, runs doLastTask once through isImgPreloadSuccess, and then sends monitor info
 * if the last task has already run.
 */
package com.ss.android.auto.activity;

import com.ss.android.timing.StageTracker;

final class ConcernPreloadSuccessRunnable implements Runnable {
    @Override
    public final void run() {
        String stageName = subscriber.isSuccess ? StageTracker.carSeriesFirstPreloadHeaderImg: StageTracker.carSeriesLastPreloadHeaderImg;
        StageTracker.markStageEnd(stageName);
        if (!subscriber.fragment.isImgPreloadSuccess) {
            subscriber.fragment.isImgPreloadSuccess = true;
            subscriber.fragment.doLastTask();
        }

        if (subscriber.fragment.isAlreadyDoLastTask) {
            subscriber.fragment.sendMonitorInfo();
        }
    }


    ConcernPreloadSuccessRunnable(ConcernPreloadSubscriber preloadSubscriber) {
        this.subscriber = preloadSubscriber;
    }

    final ConcernPreloadSubscriber subscriber;
}
