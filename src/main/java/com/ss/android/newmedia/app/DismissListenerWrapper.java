/*
 * onDismiss looks up the listener and passes the dialog on only while that listener is still
 * reachable elsewhere; once it has been collected, dismissals are dropped.
 */
package com.ss.android.newmedia.app;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Passes a dialog's dismissal on to a listener that the dialog holds only weakly, so a dialog
 * that outlives its screen does not keep the screen alive.
 */
public class DismissListenerWrapper implements DialogInterface.OnDismissListener {
    private final WeakReference<DialogInterface.OnDismissListener> listenerRef;

    /**
     * The caller must keep its own strong reference to the listener, or it may be collected before
     * the dialog closes.
     */
    public DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogInterface.OnDismissListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
