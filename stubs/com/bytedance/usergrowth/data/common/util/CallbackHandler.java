// Outside SDK (the user-growth data SDK, served by no registry): its CallbackHandler, a Handler
// that passes each message to its MessageCallback, held weakly.
package com.bytedance.usergrowth.data.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CallbackHandler extends Handler {
    public interface MessageCallback {
        void handleCronMessage(Message msg);
    }

    private final WeakReference<MessageCallback> ref;

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper);
        ref = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = ref.get();
        if (callback != null) {
            callback.handleCronMessage(msg);
        }
    }
}
