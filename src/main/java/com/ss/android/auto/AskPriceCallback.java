/*
 * Ties the query-price tracker to the inquiry dialog. Showing stores the partner string given at
 * construction, and hiding clears the stored tracker, so a show and hide pair leaves nothing
 * behind.
 */
package com.ss.android.auto;

import com.ss.android.article.common.StateListener;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;

final class AskPriceCallback implements StateListener {
  final AskPriceDialogProvider owner;
  final String queryPartner;

  AskPriceCallback(AskPriceDialogProvider provider, String queryPartner) {
    owner = provider;
    this.queryPartner = queryPartner;
  }

  @Override
  public final void show() {
    QueryPriceTrackerStore.saveQueryPriceTracker(queryPartner);
  }

  @Override
  public final void hide() {
    QueryPriceTrackerStore.clearQueryPriceTracker();
  }
}
