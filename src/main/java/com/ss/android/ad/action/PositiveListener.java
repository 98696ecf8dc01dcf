/*
 * Forwards the positive button of the showConfirmDialog dialog to the callback's
 * onPositiveButtonClick.
 */
package com.ss.android.ad.action;

import android.content.DialogInterface;

final class PositiveListener
  implements DialogInterface.OnClickListener
{
  final AdAction.DialogCallback callback;

  PositiveListener(AdAction.DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    callback.onPositiveButtonClick();
  }
}
