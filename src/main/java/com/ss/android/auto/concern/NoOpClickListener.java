/*
 * Click listener that does nothing, so its view's taps trigger no action.
 */
package com.ss.android.auto.concern;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  final ConcernHeaderView card;

  @Override
  public final void onClick(View view) {
  }

  NoOpClickListener(ConcernHeaderView card) {
    this.card = card;
  }
}
