/*
 * Forwards dialog show, dismiss and cancel events to a listener held only through a weak
 * reference, so this wrapper does not keep that listener alive. Once the listener has been
 * collected, each event is silently dropped.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;

import com.ss.android.dialog.DialogStateListener;

import java.lang.ref.WeakReference;

public final class WeakDialogListener implements DialogStateListener {
    private final WeakReference<DialogStateListener> listenerRef;

    public WeakDialogListener(DialogStateListener dialogStateListener) {
        this.listenerRef = new WeakReference<>(dialogStateListener);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Each callback reads the reference once into a local, so the listener cannot be cleared
        // between the null check and the call.
        DialogStateListener dialogStateListener = this.listenerRef.get();
        if (dialogStateListener != null) {
            dialogStateListener.onShow(dialogInterface);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogStateListener dialogStateListener = this.listenerRef.get();
        if (dialogStateListener != null) {
            dialogStateListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogStateListener dialogStateListener = this.listenerRef.get();
        if (dialogStateListener != null) {
            dialogStateListener.onCancel(dialogInterface);
        }
    }
}
