/*
 * Adapts a plain View.OnClickListener to the ClickableCard click path: each card click is
 * forwarded to the listener, and a null listener turns clicks into no-ops.
 */
package com.ss.android.auto.concern;

import android.view.View;

import com.ss.android.presenter.click.ClickableCard;

public final class ConcernClickDelegate extends ClickableCard {

  public ConcernClickDelegate(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  protected void onCardClick(View v, Object data) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  private View.OnClickListener clickListener;
}
