/*
 * Connects Handler delivery to the MessageListener interface. One constructor uses the current
 * thread's looper and the other takes a looper from the caller.
 */
package com.ss.android.ad.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its listener weakly, so a pending message does not keep a web view or page
 * alive; messages that arrive after the listener is gone are dropped.
 */
public class WeakHandler extends Handler {

    public interface MessageListener {
        void onMessage(Message msg);
    }

    /**
     * Only the caller keeps the listener strongly reachable; once it is collected, messages are
     * dropped without notice.
     */
    private final WeakReference<MessageListener> listenerRef;

    /**
     * Uses the calling thread's looper; Handler's constructor throws on a thread that has none.
     */
    public WeakHandler(MessageListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
