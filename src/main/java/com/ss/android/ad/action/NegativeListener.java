/*
 * Forwards the negative button of the showConfirmDialog dialog to the callback's
 * onNegativeButtonClick.
 */
package com.ss.android.ad.action;

import android.content.DialogInterface;

final class NegativeListener
  implements DialogInterface.OnClickListener
{
  final AdAction.DialogCallback callback;

  NegativeListener(AdAction.DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    callback.onNegativeButtonClick();
  }
}
