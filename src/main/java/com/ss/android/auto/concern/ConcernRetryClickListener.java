package com.ss.android.auto.concern;

import android.view.View;

/**
 * The retry tap only dismisses the banner on the card.
 */
final class ConcernRetryClickListener implements View.OnClickListener {
  private final ConcernHeaderView card;

  ConcernRetryClickListener(ConcernHeaderView card) {
    this.card = card;
  }

  @Override
  public final void onClick(View v) {
    card.dismissBanner();
  }
}
