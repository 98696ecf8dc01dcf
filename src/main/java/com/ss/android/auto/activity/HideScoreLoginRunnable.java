/*
 * Delayed task that hides the score login view, passing true; the login view's click listeners
 * cancel it.
 */
package com.ss.android.auto.activity;

final class HideScoreLoginRunnable implements Runnable {
    final ConcernDetailFragment fragment;

    HideScoreLoginRunnable(ConcernDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideScoreLoginView(true);
    }
}
