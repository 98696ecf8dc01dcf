/*
 * Lazily created singleton that holds UrlOpenListener instances under increasing integer ids, so a
 * result can be delivered later by id alone. register hands out the id, and invokeCallback removes
 * and fires the listener.
 */
package com.ss.android.auto.router;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class CallbackRegistry {

    private static CallbackRegistry instance;

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Created on the first successful register, so invokeCallback before any registration simply
     * returns false.
     */
    private Map<Integer, UrlOpenListener> callbacks;

    private int nextId = 0;

    private CallbackRegistry() {

    }

    public synchronized boolean invokeCallback(int index, boolean success) {
        if (callbacks != null) {
            // remove makes each id fire at most once; a repeated or unknown id returns false.
            UrlOpenListener callback = callbacks.remove(index);
            if (callback != null) {
                callback.onResult(success);
                return true;
            }
        }
        return false;
    }

    /**
     * A null listener is not stored and gets -1; ids start at 1 and grow by one per call.
     */
    synchronized int register(UrlOpenListener callback) {
        if (callback == null) {
            return -1;
        }
        if (callbacks == null) {
            callbacks = new ArrayMap<>();
        }
        int defaultIndex = ++nextId;
        callbacks.put(defaultIndex, callback);
        return defaultIndex;
    }

}
