/*
 * Completion callback for a join request sent from the drivers-circle card. When onDone runs, it
 * builds a payload naming the tapped entry and a follow state of 1. It then posts a partial
 * refresh of the card's row to the owner's main-thread handler.
 */
package com.ss.android.globalcard.cardclick;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.cardaction.FeedCallback;

import java.util.HashMap;
import java.util.Map;

final class DriversCircleFollowCallback implements FeedCallback {
  final DriversCircleClickAction owner;
  final SimpleRecyclerAdapter adapter;
  final int subPos;
  final int position;

  DriversCircleFollowCallback(DriversCircleClickAction owner, SimpleRecyclerAdapter adapter, int subPos, int position) {
    this.owner = owner;
    this.adapter = adapter;
    this.subPos = subPos;
    this.position = position;
  }

  @Override
  public final void onDone() {
    if (adapter != null) {
      // Sent as the notifyItemChanged payload, so the adapter can rebind only this entry rather
      // than the whole row.
      Map<String, Object> payloads = new HashMap<>();
      payloads.put("sub_position", subPos);
      payloads.put("follow_state", 1);

      owner.mainHandler2.post(new NotifyItemChangedRunnable(owner, adapter, position, payloads));
    }
  }
}
