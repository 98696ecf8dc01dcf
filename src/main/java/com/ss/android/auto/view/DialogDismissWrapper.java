/*
 * Dismiss listener that calls hide() on the supplied StateListener whenever the dialog goes away,
 * and ignores the event when that listener is null.
 */
package com.ss.android.auto.view;

import android.content.DialogInterface;

import com.ss.android.article.common.StateListener;

final class DialogDismissWrapper
        implements DialogInterface.OnDismissListener
{
    final StateListener dialogCallback;

    DialogDismissWrapper(StateListener stateListener)
    {
        this.dialogCallback = stateListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        if (this.dialogCallback != null)
            this.dialogCallback.hide();
    }
}
