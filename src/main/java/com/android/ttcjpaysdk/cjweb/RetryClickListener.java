/*
 * Retry button handler: marks a retry as pending, then reloads when the network is available, or
 * shows the error layout again otherwise.
 */
package com.android.ttcjpaysdk.cjweb;

import android.view.View;

import com.android.ttcjpaysdk.cjutils.CJPayUtils;

final class RetryClickListener implements View.OnClickListener {
    final TTCJH5PayActivity activity;

    RetryClickListener(TTCJH5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Cleared again when the page finishes or an error layout is shown.
        this.activity.retryPending = true;
        if (CJPayUtils.isNetworkAvailable(this.activity)) {
            this.activity.loadPage();
        } else {
            this.activity.showErrorState();
        }

    }
}
