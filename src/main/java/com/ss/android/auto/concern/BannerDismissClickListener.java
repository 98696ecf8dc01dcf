package com.ss.android.auto.concern;

import android.view.View;

/**
 * A tap on the banner's ad icon dismisses the banner on the card.
 */
final class BannerDismissClickListener implements View.OnClickListener {
  private final ConcernHeaderView card;

  BannerDismissClickListener(ConcernHeaderView card) {
    this.card = card;
  }

  @Override
  public final void onClick(View v) {
    card.dismissBanner();
  }
}
