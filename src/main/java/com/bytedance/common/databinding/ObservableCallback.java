/*
 * Keeps a duplicate-free list of callbacks and hands each event to an adapter, which decides how a
 * callback of type C is told about a sender T. add and remove lock the list, and notification
 * works on a copy.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of callbacks of type C that an adapter notifies on behalf of a sender T.
 */
public class ObservableCallback<C, T, A> {
    private final List<C> callbacks = new ArrayList<>();
    private final ObservableCallbackAdapter<C, T, A> notifier;

    public ObservableCallback(ObservableCallbackAdapter<C, T, A> notifier) {
        this.notifier = notifier;
    }

    public synchronized void add(C callback) {
        // Null and already-present callbacks are ignored, so adding one twice still notifies it
        // only once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void remove(C callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback, through the adapter, of event arg of sender. */
    public void notifyCallbacks(T sender, int arg, A extra) {
        List<C> copy;
        synchronized (this) {
            // With the copy, callbacks may add or remove themselves during a pass without a
            // ConcurrentModificationException; a callback removed mid-pass still receives that
            // pass's event.
            copy = new ArrayList<>(callbacks);
        }
        for (C callback : copy) {
            notifier.onNotifyCallback(callback, sender, arg);
        }
    }

    /** Delivers one event to one callback. */
    public abstract static class ObservableCallbackAdapter<C, T, A> {
        public abstract void onNotifyCallback(C callback, T sender, int arg);
    }
}
