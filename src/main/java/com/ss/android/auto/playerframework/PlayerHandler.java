/*
 * Handler that forwards each non-null message to a listener held only through a weak reference, so
 * a queued handler does not keep its listener alive; once the listener is collected, messages are
 * dropped.
 */
package com.ss.android.auto.playerframework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class PlayerHandler extends Handler {
    WeakReference<MessageListener> listenerRef;

    public static interface MessageListener {
        void onMessage(Message message);
    }

    /**
     * Binds to the calling thread's Looper, as Android's Handler constructor without a looper
     * does.
     */
    public PlayerHandler(MessageListener messageListener) {
        this.listenerRef = new WeakReference<>(messageListener);
    }

    public PlayerHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        this.listenerRef = new WeakReference<>(messageListener);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        MessageListener messageListener = this.listenerRef.get();
        if (messageListener != null && message != null) {
            messageListener.onMessage(message);
        }
    }
}
