/*
 * Forwards a cancel of the showConfirmDialog dialog, such as a back press, to the callback's
 * onCancleHappened.
 */
package com.ss.android.ad.action;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  final AdAction.DialogCallback callback;

  CancelListener(AdAction.DialogCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    callback.onCancleHappened();
  }
}
