/*
 * Adapts a dialog's show event to the StateListener given at construction by calling its show();
 * with a null listener, nothing happens.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class DialogShowListener
  implements DialogInterface.OnShowListener
{
  final StateListener dialogCallback;

  DialogShowListener(StateListener stateListener)
  {
    this.dialogCallback = stateListener;
  }

  @Override
  public final void onShow(DialogInterface paramDialogInterface)
  {
    if (this.dialogCallback != null)
      this.dialogCallback.show();
  }
}
