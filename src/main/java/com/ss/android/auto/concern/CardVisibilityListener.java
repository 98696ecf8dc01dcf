/*
 * Forwards each visibility change of the watched view to the card's banner visibility handler,
 * passing only the visible flag.
 */
package com.ss.android.auto.concern;

import android.view.View;

import com.ss.android.view.VisibilityDetectableView;

final class CardVisibilityListener implements VisibilityDetectableView.OnVisibilityChangedListener {
  private final ConcernHeaderView card;

  @Override
  public final void onVisibilityChanged(View view, boolean visible) {
    card.onBannerVisibilityChanged(visible);
  }

  CardVisibilityListener(ConcernHeaderView card) {
    this.card = card;
  }
}
