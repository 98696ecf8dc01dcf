/*
 * A Handler that forwards each message on its looper to a weakly held listener, so queued messages
 * do not keep that listener reachable.
 */
package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    private final WeakReference<Callback2> listenerRef;

    public WeakHandler(Looper looper, Callback2 listener) {
        super(looper);
        this.listenerRef = new WeakReference<Callback2>(listener);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        Callback2 listener = this.listenerRef.get();
        // Once the listener has been collected, or for a null message, the message is dropped
        // silently.
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface Callback2 {
        void onMessage(Message message);
    }
}
