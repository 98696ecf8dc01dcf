/*
 * Posted 700 ms after refresh results load; it only asks the fragment to autoplay the first
 * eligible visible video.
 */
package com.ss.android.auto.drivers.feed;

final class DelayedPlayFirstRunnable implements Runnable {
    final AutoPlayVideoFragment fragment;

    DelayedPlayFirstRunnable(AutoPlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.cacheVideoModels();
    }
}
