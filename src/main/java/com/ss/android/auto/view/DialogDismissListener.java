/*
 * Adapts a dialog's dismiss event to the StateListener given at construction by calling its
 * hide(); with a null listener, dismissal does nothing.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final StateListener dialogCallback;

  DialogDismissListener(StateListener stateListener)
  {
    this.dialogCallback = stateListener;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    if (this.dialogCallback != null)
      this.dialogCallback.hide();
  }
}
