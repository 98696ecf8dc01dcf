/*
 * Tap handler for the footer's retry layout that calls the current model's RetryListener if one is
 * set.
 */
package com.ss.android.basicapi.ui.datarefresh.defaultimpl;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
  final FooterItem footerItem;

  RetryClickListener(FooterItem footerItem) {
    this.footerItem = footerItem;
  }

  @Override
  public final void onClick(View view) {
    // The model is read at tap time, so a listener set after binding still receives the tap.
    if (((FooterModel) footerItem.mModel).listener != null) {
      ((FooterModel) footerItem.mModel).listener.onRetry();
    }
  }
}
