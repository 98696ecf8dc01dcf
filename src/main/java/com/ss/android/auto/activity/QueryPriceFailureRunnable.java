/*
 * Shows a string resource toast, sets mCanSubmitClick back to true so the submit button works
 * again, and reports the submit click as failed.
 */
package com.ss.android.auto.activity;

import android.widget.Toast;

import com.ss.android.autoprice.R;

final class QueryPriceFailureRunnable implements Runnable {
    final SpeDealerQueryPriceTask task;

    QueryPriceFailureRunnable(SpeDealerQueryPriceTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Toast.makeText(this.task.activity.getApplicationContext(), this.task.activity.getResources().getString(R.string.qs), Toast.LENGTH_SHORT).show();
        this.task.activity.mCanSubmitClick = true;
        this.task.activity.reportSubmitClickEvent(false);
    }
}
