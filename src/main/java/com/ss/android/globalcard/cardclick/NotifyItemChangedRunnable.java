/*
 * Runnable that applies a RecyclerView partial update. When run, it calls notifyItemChanged on the
 * stored adapter for the stored row position with the payload map. DriversCircleFollowCallback
 * posts it to the main-thread handler so that the update happens on the UI thread.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;

import java.util.Map;

final class NotifyItemChangedRunnable implements Runnable {
  final DriversCircleClickAction owner;
  final SimpleRecyclerAdapter adapter;
  final int position;
  final Map payloads;

  NotifyItemChangedRunnable(DriversCircleClickAction owner, SimpleRecyclerAdapter adapter, int position, Map payloads) {
    this.owner = owner;
    this.adapter = adapter;
    this.position = position;
    this.payloads = payloads;
  }

  @Override
  public final void run() {
    adapter.notifyItemChanged(position, payloads);
  }
}
