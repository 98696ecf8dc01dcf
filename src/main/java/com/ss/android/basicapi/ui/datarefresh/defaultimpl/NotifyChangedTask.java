/*
 * Runnable that rebinds the adapter's last position; RecyclerRefreshController posts it to redraw
 * the footer after a delay.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

final class NotifyChangedTask implements Runnable {
  final RecyclerRefreshController controller;
  final SimpleRecyclerAdapter adapter;

  NotifyChangedTask(RecyclerRefreshController controller, SimpleRecyclerAdapter adapter) {
    this.controller = controller;
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    // The item count is read when the task runs, not when it was posted, so rows added in between
    // change which position is notified.
    adapter.notifyItemChanged(adapter.getItemCount() - 1);
  }
}
