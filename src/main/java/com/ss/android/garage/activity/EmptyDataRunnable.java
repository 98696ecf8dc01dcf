/*
 * Ends a compare load that produced nothing: unless the activity is finishing, loadingView hides
 * and showDataError takes over, while loadingContent is left unchanged.
 */
package com.ss.android.garage.activity;

import android.view.View;

/**
 * The compare request gave no answer: loading ends and the error page shows.
 */
final class EmptyDataRunnable implements Runnable {
    final CarCompareFragment fragment;

    EmptyDataRunnable(CarCompareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isActivityFinish()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showDataError();
    }
}
