package com.ss.android.dialog;

import android.content.DialogInterface;

/**
 * Hears a dialog being shown, dismissed and cancelled.
 */
public interface DialogStateListener extends DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
}
