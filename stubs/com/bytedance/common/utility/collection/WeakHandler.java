// Outside SDK (common utility library, served by no registry): working replacement of its
// WeakHandler, a Handler that holds its callback weakly so that it does not keep an activity alive.
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public interface WeakHandlerCallback {
        void handleMsg(Message msg);
    }

    /** Other names the callers use for the same callback. */
    public interface IHandler extends WeakHandlerCallback {
    }

    public interface Callback extends WeakHandlerCallback {
    }

    public interface MessageCallback extends WeakHandlerCallback {
    }

    private final WeakReference<WeakHandlerCallback> mRef;

    public WeakHandler(WeakHandlerCallback callback) {
        mRef = new WeakReference<>(callback);
    }

    public WeakHandler(Looper looper, WeakHandlerCallback callback) {
        super(looper);
        mRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        WeakHandlerCallback callback = mRef.get();
        if (callback != null && msg != null) {
            callback.handleMsg(msg);
        }
    }
}
