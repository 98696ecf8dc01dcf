/*
 * Deferred start held by PullLoadingView until setComposition; it plays without startAnimation's
 * isAnimating check.
 */
package com.ss.android.basicapi.framework.view;

final class PullLoadingStartTask implements Runnable {

    final PullLoadingView owner;
    
    PullLoadingStartTask(PullLoadingView view) {
        owner = view;
    }

    @Override
    public final void run() {
        owner.useHardwareAcceleration();
        owner.playAnimation();
    }
}
