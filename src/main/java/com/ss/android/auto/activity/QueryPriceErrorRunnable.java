/*
 * Main-thread error handler for a failed dealer price inquiry request. It shows the qs string as a
 * short toast (duration 0 is LENGTH_SHORT) and restores the inquiry button's label and enabled
 * state so the user can try again.
 */
package com.ss.android.auto.activity;

import android.widget.Toast;

import com.ss.android.autoprice.R;

final class QueryPriceErrorRunnable implements Runnable {
  @Override
  public final void run() {
    Toast.makeText(this.task.activity.getApplicationContext(),
        this.task.activity.getResources().getString(R.string.qs), 0).show();
    this.task.priceView.setText("立即询价");
    this.task.priceView.setEnabled(true);
  }

  QueryPriceErrorRunnable(QueryPriceTask task) {
    this.task = task;
  }

  final QueryPriceTask task;
}
