/*
 * Handles a compare answer with a failure status: unless the activity is finishing, the loading
 * view hides and the same error page as for an empty answer appears. The response content doesn't
 * change what is shown.
 */
package com.ss.android.garage.activity;

import android.view.View;

import org.json.JSONObject;

/**
 * The compare request answered with a failure status: loading ends and the error page shows.
 */
final class ErrorResponseRunnable implements Runnable {
    final CarCompareFragment fragment;
    final JSONObject response;

    ErrorResponseRunnable(CarCompareFragment fragment, JSONObject response) {
        this.fragment = fragment;
        this.response = response;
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
