/*
 * Runnable that finishes the header image preload step. The shared isImgPreloadSuccess flag guards
 * the step so that doLastTask runs at most once across all the runnables that set the flag.
 */
package com.ss.android.auto.activity;

final class ConcernImgPreloadRunnable implements Runnable {
    @Override
    public final void run() {
        if(!this.fragment.isImgPreloadSuccess) {
            this.fragment.isImgPreloadSuccess = true;
            this.fragment.doLastTask();
        }

    }

    ConcernImgPreloadRunnable(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    final ConcernDetailFragment fragment;
}
