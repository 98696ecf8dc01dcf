/*
 * Handler bound to the given looper that passes each non-null message to a listener held only
 * weakly. Once the listener has been collected, arriving messages are dropped.
 */
package com.ss.android.account.share.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class MainThreadHandler extends Handler {
    WeakReference<MessageListener> listenerRef;

    public MainThreadHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
    public interface MessageListener {
        void onMessage(Message msg);
    }
}
