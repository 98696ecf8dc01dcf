/*
 * Runnable that swaps the loading view for the fragment's error state, provided the hosting
 * activity is not finishing.
 */
package com.ss.android.garage.activity;

import android.view.View;

/**
 * The compare request failed: loading ends and the error page shows.
 */
final class RequestErrorRunnable implements Runnable {
    final CarCompareFragment fragment;

    RequestErrorRunnable(CarCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A finishing activity returns early, so no view of a closing screen is changed.
        if (fragment.isActivityFinish()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showDataError();
    }
}
