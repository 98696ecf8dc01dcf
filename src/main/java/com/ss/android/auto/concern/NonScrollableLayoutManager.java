/*
 * Lays list items out in one horizontal, non-reversed row that the user cannot scroll, because
 * horizontal scrolling is reported as unavailable.
 */
package com.ss.android.auto.concern;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

final class NonScrollableLayoutManager extends LinearLayoutManager {
  final ConcernHeaderView card;

  @Override
  public final boolean canScrollHorizontally() {
    return false;
  }

  NonScrollableLayoutManager(ConcernHeaderView card, Context context) {
    super(context, 0, false);
    this.card = card;
  }

}
